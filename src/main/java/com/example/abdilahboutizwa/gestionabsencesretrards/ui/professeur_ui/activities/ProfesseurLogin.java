/*
 * Signs a professor in with email and password through AuthentificationService, showing a spinner
 * dialog until the reply arrives. On a non-null Professeur it always saves id and etablissement_id
 * to preferences. It saves the credentials with type "p" only when the remember box is ticked. It
 * then opens MotPassActivity if the password equals the matricule, or ProfesseurActivity
 * otherwise, and finishes itself. A null reply only shows a failure toast.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AuthentificationService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.activities.MotPassActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import dmax.dialog.SpotsDialog;

public class ProfesseurLogin extends AppCompatActivity {
CheckBox remember;
TextView btnLogin;
TextView txtEmail;
TextView txtPass;
/**
 * Filled from a successful login reply just before saveId stores them.
 */
int id;
int etablissement_id;


/**
 * A tag passed to SaveSession along with the remembered credentials.
 */
final String type = "p" ;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.professeur_login);

        remember = findViewById(R.id.remember);

        Typeface latoLight = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");

        remember.setTypeface(latoLight);

        txtEmail = findViewById(R.id.txtEmail);
        txtPass = findViewById(R.id.txtPass);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each click and dismissed first in the callback, whatever
                // the outcome.
                final SpotsDialog dialog = new SpotsDialog(ProfesseurLogin.this, R.style.Custom);
                dialog.show();
                AuthentificationService auth=new AuthentificationService();
                // Both values are read once at click time, and the callback uses these same
                // strings.
                String login=txtEmail.getText().toString();
                String pass=txtPass.getText().toString();
                auth.professeurLogin(login, pass, new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        dialog.dismiss();
                        Professeur professeur = (Professeur) object;
                        if (professeur != null) {
                            id = professeur.getId();
                            etablissement_id = professeur.getEtablissement_id();
                            // The credentials are stored only on request, while the ids below are
                            // stored on every successful login.
                            if (remember.isChecked()) {
                                saveSession(login, pass, type);
                            }
                            saveId(id, etablissement_id);
                            // Password still equals the matricule: ask for a new one
                            if(professeur.getMatricule().equals(pass)){
                                Intent intent = new Intent(ProfesseurLogin.this, MotPassActivity.class);
                                intent.putExtra("cote","professeur");
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack, so Back
                                // from the next screen does not return here.
                                finish();
                            }
                            else {
                                Intent intent = new Intent(ProfesseurLogin.this, ProfesseurActivity.class);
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
     * Creates a new SharedPreferencesManager on each call and hands the values over unchanged.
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
