/*
 * Retrofit endpoints for saving absences and reading them back as lists, counts and chart data.
 * Each method only builds a Call, and nothing is sent until the caller executes or enqueues it.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Absence;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.AbsenceInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.ChartInfo;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AbsenceApi {

    /**
     * The whole list is serialised into one request body. The reply comes back untyped as a
     * ResponseBody, which the caller reads and closes.
     */
    @POST("ajouterAbsence.php")
    Call<ResponseBody> ajouterAbsence(@Body List<Absence> list);

    @FormUrlEncoded
    @POST("getAbsencesByMatiere.php")
    Call<List<ChartInfo>> getAbsencesByMatiere(@Field("stagiaire_id") int stagiaire_id,
                                               @Field("annee") int annee);
    /**
     * etat is sent as a fourth int filter next to the subject, trainee and year fields.
     */
    @FormUrlEncoded
    @POST("showAbsences.php")
    Call<List<AbsenceInfo>> showAbsence(@Field("matiere_id") int id ,
                                        @Field("stagiaire_id") int stagiaire_id,
                                        @Field("annee") int annee ,@Field("etat") int etat);

    /**
     * The count comes back untyped as a raw ResponseBody.
     */
    @FormUrlEncoded
    @POST("showAbsencesCount.php")
    Call<ResponseBody> showAbsencesCount(@Field("stagiaire_id") int stagiaire_id ,@Field("annee") int annee);
}
