// Stand-in for Firebase Realtime Database: references read over HTTP from the server root of "galraro.server".
package com.google.firebase.database;

import java.net.URI;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Keeps the URL's path and reads it, as the database's REST face does, at {@code <root><path>.json}. */
    public DatabaseReference getReferenceFromUrl(String url) {
        // The URL's host is ignored here; Firebase throws for a URL that belongs to another
        // database.
        String root = System.getProperty("galraro.server", "http://127.0.0.1:8080/");
        String path = URI.create(url).getRawPath();
        path = path == null ? "" : path.replaceAll("^/+|/+$", "");
        return new DatabaseReference((root.endsWith("/") ? root : root + "/") + path + ".json");
    }
}
