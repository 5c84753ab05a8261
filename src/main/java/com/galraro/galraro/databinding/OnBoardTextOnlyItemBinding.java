/*
 * Holds the views of the text-only onboarding layout and the item bound to them, leaving setItem
 * to the implementation. inflate builds the layout through data binding and returns its binding.
 * The three-argument form uses the default binding component, and the four-argument form takes one
 * explicitly.
 */
package com.galraro.galraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galraro.galraroK.model.OnBoardItem;
import com.galraro.galraro.R;

/**
 * Binding for an onboarding page with the logo above the texts, without an image.
 */
public abstract class OnBoardTextOnlyItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOnBoardLogo;

  @NonNull
  public final TextView tvOnBoardSubTitle;

  @NonNull
  public final TextView tvOnBoardTitle;

  @Bindable
  protected OnBoardItem mItem;

  protected OnBoardTextOnlyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline glHalfSizeOfScreen, ImageView ivOnBoardLogo, TextView tvOnBoardSubTitle, TextView
      tvOnBoardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOnBoardLogo = ivOnBoardLogo;
    this.tvOnBoardSubTitle = tvOnBoardSubTitle;
    this.tvOnBoardTitle = tvOnBoardTitle;
  }

  @Nullable
  public OnBoardItem getItem() {
    // Null until setItem is first called; after that it returns whatever the last call passed.
    return mItem;
  }

  /**
   * The implementation stores the item, marks it dirty and schedules a rebind, so the views change
   * on the next pass rather than at once.
   */
  public abstract void setItem(@Nullable OnBoardItem item);

  @NonNull
  public static OnBoardTextOnlyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnBoardTextOnlyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as in LayoutInflater: with false, root only supplies layout params and
    // the view is left detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.on_board_text_only_item, root, attachToRoot, component);
  }
}
