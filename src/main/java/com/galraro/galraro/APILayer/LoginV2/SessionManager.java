/*
 * Stores, reads and removes the login token under one key, in the same shared-preferences file the
 * login methods read the location from.
 */
package com.galraro.galraro.APILayer.LoginV2;

import android.content.SharedPreferences;

import com.galraro.galraro.MyApplication;

public class SessionManager {

    public static void saveSessionIDInSharedPreferences(LoginV2Response loginV2Response){
        SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences("credentialsodexoProduction", 0);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("session_id", loginV2Response.getToken());
        // apply() writes to disk in the background, but reads through the same preferences object
        // see the new value at once.
        prefsEditor.apply();
    }

    public static String getSessionIDFromSharedPreferences() {
        SharedPreferences sharedPref = MyApplication.getAppContext().getSharedPreferences("credentialsodexoProduction", 0);
        // Returns an empty string when no session has been saved or after it was removed.
        return sharedPref.getString("session_id", "");
    }

    public static void removeSessionIDFromSharedPreferences(){
        SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences("credentialsodexoProduction", 0);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.remove("session_id");
        prefsEditor.apply();
    }
}
