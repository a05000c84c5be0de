/*
 * Mutable holder that pairs a subject name with two hour counts and is built only through its
 * three-argument constructor.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

public class CumulMatiere {
    int masse_horaire;
    int duree_realise;
    private String nom;

    /**
     * Arguments come in the order nom, masse_horaire, duree_realise, which differs from the field
     * order. The two counts are also package-private, so same-package code can change them without
     * the setters.
     */
    public CumulMatiere(String nom, int masse_horaire, int duree_realise) {
        this.nom = nom;
        this.masse_horaire = masse_horaire;
        this.duree_realise = duree_realise;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public int getMasse_horaire() {
        return masse_horaire;
    }

    public void setMasse_horaire(int masse_horaire) {
        this.masse_horaire = masse_horaire;
    }

    public int getDuree_realise() {
        return duree_realise;
    }

    public void setDuree_realise(int duree_realise) {
        this.duree_realise = duree_realise;
    }
}
