/*
 * Logs a trainee in. A click on the button shows a spinner dialog and sends the typed login and
 * password to AuthentificationService.stagiaireLogin; the DataComplete callback then handles the
 * reply. For a non-null Stagiaire, it saves the ids to preferences, and also the credentials with
 * type "s" when remember is checked. It then opens MotPassActivity or StagiaireAcceuilActivity and
 * finishes. A null reply only shows a toast, so the screen stays open for another try.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AuthentificationService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.activities.MotPassActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import dmax.dialog.SpotsDialog;

/**
 * Trainee login, on the same screen as the teacher's.
 */
public class StagiaireLogin extends AppCompatActivity {
    CheckBox remember;
    TextView btnLogin;
    TextView txtEmail;
    TextView txtPass;
    int id;
    int etablissement_id;


    /**
     * Stored with the login and password by saveSession, and only when remember is checked.
     */
    final String type = "s";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold txtEmail, txtPass, remember and btnLogin, which are looked up by id
        // below.
        setContentView(R.layout.professeur_login);

        Typeface latoLight = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");

        txtEmail = findViewById(R.id.txtEmail);
        txtPass = findViewById(R.id.txtPass);
        remember = findViewById(R.id.remember);
        remember.setTypeface(latoLight);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SpotsDialog dialog = new SpotsDialog(StagiaireLogin.this, R.style.Custom);
                dialog.show();
                AuthentificationService auth=new AuthentificationService();
                String login=txtEmail.getText().toString();
                String pass=txtPass.getText().toString();
                auth.stagiaireLogin(login, pass, new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        // Dismissed before any branch, so the spinner closes on both success and
                        // failure.
                        dialog.dismiss();
                        // A null reply passes this cast and goes to the toast branch; a non-null
                        // reply of any other type would throw here.
                        Stagiaire stagiaire = (Stagiaire) object;
                        if (stagiaire != null) {
                            id = stagiaire.getId();
                            etablissement_id = stagiaire.getEtablissement_id();
                            if (remember.isChecked()) {
                                saveSession(login, pass, type);
                            }
                            // Runs whether or not remember is checked, and before either next
                            // screen starts.
                            saveId(id, etablissement_id);
                            // Password still equals the matricule: ask for a new one
                            if(stagiaire.getMatricule().equals(pass)){
                                Intent intent = new Intent(StagiaireLogin.this, MotPassActivity.class);
                                intent.putExtra("cote","stagiaire");
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack, so Back
                                // does not return to it.
                                finish();
                            }
                            else {
                                Intent intent = new Intent(StagiaireLogin.this, StagiaireAcceuilActivity.class);
                                // The whole Stagiaire travels as an extra, so it must be
                                // Serializable or Parcelable for putExtra to accept it.
                                intent.putExtra("stagiaire", stagiaire);
                                startActivity(intent);
                                finish();
                            }
                        }
                        else{
                            Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });



    }

    /**
     * Each call builds its own SharedPreferencesManager on this context; the activity keeps no
     * preferences object.
     */
    public void saveSession(String login,String pass,String type){
        SharedPreferencesManager pref = new SharedPreferencesManager( this);
        pref.SaveSession(login, pass, type);
    }
    public void saveId(int id,int etablissement_id){
        SharedPreferencesManager pref = new SharedPreferencesManager( this);
        pref.saveId(id,etablissement_id);
    }

}
