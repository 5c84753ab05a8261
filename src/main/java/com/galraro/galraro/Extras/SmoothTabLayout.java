/*
 * Only the two-argument constructor is declared, the one layout inflation calls, so it can be
 * built from XML but not as new SmoothTabLayout(context).
 */
package com.galraro.galraro.Extras;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's tab strip, declared in its layouts; it behaves as a material TabLayout.
 */
public class SmoothTabLayout extends TabLayout {

    public SmoothTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
