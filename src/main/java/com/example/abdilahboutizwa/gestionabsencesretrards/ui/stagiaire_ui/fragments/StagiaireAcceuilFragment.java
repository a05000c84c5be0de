/*
 * Home screen for a logged-in trainee: five cards sharing one click handler. The absences and
 * delays cards both open MesRetardsAbsencesFragment, told apart by a "type" argument, and they
 * pass the stored trainee id as "idStagiaire", as the group card also does. The profile card opens
 * the profile screen with no arguments. Each of these four replaces the stgContainer view and adds
 * a back-stack entry. The exit card logs out and returns to MainActivity. On creation the trainee
 * record is also fetched by id and kept in a field.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.example.abdilahboutizwa.gestionabsencesretrards.MainActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.StagiaireService;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

/**
 * Implements the click listener itself so all five cards share onClick, which dispatches on the
 * clicked view's id.
 */
public class StagiaireAcceuilFragment extends Fragment implements View.OnClickListener {
    private CardView cardProfile, cardGroupes, cardAbsences, cardRetards, cardSortie;
    private Stagiaire stagiaire;
    /**
     * Stored user id parsed in onCreateView; clicks can only arrive after that method has
     * returned, by which time it is set.
     */
    private int id;

    public StagiaireAcceuilFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stagiaire_acceuil, container, false);
        cardProfile = view.findViewById(R.id.cardProfile);
        cardGroupes = view.findViewById(R.id.cardGroupes);
        cardAbsences = view.findViewById(R.id.cardAbsences);
        cardRetards = view.findViewById(R.id.cardRetards);
        cardSortie = view.findViewById(R.id.cardSortie);
        cardProfile.setOnClickListener(this);
        cardGroupes.setOnClickListener(this);
        cardAbsences.setOnClickListener(this);
        cardRetards.setOnClickListener(this);
        cardSortie.setOnClickListener(this);

        SharedPreferencesManager pref = new SharedPreferencesManager(getActivity());
        // parseInt throws NumberFormatException when the stored text is not a whole number.
        id = Integer.parseInt(pref.getUserId());
        StagiaireService stagiaireService = new StagiaireService();
        stagiaireService.getStagiaireById(id, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                stagiaire = (Stagiaire) object;
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Absences and delays reuse one fragment class; only the "type" value, "absence" here
            // and "retard" below, differs.
            case R.id.cardAbsences:
                MesRetardsAbsencesFragment absencesFragment = new MesRetardsAbsencesFragment();
                Bundle absencesBundle = new Bundle();
                absencesBundle.putString("type", "absence");
                absencesBundle.putInt("idStagiaire", id);
                absencesFragment.setArguments(absencesBundle);
                // addToBackStack(null) lets the back button bring this home screen back; the
                // group, profile and delays branches do the same.
                getFragmentManager().beginTransaction().replace(R.id.stgContainer, absencesFragment).addToBackStack(null).commit();
                break;
            case R.id.cardGroupes:
                MonGroupeFragment groupesFragment = new MonGroupeFragment();
                Bundle groupesBundle = new Bundle();
                groupesBundle.putInt("idStagiaire", id);
                groupesFragment.setArguments(groupesBundle);
                getFragmentManager().beginTransaction().replace(R.id.stgContainer, groupesFragment).addToBackStack(null).commit();
                break;

            // No arguments are needed because the profile screen reads the user id from the
            // preferences itself.
            case R.id.cardProfile:
                StagiaireProfileFragment fragment = new StagiaireProfileFragment();
                getFragmentManager().beginTransaction().replace(R.id.stgContainer, fragment).addToBackStack(null).commit();
                break;
            case R.id.cardRetards:
                MesRetardsAbsencesFragment retardsFragment = new MesRetardsAbsencesFragment();
                Bundle retardsBundle = new Bundle();
                retardsBundle.putString("type", "retard");
                retardsBundle.putInt("idStagiaire", id);
                retardsFragment.setArguments(retardsBundle);
                getFragmentManager().beginTransaction().replace(R.id.stgContainer, retardsFragment).addToBackStack(null).commit();
                break;
            // The session is cleared first, then MainActivity is started and the host activity
            // finished, so back does not lead to the trainee screens.
            case R.id.cardSortie:
                SharedPreferencesManager manager = new SharedPreferencesManager(getActivity());
                manager.logOut();
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
                break;
        }
    }
}
