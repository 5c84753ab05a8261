/*
 * Loads JSON files from the app's assets and turns them into objects with Gson, by a Class or by a
 * reflected Type for generic targets. Both getJsonFromAsset overloads first read the whole file as
 * UTF-8 text through readJsonFromAsset. getStringFileByLanguage picks a localized asset name from
 * the user's preferred languages, probing each candidate with checkIfThereIsTheFileAtAssets.
 */
package com.galraro.galraroK.util

import android.content.Context
import com.google.gson.Gson
import com.galraro.galraro.APILayer.AppConfig.AppConfigServiceManager
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

class JsonUtil {
    companion object {
        fun <T> getJsonFromAsset(context: Context, jsonFilePath: String, clazz: Class<T>): T {
            val json = readJsonFromAsset(context, jsonFilePath)
            return Gson().fromJson(json, clazz)
        }

        fun <T> getJsonFromAsset(context: Context, jsonFilePath: String, type: Type): T {
            val json = readJsonFromAsset(context, jsonFilePath)
            return Gson().fromJson(json, type)
        }

        private fun readJsonFromAsset(context: Context, jsonFilePath: String): String {
            var json: String
            try {
                val inputStream: InputStream = context.assets.open(jsonFilePath)
                val size: Int = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                json = String(buffer, StandardCharsets.UTF_8)
            } catch (ex: IOException) {
                ex.printStackTrace()
                // A failed open or read hands an empty string to Gson instead of letting the
                // exception reach the caller.
                return ""
            }
            return json
        }


        fun getStringFileByLanguage(context: Context, fileName: String): String {
            val nameOfLanguage = "en"
            var assetFileName = "$fileName.json"
            val preferredLanguage =
                AppConfigServiceManager.userPreferredLanguage.split(",")
                    .toTypedArray()
            // For "de-DE,fr" and fileName "strings", "strings-de.json" is tried first, then
            // "strings-fr.json"; if neither exists, the default "strings.json" is returned.
            for (language in preferredLanguage) {
                val newLanguage: String =
                    if (language.isEmpty()) {
                        // An empty entry counts as English, which maps to the unsuffixed file.
                        nameOfLanguage
                    } else {
                        // Only the first two characters are kept, so a region part such as "-DE"
                        // is dropped.
                        language.substring(0, 2)
                    }
                val newFileName: String = if (newLanguage == nameOfLanguage) {
                    "$fileName.json"
                } else {
                    "$fileName-$newLanguage.json"
                }
                if (checkIfThereIsTheFileAtAssets(context, newFileName)) {
                    assetFileName = newFileName
                    break
                }
            }
            return assetFileName
        }

        private fun checkIfThereIsTheFileAtAssets(context: Context, fileName: String): Boolean {
            var isFound = true
            try {
                // Opening and closing at once only tests existence; any IOException counts as not
                // found.
                context.assets.open(fileName).close()
            } catch (ex: IOException) {
                ex.printStackTrace()
                isFound = false
            }
            return isFound
        }
    }
}
