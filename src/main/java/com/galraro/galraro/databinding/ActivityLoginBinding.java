/*
 * Declares the binding for the login layout, exposing its main FrameLayout container and leaving
 * setViewModel to the concrete binding.
 */
package com.galraro.galraro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.galraro.galraroK.ui.welcome.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    public final FrameLayout mainLayout;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbar
        , FrameLayout mainLayout
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainLayout = mainLayout;
    }

    /**
     * Implemented by ActivityLoginBindingImpl, which also reaches it through setVariable with
     * variable id 2.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
