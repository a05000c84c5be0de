package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

/**
 * Gson sets id, nom and code from JSON keys of the same names.
 */
public class Filiere {
    private int id;
    private String nom;
    private String code;

    public Filiere() {
    }

    public void copy(Filiere filiere) {
        this.id = filiere.getId();
        this.nom = filiere.getNom();
        this.code = filiere.getCode();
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
}
