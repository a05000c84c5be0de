/*
 * Lets a signed-in professor or trainee set a new password. The "cote" extra chooses which service
 * loads the current user, using the id stored by SharedPreferencesManager, and the callback fills
 * either the professeur or the stagiaire field. When the button is pressed and both password
 * fields match, a Compte is built from that person's id, their matricule as login, and the typed
 * password. It is sent through AuthentificationService.updatelogin, whose callback shows the
 * server's reply and opens the home screen for the same side.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Compte;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AuthentificationService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.ProfesseurService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.StagiaireService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireAcceuilActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

public class MotPassActivity extends AppCompatActivity {

    TextView txtPass,txtPassConfirmer;
    TextView btnChanger;
    Stagiaire stagiaire;
    Professeur professeur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mot_pass);
        // Every branch below compares cote with "professeur": an exact match takes the professor
        // path, and any other value takes the trainee path.
        final String cote = getIntent().getExtras().getString("cote",null);
        txtPass = findViewById(R.id.txtPass);
        txtPassConfirmer = findViewById(R.id.txtPassConfirmation);
        btnChanger = findViewById(R.id.btnChanger);

        SharedPreferencesManager pref = new SharedPreferencesManager(this);
        // The stored id is a string and is parsed here, so a non-numeric value throws
        // NumberFormatException before any lookup starts.
        int id = Integer.parseInt(pref.getUserId());

        if(cote.equals("professeur")){
            ProfesseurService professeurService = new ProfesseurService();
            professeurService.findById(id, new DataComplete() {
                @Override
                public void OnDataComplete(Object object) {
                    // Set only when the lookup calls back; the click handler below waits for this
                    // field.
                    professeur = (Professeur) object;
                }
            });
        }else{
            StagiaireService stagiaireService = new StagiaireService();
            stagiaireService.getStagiaireById(id, new DataComplete() {
                @Override
                public void OnDataComplete(Object object) {
                    // Set only when the lookup calls back; the click handler below waits for this
                    // field.
                    stagiaire = (Stagiaire) object;
                }
            });
        }
        btnChanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account must have loaded first: it gives the id and the login.
                if (professeur == null && stagiaire == null) return;
                // The check is exact string equality, so case and spaces count, and two empty
                // fields count as a match.
                if(txtPass.getText().toString().equals(txtPassConfirmer.getText().toString())){
                    AuthentificationService auth = new AuthentificationService();
                    Compte compte = new Compte();
                    // The id comes from the person object that matches cote, the same one the
                    // lookup above filled.
                    compte.setPersonne_id(cote.equals("professeur")? professeur.getId():stagiaire.getId());
                    // The login sent with the new password is the person's matricule.
                    if(cote.equals("professeur"))compte.setLogin(professeur.getMatricule());
                    else compte.setLogin(stagiaire.getMatricule());
                    compte.setMot_pass(txtPass.getText().toString());

                    // The callback object is cast to String and shown as a toast, and then the
                    // home screen for the same side is started.
                    auth.updatelogin(compte, new DataComplete() {
                        @Override
                        public void OnDataComplete(Object object) {
                            String reponse = (String) object;
                            Toast.makeText(MotPassActivity.this, reponse, Toast.LENGTH_SHORT).show();

                            // Both intents are built, but only the one that matches cote is
                            // started.
                            Intent prof = new Intent(MotPassActivity.this, ProfesseurActivity.class);
                            Intent stg = new Intent(MotPassActivity.this, StagiaireAcceuilActivity.class);
                            startActivity(cote.equals("professeur")?prof:stg);
                        }
                    });
                }else Toast.makeText(MotPassActivity.this, "Les mots de passe ne correspondent pas", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
