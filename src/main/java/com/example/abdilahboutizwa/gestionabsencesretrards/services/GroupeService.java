/*
 * Queries groups and their trainees over the REST API. Each method enqueues one Retrofit call and
 * relays response.body() to a DataComplete listener on the main thread. The payload is a List of
 * Groupe, a List of Stagiaire or a single Groupe, depending on the method, and is null for a
 * non-2xx reply. Failures never reach the listener.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.services;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.GroupeApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Groupe;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GroupeService {
    /**
     * Package-private client built per instance, with Gson mapping Groupe fields such as libelle
     * to nom.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiLink.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private GroupeApi api = retrofit.create(GroupeApi.class);

    /**
     * Argument order is idProf, semestre, niveau, idFiliere, annee.
     */
    public void getGroupesByProf(int idProf, int semestre,int niveau,int idFiliere, int annee, DataComplete listner) {
        Call<List<Groupe>> call = api.getGroupesByProf(idProf, semestre, niveau, idFiliere,annee);
        call.enqueue(new Callback<List<Groupe>>() {
            @Override
            public void onResponse(Call<List<Groupe>> call, Response<List<Groupe>> response) {
                // Each Groupe arrives with the fields named by its SerializedName keys. Stagiaires
                // is filled only if the reply holds that key.
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<Groupe>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Delivers a List<Stagiaire> found by trainee id, year and niveau, passed in that order.
     */
    public void groupeStagiaire(int idStagiaire, int annee, int niveau, DataComplete listner) {
        Call<List<Stagiaire>> call = api.stagiaireGroupe(idStagiaire, annee, niveau);
        call.enqueue(new Callback<List<Stagiaire>>() {
            @Override
            public void onResponse(Call<List<Stagiaire>> call, Response<List<Stagiaire>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<Stagiaire>> call, Throwable t) {

            }
        });
    }

    /**
     * Delivers the single Groupe of a trainee for a given year, or null for a non-2xx reply.
     */
    public void getGroupeOfStagiaire(int stagiaireId, int anneeId, DataComplete listener) {
        Call<Groupe> call = api.groupeOfStagiaire(stagiaireId, anneeId);
        call.enqueue(new Callback<Groupe>() {
            @Override
            public void onResponse(Call<Groupe> call, Response<Groupe> response) {
                listener.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<Groupe> call, Throwable t) {

            }
        });

    }

}
