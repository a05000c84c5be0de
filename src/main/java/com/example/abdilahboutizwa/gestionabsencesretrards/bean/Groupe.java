/*
 * Group record decoded by Gson, where the JSON key libelle fills nom and filiere_id is read back
 * through getFiliere. Stagiaires has no annotation, so Gson maps it by its own name.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Groupe {
    @SerializedName("id")
    private int id;
    @SerializedName("libelle")
    private String nom;
    @SerializedName("code")
    private String code;
    @SerializedName("filiere_id")
    private int filiere_id;
    @SerializedName("annee")
    private int annee;
    @SerializedName("niveau")
    private int niveau;
    private List<Stagiaire> stagiaires;

    public Groupe() {
    }

    /**
     * Overwrites every field from the given group. The stagiaires list is shared by reference, so
     * a change to it shows in both objects, and a null argument throws NullPointerException.
     */
    public void copy(Groupe groupe) {
        this.id = groupe.getId();
        this.annee = groupe.getAnnee();
        this.code = groupe.getCode();
        this.filiere_id = groupe.getFiliere();
        this.niveau = groupe.getNiveau();
        this.nom = groupe.getNom();
        this.stagiaires = groupe.getStagiaires();
    }

    public int getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getCode() {
        return code;
    }

    public int getFiliere() {
        return filiere_id;
    }

    public int getAnnee() {
        return annee;
    }

    public int getNiveau() {
        return niveau;
    }

    public void setNiveau(int niveau) {
        this.niveau = niveau;
    }

    public List<Stagiaire> getStagiaires() {
        return stagiaires;
    }
}
