/*
 * Holds one color entry as hex text, rgb and rgba component lists and an alpha, plus a private
 * name that only equality, hashing and toString read.
 */
package com.galraro.galraroK.model

class Theme {
    private var name: String? = null

    var hex: String? = null
        private set
    var rgb: List<Float?>? = null
        private set
    var rgba: List<Float?>? = null
        private set
    var alpha = 0.0f
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Theme) return false
        return name == other.name && hex == other.hex && rgb == other.rgb &&
                rgba == other.rgba && alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (hex?.hashCode() ?: 0)
        result = 31 * result + (rgb?.hashCode() ?: 0)
        result = 31 * result + (rgba?.hashCode() ?: 0)
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String =
        "Theme(name=$name, hex=$hex, rgb=$rgb, rgba=$rgba, alpha=$alpha)"
}
