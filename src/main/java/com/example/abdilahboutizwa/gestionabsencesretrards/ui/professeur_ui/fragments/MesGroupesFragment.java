/*
 * Lets a professor pick a filière, then a niveau, then a group, and opens that group's student
 * list. On creation it reads the user and establishment ids from shared preferences and starts a
 * chain of async calls: last year, then current semester, then the professor's filières, each
 * started from the previous callback. A filière click loads its niveaux, and a niveau click loads
 * the groups for professor, semester, niveau, filière and year. The year, semester and filière ids
 * are fields written by callbacks and clicks and read by the later requests. The loader is shown
 * before each click-driven request and hidden in its callback.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.AdapterGroupe;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.NiveauxAdapter;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.RecyclerViewAdapter;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Annee;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Groupe;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Niveau;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Semestre;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.FiliereClickedListner;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.OnNiveauClickListner;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AnneeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.FiliereService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.GroupeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.NiveauService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.SemestreService;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class MesGroupesFragment extends Fragment {

    ListView listGroupes;
    RecyclerView listNiveau,listFilieres;
    RecyclerViewAdapter filiereAdapter;
    NiveauxAdapter adapter;
    LinearLayout loader;
    /**
     * idSemestre is set by the semester callback and niveauId by a niveau click; as int fields
     * they hold 0 until then.
     */
    int idProf,idSemestre,niveauId;
    private int etablissement_id;

    int idFiliere;
    /**
     * Holds the id of the Annee returned by getLastYear, not a calendar year number.
     */
    int currentYear;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mes_groupes, container, false);
        SharedPreferencesManager pref = new SharedPreferencesManager(getActivity());
        // The stored user id must be a decimal integer, or parseInt throws and the view is never
        // built.
        idProf = Integer.parseInt(pref.getUserId());
        etablissement_id = Integer.parseInt(pref.getEtablissement());
        // Must run after etablissement_id is set, since getLastYear and then getCurrentSemestre
        // both send it.
        getCurrentYear();

        listGroupes = view.findViewById(R.id.listGroupes);
        listNiveau = view.findViewById(R.id.listNiveau);
        listFilieres = view.findViewById(R.id.listFilieres);
        loader = view.findViewById(R.id.loader);
        // Filières scroll as a horizontal strip, as niveaux do below.
        listFilieres.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        // Starts empty; getFiliereByProf fills it once the semester is known.
        filiereAdapter = new RecyclerViewAdapter(getActivity(), new ArrayList<>(), new FiliereClickedListner() {
            @Override
            public void filiereClicked(String nom, int id) {
                idFiliere = id;
                loader.setVisibility(View.VISIBLE);
                // Niveaux are filtered by the filière just stored in idFiliere.
                getNiveauByProf();
            }
        });
        listFilieres.setAdapter(filiereAdapter);



        adapter = new NiveauxAdapter(getActivity(), new ArrayList<Niveau>());
        listNiveau.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        listNiveau.setAdapter(adapter);


        adapter.setListner(new OnNiveauClickListner() {
            @Override
            public void onNiveauClickedListner(Niveau niveau) {
                niveauId = niveau.getId();
                loader.setVisibility(View.VISIBLE);
                // Sends the idFiliere from the latest filière click along with the niveau just
                // chosen.
                getGroupes(idProf,idSemestre,niveauId,idFiliere,currentYear);
            }
        });


        listGroupes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The group id is read back from the row's own text view, so that text must hold a
                // plain integer.
                TextView txtIdGroupe = view.findViewById(R.id.txtGroupeId);
                int idGroupe = Integer.parseInt(txtIdGroupe.getText().toString());

                Niveau niveau = adapter.getSelectedNiveau();

                Fragment fragment = new ListStagiaireFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("idProf",idProf);
                bundle.putInt("idGroupe",idGroupe);
                // Takes the niveau id from the adapter's selection, not from niveauId.
                bundle.putInt("idNiveau",niveau.getId());
                bundle.putInt("idSemestre",idSemestre);
                fragment.setArguments(bundle);

                // Added to the back stack so Back returns to this screen.
                getParentFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container,fragment)
                        .addToBackStack(null)
                        .commit();

            }
        });



        return view;
    }

    /**
     * Replaces the list adapter with a new AdapterGroupe on each call, so the groups of the
     * previous niveau are dropped.
     */
    private void getGroupes(int idProf, int idSemestre, int idNiveau, int idFiliere , int annee) {

        GroupeService service = new GroupeService();
        service.getGroupesByProf(idProf, idSemestre, idNiveau, idFiliere,annee,new DataComplete() {
            @Override
            public void OnDataComplete(Object data) {
                // Unchecked cast; the service is expected to deliver a List of Groupe.
                List<Groupe> groupes = (List<Groupe>) data;
                listGroupes.setAdapter(new AdapterGroupe(getActivity(),groupes));
                loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * First link of the startup chain; its callback sets currentYear and then asks for the
     * semester.
     */
    public void getCurrentYear(){
        AnneeService service = new AnneeService();
        service.getLastYear(etablissement_id, new DataComplete() {
            @Override
            public void OnDataComplete(Object data) {
                Annee annee = (Annee)data;
                currentYear = annee.getId();
                getCurrentSemestre();
            }
        });
    }
    /**
     * Second link; sets idSemestre and then loads the filières, which need both the year and the
     * semester.
     */
    public void getCurrentSemestre(){
        SemestreService service = new SemestreService();

        service.getCurrentSemestre(etablissement_id, new DataComplete() {
            @Override
            public void OnDataComplete(Object data) {
                Semestre semestre = (Semestre)data;
                idSemestre = semestre.getId();
                getFiliereByProf();
            }
        });

    }

    public void getNiveauByProf(){
        NiveauService service = new NiveauService();
        service.findNiveauByProf(idProf,idSemestre,currentYear,idFiliere,new DataComplete() {
            @Override
            public void OnDataComplete(Object data) {
                // The niveau list is replaced, not appended to, and then redrawn.
                adapter.setNiveaux((List<Niveau>) data);
                adapter.notifyDataSetChanged();
                loader.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Last link of the startup chain; it fills the filière strip.
     */
    public void getFiliereByProf(){
        FiliereService service = new FiliereService();
        service.findFilieresByProf(idProf,idSemestre,currentYear, new DataComplete() {
            @Override
            public void OnDataComplete(Object data) {
                filiereAdapter.setFilieres((List) data);
                filiereAdapter.notifyDataSetChanged();
                loader.setVisibility(View.GONE);

            }
        });
    }
}
