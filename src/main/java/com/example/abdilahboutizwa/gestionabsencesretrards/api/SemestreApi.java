/*
 * Asks the server for the current semester of one establishment, sent as the etab form field, and
 * decodes the reply as a single Semestre.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Semestre;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SemestreApi {

    @FormUrlEncoded
    @POST("getCurrentSemsetre.php")
    Call<Semestre> getCurrentSemestre(@Field("etab") int etab);
}
