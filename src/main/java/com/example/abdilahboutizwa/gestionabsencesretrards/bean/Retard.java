package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

/**
 * One late arrival as sent to ajouterRetard.php: nbre is the number of minutes late.
 */
public class Retard {
    private int stagiaire_id;
    private int matiere_id;
    private String date_retard;
    private int nbre;
    private int annee_id;

    public Retard(int stagiaire_id, int matiere_id, String date_retard, int nbre, int annee_id) {
        this.stagiaire_id = stagiaire_id;
        this.matiere_id = matiere_id;
        this.date_retard = date_retard;
        this.nbre = nbre;
        this.annee_id = annee_id;
    }
}
