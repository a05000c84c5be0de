/*
 * Lists the subjects a professor teaches to one group, niveau and semester, and opens
 * StagiairesFragment for the tapped subject. The ids come from the arguments that GroupesFragment
 * puts. It first fetches the establishment's last year and then requests the subjects with that
 * year's id. That reply builds a new MatiereAdapter and hides the loader.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.MatiereAdapter;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Annee;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Matiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.MatiereClickListner;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AnneeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.MatiereService;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.util.List;

public class MatieresFragment extends Fragment {

    private RecyclerView listMatieres;
    private MatiereAdapter adapter;
    private int etablissement_id;

    int idProf,idGroupe,idNiveau,semestre;
    LinearLayout loader;
    String type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matieres,container,false);
        SharedPreferencesManager pref = new SharedPreferencesManager(getActivity());
        // Integer.parseInt throws NumberFormatException if the stored establishment value is not
        // numeric.
        etablissement_id = Integer.parseInt(pref.getEtablissement());
        loader=view.findViewById(R.id.loader);

        listMatieres = view.findViewById(R.id.listMatieres);


        listMatieres.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        listMatieres.setAdapter(adapter);

        // getIncoming ids
        Bundle bundle = getArguments();
        // These keys match those put by GroupesFragment. A missing key yields 0.
        idProf= bundle.getInt("idProf",0);
        idGroupe = bundle.getInt("idGroupe",0);
        idNiveau= bundle.getInt("idNiveau",0);
        semestre= bundle.getInt("idSemestre",0);

        // type is only carried through to StagiairesFragment.
        type = getArguments().getString("type",null);

        AnneeService anneeService = new AnneeService();
        anneeService.getLastYear(etablissement_id, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                Annee annee = (Annee) object;
                MatiereService matiereService = new MatiereService();
                // The argument order is professor, niveau, group, semester, year, which is not the
                // order the fields are declared in.
                matiereService.getMatieres(idProf, idNiveau, idGroupe, semestre, annee.getId(), new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        // This is an unchecked cast that assumes the reply is a list of Matiere.
                        setUpAdapter((List<Matiere>)object);
                        loader.setVisibility(View.GONE);
                    }
                });
            }
        });





        return view;
    }


    public void setUpAdapter(List<Matiere> matieres){
        // Each reply builds a new local MatiereAdapter. It does not assign the field of the same
        // name.
        MatiereAdapter adapter = new MatiereAdapter(getActivity(), matieres, new MatiereClickListner() {
            @Override
            public void onMatiereClickListner(Matiere matiere) {
                Fragment fragment = new StagiairesFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("idMatiere",matiere.getId());
                bundle.putInt("idGroupe",idGroupe);
                // The outgoing keys differ from this fragment's incoming ones: the niveau goes
                // under "niveau", not "idNiveau", and no professor or semester id is passed.
                bundle.putInt("niveau",idNiveau);
                bundle.putString("type",type);
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.container,fragment).addToBackStack(null).commit();
            }
        });
        // The adapter is given the group id separately from the subject list.
        adapter.setIdGroupe(idGroupe);
        listMatieres.setAdapter(adapter);
        // This replaces the layout manager set in onCreateView with a new default, vertical one.
        listMatieres.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

}
