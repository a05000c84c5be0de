/*
 * Fetches years from the REST API with Retrofit and Gson and passes the decoded body to a
 * DataComplete listener. The body is a List of Annee for all years, or one Annee for the latest
 * year of an establishment.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.services;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.AnneeApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Annee;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AnneeService {
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiLink.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    AnneeApi api = retrofit.create(AnneeApi.class);

    /**
     * The listener gets the list, or null for a non-2xx reply. A failed request never calls it.
     */
    public void getAnnees(DataComplete listner) {
        Call<List<Annee>> call = api.getAnnees();
        call.enqueue(new Callback<List<Annee>>() {
            @Override
            public void onResponse(Call<List<Annee>> call, Response<List<Annee>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<Annee>> call, Throwable t) {

            }
        });
    }

    /**
     * Sends etablissement_id and delivers a single Annee, or null for a non-2xx reply.
     */
    public void getLastYear(int etablissement_id, DataComplete listner) {
        Call<Annee> call = api.getLastYear(etablissement_id);
        call.enqueue(new Callback<Annee>() {
            @Override
            public void onResponse(Call<Annee> call, Response<Annee> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<Annee> call, Throwable t) {
                // Only the stack trace is printed; the listener is not called.
                t.printStackTrace();
            }
        });
    }
}
