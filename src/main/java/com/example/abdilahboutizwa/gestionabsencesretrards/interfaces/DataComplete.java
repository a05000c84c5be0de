/*
 * Result callback of every service; receivers cast the Object payload.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.interfaces;

public interface DataComplete {
    void OnDataComplete(Object object);
}
