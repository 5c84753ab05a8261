/*
 * Reads two values from resources: the current display width in pixels and the feed card margin
 * dimension.
 */
package com.galraro.galraro.Utils;

import android.content.Context;

import com.galraro.galraro.R;

/**
 * Sizes of the feed cards, which span the screen less their margins.
 */
public class ScreenWidth {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The margin of a feed card, in px. */
    public static float calcWidth(Context context) {
        // getDimension converts the dp or sp value to px for the current density and keeps the
        // fraction.
        return context.getResources().getDimension(R.dimen.home_feed_card_margin);
    }
}
