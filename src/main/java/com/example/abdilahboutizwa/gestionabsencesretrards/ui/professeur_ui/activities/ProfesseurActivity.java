package com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments.ProfesseurAcceuilFragment;

/**
 * Teacher's home: hosts the teacher's fragments in container, starting with
 * ProfesseurAcceuilFragment.
 */
public class ProfesseurActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professeur);

        // On a re-creation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new ProfesseurAcceuilFragment())
                    .commit();
        }
    }
}
