/*
 * Trainee that adds cne and an int responsable to the personal fields passed up to Personne, and
 * can be written with Java serialization.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

import java.io.Serializable;

/**
 * Java serialization writes Personne's fields only if Personne is itself Serializable.
 */
public class Stagiaire extends Personne implements Serializable {
    private String cne;
    private int responsable;

    public Stagiaire(String matricule, String nom, String prenom, String dateNaissance, String adress, String email, String tel, String image, String cne, int responsable) {
        super(matricule, nom, prenom, dateNaissance, adress, email, tel, image);
        this.cne = cne;
        this.responsable = responsable;
    }

    public String getCne() {
        return cne;
    }

    public void setCne(String cne) {
        this.cne = cne;
    }

    public int getResponsable() {
        return responsable;
    }

    public void setResponsable(int responsable) {
        this.responsable = responsable;
    }
}
