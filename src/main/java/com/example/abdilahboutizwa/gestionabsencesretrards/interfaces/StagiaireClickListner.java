/*
 * Callback that delivers the Stagiaire the user picked to its listener.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.interfaces;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;

public interface StagiaireClickListner {
    void onStagiaireClicker(Stagiaire stagiaire);
}
