/*
 * Declares the typed handles for the get-started content: the Continue and skip buttons, the email
 * field, and the bound GetStartedViewModel. The constructor hands the root and observed-field
 * count to ViewDataBinding and keeps those three views.
 */
package com.galraro.galraro.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galraro.galraroK.ui.welcome.GetStartedViewModel;

public abstract class ContentGetStartedBinding extends ViewDataBinding {
  @NonNull
  public final Button Continue;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final Button skipForNow;

  /**
   * Set only through setViewModel, and may be null.
   */
  @Bindable
  protected GetStartedViewModel mViewModel;

  protected ContentGetStartedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button Continue,TextInputEditText emailEditText, TextInputLayout emailInput,
      Button fbLogin,
      Button skipForNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.Continue = Continue;
    this.emailEditText = emailEditText;
    this.skipForNow = skipForNow;
  }

  /**
   * The implementation stores the model, sets dirty bit 0x2 and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable GetStartedViewModel viewModel);
}
