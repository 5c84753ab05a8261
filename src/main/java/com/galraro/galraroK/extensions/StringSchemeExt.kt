/*
 * Looks up strings in nested or flat maps, falling back to stringId or "NO_STRING".
 */
package com.galraro.galraroK.extensions

import java.util.HashMap

/**
 * A missing section or key returns stringId, or "NO_STRING" if stringId is blank.
 */
fun HashMap<String, HashMap<String, String>>.getString(
    section: String,
    key: String,
    stringId: String
): String = this[section]?.get(key) ?: if (stringId.isNotBlank()) stringId else "NO_STRING"

fun HashMap<String, String>.getStringSec(
    key: String,
    stringId: String
): String {
    this[key]?.let {
        return it
    } ?: run {
        return if (stringId.isNotBlank()) stringId else "NO_STRING"
    }
}
