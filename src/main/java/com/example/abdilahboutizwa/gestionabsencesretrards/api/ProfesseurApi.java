/*
 * Loads one trainer by id and saves profile edits. The update sends a Personne as the serialised
 * body.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Personne;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfesseurApi {

    @FormUrlEncoded
    @POST("getProfessuer.php")
    Call<Professeur> getProfesseur(@Field("id") int profId);

    /**
     * The reply is an untyped ResponseBody that the caller must read and close.
     */
    @POST("updateProfile.php")
    Call<ResponseBody> updateProfile(@Body Personne personne);
}
