/*
 * Session slot decoded by Gson, with the key jour filling day and the two times kept as strings.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.bean;

import com.google.gson.annotations.SerializedName;

public class Seance {
    @SerializedName("jour")
    int day;
    @SerializedName("heure_debut")
    String heure_debut;
    @SerializedName("heure_fin")
    String heure_fin;

    public Seance() {
    }

    public int getDay() {
        return day;
    }

    public String getHeure_debut() {
        return heure_debut;
    }

    public String getHeure_fin() {
        return heure_fin;
    }

    /**
     * Debug form: day 2 from 08:30 to 10:30 gives Seance{day=2, heure_debut='08:30',
     * heure_fin='10:30'}.
     */
    @Override
    public String toString() {
        return "Seance{" +
                "day=" + day +
                ", heure_debut='" + heure_debut + '\'' +
                ", heure_fin='" + heure_fin + '\'' +
                '}';
    }
}
