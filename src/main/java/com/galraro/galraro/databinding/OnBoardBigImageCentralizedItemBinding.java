/*
 * Exposes the on-board card with a large centred image as a typed binding: the title and subtitle
 * text views, the bound OnBoardItem, and static inflate helpers. The constructor hands the root
 * and observed-field count to ViewDataBinding and keeps the two text views; the concrete subclass
 * implements setItem and draws the item.
 */
package com.galraro.galraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galraro.galraroK.model.OnBoardItem;
import com.galraro.galraro.R;

public abstract class OnBoardBigImageCentralizedItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOnBoardSubTitle;

  @NonNull
  public final TextView tvOnBoardTitle;

  /**
   * Holds the item last passed to setItem, which getItem returns; it may be null.
   */
  @Bindable
  protected OnBoardItem mItem;

  protected OnBoardBigImageCentralizedItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline glOneQuarter, Guideline glThreeQuarter,
      TextView tvOnBoardSubTitle, TextView tvOnBoardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOnBoardSubTitle = tvOnBoardSubTitle;
    this.tvOnBoardTitle = tvOnBoardTitle;
  }

  @Nullable
  public OnBoardItem getItem() {
    return mItem;
  }

  /**
   * The implementation stores the item, sets dirty bit 0x1 and schedules a rebind.
   */
  public abstract void setItem(@Nullable OnBoardItem item);

  /**
   * Uses the default DataBindingComponent. When attachToRoot is true, the new view is added to
   * root, as with LayoutInflater.
   */
  @NonNull
  public static OnBoardBigImageCentralizedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the card's layout resource with the given component and returns the binding tied to
   * the new views.
   */
  @Deprecated
  @NonNull
  public static OnBoardBigImageCentralizedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.on_board_big_image_centralized_item, root, attachToRoot, component);
  }
}
