/*
 * Abstract base for the prototype screen binding: a subclass passes in the two buttons from the
 * inflated layout, and ViewDataBinding keeps the root.
 */
package com.galraro.galraro.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the prototype layout. It has no variables; the two login buttons are exposed.
 */
public abstract class ActivityPrototypeBinding extends ViewDataBinding {
  @NonNull
  public final Button btAutoLogin;

  @NonNull
  public final Button btLogin;

  /**
   * The NonNull fields promise callers that both buttons exist, so a subclass must not pass null
   * here.
   */
  protected ActivityPrototypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAutoLogin, Button btLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAutoLogin = btAutoLogin;
    this.btLogin = btLogin;
  }
}
