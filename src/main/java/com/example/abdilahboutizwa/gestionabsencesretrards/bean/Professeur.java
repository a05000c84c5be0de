package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

/**
 * A teacher: everything is held by Personne; login and motPass may be null when only the profile
 * is sent.
 */
public class Professeur extends Personne {

    public Professeur(String matricule, String nom, String prenom, String dateNaissance, String adress, String email, String tel, String image, String login, String motPass) {
        super(matricule, nom, prenom, dateNaissance, adress, email, tel, image, login, motPass);
    }
}
