/*
 * Home screen of the professor area: five cards, one click handler for all of them. On creation it
 * reads the user id from shared preferences and asks ProfesseurService for that professor, hiding
 * the loader when the reply arrives and keeping the result in a field. Each click is dispatched on
 * the card's view id. Profile, groups, absence and late-arrival cards swap in a new fragment in
 * R.id.container and keep this screen on the back stack. The exit card logs out and restarts at
 * MainActivity.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.example.abdilahboutizwa.gestionabsencesretrards.MainActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.ProfesseurService;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

public class ProfesseurAcceuilFragment extends Fragment implements View.OnClickListener{

    CardView cardProfile,cardAbsence,cardRetard,cardGroupes,cardViewLogOut;
    /**
     * The professor id from preferences; onClick passes it to the absence and late-arrival
     * screens.
     */
    int id;
    Professeur professeur;
    private LinearLayout loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_professeur_acceuil, container, false);
        loader = v.findViewById(R.id.loader);
        cardProfile = v.findViewById(R.id.cardProfile);
        cardAbsence = v.findViewById(R.id.cardAbsence);
        cardRetard = v.findViewById(R.id.cardRetard);
        cardGroupes = v.findViewById(R.id.cardGroupes);
        cardViewLogOut = v.findViewById(R.id.cardSortie);
        SharedPreferencesManager pref = new SharedPreferencesManager(getActivity());

        ProfesseurService service = new ProfesseurService();

        // Set here, before the click listeners are attached, so onClick always sees the parsed id.
        id = Integer.parseInt(pref.getUserId());
        service.findById(id, new DataComplete() {
            @Override
            public void OnDataComplete(Object data) {
                professeur = (Professeur)data;
                loader.setVisibility(View.GONE);
            }
        });

        // Every card shares this fragment as its listener; onClick tells them apart by view id.
        cardProfile.setOnClickListener(this);
        cardAbsence.setOnClickListener(this);
        cardRetard.setOnClickListener(this);
        cardGroupes.setOnClickListener(this);
        cardViewLogOut.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.cardProfile:{
                fragment = new ProfileFragment();
                getParentFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container,fragment)
                        .addToBackStack(null)
                        .commit();
                break;
            }
            case R.id.cardAbsence:{
                fragment = new GroupesFragment();
                bundle.putInt("idProf",id);
                // The same GroupesFragment serves both absences and late arrivals; the "type"
                // string chosen here sets which.
                bundle.putString("type","absence");
                fragment.setArguments(bundle);
                getParentFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container,fragment)
                        .addToBackStack(null)
                        .commit();
                break;
            }
            case R.id.cardGroupes:{
                fragment = new MesGroupesFragment();
                bundle.putInt("idProf",id);
                getParentFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container,fragment)
                        .addToBackStack(null)
                        .commit();
                break;
            }
            case R.id.cardRetard:{
                fragment = new GroupesFragment();
                // Same target as the absence card, told apart only by "retard".
                bundle.putString("type","retard");
                bundle.putInt("idProf",id);
                fragment.setArguments(bundle);
                getParentFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container,fragment)
                        .addToBackStack(null)
                        .commit();
                break;
            }
            case R.id.cardSortie:{
                SharedPreferencesManager manager = new SharedPreferencesManager(getActivity());
                // Calls logOut on the stored preferences, then opens MainActivity.
                manager.logOut();

                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // Finishing the hosting activity keeps Back from returning to the professor
                // screens after logout.
                getActivity().finish();

                break;
            }
        }
    }
}
