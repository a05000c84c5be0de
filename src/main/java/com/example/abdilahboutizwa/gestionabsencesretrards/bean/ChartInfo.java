package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

/**
 * A subject (id, nom, code) with a count of absences or lates (nbre), as the chart and total
 * endpoints return it.
 */
public class ChartInfo {
    private int id;
    private String nom;
    private String code;
    private int nbre;

    public int getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getCode() {
        return code;
    }

    public int getNbre() {
        return nbre;
    }
}
