package com.example.abdilahboutizwa.gestionabsencesretrards.services;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.RetardApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.AbsenceInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.ChartInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Retard;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lates, in the manner of AbsenceService. Each instance builds its own Retrofit client.
 */
public class RetardService {
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiLink.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    RetardApi api = retrofit.create(RetardApi.class);

    /**
     * Enqueues the upload; the listener gets the server's reply as a String, or null for a non-2xx
     * status or a failed request.
     */
    public void ajouterRetard(List<Retard> retards, DataComplete listner) {
        Call<ResponseBody> call = api.ajouterRetard(retards);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    listner.OnDataComplete(response.body() == null ? null : response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                listner.OnDataComplete(null);
            }
        });
    }

    /**
     * The listener receives List<AbsenceInfo> (date and minutes), or null for a non-2xx status or
     * a failed request.
     */
    public void showRetards(int matiere_id, int stagiaire_id, int annee, DataComplete listner) {
        Call<List<AbsenceInfo>> call = api.showRetards(matiere_id, stagiaire_id, annee);
        call.enqueue(new Callback<List<AbsenceInfo>>() {
            @Override
            public void onResponse(Call<List<AbsenceInfo>> call, Response<List<AbsenceInfo>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<AbsenceInfo>> call, Throwable t) {
                listner.OnDataComplete(null);
            }
        });
    }

    /**
     * The reply is plain text and is passed on as a String, or as null for a non-2xx status.
     */
    public void showRetardsCount(int stagiaire_id, int annee, DataComplete listner) {
        Call<ResponseBody> call = api.showRetardsCount(stagiaire_id, annee);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    listner.OnDataComplete(response.body() == null ? null : response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * The listener receives List<ChartInfo>, or null for a non-2xx status.
     */
    public void getRetardByMatiere(int stagiaire_id, int annee, DataComplete listner) {
        Call<List<ChartInfo>> call = api.getRetardByMatiere(stagiaire_id, annee);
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
