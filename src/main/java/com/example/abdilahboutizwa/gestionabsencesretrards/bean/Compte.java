package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

/**
 * Account sent to updateLogin.php; Gson writes the fields under their own names.
 */
public class Compte {
    private int personne_id;
    private String login;
    private String mot_pass;

    public void setPersonne_id(int personne_id) {
        this.personne_id = personne_id;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMot_pass(String mot_pass) {
        this.mot_pass = mot_pass;
    }
}
