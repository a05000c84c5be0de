/*
 * Queries groups and their trainees. Every method posts int ids as form fields and returns a Call
 * that the caller must execute.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Groupe;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GroupeApi {
    /**
     * Posts to getGroupesByFiliere.php. The anneeUniv argument travels as the field annee, because
     * the server sees only the annotation names.
     */
    @FormUrlEncoded
    @POST("getGroupesByFiliere.php")
    Call<List<Groupe>> getGroupesByProf(@Field("personne_id") int id,
                                @Field("semestre_id") int semestre
                                ,@Field("niveau") int niveau
                                ,@Field("idFiliere") int idFiliere
                                ,@Field("annee") int anneeUniv);

    /**
     * Returns a list of Stagiaire, although the only id sent is one stagiaire_id, with year and
     * level as filters.
     */
    @FormUrlEncoded
    @POST("StagiaireGroupe.php")
    Call<List<Stagiaire>> stagiaireGroupe(@Field("stagiaire_id") int stagiaireId
                            , @Field("annee") int annee
                            , @Field("niveau") int niveau);

    /**
     * Decodes a single Groupe, the one holding this trainee in the given year.
     */
    @FormUrlEncoded
    @POST("getGroupeOfStagiaire.php")
    Call<Groupe> groupeOfStagiaire(@Field("stagiaire_id") int stagiaireId, @Field("annee") int annee);
}
