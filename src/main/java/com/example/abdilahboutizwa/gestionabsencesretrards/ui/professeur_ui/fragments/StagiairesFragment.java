/*
 * Lets a teacher mark trainees of one group as absent or late in one subject on the current date,
 * then sends the records to the server. onCreateView reads the teacher and establishment ids from
 * shared preferences and the subject, group, level and type from the arguments. It then chains
 * asynchronous requests: the latest year first, then the trainee list and, through
 * getSeanceOfToday, the current semester and today's seance. The callbacks fill the shared fields
 * anneeId, adapter and seance, and the validate button reads them, so what it can send depends on
 * which replies have already arrived.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.stagiaireAbsenceAdapter;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Absence;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Annee;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Retard;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Seance;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Semestre;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AbsenceService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AnneeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.MatiereService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.RetardService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.SemestreService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.StagiaireService;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The teacher ticks the trainees of one group who are absent, or late, in one subject today.
 * "type" ("absence" or "retard") chooses what is sent; the minutes field shows only for lates.
 */
public class StagiairesFragment extends Fragment {

    private LinearLayout loader;
    private TextView txtSeance;
    private EditText txtMinutes;
    private ListView listStagiaires;
    private Button btnValidate;
    private stagiaireAbsenceAdapter adapter;
    /**
     * Null until getSeanceOfToday gets its reply, and still null when there is no seance today;
     * the absence branch refuses to send while it is null.
     */
    private Seance seance;

    /**
     * anneeId is 0 until the year reply arrives, and every later request and record uses it.
     */
    private int idProf, idMatiere, idGroupe, niveau, anneeId, etablissement_id;
    private String type;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stagiaires, container, false);
        loader = view.findViewById(R.id.loader);
        txtSeance = view.findViewById(R.id.txtSeance);
        txtMinutes = view.findViewById(R.id.txtMinutes);
        listStagiaires = view.findViewById(R.id.stagiaires);
        btnValidate = view.findViewById(R.id.ValidateAbs);

        SharedPreferencesManager pref = new SharedPreferencesManager(getActivity());
        // parseInt throws NumberFormatException when the stored value is null or not a whole
        // number.
        idProf = Integer.parseInt(pref.getUserId());
        etablissement_id = Integer.parseInt(pref.getEtablissement());

        // getArguments
        Bundle bundle = getArguments();
        // A key missing from the arguments gives 0 here.
        idMatiere = bundle.getInt("idMatiere", 0);
        idGroupe = bundle.getInt("idGroupe", 0);
        niveau = bundle.getInt("niveau", 0);
        // Any type other than "retard", including null, takes the absence path: the minutes field
        // is hidden and the button builds Absence records.
        type = bundle.getString("type", null);

        // The minutes late are asked only when entering lates.
        txtMinutes.setVisibility("retard".equals(type) ? View.VISIBLE : View.GONE);

        AnneeService anneeService = new AnneeService();
        // The trainees and today's seance both need the year id, so both wait for this answer.
        anneeService.getLastYear(etablissement_id, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                Annee annee = (Annee) object;
                anneeId = annee.getId();

                StagiaireService stagiaireService = new StagiaireService();
                // Arguments go in the order group, year, level, and the year is known only inside
                // this callback.
                stagiaireService.getStagiaires(idGroupe, anneeId, niveau, new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        List<Stagiaire> stagiaires = (List<Stagiaire>) object;
                        // The adapter is created only here, so it starts with no ticked ids; until
                        // then the button treats the selection as empty.
                        adapter = new stagiaireAbsenceAdapter(getActivity(), R.layout.select_stagr_item, stagiaires);
                        listStagiaires.setAdapter(adapter);
                        // The loader is hidden once the trainees arrive, whether or not the seance
                        // reply has come.
                        loader.setVisibility(View.GONE);
                    }
                });

                // This runs inside the year callback because the seance lookup also needs anneeId,
                // and it runs alongside the trainee request.
                getSeanceOfToday();
            }
        });

        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the trainee list has loaded there is no adapter, and nobody is ticked.
                List<Integer> absents = adapter == null ? new ArrayList<>() : adapter.getAbsents();
                if (absents.size() > 0) {
                    // Formats the current device date as a four-digit year, two-digit month and
                    // two-digit day, separated by dashes.
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                    if ("retard".equals(type)) {
                        if (txtMinutes.getText().toString().equals("")) {
                            Toast.makeText(getContext(), "Saisissez les minutes de retard.", Toast.LENGTH_LONG).show();
                        } else {
                            int minutes = Integer.parseInt(txtMinutes.getText().toString());
                            // One Retard per ticked trainee, all with the same subject, date,
                            // minutes and year.
                            List<Retard> retards = new ArrayList<>();
                            for (int i = 0; i < absents.size(); i++) {
                                // Ids follow the order of ticking. For example, ticking trainee
                                // 12, then 7, with 15 minutes gives two Retards: one for 12 and
                                // one for 7, both with 15 minutes, the same subject, date and
                                // year.
                                retards.add(new Retard(absents.get(i), idMatiere, date, minutes, anneeId));
                            }
                            // The reply arrives after this fragment has left, so the toast uses
                            // the application context taken now.
                            final Context appContext = getActivity().getApplicationContext();
                            RetardService retardService = new RetardService();
                            retardService.ajouterRetard(retards, new DataComplete() {
                                @Override
                                public void OnDataComplete(Object object) {
                                    // RetardService passes null for a non-2xx status or a failed
                                    // request, and this shows the fallback text.
                                    Toast.makeText(appContext, object != null ? (String) object
                                            : "Les retards n'ont pas pu être enregistrés.", Toast.LENGTH_LONG).show();
                                }
                            });
                            // The fragment is popped as soon as the upload is enqueued, without
                            // waiting for the reply.
                            getParentFragmentManager().popBackStack();
                        }
                    } else if (seance == null) {
                        // No seance known yet, or none today: there are no hours to record.
                        Toast.makeText(getContext(), "Aucune séance aujourd'hui", Toast.LENGTH_LONG).show();
                    } else {
                        // One Absence per ticked trainee, all with the same subject, date, year
                        // and the hours of today's seance.
                        List<Absence> absences = new ArrayList<>();
                        for (int i = 0; i < absents.size(); i++) {
                            // Every record has etat false, and its start and end hours are copied
                            // from the known seance.
                            absences.add(new Absence(
                                    absents.get(i),
                                    idMatiere,
                                    date,
                                    false,
                                    anneeId,
                                    seance.getHeure_debut(),
                                    seance.getHeure_fin()
                            ));
                        }
                        final Context appContext = getActivity().getApplicationContext();
                        AbsenceService absenceService = new AbsenceService();
                        absenceService.ajouterAbsence(absences, new DataComplete() {
                            @Override
                            public void OnDataComplete(Object object) {
                                // This callback casts the result to Boolean: true shows the
                                // success text, false the failure text.
                                Toast.makeText(appContext, (Boolean) object ? "La liste d'absences a bien été validée"
                                        : "Les absences n'ont pas pu être enregistrées.", Toast.LENGTH_LONG).show();
                            }
                        });
                        // As for lates, the screen closes right after the upload is enqueued.
                        getParentFragmentManager().popBackStack();
                    }
                } else {
                    // With nothing ticked, the fragment stays open so the teacher can still select
                    // trainees.
                    Toast.makeText(getContext(), "Aucun stagiaire n'est sélectionné.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The view is returned before any reply arrives; the callbacks fill the list and seance
        // text later.
        return view;
    }


    /**
     * Current semester, then this teacher's seance of this subject today, whose hours are shown in
     * txtSeance. Calendar.DAY_OF_WEEK counts from Sunday = 1.
     */
    private void getSeanceOfToday() {
        SemestreService semestreService = new SemestreService();
        semestreService.getCurrentSemestre(etablissement_id, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                Semestre semestre = (Semestre) object;
                MatiereService matiereService = new MatiereService();
                // The day number is passed to the server unchanged; for example, a Wednesday gives
                // 4.
                matiereService.getSeancesOfToday(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), idProf, idMatiere, semestre.getId(), anneeId, new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        // Each reply overwrites seance, so a null reply also clears any earlier
                        // value and blocks sending absences.
                        seance = (Seance) object;
                        if (seance != null) {
                            txtSeance.setText(seance.getHeure_debut() + " - " + seance.getHeure_fin());
                        } else {
                            txtSeance.setText("Aucune séance aujourd'hui");
                        }
                    }
                });
            }
        });
    }

}
