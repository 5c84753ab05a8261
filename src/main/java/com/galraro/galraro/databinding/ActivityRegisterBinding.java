/*
 * Declares the register screen binding. It keeps only mainLayout as a public field and hands the
 * component, root and observed-field count to ViewDataBinding. The app bar and toolbar arguments
 * are accepted but not stored, and setViewModel is left for a subclass.
 */
package com.galraro.galraro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.galraro.galraroK.ui.welcome.RegisterViewModel;

public abstract class ActivityRegisterBinding extends ViewDataBinding {

    public final FrameLayout mainLayout;

    protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbar, FrameLayout mainLayout
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);

      this.mainLayout = mainLayout;
    }

    public abstract void setViewModel(RegisterViewModel viewModel);
}
