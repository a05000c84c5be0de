package com.example.abdilahboutizwa.gestionabsencesretrards.services;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.AuthApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Compte;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Logins and password change. A refused login reaches the listener as null, and so does a failed
 * request, so that the login screens can answer.
 */
public class AuthentificationService {
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiLink.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private AuthApi api = retrofit.create(AuthApi.class);

    /**
     * The listener gets a Professeur, or null when the login is refused.
     */
    public void professeurLogin(String login, String pass, DataComplete listner) {
        Call<Professeur> call = api.professeurAuth(login, pass, "p");
        call.enqueue(new Callback<Professeur>() {
            @Override
            public void onResponse(Call<Professeur> call, Response<Professeur> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<Professeur> call, Throwable t) {
                listner.OnDataComplete(null);
            }
        });
    }

    /**
     * The listener gets a Stagiaire, or null when the login is refused.
     */
    public void stagiaireLogin(String login, String pass, DataComplete listner) {
        Call<Stagiaire> call = api.stagiaireAuth(login, pass, "s");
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

    /**
     * The listener gets the server's reply as a String, or null for a non-2xx status. It is not
     * called on failure.
     */
    public void updatelogin(Compte compte, DataComplete listner) {
        Call<ResponseBody> call = api.updateLogin(compte);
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
