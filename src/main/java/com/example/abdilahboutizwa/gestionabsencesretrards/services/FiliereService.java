/*
 * Loads filieres from the REST API through its own Retrofit client and Gson. Each method enqueues
 * one call and passes response.body() to the listener. A non-2xx reply reaches the listener as
 * null, while a failed request ends in the failure callback without calling it.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.services;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.FiliereApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Filiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FiliereService {
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiLink.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private FiliereApi api = retrofit.create(FiliereApi.class);

    /**
     * Delivers every filiere as List<Filiere>, with no filter argument.
     */
    public void getFilieres(DataComplete listner) {
        Call<List<Filiere>> call = api.getFilieres();
        call.enqueue(new Callback<List<Filiere>>() {
            @Override
            public void onResponse(Call<List<Filiere>> call, Response<List<Filiere>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<Filiere>> call, Throwable t) {
            }
        });
    }

    /**
     * Arguments go to the API in the order idForm, currentSemestre, currentYear. Swapping the
     * semester and year ints still compiles but queries other data.
     */
    public void findFilieresByProf(int idForm, int currentSemestre, int currentYear, DataComplete listner) {
        Call<List<Filiere>> call = api.findFilieresByProf(idForm, currentSemestre, currentYear);
        call.enqueue(new Callback<List<Filiere>>() {
            @Override
            public void onResponse(Call<List<Filiere>> call, Response<List<Filiere>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<Filiere>> call, Throwable t) {
                // Prints the error only; no callback follows.
                t.printStackTrace();
            }
        });

    }

    /**
     * Delivers the one Filiere of a group within an establishment; the group id comes first.
     */
    public void getFiliereByGroupe(int groupe, int etablissement, DataComplete listener) {
        Call<Filiere> call = api.getFiliereByGroupe(groupe, etablissement);
        call.enqueue(new Callback<Filiere>() {
            @Override
            public void onResponse(Call<Filiere> call, Response<Filiere> response) {
                listener.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<Filiere> call, Throwable t) {

            }
        });
    }
}
