/*
 * Loads the signed-in professor's profile, using the id kept in shared preferences, into an edit
 * form with a photo, and sends the edited values back as an update. Two fields carry state between
 * callbacks. professeur is set when the lookup replies and gates the save button, which also
 * reuses its id. bitmap is set when the image picker returns and is read at save time, where it is
 * encoded as Base64 JPEG text. A non-null update reply closes the screen; a null reply shows a
 * toast and keeps the form open.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.ProfesseurService;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ModifierProfileActivity extends AppCompatActivity {
    EditText nom;
    EditText prenom;
    EditText email;
    EditText adress;
    EditText dateNaissance;
    EditText matricule;
    EditText tel;
    TextView  btnModifier;
    ImageView profileImage;
    /**
     * Stays null until the findById callback delivers a profile, and stays null if the lookup
     * returns nothing.
     */
    Professeur professeur;

    /**
     * Links the picker launch to its result in onActivityResult; the two uses only need to agree.
     */
    private static final int IMAGE_REQUEST = 777;
    /**
     * Holds the picture picked in this session; while it is null the update carries an empty image
     * string.
     */
    private Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifier_profile);
        getSupportActionBar().setTitle("Modifier Profile");
        getSupportActionBar().setElevation(0);

        nom = findViewById(R.id.txtNom);
        prenom = findViewById(R.id.txtPrenom);
        email = findViewById(R.id.txtEmail);
        adress = findViewById(R.id.txtAdress);
        dateNaissance = findViewById(R.id.txtDateNaissance);
        matricule = findViewById(R.id.txtMatricule);
        tel = findViewById(R.id.txtTel);
        btnModifier = findViewById(R.id.btnModifierProfile);
        profileImage= findViewById(R.id.profile_image);

        SharedPreferencesManager pref = new SharedPreferencesManager(this);
        ProfesseurService professeurService = new ProfesseurService();
        // The stored user id is a string, so it is parsed to an int before the lookup.
        int id = Integer.parseInt(pref.getUserId());
        // The reply arrives later through the callback, and the form is filled only when it is
        // non-null.
        professeurService.findById(id, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                professeur = (Professeur) object;
                if (professeur != null) {
                    nom.setText(professeur.getNom());
                    prenom.setText(professeur.getPrenom());
                    email.setText(professeur.getEmail());
                    adress.setText(professeur.getAdress());
                    dateNaissance.setText(professeur.getDateNaissance());
                    matricule.setText(professeur.getMatricule());
                    tel.setText(professeur.getTel());
                    // Memory and disk caching are both off, so each load fetches the image again
                    // from the URL formed by ApiLink.Base plus the stored image path.
                    Glide.with(getApplicationContext())
                            .load(ApiLink.Base + professeur.getImage())
                            .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(profileImage);
                }
            }

        });


        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent,IMAGE_REQUEST);
            }
        });


        btnModifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the profile has loaded, the form is empty and the id unknown.
                if (professeur == null) return;
                String imageEncoded="";
                if(bitmap!=null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The JPEG is compressed at quality 100, and Base64.DEFAULT wraps the encoded
                    // text with line breaks.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] imageBytes = byteArrayOutputStream.toByteArray();
                    imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                }
                // Every field comes from the current form text, so edits the user made are what
                // gets sent.
                Professeur prof=new Professeur(matricule.getText().toString(),
                                               nom.getText().toString(),
                                               prenom.getText().toString(),
                                               dateNaissance.getText().toString(),
                                               adress.getText().toString(),
                                               email.getText().toString(),
                                               tel.getText().toString(),
                                               imageEncoded,null,null);
                // The update object is built fresh, so the loaded profile's id is copied onto it
                // to target the same record.
                prof.setId(professeur.getId());
                ProfesseurService professeurService=new ProfesseurService();
                professeurService.updateProfile(prof, new DataComplete() {
                    @Override
                    public void OnDataComplete(Object object) {
                        // A refused update (null reply) keeps the form open.
                        if (object != null) finish();
                        else Toast.makeText(ModifierProfileActivity.this, "La modification a échoué", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, a missing intent or another request code is ignored, and any earlier
        // bitmap is kept.
        if (requestCode == IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            Uri path = data.getData();
            try {
                // Decodes the full image from the content URI. If it throws, both the bitmap and
                // the preview keep their earlier values.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), path);
                profileImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("ERROR MESSAGE",e.getMessage());
            }
        }
    }



}
