/*
 * Semester dates that Gson reads from the keys dete_debut and dete_fin, with the dates kept as
 * strings.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

import com.google.gson.annotations.SerializedName;

public class Semestre {
    @SerializedName("id")
    private int id;
    @SerializedName("dete_debut")
    private String dateDebut;

    @SerializedName("dete_fin")
    private String dateFin;


    /**
     * Sets only the two dates; id stays 0.
     */
    public Semestre(String dateDebut, String dateFin) {
        this.dateDebut = dateDebut;
        this.dateFin = dateFin;
    }

    public Semestre() {
    }

    /**
     * Copies id and both dates from another instance into this one, in place.
     */
    public void copy(Semestre semestre) {
        this.id = semestre.getId();
        this.dateDebut = semestre.getDateDebut();
        this.dateFin = semestre.getDateFin();
    }

    public int getId() {
        return id;
    }

    public String getDateDebut() {
        return dateDebut;
    }

    public String getDateFin() {
        return dateFin;
    }
}
