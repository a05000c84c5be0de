package com.example.abdilahboutizwa.gestionabsencesretrards.services;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.ProfesseurApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Personne;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Own Retrofit client per instance. Results reach DataComplete as Object.
 */
public class ProfesseurService {
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiLink.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private ProfesseurApi api = retrofit.create(ProfesseurApi.class);

    /**
     * The listener gets one Professeur, or null for a non-2xx status. Failures only print a stack
     * trace.
     */
    public void findById(int id, DataComplete listner) {
        Call<Professeur> call = api.getProfesseur(id);
        call.enqueue(new Callback<Professeur>() {
            @Override
            public void onResponse(Call<Professeur> call, Response<Professeur> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<Professeur> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends a teacher's or a trainee's profile; the listener gets the server's reply as a String,
     * or null for a non-2xx status.
     */
    public void updateProfile(Personne personne, DataComplete listner) {
        Call<ResponseBody> call = api.updateProfile(personne);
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
            }
        });
    }
}
