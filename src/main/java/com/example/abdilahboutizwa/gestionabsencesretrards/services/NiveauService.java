/*
 * Fetches levels from the REST API through Retrofit and Gson and hands each decoded body to a
 * DataComplete listener. Two methods return a List of Niveau and two return one Niveau; in each, a
 * non-2xx reply delivers null. No failure path here calls the listener: one logs the message and
 * the rest do nothing.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.services;

import android.util.Log;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.NiveauApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Niveau;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NiveauService {
    /**
     * Each instance creates its own Retrofit client bound to ApiLink.URL.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiLink.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private NiveauApi api = retrofit.create(NiveauApi.class);

    /**
     * Delivers every level without filtering.
     */
    public void getNiveau(DataComplete listner) {
        Call<List<Niveau>> call = api.getNiveaux();
        call.enqueue(new Callback<List<Niveau>>() {
            @Override
            public void onResponse(Call<List<Niveau>> call, Response<List<Niveau>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<Niveau>> call, Throwable t) {
            }
        });
    }

    /**
     * The four ids go out in the order idForm, currentSemestre, currentYear, idFiliere. This
     * matches FiliereService.findFilieresByProf with the filiere added.
     */
    public void findNiveauByProf(int idForm, int currentSemestre, int currentYear, int idFiliere, DataComplete listner) {
        Call<List<Niveau>> call = api.findNiveauByProf(idForm, currentSemestre, currentYear, idFiliere);
        call.enqueue(new Callback<List<Niveau>>() {
            @Override
            public void onResponse(Call<List<Niveau>> call, Response<List<Niveau>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<Niveau>> call, Throwable t) {

                // Logs under the tag ERROR; the listener gets no result.
                Log.d("ERROR", t.getMessage());
            }
        });

    }

    /**
     * Delivers one Niveau for the id, or null when the server answers with a non-2xx status.
     */
    public void getNiveauById(int idNiveau, DataComplete listner) {
        Call<Niveau> call = api.getNiveauById(idNiveau);
        call.enqueue(new Callback<Niveau>() {
            @Override
            public void onResponse(Call<Niveau> call, Response<Niveau> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<Niveau> call, Throwable t) {

            }
        });

    }

    /**
     * Delivers the level a trainee holds in the given year as a single Niveau.
     */
    public void getNiveauOfStagiaire(int idStagiaire, int idAnnee, DataComplete listener) {
        Call<Niveau> call = api.getNiveauOfStagiaire(idStagiaire, idAnnee);
        call.enqueue(new Callback<Niveau>() {
            @Override
            public void onResponse(Call<Niveau> call, Response<Niveau> response) {
                listener.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<Niveau> call, Throwable t) {

            }
        });

    }
}
