/*
 * Every glyph path goes through getDrawableFromFontAwesomeString. It reads the glyph's string
 * resource from the app context, appends the style suffix, and has FontAwesomeUtil render a
 * drawable. The bitmap helpers unwrap that drawable, and the image view and toolbar helpers
 * install it. The text view helpers instead set the Font Awesome typeface from assets and let the
 * view draw the glyph as text.
 */
package com.galraro.galraro.Utils;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galraro.galraro.MyApplication;
import com.galraro.galraro.R;
import com.galraro.galraroK.util.FontAwesomeUtil;

/**
 * Font Awesome icons from the glyph strings (font_awesome_*, fa_*) in a colour resource, drawn in
 * the light style with FontAwesomeUtil. Sizes of bitmaps and drawables are text sizes in px (on
 * FontAwesomeUtil's 100 px bitmap); text views take sp.
 */
public class FontManager {

    public static final int Toolbar_Back_Fontawesome_Dimen = 60;
    public static final int Search_Copy_FontAwesome_Dimen = 50;
    public static final int Cart_Done_FontAwesome_Dimen = 70;
    public static final int Cart_MenuScreen_FontAwesome_Dimen = 60;
    public static final int Fab_CLose_FontAwesome_Dimen = 60;
    public static final int Fab_pencil_FontAwesome_Dimen = 60;
    public static final int LocationPin_FontAwesome_Dimen = 50;
    public static final int Payment_Method_FontAwesome_Dimen = 60;
    public static final int QR_FontAwesome_Dimen = 70;

    /**
     * Appended to every glyph code and to the asset font's name, so one change moves both paths to
     * another style.
     */
    private static final String STYLE = "light";

    public static Drawable getDrawableFromFontAwesomeString(int glyph, int color, int size) {
        // Example: a glyph string x becomes x_light before FontAwesomeUtil renders it.
        String code = MyApplication.getAppContext().getString(glyph) + "_" + STYLE;
        return FontAwesomeUtil.Companion.getDrawableFromFontAwesomeString(code, color, size);
    }

    public static Bitmap setBitmapFromFontAwesomeString(int glyph, int color, int size) {
        // The cast holds only while FontAwesomeUtil returns a BitmapDrawable; any other drawable
        // type throws ClassCastException.
        return ((BitmapDrawable) getDrawableFromFontAwesomeString(glyph, color, size)).getBitmap();
    }

    public static Bitmap setBitmapFromFontAwesomeArray(int glyph, int color, int size) {
        // Returns the same result as setBitmapFromFontAwesomeString.
        return setBitmapFromFontAwesomeString(glyph, color, size);
    }

    public static Drawable setDrawableFromFontAwesomeBitmap(Bitmap bitmap) {
        return new BitmapDrawable(MyApplication.getAppContext().getResources(), bitmap);
    }

    public static void setFontAwesomeOnImageView(ImageView imageView, int glyph, int color, int size) {
        imageView.setImageDrawable(getDrawableFromFontAwesomeString(glyph, color, size));
    }

    public static Drawable setBackArrowOnToolbar(int color) {
        // Always drawn at the fixed toolbar size of 60.
        return getDrawableFromFontAwesomeString(R.string.font_awesome_back_arrow, color, Toolbar_Back_Fontawesome_Dimen);
    }

    public static void setTextFromFontAwesome(TextView textView, int glyph, int color) {
        // The typeface is loaded from assets again on every call, and the file name follows STYLE.
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "fa_5.11.1_" + STYLE + ".otf"));
        textView.setText(glyph);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
    }

    public static void setFontAwesomeToTextView(TextView textView, int glyph, int color, int size) {
        setTextFromFontAwesome(textView, glyph, color);
        textView.setTextSize(size);
    }
}
