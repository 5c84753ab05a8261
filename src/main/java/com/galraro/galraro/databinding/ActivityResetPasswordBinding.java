/*
 * Declares the reset-password screen binding. It exposes several views as public final fields: the
 * card title and subtitle, the two password titles, the two password fields with their input
 * layouts, the reset button, a complexity view and the toolbar. The constructor passes the
 * component, root and observed-field count to ViewDataBinding and stores each view as it was
 * given. The app bar argument is accepted but not kept. A subclass supplies the view lookup and
 * the binding logic.
 */
package com.galraro.galraro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnResetPassword;

  @NonNull
  public final TextView confirmPasswordTitle;

  @NonNull
  public final View layoutComplexity;

  @NonNull
  public final TextView newPasswordTitle;

  @NonNull
  public final TextView subtitleCard;

  @NonNull
  public final TextInputEditText tietConfirmPassword;

  @NonNull
  public final TextInputEditText tietNewPassword;

  @NonNull
  public final TextInputLayout tilConfirmPasswordInput;

  @NonNull
  public final TextInputLayout tilNewPasswordInput;

  @NonNull
  public final TextView titleCard;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A subclass must pass its mapped views in exactly this parameter order, because it casts them
   * by position.
   */
  protected ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar,
      Button btnResetPassword, TextView confirmPasswordTitle,
      View layoutComplexity, TextView newPasswordTitle, TextView subtitleCard,
      TextInputEditText tietConfirmPassword,
      TextInputEditText tietNewPassword,
      TextInputLayout tilConfirmPasswordInput,
      TextInputLayout tilNewPasswordInput, TextView titleCard,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResetPassword = btnResetPassword;
    this.confirmPasswordTitle = confirmPasswordTitle;
    this.layoutComplexity = layoutComplexity;
    this.newPasswordTitle = newPasswordTitle;
    this.subtitleCard = subtitleCard;
    this.tietConfirmPassword = tietConfirmPassword;
    this.tietNewPassword = tietNewPassword;
    this.tilConfirmPasswordInput = tilConfirmPasswordInput;
    this.tilNewPasswordInput = tilNewPasswordInput;
    this.titleCard = titleCard;
    this.toolbar = toolbar;
  }
}
