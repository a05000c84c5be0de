/*
 * Looks up levels in four ways: all of them, those for a trainer and filiere in a given semester
 * and year, the one a trainee holds in a year, or one by id.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Niveau;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NiveauApi {
    @POST("getNiveaux.php")
    Call<List<Niveau>> getNiveaux();

    @FormUrlEncoded
    @POST("findNiveauByFiliere.php")
    Call<List<Niveau>> findNiveauByProf(@Field("idForm") int idForm, @Field("currentSemestre") int currentSemestre, @Field("currentYear") int currentYear, @Field("idFiliere") int idFiliere);

    /**
     * The trainee id is sent as the plain field id, and year travels as annee.
     */
    @FormUrlEncoded
    @POST("getStagiaireNiveau.php")
    Call<Niveau> getNiveauOfStagiaire(@Field("id") int id, @Field("annee") int year);

    /**
     * The single id is sent under the field name idNiveaux.
     */
    @FormUrlEncoded
    @POST("getNiveauById.php")
    Call<Niveau> getNiveauById(@Field("idNiveaux") int idNiv);
}
