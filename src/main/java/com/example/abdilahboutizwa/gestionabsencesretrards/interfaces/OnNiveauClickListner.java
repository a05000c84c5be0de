/*
 * Callback that passes the chosen Niveau to its listener in one call.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.interfaces;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Niveau;

public interface OnNiveauClickListner {
    void onNiveauClickedListner(Niveau niveau);
}
