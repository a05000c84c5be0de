/*
 * Wraps four absence endpoints of the REST API behind asynchronous calls that report through
 * DataComplete. Each method builds a Retrofit call, enqueues it and returns at once. The result
 * reaches the listener later, on the Android main thread by Retrofit's default. The payload type
 * differs per method: a Boolean, a List of AbsenceInfo, a String or a List of ChartInfo, so
 * callers cast according to the method they called.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.services;

import android.util.Log;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.AbsenceApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Absence;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.AbsenceInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.ChartInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AbsenceService {
    /**
     * Each instance builds its own client with Gson conversion, so JSON bodies map straight onto
     * the bean classes by field name or SerializedName.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiLink.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    AbsenceApi api = retrofit.create(AbsenceApi.class);

    /**
     * Enqueues the upload and returns at once. The listener gets true once the server has stored
     * the absences, and false for a non-2xx status or a failed request.
     */
    public void ajouterAbsence(List<Absence> absences, DataComplete listner) {
        Call<ResponseBody> call = api.ajouterAbsence(absences);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful is true only for 2xx codes, so 201 gives true and 500 gives false.
                // The body is not read.
                listner.OnDataComplete(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listner.OnDataComplete(false);
            }
        });
    }

    /**
     * The listener receives List<AbsenceInfo>, or null when the server answers with a non-2xx
     * status or the request fails.
     */
    public void showAbsences(int matiere_id, int stagiaire_id, int annee, int etat, DataComplete listner) {
        Call<List<AbsenceInfo>> responseBodyCall = api.showAbsence(matiere_id, stagiaire_id, annee, etat);
        responseBodyCall.enqueue(new Callback<List<AbsenceInfo>>() {
            @Override
            public void onResponse(Call<List<AbsenceInfo>> call, Response<List<AbsenceInfo>> response) {
                // Logs the decoded list through its toString, or null for a non-2xx reply.
                Log.d("me###", String.valueOf(response.body()));
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<AbsenceInfo>> call, Throwable t) {
                listner.OnDataComplete(null);
            }
        });
    }

    /**
     * Sends the trainee id and the year and hands back the server's plain-text reply unparsed. A
     * body of 4 arrives as the String "4".
     */
    public void showAbsencesCount(int stagiaire_id, int annee, DataComplete listner) {
        Call<ResponseBody> responseBodyCall = api.showAbsencesCount(stagiaire_id, annee);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The reply is read as plain text, not JSON. It is decoded with the platform
                    // default charset and passed on as a String, or as null for a non-2xx status.
                    if (response.body() == null) {
                        listner.OnDataComplete(null);
                        return;
                    }
                    String nbreAbsences = new String(response.body().bytes());
                    listner.OnDataComplete(nbreAbsences);
                } catch (IOException e) {
                    // A read error is only printed, and the listener is not called in that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Delivers the per-subject absence list as List<ChartInfo>, or null for a non-2xx reply.
     */
    public void getAbsencesByMatiere(int stagiaire_id, int annee, DataComplete listner) {
        Call<List<ChartInfo>> call = api.getAbsencesByMatiere(stagiaire_id, annee);
        call.enqueue(new Callback<List<ChartInfo>>() {
            @Override
            public void onResponse(Call<List<ChartInfo>> call, Response<List<ChartInfo>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<ChartInfo>> call, Throwable t) {
            }
        });
    }
}
