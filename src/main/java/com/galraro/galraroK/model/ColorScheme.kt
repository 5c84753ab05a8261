/*
 * Holds a color configuration as read-only properties: a nested string-keyed map of themes, a
 * string-to-string mapper and a separator, with equality based on the values of all three.
 */
package com.galraro.galraroK.model

class ColorScheme {
    var themes: MutableMap<String, MutableMap<String, Theme?>>? = null
        private set
    var mapper: Map<String, String>? = null
        private set
    var separator: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorScheme) return false
        return themes == other.themes && mapper == other.mapper && separator == other.separator
    }

    override fun hashCode(): Int {
        // Each null field adds 0 and each step multiplies by 31, so the hash matches the fields
        // that equals compares.
        var result = themes?.hashCode() ?: 0
        result = 31 * result + (mapper?.hashCode() ?: 0)
        result = 31 * result + (separator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ColorScheme(themes=$themes, mapper=$mapper, separator=$separator)"
}
