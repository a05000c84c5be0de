/*
 * Loads trainees from the REST API with Retrofit and Gson and passes the decoded body to a
 * DataComplete listener. A group query yields a List of Stagiaire and an id lookup yields one
 * Stagiaire. A non-2xx reply gives null in both.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.services;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.StagiaireApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StagiaireService {
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiLink.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private StagiaireApi api = retrofit.create(StagiaireApi.class);

    /**
     * Ids go out as group, year, level, in that order.
     */
    public void getStagiaires(int idGroupe, int idAnnee, int idNiveau, DataComplete listner) {
        Call<List<Stagiaire>> call = api.getStagiairesByGroupe(idGroupe, idAnnee, idNiveau);
        call.enqueue(new Callback<List<Stagiaire>>() {
            @Override
            public void onResponse(Call<List<Stagiaire>> call, Response<List<Stagiaire>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<Stagiaire>> call, Throwable t) {
                // Here a failure is only printed and the listener is not called.
                t.printStackTrace();
            }
        });

    }

    /**
     * Unlike the group query, this one always answers the listener: with the Stagiaire, or with
     * null for a non-2xx reply or a failed request.
     */
    public void getStagiaireById(int id, DataComplete listner) {
        Call<Stagiaire> call=api.getStagiaireById(id);
        call.enqueue(new Callback<Stagiaire>() {
            @Override
            public void onResponse(Call<Stagiaire> call, Response<Stagiaire> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<Stagiaire> call, Throwable t) {
                listner.OnDataComplete(null);
            }
        });
    }
}
