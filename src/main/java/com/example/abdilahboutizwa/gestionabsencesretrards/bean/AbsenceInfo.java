/*
 * Read-only absence row that Gson fills by field name from the absence list reply, so JSON keys
 * must be date_absence, heure_debut, heure_fin, etat and nbre.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

public class AbsenceInfo {

    String date_absence;
    String heure_debut;
    String heure_fin;
    int etat;
    int nbre;

    public AbsenceInfo() {
    }

    public String getDate_absence() {
        return date_absence;
    }

    public String getHeure_debut() {
        return heure_debut;
    }

    public String getHeure_fin() {
        return heure_fin;
    }

    public int getNbre() {
        return nbre;
    }

    public int getEtat() {
        return etat;
    }
}
