/*
 * Shows the choice between trainee and teacher login, and on creation tries to resume a saved
 * session. checkUserSession reads the stored login map from SharedPreferencesManager. When a map
 * is present, it logs in again through AuthentificationService, using the teacher or the trainee
 * method according to the stored "type". On a non-null result it opens the matching home screen
 * and finishes. The two buttons are wired after that check starts, so the choice stays usable
 * until a successful callback closes this screen.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AuthentificationService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurLogin;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireAcceuilActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireLogin;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.util.Map;

public class MainActivity extends AppCompatActivity {

    /**
     * The two tappable labels from activity_main (ids student and teacher), each opening its own
     * login screen.
     */
    TextView stagiaire,professeur;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Called before the views are looked up; it only starts activities and finishes, and
        // touches no view.
        checkUserSession();

        stagiaire = findViewById(R.id.student);
        professeur = findViewById(R.id.teacher);





        // MainActivity is not finished here, so Back from the login screen returns to this choice.
        professeur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, ProfesseurLogin.class);
                startActivity(intent);

            }
        });



        stagiaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, StagiaireLogin.class);
                startActivity(intent);

            }
        });






    }



    /**
     * A null map means no saved session, and the choice screen simply stays. A present map must
     * hold a non-null "type", or equals throws. Any type other than "p" is handled as a trainee.
     */
    public void checkUserSession(){

        SharedPreferencesManager pref = new SharedPreferencesManager(this);

        Map<String,String> map = pref.getLoginInfo();

        if(map != null){

            AuthentificationService auth = new AuthentificationService();

            if(map.get("type").equals("p")){



                auth.professeurLogin(map.get("login"), map.get("pass"), new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        Professeur professeur = (Professeur) object;
                        // A null teacher means the stored credentials were refused; nothing
                        // happens and this screen stays.
                        if(professeur != null){
                            Intent intent = new Intent(MainActivity.this, ProfesseurActivity.class);
                            startActivity(intent);

                            // Finishing keeps Back on the home screen from returning to the login
                            // choice.
                            finish();

                        }

                    }
                });



            }else{


                    auth.stagiaireLogin(map.get("login"), map.get("pass"), new DataComplete() {
                        @Override
                        public void OnDataComplete(Object object) {
                            Stagiaire stagiaire = (Stagiaire) object;
                            if(stagiaire != null){
                                Intent intent = new Intent(MainActivity.this, StagiaireAcceuilActivity.class);
                                // The trainee home screen receives the authenticated object under
                                // the key "stagiaire"; this putExtra overload needs the object to
                                // be Serializable or Parcelable.
                                intent.putExtra("stagiaire", stagiaire);
                                startActivity(intent);

                                finish();

                            }

                        }
                    });


            }


        }


    }






}
