/*
 * Shows the logged-in professor's profile and opens an edit screen. The user id from shared
 * preferences is passed to ProfesseurService.findById. The callback fills the text fields, works
 * out the age from the birth date and loads the photo with Glide. The loader is hidden only when a
 * professor came back and the fragment is still attached.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments;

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
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.ProfesseurService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ModifierProfileActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProfileFragment extends Fragment  {

    TextView txtNomComplet,txtAge,txtCin,txtAdress,txtEmail,txtTel,txtDateNaissance,txtLogin,txtPass,btnModifier;
    ImageView profileImage;
    LinearLayout loader;
    /**
     * Set only inside the findById callback; it stays null until the reply arrives.
     */
    Professeur professeur;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        txtNomComplet = v.findViewById(R.id.txtNomComplet);
        txtAge = v.findViewById(R.id.txtAge);
        txtCin = v.findViewById(R.id.txtCin);
        txtAdress = v.findViewById(R.id.txtAdress);
        txtEmail = v.findViewById(R.id.txtEmail);
        txtTel = v.findViewById(R.id.txtTel);
        txtDateNaissance = v.findViewById(R.id.txtDateNaissance);
        txtLogin = v.findViewById(R.id.txtlogin);
        txtPass = v.findViewById(R.id.txtPass);

        btnModifier = v.findViewById(R.id.btnModifierProfile);
        profileImage = v.findViewById(R.id.profile_image);
        loader = v.findViewById(R.id.loader);

        SharedPreferencesManager pref = new SharedPreferencesManager(getActivity());
        ProfesseurService service = new ProfesseurService();
        int id = Integer.parseInt(pref.getUserId());

        service.findById(id, new DataComplete() {
            @Override
            public void OnDataComplete(Object data) {

                professeur = (Professeur)data;
                // Left before the reply: there is no screen to fill.
                if(professeur!=null && getActivity()!=null) {

                    // Full name is nom then prenom, split by a single space.
                    txtNomComplet.setText(professeur.getNom() + " " + professeur.getPrenom());
                    txtCin.setText(professeur.getMatricule());
                    txtEmail.setText(professeur.getEmail());
                    txtTel.setText(professeur.getTel());
                    txtAdress.setText(professeur.getAdress());
                    txtDateNaissance.setText(professeur.getDateNaissance());
                    txtLogin.setText(professeur.getLogin());
                    txtPass.setText(professeur.getMotPass());

                    // The birth date must be in yyyy-MM-dd form; any other text throws
                    // ParseException.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date birthDate;
                    try {
                        birthDate = format.parse(professeur.getDateNaissance());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(birthDate);
                        int yearOfBirth = cal.get(Calendar.YEAR);
                        cal.setTime(new Date());
                        int currentYear = cal.get(Calendar.YEAR);
                        // Plain year difference. For someone born in September and checked in
                        // March, the difference may be 24.
                        int age = currentYear - yearOfBirth;
                        // One year less while this year's birthday is still to come.
                        cal.setTime(birthDate);
                        cal.add(Calendar.YEAR, age);
                        // In that example, birth date plus 24 years lands in a later September,
                        // after now, so the age shown is 23.
                        if (cal.getTime().after(new Date())) age--;
                        txtAge.setText(String.valueOf(age));
                    } catch (ParseException e) {
                        // On a parse failure the age text is left as it was, but the photo still
                        // loads and the loader is hidden.
                        e.printStackTrace();
                    }

                    // The image path from the server is appended to ApiLink.Base to build the full
                    // address.
                    Glide.with(getActivity())
                            .load(ApiLink.Base + professeur.getImage())
                            .apply(new RequestOptions().skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(profileImage);

                    // If findById returned null, nothing is filled and the loader stays visible.
                    loader.setVisibility(View.GONE);
                }
            }
        });

        btnModifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No extras are passed; the edit screen must load the profile on its own.
                Intent intent = new Intent(getActivity(), ModifierProfileActivity.class);

                getActivity().startActivity(intent);
            }
        });

        return v;
    }

}
