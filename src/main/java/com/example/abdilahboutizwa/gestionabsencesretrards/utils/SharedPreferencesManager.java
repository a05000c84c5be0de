/*
 * Keeps the signed-in user's session in the app's private "MY_PREF" preferences and checks the
 * storage-write permission. SaveSession and saveId write string values and commit them at once.
 * The getters read those values back, giving null when a key was never saved. getLoginInfo returns
 * a map only when both login and pass exist, and logOut wipes every key.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesManager {

    /** Shared preference holding the user session */
    private SharedPreferences pref;


    public SharedPreferencesManager(Context context) {
        // Every instance opened on the same context's app reads and writes the same "MY_PREF"
        // file, so a session saved through one manager is visible through another.
        pref = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
    }


    /** Save user session */
    public void SaveSession(String login, String pass, String type) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("login", login);
        editor.putString("pass", pass);
        editor.putString("type", type);
        // commit writes synchronously before returning, so a read right after this call sees the
        // new values.
        editor.commit();
    }

    public void saveId(int id, int etablissement_id) {
        SharedPreferences.Editor editor = pref.edit();
        // Ids are stored as strings, so id 42 comes back from getUserId as "42" and callers must
        // parse it.
        editor.putString("id", String.valueOf(id));
        editor.putString("etablissement_id", String.valueOf(etablissement_id));
        editor.commit();
    }

    public String getUserId() {
        return pref.getString("id", null);
    }

    public String getEtablissement() {
        return pref.getString("etablissement_id", null);
    }

    /** Check if user already logged in */
    private boolean isLoggedIn() {
        // type and id are not checked, so the map built from them may hold null values.
        return pref.contains("login") && pref.contains("pass");
    }

    /** get logged in user information */
    public Map<String, String> getLoginInfo() {
        if (isLoggedIn()) {
            Map<String, String> map = new HashMap<>();
            map.put("login", pref.getString("login", null));
            map.put("pass", pref.getString("pass", null));
            map.put("type", pref.getString("type", null));
            map.put("id", pref.getString("id", null));
            return map;
        }
        else return null;
    }

    /** LogOut user */
    public void logOut() {
        SharedPreferences.Editor editor = pref.edit();
        // This also removes the saved id and etablissement_id, not only the credentials.
        editor.clear();
        editor.commit();
    }

    /* Get needed permissions in order to save file at external storage */
    public static boolean isStoragePermissionGranted(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                // The request runs asynchronously, so the method returns false at once. The user's
                // answer arrives later under request code 1.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }
}
