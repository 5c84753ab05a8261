/*
 * Wraps the app's default SharedPreferences; each put call opens its own editor, writes one key
 * and commits with apply(), which saves in the background.
 */
package com.galraro.galraroK.util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class SharedPreferenceUtil(private val context: Context) {
    private var sharedPref: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    fun putString(key: String, value: String?) {
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun putBoolean(key: String, boolean: Boolean) {
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putBoolean(key, boolean)
        editor.apply()
    }

    fun putDouble(key: String, double: Double?) {
        val editor: SharedPreferences.Editor = sharedPref.edit()
        // Doubles are stored as text, so a null argument is saved as the string "null".
        editor.putString(key, double.toString())
        editor.apply()
    }

}
