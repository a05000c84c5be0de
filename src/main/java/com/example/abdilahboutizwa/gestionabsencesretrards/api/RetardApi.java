/*
 * Parallels the absence endpoints for late arrivals: batch submit, listing per subject, totals and
 * chart data. It returns the same AbsenceInfo and ChartInfo types.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.AbsenceInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.ChartInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Retard;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetardApi {
    /**
     * The list is sent as one serialised body, and the raw reply is left to the caller.
     */
    @POST("ajouterRetard.php")
    Call<ResponseBody> ajouterRetard(@Body List<Retard> list);

    /**
     * Unlike showAbsence, no etat field is sent, only subject, trainee and year.
     */
    @FormUrlEncoded
    @POST("showRetards.php")
    Call<List<AbsenceInfo>> showRetards(@Field("matiere_id") int matiere_id , @Field("stagiaire_id") int stagiaire_id , @Field("annee") int anneeUniv);


    /**
     * The total comes back untyped as a raw ResponseBody.
     */
    @FormUrlEncoded
    @POST("ShowRetardsCount.php")
    Call<ResponseBody> showRetardsCount(@Field("stagiaire_id") int stagiaire_id ,@Field("annee") int annee);


    @FormUrlEncoded
    @POST("getRetardByMatiere.php")
    Call<List<ChartInfo>> getRetardByMatiere(@Field("stagiaire_id") int stagiaireId,@Field("annee") int annee);
}
