/*
 * Declares the typed view handles and the view-model slot for the SMS verification screen's
 * binding. The constructor passes the binding component, root view and observed-field count to
 * ViewDataBinding, then keeps the verify button and the app bar as public fields.
 */
package com.galraro.galraro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galraro.galraroK.ui.welcome.SmsVerificationViewModel;

public abstract class ActivitySmsVerificationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnVerify;

  @NonNull
  public final AppBarLayout smsVerificationAppBar;

  /**
   * Set only through setViewModel, and may be null.
   */
  @Bindable
  protected SmsVerificationViewModel mViewModel;

  protected ActivitySmsVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnVerify, TextInputEditText edtSmsCode, Guideline guideLinePercent75,
      ImageView imgRegistrationFlow, Guideline leftGuideLine, Guideline rightGuideLine,
      TextInputLayout smsLayout, TextView smsTxtChangePhoneNumber, AppBarLayout smsVerificationAppBar,
      TextView tvSmsVerificationDesc, TextView tvSmsVerificationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVerify = btnVerify;
    this.smsVerificationAppBar = smsVerificationAppBar;
  }

  /**
   * The implementation stores the model, sets a dirty bit and schedules a rebind. A null model is
   * accepted and leaves the verify button disabled on the next pass.
   */
  public abstract void setViewModel(@Nullable SmsVerificationViewModel viewModel);
}
