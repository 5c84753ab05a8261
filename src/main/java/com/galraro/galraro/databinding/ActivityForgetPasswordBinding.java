/*
 * Abstract base for the forgot-password screen binding; a subclass passes the views it found, and
 * ViewDataBinding takes the root and field count.
 */
package com.galraro.galraro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Base binding for the forgot-password layout. Only mainLayout is kept; appbar and toolbar are
 * accepted but not stored.
 */
public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {

    public final FrameLayout mainLayout;

    /**
     * A subclass must pass appbar, mainLayout and toolbar in exactly this positional order.
     */
    protected ActivityForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbar
        , FrameLayout mainLayout
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainLayout = mainLayout;
    }
}
