/*
 * Lists the students of one group for the establishment's latest year and opens DetailFragment for
 * the tapped student. It reads the group and niveau ids from its arguments. It then fetches the
 * last year, and that reply starts the student request with the year's id. The fetched year
 * replaces the idAnnee argument, and that value is what DetailFragment receives.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.StagiaireRecyclerView;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Annee;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.StagiaireClickListner;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AnneeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.StagiaireService;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.util.List;

public class ListStagiaireFragment extends Fragment {
    private RecyclerView recyclerStagiaires;
    private  LinearLayout loader;

    /**
     * The establishment id is an int here, parsed once in onCreateView.
     */
    private int idProf, idAnnee, idGroupe, niveau,etablissement_id;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_stagiaire, container, false);
        recyclerStagiaires = view.findViewById(R.id.recyclerStagiaires);
        loader = view.findViewById(R.id.loader);

        // getArguments
        idProf = getArguments().getInt("idProf", 0);
        idAnnee = getArguments().getInt("idAnnee", 0);
        idGroupe = getArguments().getInt("idGroupe", 0);
        niveau = getArguments().getInt("idNiveau", 0);

        SharedPreferencesManager pref = new SharedPreferencesManager(getActivity());
        // Integer.parseInt throws NumberFormatException if the stored establishment value is not
        // numeric.
        etablissement_id= Integer.parseInt(pref.getEtablissement());


        StagiaireService stagiaireService = new StagiaireService();
        AnneeService anneeService = new AnneeService();
        // The student request is nested in this reply because it needs the year id.
        anneeService.getLastYear(etablissement_id, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                Annee annee = (Annee) object;
                // This overwrites the idAnnee argument, so clicks later pass the fetched year.
                idAnnee=annee.getId();
                stagiaireService.getStagiaires(idGroupe, annee.getId(), niveau, new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        // Left before the reply: there is no screen to fill.
                        if (getActivity() == null) return;
                        // This is an unchecked cast that assumes the reply is a list of Stagiaire.
                        List<Stagiaire> stagiaires = (List<Stagiaire>) object;
                        setUpRecyclerviewAdapter (stagiaires);
                        loader.setVisibility(View.GONE);
                    }
                });
            }
        });


        return view;
    }

    // setup Recycler view
    void setUpRecyclerviewAdapter(List<Stagiaire> stagiaires){
        // The layout manager is kept in a local variable so its orientation can be reused for the
        // divider below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerStagiaires.setLayoutManager(layoutManager);
        StagiaireRecyclerView adapter = new StagiaireRecyclerView(getActivity(), stagiaires, new StagiaireClickListner() {
            @Override
            public void onStagiaireClicker(Stagiaire stagiaire) {
                Fragment fragment = new DetailFragment();
                Bundle bundle = new Bundle();
                // putSerializable requires Stagiaire to be Serializable for the bundle to accept
                // it.
                bundle.putSerializable("stagiaire",stagiaire);
                // Passes the year set at 258, which is the last year fetched, not the original
                // argument.
                bundle.putInt("idAnnee", idAnnee);
                fragment.setArguments(bundle);
                // The detail screen replaces this one, and Back returns to the list.
                getFragmentManager().beginTransaction().replace(R.id.container,fragment).addToBackStack(null).commit();
            }
        });
        recyclerStagiaires.setAdapter(adapter);
        // add divider to recycler view
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
        recyclerStagiaires.addItemDecoration(dividerItemDecoration);
    }


}
