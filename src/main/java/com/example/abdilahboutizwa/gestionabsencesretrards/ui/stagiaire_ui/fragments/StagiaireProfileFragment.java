/*
 * Shows the logged-in trainee's profile. The trainee is fetched by the stored user id, and when
 * the reply arrives with the fragment still attached the text views are filled. The age is
 * computed from the yyyy-MM-dd birth date, the photo is loaded with Glide from ApiLink.Base plus
 * the record's image path, and the loader is hidden. The Modifier button opens
 * ModifierStagiaireActivity with the record in the extra "stagiaire".
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.StagiaireService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.ModifierStagiaireActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StagiaireProfileFragment extends Fragment {
    TextView txtNomComplet, txtAge, txtAdress, txtCin, txtEmail, txtTel, txtDateNaissance, txtLogin, txtPass, btnModifier;
    ImageView profileImage;
    /**
     * Visible until the profile has been shown; only the non-null reply path hides it, so a null
     * reply leaves it on screen.
     */
    LinearLayout loader;
    /**
     * Set by the fetch callback, possibly to null; the Modifier button passes whatever it holds at
     * the moment of the click.
     */
    Stagiaire stagiaire;

    public StagiaireProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stagiaire_profile, container, false);

        txtNomComplet = view.findViewById(R.id.txtNomComplet);
        txtAge = view.findViewById(R.id.txtAge);
        txtCin = view.findViewById(R.id.txtCin);
        txtAdress = view.findViewById(R.id.txtAdress);
        txtEmail = view.findViewById(R.id.txtEmail);
        txtTel = view.findViewById(R.id.txtTel);
        txtDateNaissance = view.findViewById(R.id.txtDateNaissance);
        txtLogin = view.findViewById(R.id.txtlogin);
        txtPass = view.findViewById(R.id.txtPass);
        btnModifier = view.findViewById(R.id.btnModifierProfile);
        profileImage = view.findViewById(R.id.profile_image);
        loader = view.findViewById(R.id.loader);

        SharedPreferencesManager pref = new SharedPreferencesManager(getActivity());
        // Same stored id the home screen uses; parseInt throws NumberFormatException if it is not
        // a whole number.
        int id = Integer.parseInt(pref.getUserId());

        StagiaireService stagiaireService = new StagiaireService();
        stagiaireService.getStagiaireById(id, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                stagiaire = (Stagiaire) object;
                // Left before the reply: there is no screen to fill.
                if (stagiaire != null && getActivity() != null) {

                    txtNomComplet.setText(stagiaire.getNom() + " " + stagiaire.getPrenom());
                    txtCin.setText(stagiaire.getMatricule());
                    txtEmail.setText(stagiaire.getEmail());
                    txtTel.setText(stagiaire.getTel());
                    txtAdress.setText(stagiaire.getAdress());
                    txtDateNaissance.setText(stagiaire.getDateNaissance());
                    txtLogin.setText(stagiaire.getLogin());
                    txtPass.setText(stagiaire.getMotPass());
                    // The birth date must be exactly yyyy-MM-dd; a parse failure only prints the
                    // stack trace and leaves the age text as the layout has it, while the photo
                    // and loader steps after the catch still run.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date birthDate = format.parse(stagiaire.getDateNaissance());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(birthDate);
                        int yearOfBirth = cal.get(Calendar.YEAR);
                        cal.setTime(new Date());
                        int currentYear = cal.get(Calendar.YEAR);
                        // Year difference first, for example a birth year 24 years before the
                        // current one gives 24.
                        int age = currentYear - yearOfBirth;
                        // One year less while this year's birthday is still to come.
                        cal.setTime(birthDate);
                        // Moves the birth date forward by that difference to get this year's
                        // birthday; if it is still after now the age drops by one, so a birthday
                        // in September seen in June gives 23. Calendar.add pins a 29 February
                        // birthday to 28 February in common years.
                        cal.add(Calendar.YEAR, age);
                        if (cal.getTime().after(new Date())) age--;
                        txtAge.setText(String.valueOf(age));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // getActivity() is non-null here by the check above; memory and disk caching
                    // are both off, so every display downloads the picture again and a photo
                    // replaced under the same path is not shown from cache.
                    Glide.with(getActivity())
                            .load(ApiLink.Base + stagiaire.getImage())
                            .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(profileImage);
                    loader.setVisibility(View.GONE);

                }

            }
        });

        btnModifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses getActivity(), which needs the fragment to be attached when the button is
                // clicked.
                final Intent intent = new Intent(getActivity(), ModifierStagiaireActivity.class);
                intent.putExtra("stagiaire", stagiaire);
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

}
