/*
 * Colours drawables and ImageViews from a nullable scheme colour. setImageDrawableColor loads the
 * resource, tints it through setDrawableColor and sets it, so a null colour shows the resource
 * untinted.
 */
package com.galraro.galraroK.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Tints the drawable with a scheme colour; a null colour leaves it as drawn. The drawable is
 * mutated first, so other users of the same resource keep their colour.
 */
fun Drawable?.setDrawableColor(color: Int?) {
    if (this != null && color != null) {
        mutate().setTint(color)
    }
}

fun ImageView.setImageDrawableColor(@DrawableRes drawable: Int, color: Int?) {
    setImageDrawable(ContextCompat.getDrawable(context, drawable)?.apply { setDrawableColor(color) })
}
