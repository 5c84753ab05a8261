/*
 * Keeps the Application as a static singleton, so code without a Context can still reach resources
 * and the schemes. onCreate stores the instance, starts Firebase and analytics, and loads the
 * colour scheme eagerly. The string scheme is loaded lazily on its first request. Every getter
 * returns null until onCreate has run.
 */
package com.galraro.galraro;

import android.app.Application;
import android.content.Context;

import com.galraro.galraroK.enums.JsonFileNames;
import com.galraro.galraroK.model.ColorScheme;
import com.galraro.galraroK.util.JsonUtil;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The application: the app-wide context, Firebase, and the colour and string schemes of the
 * assets ColorScheme.json and StringScheme[-xx].json (section -> key -> text).
 */
public class MyApplication extends Application {

    private static final String STRING_SCHEME = "strings";

    private static MyApplication sInstance;
    private static FirebaseAnalytics fireBaseAnalytics;
    private static HashMap<String, HashMap<String, String>> stringScheme;
    // Kotlin reads it as MyApplication.colorScheme
    public static ColorScheme colorScheme;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that everything below, and any later static getter, can use the instance.
        sInstance = this;
        // Reads google_app_id and the other Firebase values from the string resources
        FirebaseApp.initializeApp(this);
        fireBaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Parsed once at start-up; the public field and getColorScheme return the same object.
        colorScheme = JsonUtil.Companion.getJsonFromAsset(this, JsonFileNames.COLOR_SCHEME.getFileName(), ColorScheme.class);
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static MyApplication getsInstance() {
        return sInstance;
    }

    public static FirebaseAnalytics getFireBaseAnalytics() {
        return fireBaseAnalytics;
    }

    public static ColorScheme getColorScheme() {
        return colorScheme;
    }

    /** Read on first use, in the file of the user's preferred language (strings-fr.json...). */
    public static HashMap<String, HashMap<String, String>> getStringScheme() {
        // If parsing yields null, the cache stays empty and the next call tries the file again.
        if (stringScheme == null) {
            String fileName = JsonUtil.Companion.getStringFileByLanguage(sInstance, STRING_SCHEME);
            stringScheme = JsonUtil.Companion.getJsonFromAsset(sInstance, fileName,
                    new TypeToken<HashMap<String, HashMap<String, String>>>() {}.getType());
        }
        return stringScheme;
    }

    /** A section missing from the scheme is empty, so its texts fall back to their defaults. */
    public static HashMap<String, String> getStringSchemeSec(String section) {
        HashMap<String, String> texts = getStringScheme().get(section);
        // Returns a new empty map instead of null, so callers can look up keys without a check.
        // Writes to that map are not kept.
        return texts != null ? texts : new HashMap<>();
    }
}
