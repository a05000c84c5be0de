/*
 * Subject record, built by hand or by Gson, where only masseHoraire is renamed from the key
 * masse_horaire.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

import com.google.gson.annotations.SerializedName;

public class Matiere {

    private int id;
    private String nom;
    private String code;
    /**
     * Unlike the int hour count, nbre is kept as a String.
     */
    private String nbre;
    @SerializedName("masse_horaire")
    private int masseHoraire;

    public Matiere(int id, String nom, String code,String nbre, int masseHoraire) {
        this.id = id;
        this.nom = nom;
        this.code = code;
        this.nbre = nbre;
        this.masseHoraire = masseHoraire;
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

    public int getMasseHoraire() {
        return masseHoraire;
    }

    public String getNbre() {
        return nbre;
    }

    /**
     * Returns only nom, so any list or text that renders a Matiere through toString shows the
     * subject name.
     */
    @Override
    public String toString() {
        return nom;
    }
}
