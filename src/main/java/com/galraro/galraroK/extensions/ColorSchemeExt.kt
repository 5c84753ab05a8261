/*
 * Resolves a ColorType to an ARGB color Int from a ColorScheme. The override path first turns a
 * separator-joined key into a theme name through the scheme's mapper, trying ever shorter
 * prefixes. It then reads the color from that theme. If that theme gives nothing, it falls back to
 * the "base" theme. The color lookup accepts RGBA, RGB with an optional alpha, or hex.
 */
package com.galraro.galraroK.extensions

import android.graphics.Color
import com.galraro.galraroK.enums.ColorType
import com.galraro.galraroK.model.ColorScheme
import com.galraro.galraroK.util.ColorUtil

/**
 * Returns null when the base theme has no entry for this color type.
 */
fun ColorScheme.getColor(
    colorType: ColorType,
) = getColorByTheme(
    scheme = this, type = colorType, theme = "base"
)

fun ColorScheme.getColor(
    colorType: ColorType,
    overrideKeyColor: String
): Int? {
    // Throws if the scheme has no separator, since this path needs one to split the key.
    val keys = overrideKeyColor.split(separator!!).toMutableList()

    val result = getThemeName(
        scheme = this,
        keys = keys,
        key = overrideKeyColor,
        separator = this.separator!!
    )


    val color = getColorByTheme(
        scheme = this,
        type = colorType,
        theme = result
    )

    // Falls back to the base theme when the resolved theme is empty, unknown, or lacks this color
    // type.
    return color ?: getColor(colorType)
}


/**
 * Example with separator "." and key "a.b.c": a miss on "a.b.c" finds ".c" at 3, drops "c" and
 * retries "a.b". A miss there finds ".b" at 1 and retries "a". A miss on "a" finds no ".a", so the
 * result is "".
 */
private fun getThemeName(
    scheme: ColorScheme,
    keys: MutableList<String>,
    key: String,
    separator: String
): String {
    var value = scheme.mapper?.get(key)
    if (value.isNullOrEmpty()) {
        val splitIndex = key.indexOf(separator + keys.last())

        // Only the first segment is left, so no shorter prefix exists to try.
        if (splitIndex == -1) return ""


        keys.remove(keys.last())
        val remainingKey = key.substring(0, splitIndex)
        value = getThemeName(
            scheme = scheme,
            keys = keys,
            key = remainingKey,
            separator = separator
        )
    }
    return value ?: ""
}

private fun getColorByTheme(
    scheme: ColorScheme,
    type: ColorType,
    theme: String
): Int? {
    // This is a var because it is assigned inside the let lambda; it stays null if the theme, the
    // type entry, or all three formats are absent.
    var color: Int? = null

    scheme.themes?.get(theme)?.get(type.key)?.let { colorValue ->
        // RGBA first, then RGB with optional alpha, then HEX
        color = colorValue.rgba?.let {
            // RGBA lists are ordered red, green, blue, alpha, so alpha is read from index 3.
            return@let ColorUtil.argb(
                alpha = it[3],
                red = it[0],
                green = it[1],
                blue = it[2]
            )
        } ?: colorValue.rgb?.let { list ->
            colorValue.alpha?.let { alpha ->
                return@let ColorUtil.argb(
                    alpha = alpha, red = list[0], green = list[1], blue = list[2]
                )
            } ?: ColorUtil.rgb(
                red = list[0], green = list[1], blue = list[2]
            )
        } ?: colorValue.hex?.let {
            // The hex is stored without '#'; parseColor throws IllegalArgumentException on
            // malformed values.
            Color.parseColor("#$it")
        }
    }

    return color
}
