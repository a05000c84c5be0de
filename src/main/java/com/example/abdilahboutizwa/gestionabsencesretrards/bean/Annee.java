/*
 * Year record that Gson fills from the keys id and annee.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

public class Annee {
    private int id;
    private String annee;

    public int getId() {
        return id;
    }

    public String getAnnee() {
        return annee;
    }

}
