/*
 * Retrieves filieres in three ways: the full list, those for a trainer in a given semester and
 * year, or the single one for a group within an establishment.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Filiere;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FiliereApi {

    @POST("getFilieres.php")
    Call<List<Filiere>> getFilieres();

    /**
     * All three ints go out as form fields named exactly as annotated, not as the Java parameters
     * are named.
     */
    @FormUrlEncoded
    @POST("findFilieresByProf.php")
    Call<List<Filiere>> findFilieresByProf(@Field("idForm") int idForm
            , @Field("currentSemestre") int currentSemestre
            , @Field("currentYear") int currentYear);

    @FormUrlEncoded
    @POST("getFiliereByGroupe.php")
    Call<Filiere> getFiliereByGroupe(@Field("idGrp") int idGrp ,@Field("idEtab") int idEtab);
}
