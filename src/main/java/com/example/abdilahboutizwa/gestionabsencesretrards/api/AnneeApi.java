/*
 * Fetches academic years from the server: the full list, or the last year for one establishment id
 * sent as the etab form field.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Annee;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AnneeApi {
    /**
     * This method has no parameters and no form encoding, so the POST body is empty.
     */
    @POST("getAnnees.php")
    Call<List<Annee>> getAnnees();

    @FormUrlEncoded
    @POST("getLastYear.php")
    Call<Annee> getLastYear(@Field("etab") int etab);
}
