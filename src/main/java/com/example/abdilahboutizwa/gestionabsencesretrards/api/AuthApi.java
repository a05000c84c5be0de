/*
 * Sends credentials to auth.php and updates account logins. Both auth methods post the same three
 * form fields (login, pass, type). They differ only in whether the reply is decoded as a
 * Professeur or a Stagiaire, so the caller picks the method that matches the role it passes.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Compte;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthApi {

    @FormUrlEncoded
    @POST("auth.php")
    Call<Professeur> professeurAuth(@Field("login") String username ,
                                    @Field("pass") String password,
                                    @Field("type") String role);

    /**
     * Same request as professeurAuth. Only the declared return type changes how the reply is
     * decoded.
     */
    @FormUrlEncoded
    @POST("auth.php")
    Call<Stagiaire> stagiaireAuth(@Field("login") String username ,
                                    @Field("pass") String password,
                                    @Field("type") String role);

    /**
     * The Compte is sent as a serialised body, not as form fields, and the raw reply is left to
     * the caller.
     */
    @POST("updateLogin.php")
    Call<ResponseBody> updateLogin(@Body Compte compte);
}
