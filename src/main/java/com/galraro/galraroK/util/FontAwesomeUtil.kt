package com.galraro.galraroK.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.galraro.galraro.MyApplication

/**
 * Loads FontAwesome glyphs from bundled font assets and renders them into drawables.
 */
class FontAwesomeUtil {
    enum class FontAwesomeStyle(val style: String) {
        LIGHT("light"),
        SOLID("solid"),
        BRAND("brand"),
        REGULAR("regular")
    }

    companion object {
        fun getDrawableFromFontAwesomeString(
            fontAwesomeCode: String,
            defaultColor: Int,
            defaultSize: Int
        ): Drawable {
            // Trailing empty parts are dropped, so "sym_light_" gives two parts and the colour
            // falls back to the default.
            val fontAwesomeSplitList = fontAwesomeCode
                .split("_".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            return getBitmapDrawable(fontAwesomeSplitList, defaultColor, defaultSize)
        }

        /**
         * Returns a BitmapDrawable of a FontAwesome Code separated by underscore(_)
         * Format: fontAwesomeSymbol_fontAwesomeFontStyleName_Color
         * Font Style files can be found in assets as:
         * fa_5.11.1_[fontAwesomeFontStyleName].otf
         * i.e. fa_5.11.1_light.otf
         * Color can be left out or empty (then the Bitmap will be rendered in the
         * default color) or given in its Hex value. (#000000)
         *
         * @param value parts of the FontAwesome Code
         * @param defaultColor default color if no color is provided.
         * @param size text size of the symbol.
         * @return BitmapDrawable of the FontAwesome Symbol.
         */
        private fun getBitmapDrawable(
            value: Array<String>,
            defaultColor: Int,
            size: Int
        ): BitmapDrawable {
            // Returns a BitmapDrawable built from the split FontAwesome code.
            val bitmap = setBitmapFromFontAwesomeString(value, defaultColor, size)
            return BitmapDrawable(MyApplication.getAppContext().resources, bitmap)
        }

        /**
         * This method creates a bitmap to display the FontAwesome Symbol
         *
         * @param value FontAwesome Code
         * @param defaultColor Default color for the FontAwesome Code, if it is not provided.
         * @param size text size of the symbol.
         * @return Bitmap of FontAwesome symbol.
         */
        private fun setBitmapFromFontAwesomeString(
            value: Array<String>,
            defaultColor: Int,
            size: Int
        ): Bitmap {
            // The canvas is a fixed 100x100 whatever the text size, so glyphs larger than about 80
            // px can be clipped.
            val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.isSubpixelText = true
            // Needs at least two parts, the symbol and the style name.
            val assetPath: String = setFontStyle(value[1])
            val typeface: Typeface = getTypeface(MyApplication.getAppContext(), assetPath)
            try {
                // Only a missing third part falls back to the default colour. A present part must
                // be a colour string that Color.parseColor accepts, such as "#000000".
                val color = Color.parseColor(value[2])
                paint.color = color
            } catch (e: IndexOutOfBoundsException) {
                // Here defaultColor is read as a colour resource id, not as a colour value.
                paint.color = ContextCompat.getColor(MyApplication.getAppContext(), defaultColor)
            }
            paint.typeface = typeface
            paint.style = Paint.Style.FILL
            paint.textSize = size.toFloat()
            // Draws at x = 10 with the baseline at y = 80, leaving room below for descenders.
            canvas.drawText(value[0], 10f, 80f, paint)
            return bitmap
        }

        /**
         * This method returns the Typeface for the FontAwesome symbol
         *
         * @param value asset file path for the Typeface.
         * @return Typeface for the font style
         */
        private fun getTypeface(context: Context, value: String): Typeface =
            Typeface.createFromAsset(context.assets, value)


        /**
         * used to set the assets path for fontAwesome styles.
         *
         * @param fontStyleName defines the style given in the FontAwesome Code.
         * @return Asset path for the font style
         */
        private fun setFontStyle(fontStyleName: String): String {
            // An unknown style name falls back to the regular font, the same as "regular".
            return if (fontStyleName == FontAwesomeStyle.LIGHT.style) {
                "fa_5.11.1_light.otf"
            } else if (fontStyleName == FontAwesomeStyle.SOLID.style) {
                "fa_5.11.1_solid.otf"
            } else if (fontStyleName == FontAwesomeStyle.BRAND.style) {
                "fa_5.11.1_brand.otf"
            } else if (fontStyleName == FontAwesomeStyle.REGULAR.style) {
                "fa_5.11.1_regular.otf"
            } else {
                "fa_5.11.1_regular.otf"
            }
        }
    }


}
