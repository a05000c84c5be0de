/*
 * Holds the identity, contact and login data that teachers and trainees share, as a Serializable
 * bean so instances can go through Java serialization. The first constructor sets the eight
 * profile fields. The second adds login and motPass on top. The id comes only from setId or from
 * JSON, and etablissement_id comes only from JSON.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

import java.io.Serializable;

/**
 * What teachers and trainees share. Gson fills the fields from JSON keys of the same names, and
 * sends them back under those names in updateProfile.
 */
public class Personne implements Serializable {
    /**
     * Stays 0 after either constructor until setId or deserialization sets it.
     */
    private int id;
    private String matricule;
    private String nom;
    private String prenom;
    /**
     * Kept as the text given, with no parsing or format check here.
     */
    private String dateNaissance;
    private String adress;
    private String email;
    private String tel;
    private String image;
    /**
     * login and motPass stay null when the eight-argument constructor is used.
     */
    private String login;
    private String motPass;
    /**
     * Neither constructor nor any method here sets this field, so an instance built in code keeps
     * 0 unless it was filled from JSON.
     */
    private int etablissement_id;

    public Personne(String matricule, String nom, String prenom, String dateNaissance, String adress, String email, String tel, String image) {
        this.matricule = matricule;
        this.nom = nom;
        this.prenom = prenom;
        this.dateNaissance = dateNaissance;
        this.adress = adress;
        this.email = email;
        this.tel = tel;
        this.image = image;
    }

    /**
     * Delegating to the first constructor keeps the eight shared fields assigned in one place, and
     * this one only adds the credentials.
     */
    public Personne(String matricule, String nom, String prenom, String dateNaissance, String adress, String email, String tel, String image, String login, String motPass) {
        this(matricule, nom, prenom, dateNaissance, adress, email, tel, image);
        this.login = login;
        this.motPass = motPass;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMatricule() {
        return matricule;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getDateNaissance() {
        return dateNaissance;
    }

    public String getAdress() {
        return adress;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public String getImage() {
        return image;
    }

    public String getLogin() {
        return login;
    }

    public String getMotPass() {
        return motPass;
    }

    public int getEtablissement_id() {
        return etablissement_id;
    }
}
