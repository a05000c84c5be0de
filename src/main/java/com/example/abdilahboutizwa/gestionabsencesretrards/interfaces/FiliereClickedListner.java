package com.example.abdilahboutizwa.gestionabsencesretrards.interfaces;

public interface FiliereClickedListner {
    /**
     * Callback for a filiere selection. Its nom and id arrive together in one call.
     */
    void filiereClicked(String nom,int id);
}
