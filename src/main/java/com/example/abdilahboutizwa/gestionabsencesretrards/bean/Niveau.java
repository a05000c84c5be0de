package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

/**
 * Gson sets id, nom and code from JSON keys of the same names. The code is the short level mark
 * that AdapterGroupe puts in a group's code.
 */
public class Niveau {
    private int id;
    private String nom;
    private String code;

    public Niveau() {
    }

    public void copy(Niveau niveau) {
        this.id = niveau.getId();
        this.nom = niveau.getNom();
        this.code = niveau.getCode();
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
