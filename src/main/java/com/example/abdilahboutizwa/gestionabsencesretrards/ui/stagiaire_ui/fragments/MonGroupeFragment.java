/*
 * Lists the members of the logged-in trainee's group for the latest school year. onCreateView
 * chains three lookups, each started inside the previous callback: the latest year for the
 * establishment, the trainee's level in that year, then the group's trainees for that user, year
 * and level. The final list goes to setUpRecyclerviewAdapter, which fills the RecyclerView and
 * hides the loader.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.StagiaireRecyclerView;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Annee;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Niveau;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.StagiaireClickListner;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AnneeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.GroupeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.NiveauService;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MonGroupeFragment extends Fragment {

    private RecyclerView recyclerStagiaires;
    private int etablissement_id;
    LinearLayout loader;

    public MonGroupeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mon_groupe, container, false);

        recyclerStagiaires = view.findViewById(R.id.recyclerStagiaires);
        loader = view.findViewById(R.id.loader);

        SharedPreferencesManager pref=new SharedPreferencesManager(getActivity());
        // The user id is captured by the nested callbacks and used by two of the three lookups; it
        // and the establishment id must both parse as ints.
        int id = Integer.parseInt(pref.getUserId());
        etablissement_id= Integer.parseInt(pref.getEtablissement());


        AnneeService anneeService = new AnneeService();
        // Only the innermost callback checks that the fragment is still attached; the year and
        // level callbacks start their next request regardless.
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
                                // Left before the reply: there is no screen to fill.
                                if (getActivity() == null) return;
                                setUpRecyclerviewAdapter((List<Stagiaire>)object);
                            }
                        });
                    }
                });
            }
        });
        return view;
    }
    /**
     * Relies on recyclerStagiaires and loader already being set by onCreateView, so it must run
     * only after the view is inflated.
     */
    void setUpRecyclerviewAdapter(List<Stagiaire> stagiaires){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerStagiaires.setLayoutManager(layoutManager);
        // The click listener body is empty, so tapping a trainee row does nothing.
        recyclerStagiaires.setAdapter(new StagiaireRecyclerView(getActivity(), stagiaires, new StagiaireClickListner() {
            @Override
            public void onStagiaireClicker(Stagiaire stagiaire) {
            }
        }));
        // The divider takes its orientation from the layout manager, so lines are drawn between
        // the vertically stacked rows.
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(
                getActivity(),
                ((LinearLayoutManager)layoutManager).getOrientation()
        );
        recyclerStagiaires.addItemDecoration(itemDecoration);
        // The loader is hidden only here, so it stays visible if any of the three lookups never
        // calls back.
        loader.setVisibility(View.GONE);
    }
}
