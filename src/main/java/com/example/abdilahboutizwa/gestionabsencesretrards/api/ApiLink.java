/*
 * Holds the server root, which the api.base system property can override, and the api/ path
 * beneath it.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.api;

public interface ApiLink {
    /**
     * Interface constants are static, so this is read once, when the interface is first used.
     */
    String Base = System.getProperty("api.base", "https://school-portal.example/");
    String URL = Base+ "api/";
}
