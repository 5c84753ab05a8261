/*
 * Turns nullable colour-scheme components into packed Android colour ints.
 */
package com.galraro.galraroK.util

import android.graphics.Color
import kotlin.math.roundToInt

/**
 * Colours of the colour scheme: red, green and blue from 0 to 255, alpha from 0 to 1 (as in CSS
 * rgba). A missing component counts as 0.
 */
object ColorUtil {
    /**
     * Alpha is scaled and rounded, so 0.5 becomes 128 (127.5 rounds up). A null alpha gives 0,
     * which is fully transparent even with every channel set; rgb passes 1, giving 255.
     */
    fun argb(alpha: Float?, red: Float?, green: Float?, blue: Float?): Int =
        Color.argb(((alpha ?: 0f) * 255).roundToInt(), channel(red), channel(green), channel(blue))

    fun rgb(red: Float?, green: Float?, blue: Float?): Int = argb(1f, red, green, blue)

    private fun channel(value: Float?): Int = (value ?: 0f).roundToInt()
}
