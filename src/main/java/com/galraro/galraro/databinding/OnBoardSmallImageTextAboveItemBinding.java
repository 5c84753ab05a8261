/*
 * Abstract base holding the page's logo, image and two texts plus the current OnBoardItem, and
 * able to inflate on_board_small_image_text_above_item. setItem is left to a subclass; getItem
 * returns whatever it last stored, or null before that.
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
 * Binding for an onboarding page with the logo and texts above a small image.
 */
public abstract class OnBoardSmallImageTextAboveItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOnBoardImage;

  @NonNull
  public final ImageView ivOnBoardLogo;

  @NonNull
  public final TextView tvOnBoardSubTitle;

  @NonNull
  public final TextView tvOnBoardTitle;

  @Bindable
  protected OnBoardItem mItem;

  /**
   * The guideline argument is not kept; callers reach only the image, logo and two texts through
   * the fields.
   */
  protected OnBoardSmallImageTextAboveItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline glImageTextAreaSeparator, ImageView ivOnBoardImage, ImageView ivOnBoardLogo,
      TextView tvOnBoardSubTitle, TextView tvOnBoardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOnBoardImage = ivOnBoardImage;
    this.ivOnBoardLogo = ivOnBoardLogo;
    this.tvOnBoardSubTitle = tvOnBoardSubTitle;
    this.tvOnBoardTitle = tvOnBoardTitle;
  }

  @Nullable
  public OnBoardItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable OnBoardItem item);

  @NonNull
  public static OnBoardSmallImageTextAboveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null unless the app
    // installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnBoardSmallImageTextAboveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; the new view is added to it only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.on_board_small_image_text_above_item, root, attachToRoot, component);
  }
}
