/*
 * Renders one OnBoardItem into the centred-image card: background, logo, main image, title and
 * subtitle. Either text view is hidden when its string is null or empty. The title's text colour
 * comes from the app-wide colour scheme. No fields are observed, so the only triggers are setItem,
 * which sets bit 0x1, and invalidateAll, which sets bit 0x2; each requests a rebind, and
 * executeBindings takes and clears the bits under the object lock. Item content is redrawn on
 * either bit, but the title colour only on 0x2.
 */
package com.galraro.galraro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.galraro.galraro.MyApplication;
import com.galraro.galraroK.enums.ColorType;
import com.galraro.galraroK.extensions.ColorSchemeExtKt;
import com.galraro.galraroK.model.OnBoardItem;
import com.galraro.galraro.R;

public class OnBoardBigImageCentralizedItemBindingImpl extends OnBoardBigImageCentralizedItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The guideline ids map to slots 5 and 6; slots 0 to 4 are found from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gl_one_quarter_size_of_screen, 5);
        sViewsWithIds.put(R.id.gl_three_quarter_size_of_screen, 6);
    }

    // views
    private final ConstraintLayout rootLayout;
    private final ImageView logoView;
    private final ImageView imageView;

    public OnBoardBigImageCentralizedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 covers slots 0 to 6 used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    private OnBoardBigImageCentralizedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: no listener is registered on the item, so its properties are read
        // only when setItem or invalidateAll starts a pass.
        super(bindingComponent, root, 0
            , (Guideline) bindings[5]
            , (Guideline) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // The root, logo and image views are kept privately because only executeBindings writes to
        // them.
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.logoView = (ImageView)bindings[1];
        this.logoView.setTag(null);
        this.imageView = (ImageView)bindings[2];
        this.imageView.setTag(null);
        this.tvOnBoardSubTitle.setTag(null);
        this.tvOnBoardTitle.setTag(null);
        setRootTag(root);
        // The field initializer left every bit set; invalidateAll narrows this to 0x2 so the first
        // pass draws both the item and the title colour.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone passes both the 0x3 and 0x2 tests in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the item; other ids return false.
        if (1 == variableId) {
            setItem((OnBoardItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable OnBoardItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 redraws the item content but keeps the title colour from the last full pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every field change is ignored and no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the bits under the lock means a setItem during this pass schedules another
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        boolean titleIsEmpty = false;
        int titleIsEmptyViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable itemBackground = null;
        boolean subTitleIsEmpty = false;
        android.graphics.drawable.Drawable itemImage = null;
        java.lang.String itemSubTitle = null;
        int subTitleIsEmptyViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable itemLogo = null;
        int colorSchemeTextGetColor = 0;
        com.galraro.galraroK.model.OnBoardItem item = mItem;
        java.lang.Integer colorSchemeTextColor = null;

        // Runs on either bit. With a null item, the strings and drawables all stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                // Example: title "Hi" with an empty subtitle gives titleIsEmpty false and
                // subTitleIsEmpty true, so the title is VISIBLE and the subtitle GONE. A null item
                // makes both views GONE.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.background
                    itemBackground = item.getBackground();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.logo
                    itemLogo = item.getLogo();
                    // read item.subTitle
                    itemSubTitle = item.getSubTitle();
                }


                // read android.text.TextUtils.isEmpty(itemTitle)
                titleIsEmpty = android.text.TextUtils.isEmpty(itemTitle);
                // read android.text.TextUtils.isEmpty(itemSubTitle)
                subTitleIsEmpty = android.text.TextUtils.isEmpty(itemSubTitle);
            if((dirtyFlags & 0x3L) != 0) {
                if(titleIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(subTitleIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read titleIsEmpty ? View.GONE : View.VISIBLE
                titleIsEmptyViewGONEViewVISIBLE = ((titleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                // read subTitleIsEmpty ? View.GONE : View.VISIBLE
                subTitleIsEmptyViewGONEViewVISIBLE = ((subTitleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only a full invalidation reads the scheme's TEXT colour, and safeUnbox turns a missing
        // value into 0.
        if ((dirtyFlags & 0x2L) != 0) {

                // read ColorSchemeExtKt.getColor(MyApplication.getColorScheme(), ColorType.TEXT)
                colorSchemeTextColor = ColorSchemeExtKt.getColor(MyApplication.getColorScheme(), ColorType.TEXT);


                // read ViewDataBinding.safeUnbox(colorSchemeTextColor)
                colorSchemeTextGetColor = ViewDataBinding.safeUnbox(colorSchemeTextColor);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Null drawables from a null item clear the background and both images rather than
            // keeping the previous item's pictures.
            ViewBindingAdapter.setBackground(this.rootLayout, itemBackground);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.logoView, itemLogo);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, itemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOnBoardSubTitle, itemSubTitle);
            // Text is set even when the view will be hidden, so an empty value also wipes any
            // earlier text.
            this.tvOnBoardSubTitle.setVisibility(subTitleIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOnBoardTitle, itemTitle);
            this.tvOnBoardTitle.setVisibility(titleIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the title receives the scheme colour; the subtitle's colour is not set here.
            this.tvOnBoardTitle.setTextColor(colorSchemeTextGetColor);
        }
    }
}
