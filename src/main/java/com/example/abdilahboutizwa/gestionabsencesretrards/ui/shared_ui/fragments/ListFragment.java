/*
 * Lists the subjects for one trainee and year, each with a count, for either absences or late
 * arrivals. The "type" argument picks the source: "absence" calls
 * AbsenceService.getAbsencesByMatiere, and any other value calls RetardService.getRetardByMatiere.
 * The resulting ChartInfo list goes to a MatiereInfoAdapter. Tapping a subject opens
 * AbsenceRetardInfoFragment with the same year, trainee and type plus the subject's id, added to
 * the back stack.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.MatiereInfoAdapter;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.ChartInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Matiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.MatiereClickListner;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AbsenceService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.RetardService;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends Fragment {


    int idAnnee,idStagiaire;

    MatiereInfoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // type has no default and is dereferenced further down, so callers must supply it.
        final String type = getArguments().getString("type");
        idStagiaire = getArguments().getInt("idStagiaire",0);
        idAnnee = getArguments().getInt("idAnnee",0);
        final String cote = getArguments().getString("cote","");

        RecyclerView recyclerView = view.findViewById(R.id.recListe);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // The adapter starts empty so the RecyclerView can be attached now, and the service
        // callback fills it later.
        adapter = new MatiereInfoAdapter(getActivity(), new ArrayList<>(), new MatiereClickListner() {
            @Override
            public void onMatiereClickListner(Matiere matiere) {
                AbsenceRetardInfoFragment fragment = new AbsenceRetardInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("idAnnee",idAnnee);
                bundle.putInt("idMatiere",matiere.getId());
                bundle.putInt("idStagiaire",idStagiaire);
                // The type is passed on unchanged. The detail screen treats only "retard" as late
                // arrivals, while this list treats anything but "absence" that way, so both
                // screens choose the same service only for those two values.
                bundle.putString("type",type);
                fragment.setArguments(bundle);
                // When cote is "etudiant" the detail replaces stgContainer, and for any other
                // value it replaces container. Adding to the back stack lets Back return to this
                // list.
                getParentFragmentManager().beginTransaction().
                        replace(cote.equals("etudiant")?R.id.stgContainer:R.id.container,fragment).addToBackStack(null).commit();
            }
        });
        recyclerView.setAdapter(adapter);

        if(type.equals("absence")){
            AbsenceService absenceService = new AbsenceService();
            absenceService.getAbsencesByMatiere(idStagiaire, idAnnee, new DataComplete() {
                @Override
                public void OnDataComplete(Object object) {
                    List<ChartInfo> list = (List<ChartInfo>) object;
                    // The adapter receives the ChartInfo list through setMatieres.
                    adapter.setMatieres(list);
                }
            });
        }else{
            RetardService retardService = new RetardService();
            retardService.getRetardByMatiere(idStagiaire, idAnnee, new DataComplete() {
                @Override
                public void OnDataComplete(Object object) {
                    List<ChartInfo> list = (List<ChartInfo>) object;
                    adapter.setMatieres(list);
                }
            });
        }

        return view;
    }
}
