/*
 * Lets a trainee mark classmates absent for one session and send that list to the server.
 * onCreateView chains three lookups (latest year, the trainee's level, the group's trainees) to
 * fill a checkable list. The Validate button reads the ticked ids into Les_Absents and fills a
 * dialog. A second lookup chain ends by filling the subject spinner, while the start and end hour
 * spinners and the date picker are set up at once. The dialog's confirm button checks that a
 * subject and both hours are chosen, builds one Absence per ticked id and sends them all in a
 * single call. The fields carry the dialog listeners' choices until that confirm click reads them.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.MatieresSpinner;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.stagiaireAbsenceAdapter;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Absence;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Annee;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Groupe;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Matiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Niveau;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Semestre;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AbsenceService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AnneeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.GroupeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.MatiereService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.NiveauService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.SemestreService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.StagiaireService;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SaisirAbsencesFragment extends Fragment {
    /**
     * The dialog of this fragment's view. Each onCreateView replaces it.
     */
    public Dialog popUp;

    /**
     * Ids of the ticked trainees, refreshed on each Validate click and read later by the dialog's
     * confirm click to build the records.
     */
    List<Integer> Les_Absents;

    /**
     * Set inside the dialog's lookup chain; until that chain reaches its year step it keeps its
     * previous value, or 0 on first use.
     */
    int annee_id;
    /**
     * 0 means no subject picked; it is reset on each dialog opening and checked before sending.
     */
    int matiere_id;
    /**
     * heure_deb and heure_fin hold the text of the chosen hour rows, not their positions.
     */
    String heure_deb;
    String heure_fin;
    Date date_abs;

    public SaisirAbsencesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_saisir_absences, container, false);

        SharedPreferencesManager pref = new SharedPreferencesManager(getActivity());
        // Both preference values must parse as ints, or parseInt throws NumberFormatException
        // before the view exists.
        int id = Integer.parseInt(pref.getUserId());
        int etablissement_id= Integer.parseInt(pref.getEtablissement());

        popUp = new Dialog(getContext());

        ListView stgrs = view.findViewById(R.id.stagiaires);
        Button validate = view.findViewById(R.id.ValidateAbs);

        AnneeService anneeService = new AnneeService();
        // Group list lookup: the latest year, then the trainee's level in it, then the group's
        // trainees for user, year and level. None of these callbacks checks that the fragment is
        // still attached.
        anneeService.getLastYear(etablissement_id, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                Annee annee = (Annee) object;
                NiveauService NS = new NiveauService();
                NS.getNiveauOfStagiaire(id, annee.getId(), new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        Niveau niv = (Niveau) object;
                        GroupeService groupeService = new GroupeService();
                        groupeService.groupeStagiaire(id, annee.getId(), niv.getId(), new DataComplete() {
                            @Override
                            public void OnDataComplete(Object object) {
                                List<Stagiaire> list = (List<Stagiaire>) object;
                                // The adapter keeps the ticked state, and Validate reads it back
                                // through getAbsents().
                                stgrs.setAdapter(new stagiaireAbsenceAdapter(
                                        getContext(),
                                        R.layout.select_stagr_item,
                                        list
                                ));
                            }
                        });
                    }
                });
            }
        });

        // Each click with a selection rebuilds the dialog: its content, spinners, listeners and
        // subject lookups are all set up again.
        validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the group list has loaded, the ListView has no adapter and nobody is
                // ticked.
                stagiaireAbsenceAdapter adapter = (stagiaireAbsenceAdapter) stgrs.getAdapter();
                Les_Absents = adapter == null ? new ArrayList<>() : adapter.getAbsents();
                if(Les_Absents.size() > 0){
                    //Looking for current subjects:
                    popUp.setContentView(R.layout.activity_confirm_abs_dialog);
                    // The subject of an earlier dialog does not carry over.
                    matiere_id = 0;

                    // Second lookup chain, one step per callback: the trainee by id, the current
                    // semester of its establishment, the latest year, the trainee's group and
                    // level in that year, then the subjects for that year, establishment, group,
                    // level and semester. Only its last step fills the subject spinner, and the
                    // hour spinners and buttons below are set up without waiting for it.
                    StagiaireService ss = new StagiaireService();
                    ss.getStagiaireById(id, new DataComplete() {
                        @Override
                        public void OnDataComplete(Object object) {
                            Stagiaire stagiaire = (Stagiaire) object;

                            SemestreService SemServ = new SemestreService();
                            SemServ.getCurrentSemestre(stagiaire.getEtablissement_id(), new DataComplete() {
                                @Override
                                public void OnDataComplete(Object object) {
                                    Semestre semestre = (Semestre) object;

                                    AnneeService AS = new AnneeService();
                                    AS.getLastYear(stagiaire.getEtablissement_id(), new DataComplete() {
                                        @Override
                                        public void OnDataComplete(Object object) {
                                            Annee annee = (Annee) object;
                                            // Stored for the Absence records; here the year comes
                                            // from the trainee record's establishment, not from
                                            // the preference value used for the group list.
                                            annee_id = annee.getId();
                                            GroupeService GS = new GroupeService();
                                            GS.getGroupeOfStagiaire(stagiaire.getId(), annee.getId(), new DataComplete() {
                                                @Override
                                                public void OnDataComplete(Object object) {
                                                    Groupe groupe = (Groupe) object;
                                                    NiveauService NS = new NiveauService();
                                                    NS.getNiveauOfStagiaire(id, annee.getId(), new DataComplete() {
                                                        @Override
                                                        public void OnDataComplete(Object object) {
                                                            Niveau niveau = (Niveau) object;
                                                            //Get matieres:
                                                            MatiereService MS = new MatiereService();
                                                            MS.getResponsableMatieres(annee.getId(), stagiaire.getEtablissement_id(), groupe.getId(), niveau.getId(), semestre.getId(), new DataComplete() {
                                                                @Override
                                                                public void OnDataComplete(Object object) {
                                                                    List<Matiere> matieres = (List<Matiere>) object;
                                                                    // popUp is searched at callback time, so this finds
                                                                    // the spinner of the layout set by the latest
                                                                    // Validate click.
                                                                    Spinner matrs = popUp.findViewById(R.id.subject);
                                                                    MatieresSpinner MatSpin = new MatieresSpinner(getContext(), R.layout.matiere_spinner_item, matieres);
                                                                    matrs.setAdapter(MatSpin);
                                                                    matrs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                        @Override
                                                                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
                                                                            // The subject id is read from a matiereID text view
                                                                            // in the selected row's layout, so that text must
                                                                            // parse as an int.
                                                                            TextView txtMatiereId = view.findViewById(R.id.matiereID);
                                                                            matiere_id = Integer.parseInt(txtMatiereId.getText().toString());
                                                                        }
                                                                        @Override
                                                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                        }
                                                    });

                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });

                    // In both hour spinners position 0 is the header row, which the position
                    // checks below treat as no choice.
                    String[] heures_dep = getResources().getStringArray(R.array.heuresDeb);
                    String[] heures_fin = getResources().getStringArray(R.array.heuresFin);
                    Spinner deb_scenc = popUp.findViewById(R.id.heureDeb);
                    Spinner fin_scenc = popUp.findViewById(R.id.heureFin);

                    ArrayAdapter<String> adaptHD = new ArrayAdapter<>(
                            getContext(),
                            R.layout.support_simple_spinner_dropdown_item,
                            heures_dep
                    );
                    adaptHD.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    deb_scenc.setAdapter(adaptHD);

                    ArrayAdapter<String> adaptHF = new ArrayAdapter<>(
                            getContext(),
                            R.layout.support_simple_spinner_dropdown_item,
                            heures_fin
                    );
                    adaptHF.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    fin_scenc.setAdapter(adaptHF);
                    // The end spinner stays disabled until a real start hour is chosen.
                    fin_scenc.setEnabled(false);
                    deb_scenc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
                            // Picking start position p rebuilds the end list as a "Heure fin"
                            // header followed by heures_dep[p+2] onward, taken from the start
                            // array, not from heures_fin. For p = 1 the end choices begin with
                            // heures_dep[3]; once p+2 reaches the array length, only the header is
                            // left.
                            if(position > 0){
                                heure_deb = heures_dep[position];
                                fin_scenc.setEnabled(true);
                                List<String> newHrFin = new ArrayList<>();
                                newHrFin.add("Heure fin");
                                for(int i = position + 2; i < heures_dep.length; i++){
                                    newHrFin.add(heures_dep[i]);
                                }
                                String[] arr = newHrFin.toArray(new String[0]);
                                ArrayAdapter<String> adaptHF = new ArrayAdapter<>(
                                        getContext(),
                                        R.layout.support_simple_spinner_dropdown_item,
                                        arr
                                );
                                adaptHF.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                                fin_scenc.setAdapter(adaptHF);
                            }else{
                                // Going back to the header disables the end spinner but leaves
                                // heure_deb and the current end list as they were.
                                fin_scenc.setEnabled(false);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    fin_scenc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
                            // This also fires for the header row and stores its text; the confirm
                            // check on position rejects that case.
                            heure_fin = fin_scenc.getSelectedItem().toString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });


                    // DIALOG setup and show:
                    Button fermer = popUp.findViewById(R.id.fermer);
                    Button valider = popUp.findViewById(R.id.valider);
                    // Closing drops the choices made in the dialog; the next Validate click sets
                    // the content again from scratch.
                    fermer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popUp.dismiss();
                        }
                    });
                    valider.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The subject arrives last in the lookup chain, and both hours must be
                            // picked rather than left on their header rows.
                            if (matiere_id == 0 || deb_scenc.getSelectedItemPosition() <= 0 || fin_scenc.getSelectedItemPosition() <= 0) {
                                Toast.makeText(getContext(), "Choisissez la matière et les heures.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Converting Date...
                            DatePicker date = popUp.findViewById(R.id.dateAbs);
                            // Date's deprecated constructor takes a year counted from 1900 and
                            // getYear returns that same number, so the picker's year, zero-based
                            // month and day come back unchanged. Picker month 2 and day 5 give a
                            // string ending "-3-5", because one is added to the month. Month and
                            // day are not zero-padded.
                            date_abs = new Date(date.getYear(), date.getMonth(), date.getDayOfMonth());
                            String finalDate = date_abs.getYear() + "-" + (date_abs.getMonth()+1) + "-" + date_abs.getDate();

                            List<Absence> absences = new ArrayList<>();
                            // One record per ticked id, all sharing the subject, date, year and
                            // hours chosen in this dialog.
                            for(int i = 0; i < Les_Absents.size(); i++){
                                int stagiaireId = Les_Absents.get(i);
                                absences.add(new Absence(
                                        stagiaireId,
                                        matiere_id,
                                        finalDate,
                                        false,
                                        annee_id,
                                        heure_deb,
                                        heure_fin
                                ));
                                Log.d("Stagiaire "+i,Integer.toString(stagiaireId));
                            }
                            // The dialog closes at once; the toast tells the server's answer when it
                            // arrives, through the application context since this screen may be gone.
                            final Context appContext = getActivity().getApplicationContext();
                            AbsenceService absenceService = new AbsenceService();
                            // All records go in one request, and the callback's Boolean picks the
                            // success or the failure toast.
                            absenceService.ajouterAbsence(absences, new DataComplete() {
                                @Override
                                public void OnDataComplete(Object object) {
                                    Toast.makeText(appContext, (Boolean) object ? "La liste d'absences a bien été validée"
                                            : "Les absences n'ont pas pu être enregistrées.", Toast.LENGTH_LONG).show();
                                }
                            });
                            // Dismissed right after the request starts, before any reply.
                            popUp.dismiss();
                        }
                    });


                    // Shown at once; the subject spinner is filled only when the lookup chain
                    // above completes.
                    popUp.show();
                }else{
                    Toast.makeText(getContext(), "Aucun stagiaire n'est sélectionné.", Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }
}
