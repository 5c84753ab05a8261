/*
 * Loads a font resource through ResourcesCompat, using the field's own context, and sets it as the
 * EditText typeface in place of whatever face the input type chose.
 */
package com.galraro.galraro.Utils;

import android.widget.EditText;

import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;

/**
 * Puts the app's font back on fields whose input type (password) switches them to monospace.
 */
public class FontStyleManager {

    public static void applyFontFamilyToEditText(EditText editText, @FontRes int font) {
        editText.setTypeface(ResourcesCompat.getFont(editText.getContext(), font));
    }
}
