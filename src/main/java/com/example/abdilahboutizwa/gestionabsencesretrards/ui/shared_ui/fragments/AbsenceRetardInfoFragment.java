/*
 * Lists the individual absences or late arrivals of one trainee in one subject and year. The
 * arguments give the type and the ids. When type is "retard" the list comes from
 * RetardService.showRetards, and for any other type from AbsenceService.showAbsences. Both paths
 * hand a List<AbsenceInfo> to the same RecListAdapter, which was created empty with the type. The
 * loader is visible while a request runs and is hidden when its callback returns.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.RecListAdapter;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.AbsenceInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AbsenceService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.RetardService;

import java.util.ArrayList;
import java.util.List;

public class AbsenceRetardInfoFragment extends Fragment {

    private int idAnnee, idMatiere, idStagiaire;
    private LinearLayout loader;
    private RecyclerView recListe;
    private RecListAdapter adapter;
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_absence_retard_info, container, false);

        // Récupérer les arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing type defaults to "", which leads to the absences branch below.
            type = bundle.getString("type", "");
            idStagiaire = bundle.getInt("idStagiaire", 0);
            idAnnee = bundle.getInt("idAnnee", 0);
            idMatiere = bundle.getInt("idMatiere", 0);
        } else {
            Log.e("AbsenceRetardInfo", "Aucun argument reçu !");
            // On this early return, loader, adapter and the list view are never set up, so the
            // returned view stays empty.
            return view; // Évite une erreur si bundle est null
        }

        loader = view.findViewById(R.id.loader);

        // Initialisation de l'adapter avec une liste vide
        adapter = new RecListAdapter(getActivity(), new ArrayList<>(), type);

        recListe = view.findViewById(R.id.listInfo);
        recListe.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recListe.setAdapter(adapter);

        // Choix de l'affichage selon le type
        if ("retard".equals(type)) {
            afficherRetards();
        } else {
            afficherAbsences();
        }

        return view;
    }

    private void afficherAbsences() {
        // The loader is shown before the request and hidden first thing in the callback, so it
        // goes away even when the result fails the check below.
        loader.setVisibility(View.VISIBLE);
        AbsenceService absenceService = new AbsenceService();

        absenceService.showAbsences(idMatiere, idStagiaire, idAnnee, 0, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                loader.setVisibility(View.GONE);

                // Vérification si object est bien une liste
                if (object instanceof List) {
                    setUpAdapter((List<AbsenceInfo>) object);
                } else {
                    Log.e("AbsenceRetardInfo", "Erreur de conversion des absences !");
                }
            }
        });
    }

    private void afficherRetards() {
        loader.setVisibility(View.VISIBLE);
        RetardService retardService = new RetardService();

        // Unlike showAbsences, this call takes only the subject, trainee and year ids.
        retardService.showRetards(idMatiere, idStagiaire, idAnnee, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                loader.setVisibility(View.GONE);

                // Vérification si object est bien une liste
                if (object instanceof List) {
                    setUpAdapter((List<AbsenceInfo>) object);
                } else {
                    Log.e("AbsenceRetardInfo", "Erreur de conversion des retards !");
                }
            }
        });
    }

    /**
     * Replaces the adapter's whole list and refreshes every row. A null list leaves the current
     * rows as they are.
     */
    private void setUpAdapter(List<AbsenceInfo> list) {
        if (list != null) {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        } else {
            Log.e("AbsenceRetardInfo", "Liste de données vide !");
        }
    }
}
