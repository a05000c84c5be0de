/*
 * Startup screen that only routes the user. With no saved login, it opens MainActivity. With a
 * saved login, it authenticates again by stored type, then opens the teacher or trainee home
 * screen on success, or MainActivity when refused. Every branch that starts an activity then calls
 * finish(), so the splash does not remain behind it.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AuthentificationService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireAcceuilActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.util.Map;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        checkUserSession();
    }


    /**
     * Same session check as MainActivity, except that a refusal or a missing session also leads to
     * MainActivity. A stored type of "p" means teacher, and any other value means trainee. "type"
     * must be present in a non-null map.
     */
    public void checkUserSession() {

        SharedPreferencesManager pref = new SharedPreferencesManager(this);

        Map<String, String> map = pref.getLoginInfo();

        if (map != null) {

            AuthentificationService auth = new AuthentificationService();

            if (map.get("type").equals("p")) {


                auth.professeurLogin(map.get("login"), map.get("pass"), new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        Professeur professeur = (Professeur) object;
                        // When the stored credentials are refused (null result), the choice of
                        // logins opens instead.
                        if (professeur != null) {
                            Intent intent = new Intent(SplashScreen.this, ProfesseurActivity.class);
                            startActivity(intent);

                            finish();

                        } else {
                            startActivity(new Intent(SplashScreen.this, MainActivity.class));
                            finish();
                        }

                    }
                });


            } else {


                // Trainee path: on success the authenticated Stagiaire travels under the extra key
                // "stagiaire", which the home screen reads back.
                auth.stagiaireLogin(map.get("login"), map.get("pass"), new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        Stagiaire stagiaire = (Stagiaire) object;
                        if (stagiaire != null) {
                            Intent intent = new Intent(SplashScreen.this, StagiaireAcceuilActivity.class);
                            intent.putExtra("stagiaire", stagiaire);
                            startActivity(intent);

                            finish();

                        } else {
                            startActivity(new Intent(SplashScreen.this, MainActivity.class));
                            finish();
                        }

                    }
                });


            }


        }else{
            // No saved session: go straight to the login choice.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

            finish();
        }


    }
}
