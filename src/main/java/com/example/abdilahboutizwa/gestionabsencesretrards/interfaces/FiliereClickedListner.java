package com.example.abdilahboutizwa.gestionabsencesretrards.interfaces;

public interface FiliereClickedListner {
    /**
     * Callback for a filiere selection. nameFile and code arrive together in one call.
     */
    void filiereClicked(String nameFile,int code);
}
