/*
 * Fetches trainees, either one by id or a list for a group, year and level, with every value sent
 * as a form field.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StagiaireApi {

    @FormUrlEncoded
    @POST("GetStagiairesById.php")
    Call<Stagiaire> getStagiaireById(@Field("id") int stgId);

    /**
     * The Java parameter year is sent under the field name annee.
     */
    @FormUrlEncoded
    @POST("GetStagiairesByGroupe.php")
    Call<List<Stagiaire>> getStagiairesByGroupe(@Field("idGroupe") int groupeId,@Field("annee") int year,@Field("niveau") int niveau);
}
