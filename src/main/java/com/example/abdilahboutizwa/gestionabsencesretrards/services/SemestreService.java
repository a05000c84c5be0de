/*
 * Asks the REST API for the current semester of an establishment. It passes the decoded Semestre
 * to the listener, or null for a non-2xx reply.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.services;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.SemestreApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Semestre;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SemestreService {
    /**
     * Package-private client and API proxy, created per service instance.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiLink.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    SemestreApi api = retrofit.create(SemestreApi.class);

    public void getCurrentSemestre(int etablissement_id, DataComplete listner) {
        Call<Semestre> call = api.getCurrentSemestre(etablissement_id);
        call.enqueue(new Callback<Semestre>() {
            @Override
            public void onResponse(Call<Semestre> call, Response<Semestre> response) {
                // Gson fills the Semestre from the keys id, dete_debut and dete_fin.
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<Semestre> call, Throwable t) {
                // A failed request only prints its stack trace, so the listener is not called.
                t.printStackTrace();
            }
        });
    }
}
