package com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments.SaisirAbsencesFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments.SaisirAvancementFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments.StagiaireAcceuilFragment;

/**
 * Trainee's home: hosts the trainee's fragments in stgContainer, starting with
 * StagiaireAcceuilFragment. A responsable trainee also gets menu items to enter the group's
 * absences and progress.
 */
public class StagiaireAcceuilActivity extends AppCompatActivity {

    private static final int MENU_SAISIR_ABSENCES = Menu.FIRST;
    private static final int MENU_SAISIR_AVANCEMENT = Menu.FIRST + 1;

    Stagiaire stagiaire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stagiaire_acceuil);

        // The "stagiaire" extra is absent when coming from MotPassActivity; stagiaire is then null
        // and the trainee is treated as not responsable.
        stagiaire = (Stagiaire) getIntent().getSerializableExtra("stagiaire");

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.stgContainer, new StagiaireAcceuilFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (stagiaire != null && stagiaire.getResponsable() == 1) {
            menu.add(Menu.NONE, MENU_SAISIR_ABSENCES, Menu.NONE, "Saisir les absences");
            menu.add(Menu.NONE, MENU_SAISIR_AVANCEMENT, Menu.NONE, "Saisir l'avancement");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_SAISIR_ABSENCES:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.stgContainer, new SaisirAbsencesFragment())
                        .addToBackStack(null)
                        .commit();
                return true;
            case MENU_SAISIR_AVANCEMENT:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.stgContainer, new SaisirAvancementFragment())
                        .addToBackStack(null)
                        .commit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
