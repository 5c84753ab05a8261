/*
 * Exposes the on-board card with a full-width image and text below as a typed binding: the image
 * view, the title and subtitle views, the bound OnBoardItem, and static inflate helpers. The
 * constructor hands the root and observed-field count to ViewDataBinding and keeps those three
 * views. setItem is left to a concrete subclass, and getItem returns what it stored.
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

public abstract class OnBoardFullWidthImageTextBelowItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOnBoardImage;

  @NonNull
  public final TextView tvOnBoardSubTitle;

  @NonNull
  public final TextView tvOnBoardTitle;

  /**
   * Written only through setItem; null until an item is set.
   */
  @Bindable
  protected OnBoardItem mItem;

  protected OnBoardFullWidthImageTextBelowItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline glOneQuarter, ImageView ivOnBoardImage,
      TextView tvOnBoardSubTitle, TextView tvOnBoardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOnBoardImage = ivOnBoardImage;
    this.tvOnBoardSubTitle = tvOnBoardSubTitle;
    this.tvOnBoardTitle = tvOnBoardTitle;
  }

  @Nullable
  public OnBoardItem getItem() {
    return mItem;
  }

  /**
   * Implementations are expected to store the item and schedule a rebind.
   */
  public abstract void setItem(@Nullable OnBoardItem item);

  /**
   * Uses the default DataBindingComponent. When attachToRoot is true, the inflated view is added
   * to root.
   */
  @NonNull
  public static OnBoardFullWidthImageTextBelowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates this card's layout resource with the given component and returns the binding tied to
   * the new views.
   */
  @Deprecated
  @NonNull
  public static OnBoardFullWidthImageTextBelowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.on_board_full_width_image_text_below_item, root, attachToRoot, component);
  }
}
