/*
 * Reads subjects, today's session and progress totals, and records progress. The two subject
 * lookups take different sets of filters. getCumulByGroupe and ajouterCumul read and write
 * progress per group, level and semester. Every method is form encoded, so all arguments reach the
 * server as named text fields.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.CumulMatiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Matiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Seance;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MatiereApi {
    /**
     * Field names mix snake_case (personne_id, semestre_id) with camelCase (idGroupe). Each must
     * match the server script exactly, or the filter is lost.
     */
    @FormUrlEncoded
    @POST("getMatieres.php")
    Call<List<Matiere>> getMatieres(@Field("personne_id") int id
            , @Field("niveau") int niveau
            , @Field("idGroupe") int idGroupe
            , @Field("semestre_id") int semestre
            , @Field("annee") int annee);

    /**
     * Uses the same kinds of filters as getMatieres but is keyed by establishment instead of a
     * person. Note the different field names: semestre, groupe, niveau.
     */
    @FormUrlEncoded
    @POST("getMatieresResponsable.php")
    Call<List<Matiere>> getMatieresResponsable(@Field("annee") int annee,
                                                @Field("etablissement") int etabId,
                                                @Field("groupe") int groupeId,
                                                @Field("niveau") int niveauId,
                                                @Field("semestre") int semestreId);


    /**
     * Returns one Seance, not a list. The day of the week is passed as a plain int.
     */
    @FormUrlEncoded
    @POST("getSeancesOfToday.php")
    Call<Seance> getSeancesOfToday(@Field("day") int day,@Field("professeur_id") int idProf
                                    ,@Field("matiere_id") int idMtr ,@Field("semestre_id") int idSmtr
                                    ,@Field("annee") int idYear);

    @FormUrlEncoded
    @POST("getCumul.php")
    Call<List<CumulMatiere>> getCumulByGroupe(@Field("idGroupe") int idGrp,
                                      @Field("idNiveau") int idNiveau,
                                      @Field("idSemestre") int idSemestre);

    /**
     * mtrId goes out as matiere and duree as duree_real. Call<Void> discards the body, so success
     * can be judged only from the HTTP status of the Response.
     */
    @FormUrlEncoded
    @POST("ajouteravancement.php")
    Call<Void> ajouterCumul(@Field("idGroupe") int idGroupe,
                            @Field("idNiveau") int idNiveau,
                            @Field("idFiliere") int idFiliere,
                            @Field("matiere") int mtrId,
                            @Field("duree_real") int duree,
                            @Field("annee") int annee,
                            @Field("semestre") int semestre);
}
