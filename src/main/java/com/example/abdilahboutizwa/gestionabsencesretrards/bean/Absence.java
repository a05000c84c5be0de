package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

/**
 * One absence as sent to ajouterAbsence.php; Gson writes the fields under their own names. The
 * date stays the string built by the caller.
 */
public class Absence {
    private int stagiaire_id;
    private int matiere_id;
    private String date_absence;
    private boolean etat;
    private int annee_id;
    private String heure_debut;
    private String heure_fin;

    public Absence(int stagiaire_id, int matiere_id, String date_absence, boolean etat, int annee_id, String heure_debut, String heure_fin) {
        this.stagiaire_id = stagiaire_id;
        this.matiere_id = matiere_id;
        this.date_absence = date_absence;
        this.etat = etat;
        this.annee_id = annee_id;
        this.heure_debut = heure_debut;
        this.heure_fin = heure_fin;
    }
}
