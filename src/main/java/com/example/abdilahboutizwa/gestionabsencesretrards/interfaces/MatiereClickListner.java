/*
 * Callback that hands the chosen Matiere to whoever registered it.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.interfaces;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Matiere;

public interface MatiereClickListner {
    void onMatiereClickListner(Matiere matiere);
}
