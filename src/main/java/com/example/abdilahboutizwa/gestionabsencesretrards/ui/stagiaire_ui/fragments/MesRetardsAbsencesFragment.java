/*
 * Shows the logged-in trainee's chart of either lates or absences for the latest school year, and
 * opens the matching detailed list on request. onCreateView reads the user and establishment ids
 * from shared preferences and the "type" argument, then asks for the latest year. The year
 * callback stores the year id and places the chart as a child fragment. The click handler reuses
 * the stored year id, user id and type to build the list screen, so those three fields are the
 * state both methods share.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Annee;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AnneeService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.AbsenceChartFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.ListFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.RetardChartFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

/**
 * A simple {@link Fragment} subclass.
 */
public class MesRetardsAbsencesFragment extends Fragment implements View.OnClickListener {

    TextView btnShow;
    private int etablissement_id;
    /**
     * The "type" argument: "retard" selects the late chart and any other value selects the absence
     * chart, and it is passed on unchanged to the list screen.
     */
    String type;
    /**
     * idAnnee keeps the int default 0 until the year callback sets it, so a click before then
     * sends 0 as the year to the list.
     */
    int idStagiaire,idAnnee;
    LinearLayout loader;

    public MesRetardsAbsencesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mes_retards_absences, container, false);


        btnShow = view.findViewById(R.id.btnShow);
        loader = view.findViewById(R.id.loader);

        SharedPreferencesManager pref=new SharedPreferencesManager(getActivity());
        // Both preference values must parse as ints, or parseInt throws NumberFormatException and
        // the view is never built.
        this.etablissement_id= Integer.parseInt(pref.getEtablissement());
        // getArguments() must be non-null and should hold "type": with no value the default is
        // null, and type.equals in the callback then throws.
        type = getArguments().getString("type",null);
        idStagiaire = Integer.parseInt(pref.getUserId());

        AnneeService anneeService = new AnneeService();
        // The chart needs the latest year's id, so the chart swap into chartContainer and hiding
        // the loader both wait for this callback. The chart lives in this fragment's own view, so
        // it is a child fragment; a reply after the state was saved still shows it on return.
        anneeService.getLastYear(etablissement_id, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                // Left before the reply: there is no screen to fill.
                if (!isAdded()) return;
                Annee annee = (Annee) object;
                idAnnee = annee.getId();
                // Both branches pass the same two ints under the same keys; only the chart class
                // differs.
                if (type.equals("retard")){
                    RetardChartFragment fragment = new RetardChartFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("idStagiaire",idStagiaire);
                    bundle.putInt("idAnnee",annee.getId());
                    fragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().replace(R.id.chartContainer,fragment).commitAllowingStateLoss();
                }else {
                    AbsenceChartFragment fragmentAbsence = new AbsenceChartFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("idStagiaire",idStagiaire);
                    bundle.putInt("idAnnee",annee.getId());
                    fragmentAbsence.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().replace(R.id.chartContainer,fragmentAbsence).commitAllowingStateLoss();
                }
                // The loader is hidden only on this path, so it stays visible if the year never
                // arrives.
                loader.setVisibility(View.GONE);
            }
        });
        btnShow.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        ListFragment fragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("idAnnee", idAnnee);
        bundle.putInt("idStagiaire",idStagiaire);
        bundle.putString("type",type);
        // From this screen the "cote" key always carries "etudiant".
        bundle.putString("cote","etudiant");

        fragment.setArguments(bundle);
        // This replaces stgContainer through the parent manager, not the chart container, and
        // addToBackStack lets Back return to this chart screen.
        getParentFragmentManager().beginTransaction().replace(R.id.stgContainer,fragment).addToBackStack(null).commit();
    }
}
