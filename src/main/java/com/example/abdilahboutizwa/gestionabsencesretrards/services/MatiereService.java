package com.example.abdilahboutizwa.gestionabsencesretrards.services;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.MatiereApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.CumulMatiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Matiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Seance;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Subjects, today's seance and subject progress. Each instance builds its own Retrofit client.
 */
public class MatiereService {
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiLink.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private MatiereApi api = retrofit.create(MatiereApi.class);

    /**
     * Subjects a teacher teaches to one group. Argument order is idProf, idNiveau, idGroupe,
     * semestre, annee; the listener gets List<Matiere> or null.
     */
    public void getMatieres(int idProf, int idNiveau, int idGroupe, int semestre, int annee, DataComplete listner) {
        Call<List<Matiere>> call = api.getMatieres(idProf, idNiveau, idGroupe, semestre, annee);
        call.enqueue(new Callback<List<Matiere>>() {
            @Override
            public void onResponse(Call<List<Matiere>> call, Response<List<Matiere>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<Matiere>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Subjects of a group, for its responsable trainee. The listener gets List<Matiere> or null.
     */
    public void getResponsableMatieres(int annee, int etablissement, int groupe, int niveau, int semestre, DataComplete listner) {
        Call<List<Matiere>> call = api.getMatieresResponsable(annee, etablissement, groupe, niveau, semestre);
        call.enqueue(new Callback<List<Matiere>>() {
            @Override
            public void onResponse(Call<List<Matiere>> call, Response<List<Matiere>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<Matiere>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * The listener gets the teacher's Seance for that subject and day, or null when there is none.
     */
    public void getSeancesOfToday(int day, int idProf, int idMatiere, int semestre, int annee, DataComplete listner) {
        Call<Seance> call = api.getSeancesOfToday(day, idProf, idMatiere, semestre, annee);
        call.enqueue(new Callback<Seance>() {
            @Override
            public void onResponse(Call<Seance> call, Response<Seance> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<Seance> call, Throwable t) {
                listner.OnDataComplete(null);
            }
        });
    }

    /**
     * The listener gets List<CumulMatiere>: hours planned and done per subject of the group.
     */
    public void getCumul(int idGroupe, int idNiveau, int idSemestre, DataComplete listner) {
        Call<List<CumulMatiere>> call = api.getCumulByGroupe(idGroupe, idNiveau, idSemestre);
        call.enqueue(new Callback<List<CumulMatiere>>() {
            @Override
            public void onResponse(Call<List<CumulMatiere>> call, Response<List<CumulMatiere>> response) {
                listner.OnDataComplete(response.body());
            }

            @Override
            public void onFailure(Call<List<CumulMatiere>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Enqueues the progress of one subject; only the HTTP status comes back, and it is not read.
     */
    public void ajouterCumul(int idGroupe, int idNiveau, int idFiliere, int idMatiere, int duree, int annee, int semestre) {
        Call<Void> call = api.ajouterCumul(idGroupe, idNiveau, idFiliere, idMatiere, duree, annee, semestre);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
