/*
 * Declares the binding for the get started screen, exposing the Continue button and the @Bindable
 * view model field, and leaves setViewModel to the concrete binding.
 */
package com.galraro.galraro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galraro.galraroK.ui.welcome.GetStartedViewModel;

public abstract class ActivityGetStartedBinding extends ViewDataBinding {

    public final Button Continue;

    /**
     * Set by the concrete binding; its isContinueButtonEnabled value decides whether Continue is
     * enabled.
     */
    @Bindable
    protected GetStartedViewModel mViewModel;

    /**
     * Views arrive already found and cast; _localFieldCount sets how many observable slots
     * ViewDataBinding reserves for change listeners.
     */
    protected ActivityGetStartedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button Continue
        , TextInputEditText emailEditText
        , TextInputLayout emailInput
        , Button fbLogin
        , ImageView ivGetStartedLogoImage
        , Button skipForNow
        , ScrollView svGetStartedLayout
        , TextView tvGetStartedDescription
        , TextView tvGetStartedTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.Continue = Continue;
    }

    public abstract void setViewModel(@Nullable GetStartedViewModel viewModel);
}
