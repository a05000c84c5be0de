/*
 * Lets the logged-in trainee see the subjects of their group for the current semester and record
 * the hours done in one of them. onCreateView starts a chain of nested callbacks. Each step starts
 * only once the previous reply gives the id it needs: the establishment's last year, then the
 * trainee's level and group in that year, then the current semester, then the subjects, which fill
 * the list, and finally the existing cumul records. Tapping a row opens a dialog with that
 * subject's planned and completed hours. Its Ajouter button looks up the group's filiere and then
 * sends cumul records for the listed subjects.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.MatieresSpinner;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Annee;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.CumulMatiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Filiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Groupe;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Matiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Niveau;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Semestre;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AnneeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.FiliereService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.GroupeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.MatiereService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.NiveauService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.SemestreService;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are written by the load callbacks and read later by the click handlers, so they
 * outlive the locals of onCreateView.
 */
public class SaisirAvancementFragment extends Fragment {
    ListView matieres;
    /**
     * Stays null until getCumul replies; the row click handler returns at once while it is null,
     * so taps made before then open nothing.
     */
    List<CumulMatiere> cumulMatieres;
    /**
     * Holds the reply of getResponsableMatieres and is the same list handed to the adapter.
     */
    List<Matiere> matrs;
    /**
     * One dialog reused for every tapped row; each tap calls setContentView again, which inflates
     * a fresh layout, so the entry field starts from the layout's own text and the buttons get new
     * listeners.
     */
    Dialog popup;
    /**
     * Trainee id and establishment id, both parsed from the stored preferences when the view is
     * created.
     */
    int id, etablissement_id;
    public SaisirAvancementFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saisir_avancement, container, false);

        matieres = view.findViewById(R.id.avncMatieres);
        popup = new Dialog(getContext());

        final SharedPreferencesManager pref = new SharedPreferencesManager(getActivity());
        // parseInt throws NumberFormatException when the stored text is not a whole number, and no
        // handler here catches it.
        id = Integer.parseInt(pref.getUserId());
        etablissement_id = Integer.parseInt(pref.getEtablissement());

        // Empty holders declared final so the anonymous callbacks can capture them; a captured
        // local cannot be reassigned, so each step fills its holder in place with copy, and later
        // steps and the click handlers read the ids from it.
        final Groupe groupe = new Groupe();
        final Niveau niveau = new Niveau();
        final Semestre semestre = new Semestre();
        final Filiere filiere = new Filiere();


        final AnneeService as = new AnneeService();
        // Everything after this call runs inside its callback, so the list is filled only after
        // five requests in a row have replied, long after onCreateView has returned.
        as.getLastYear(etablissement_id, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                final Annee annee = (Annee) object;
                NiveauService ns = new NiveauService();
                // The level and group lookups both take the year id from the annee captured here.
                ns.getNiveauOfStagiaire(id, annee.getId(), new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        Niveau niv = (Niveau) object;
                        niveau.copy(niv);
                        GroupeService gs = new GroupeService();

                        gs.getGroupeOfStagiaire(id, annee.getId(), new DataComplete() {
                            @Override
                            public void OnDataComplete(Object object) {
                                Groupe grpe = (Groupe) object;
                                groupe.copy(grpe);
                                SemestreService ss = new SemestreService();
                                // The semester is looked up by establishment alone, not by year.
                                ss.getCurrentSemestre(etablissement_id, new DataComplete() {
                                    @Override
                                    public void OnDataComplete(Object object) {
                                        Semestre smstr = (Semestre) object;
                                        semestre.copy(smstr);
                                        final MatiereService ms = new MatiereService();

                                        // Subjects are requested with all the ids gathered so far:
                                        // year, establishment, group, level and semester.
                                        ms.getResponsableMatieres(annee.getId(), etablissement_id, groupe.getId(), niveau.getId(), semestre.getId(), new DataComplete() {
                                            @Override
                                            public void OnDataComplete(Object object) {
                                                matrs = (List<Matiere>) object;
                                                // The click handler later reads matiereNom and
                                                // matiereID from the row views this adapter builds
                                                // with the matiere_spinner_item layout.
                                                final MatieresSpinner matSpin = new MatieresSpinner(getContext(), R.layout.matiere_spinner_item, matrs);
                                                matieres.setAdapter(matSpin);
                                                // Started after the adapter is set, so the list can
                                                // be tapped before this reply; it uses the group,
                                                // level and semester ids but not the year.
                                                ms.getCumul(groupe.getId(), niveau.getId(), semestre.getId(), new DataComplete() {
                                                    @Override
                                                    public void OnDataComplete(Object object) {
                                                        cumulMatieres = (List<CumulMatiere>) object;

                                                    }
                                                });

                                                // Set only once the subjects have arrived, so rows
                                                // exist before any tap can reach this handler.
                                                matieres.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                                        // The progress has not arrived yet.
                                                        if (cumulMatieres == null) return;
                                                        popup.setContentView(R.layout.activity_cumule_dialog);
                                                        TextView masse = popup.findViewById(R.id.masse);
                                                        TextView duree = popup.findViewById(R.id.lastCumul);

                                                        // Name and id come from the tapped row's own views,
                                                        // not from matrs by position; the id text must parse
                                                        // as an int when Ajouter is pressed.
                                                        TextView nomModule = view.findViewById(R.id.matiereNom);
                                                        final TextView idMtr = view.findViewById(R.id.matiereID);

                                                        // Matches by exact name and stops at the first cumul
                                                        // with that name; when none matches, the two text
                                                        // views keep whatever the freshly inflated layout
                                                        // gives them.
                                                        for (CumulMatiere cm : cumulMatieres) {
                                                            if (cm.getNom().equals(nomModule.getText().toString())) {
                                                                masse.setText(cm.getMasse_horaire() + "");
                                                                duree.setText(cm.getDuree_realise() + "");
                                                                break;


                                                            }
                                                        }


                                                        // Fermer only dismisses the dialog; nothing is sent.
                                                        Button fermer = popup.findViewById(R.id.FermerAvnc);
                                                        fermer.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                popup.dismiss();
                                                            }
                                                        });

                                                        Button ajouter = popup.findViewById(R.id.AjouterAvnc);

                                                        ajouter.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {

                                                                // Read when Ajouter is clicked, so it reflects what
                                                                // was typed during this showing of the dialog.
                                                                EditText duree = popup.findViewById(R.id.Cumul);
                                                                final FiliereService fs = new FiliereService();

                                                                // An empty field shows a toast and sends nothing;
                                                                // any other text goes straight to parseInt, which
                                                                // throws NumberFormatException on non-digit input.
                                                                if (duree.getText().toString().equals(""))
                                                                    alert("Saisissez la durée réalisée.");
                                                                else {
                                                                    int dureeRel = Integer.parseInt(duree.getText().toString());
                                                                    final int idMatr = Integer.parseInt(idMtr.getText().toString());
                                                                    Log.d("Groupe", groupe.getId() + "");

                                                                    // The progress is sent once the group's filiere is known, since each record carries it.
                                                                    fs.getFiliereByGroupe(groupe.getId(), etablissement_id, new DataComplete() {
                                                                        @Override
                                                                        public void OnDataComplete(Object object) {
                                                                            // Every ajouterCumul below needs the filiere id, so
                                                                            // the records are built only inside this reply.
                                                                            filiere.copy((Filiere) object);

                                                                            // The subject list is taken back from the adapter,
                                                                            // so each subject shown in the list is considered,
                                                                            // not only the tapped one.
                                                                            List<Matiere> matiereList = matSpin.getMatieres();
                                                                            // Cumuls without duplicate matiere names
                                                                            List<CumulMatiere> list = new ArrayList<>();
                                                                            // Index 0 is added up front so the loop can start at
                                                                            // 1; on an empty cumul list nothing is added and the
                                                                            // loop does not run. For example cumuls Math 10,
                                                                            // Math 12, Java 5 reduce to Math 10 and Java 5,
                                                                            // since a later entry is kept only when
                                                                            // checkExistance finds no earlier one with that
                                                                            // name.
                                                                            if (!cumulMatieres.isEmpty())
                                                                                list.add(cumulMatieres.get(0));

                                                                            for (int i = 1; i < cumulMatieres.size(); i++) {
                                                                                if (!checkExistance(list, cumulMatieres.get(i).getNom()))
                                                                                    list.add(cumulMatieres.get(i));
                                                                            }
                                                                            // Sends at most one record per listed subject: with
                                                                            // rows Java id 7 and Math id 4, Java tapped and 3
                                                                            // typed, Java gets 3 and Math gets 10 from its cumul
                                                                            // above; a subject other than the tapped one whose
                                                                            // name has no cumul sends nothing.
                                                                            for (int i = 0; i < matiereList.size(); i++) {

                                                                                // The tapped subject is found by id, while the other
                                                                                // subjects are matched to cumuls by name.
                                                                                if (matiereList.get(i).getId() == idMatr) {
                                                                                    ms.ajouterCumul(groupe.getId(), niveau.getId(), filiere.getId(), idMatr, dureeRel, annee.getId(), semestre.getId());
                                                                                    Log.d("ID matiere : ", dureeRel + "");
                                                                                } else {
                                                                                    // Each other subject keeps the hours of its own cumul, found by name.
                                                                                    for (CumulMatiere cm : list) {
                                                                                        if (cm.getNom().equals(matiereList.get(i).getNom())) {
                                                                                            ms.ajouterCumul(groupe.getId(), niveau.getId(), filiere.getId(), matiereList.get(i).getId(), cm.getDuree_realise(), annee.getId(), semestre.getId());
                                                                                            Log.d("ID matiere :", cm.getDuree_realise() + "");
                                                                                        }
                                                                                    }

                                                                                }
                                                                            }
                                                                        }
                                                                    });
                                                                    // Shown as soon as getFiliereByGroupe is started,
                                                                    // without waiting for its reply or for any
                                                                    // ajouterCumul call.
                                                                    alert("L'avancement est bien ajouté");
                                                                }
                                                            }
                                                        });
                                                        // Shown only after the content and both button
                                                        // listeners are in place.
                                                        popup.show();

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


        // Returned with an empty list; rows appear later when the callback chain reaches the
        // adapter step.
        return view;

    }

    /**
     * Long toast on the fragment's context, used both for the missing-value warning and for the
     * confirmation.
     */
    private void alert(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Linear scan with exact, case-sensitive name equality; the dedupe loop calls it once per
     * cumul, so that loop takes quadratic time in the number of cumuls.
     */
    private boolean checkExistance(List<CumulMatiere> list, String nomMatiere) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNom().equals(nomMatiere)) return true;
        }
        return false;
    }
}
