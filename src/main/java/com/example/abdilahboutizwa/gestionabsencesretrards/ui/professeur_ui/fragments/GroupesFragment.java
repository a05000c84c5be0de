/*
 * Shows a professor's groups through three choices: a filiere, then a niveau, then a group, which
 * opens MatieresFragment. On creation it chains lookups: the establishment's last year, then its
 * current semester, then the professor's filieres for that semester and year, with each reply
 * starting the next request. A filiere click stores idFiliere and loads niveaux, and a niveau
 * click stores niveauId and loads groups. The id fields are shared state written by these
 * callbacks and read by later requests.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class GroupesFragment extends Fragment {


    /**
     * Both rows are horizontal and are filled through their adapters. listGroupes instead gets a
     * new AdapterGroupe on each groups reply.
     */
    RecyclerView listNiveau,listFilieres;
    ListView listGroupes;
    NiveauxAdapter adapter;
    RecyclerViewAdapter filiereAdapter;
    int idProf;

    LinearLayout loader;
    private String etablissement_id;
    /**
     * idSemestre and currentYear come from the startup chain, while idFiliere and niveauId come
     * from clicks. Each stays 0 until it is set.
     */
    int idSemestre,idFiliere,niveauId,currentYear;

    String type;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_groupes, container, false);

        // The establishment id is kept as a String and parsed with Integer.parseInt in
        // getCurrentYear and getCurrentSemestre, so a non-numeric value throws
        // NumberFormatException there.
        SharedPreferencesManager pref = new SharedPreferencesManager(getActivity());
        etablissement_id = pref.getEtablissement();
        // Starts the year, then semester, then filiere chain that fills the first row.
        getCurrentYear();

        // Get Arguments
        idProf = getArguments().getInt("idProf",0);
        // This assumes getArguments() is non-null. idProf defaults to 0 and type to null, and type
        // is handed on to MatieresFragment unchanged.
        type = getArguments().getString("type",null);

        // UI variables
        listGroupes = view.findViewById(R.id.listGroupes);
        listNiveau = view.findViewById(R.id.listNiveau);
        listFilieres  = view.findViewById(R.id.listFilieres);
        loader = view.findViewById(R.id.loader);

        listFilieres.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        filiereAdapter = new RecyclerViewAdapter(getActivity(), new ArrayList<>(), new FiliereClickedListner() {
            @Override
            public void filiereClicked(String libelle, int id) {
                idFiliere = id;
                // The loader is drawn at half opacity over the current lists while the niveaux
                // reload. The niveau click below does not change alpha, so it keeps this value.
                loader.setAlpha(0.5f);
                loader.setVisibility(View.VISIBLE);
                // Reads the idFiliere just stored, together with idSemestre and currentYear from
                // the startup chain.
                getNiveauByProf();
            }
        });
        listFilieres.setAdapter(filiereAdapter);




        // Set Niveaux Adapter
        adapter= new NiveauxAdapter(getActivity(),new ArrayList<Niveau>());
        listNiveau.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        listNiveau.setAdapter(adapter);
        // listener
        adapter.setListner(new OnNiveauClickListner() {
            @Override
            public void onNiveauClickedListner(Niveau niveau) {
                niveauId = niveau.getId();
               loader.setVisibility(View.VISIBLE);
                // Passes every id as an argument. If a niveau is tapped before the startup chain
                // finishes, idSemestre or currentYear is still 0.
                getGroupes(idProf,idSemestre,niveauId,idFiliere,currentYear);

            }
        });



        listGroupes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The group id is read back from the row's txtGroupeId text rather than from the
                // adapter's list. parseInt throws if that text is not an integer.
                TextView txtIdGroupe = view.findViewById(R.id.txtGroupeId);
                int idGroupe = Integer.parseInt(txtIdGroupe.getText().toString());

                // Group rows exist only after a niveau click, so this expects the adapter to
                // report a selected niveau. niveau.getId() throws on null.
                Niveau niveau=adapter.getSelectedNiveau();

                Fragment fragment = new MatieresFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("idProf",idProf);
                bundle.putInt("idGroupe",idGroupe);
                bundle.putInt("idNiveau",niveau.getId());
                bundle.putInt("idSemestre",idSemestre);
                bundle.putString("type",type);

                fragment.setArguments(bundle);
                // The fragment is added to the back stack, so Back returns to this screen with its
                // lists.
                getFragmentManager().beginTransaction().replace(R.id.container,fragment).addToBackStack(null).commit();

            }
        });
        return view;
    }



    /**
     * The parameters shadow the fields of the same names. Each call uses a fresh GroupeService,
     * and the reply replaces the whole groups adapter.
     */
    private void getGroupes(int idProf,int idSemestre,int idNiveau,int idFiliere,int idAnnee){
        GroupeService groupeService = new GroupeService();
        groupeService.getGroupesByProf(idProf, idSemestre, idNiveau,idFiliere,idAnnee,new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                // This is an unchecked cast that assumes the service replies with a list of
                // Groupe.
                List<Groupe> groupes = (List<Groupe>)object;
                listGroupes.setAdapter(new AdapterGroupe(getActivity(),groupes));
                loader.setVisibility(View.GONE);
            }
        });


    }


    public void getCurrentYear(){
        AnneeService anneeService = new AnneeService();
        anneeService.getLastYear(Integer.parseInt(etablissement_id), new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                Annee annee = (Annee) object;
                currentYear= annee.getId();
                // The semester is requested only after the year is known, because getFiliereByProf
                // needs both currentYear and idSemestre.
                getCurrentSemestre();
            }
        });
    }

    // remplir l'id semestre actuel
    public void getCurrentSemestre(){
        SemestreService semestreService = new SemestreService();
        semestreService.getCurrentSemestre(Integer.parseInt(etablissement_id), new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                Semestre semestre = (Semestre) object;
                idSemestre = semestre.getId();
                // This is the last link of the chain, so filieres load only once both ids are set.
                getFiliereByProf();
                }
        });
    }

    public void getNiveauByProf(){
        NiveauService niveauService = new NiveauService();
        // The niveaux are filtered by professor, semester, year and the chosen filiere.
        niveauService.findNiveauByProf(idProf, idSemestre, currentYear,idFiliere,new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                List<Niveau> niveaux = (List<Niveau>)object;
                // The existing adapter gets the new list, and notifyDataSetChanged redraws it. The
                // adapter object stays the same, so its click listener stays attached.
                adapter.setNiveaux(niveaux);
                adapter.notifyDataSetChanged();
                loader.setVisibility(View.GONE);
            }
        });
    }

    public void getFiliereByProf(){
        FiliereService filiereService = new FiliereService();
        filiereService.findFilieresByProf(idProf, idSemestre, currentYear, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                // The raw List is passed straight to the filiere adapter.
                List filieres = (List)object;
                filiereAdapter.setFilieres(filieres);
                filiereAdapter.notifyDataSetChanged();
                loader.setVisibility(View.GONE);
            }
        });
    }

}
