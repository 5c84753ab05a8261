/*
 * Fills one onboarding page from an OnBoardItem: the root's background, a logo, an image, a title
 * and a subtitle, with each text hidden when empty, plus the title colour taken from the app
 * colour scheme. The constructor maps the inflated layout into a six-slot array, passes the views
 * to the superclass and calls invalidateAll, so the first frame is fully bound. setItem and
 * invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits under the lock and writes the views. Bit 0x1 rebinds the item's content, while
 * bit 0x2 rebinds the content and also the title colour.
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
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.galraro.galraro.MyApplication;
import com.galraro.galraroK.enums.ColorType;
import com.galraro.galraroK.extensions.ColorSchemeExtKt;
import com.galraro.galraroK.model.OnBoardItem;
import com.galraro.galraro.R;

/**
 * Binds an OnBoardItem to the page: background, logo, image, title and subtitle, with empty texts
 * hidden. The title colour comes from the app colour scheme.
 */
public class OnBoardSmallImageTextBelowItemBindingImpl extends OnBoardSmallImageTextBelowItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the guideline is looked up by id, and it goes into slot 5. mapBindings puts the
        // root in slot 0 and the other views in slots 1 to 4, as the constructor's casts read
        // them.
        sViewsWithIds.put(R.id.gl_image_text_area_separator, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public OnBoardSmallImageTextBelowItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    private OnBoardSmallImageTextBelowItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find each view; setRootTag then marks the root so
        // the binding can be found from it.
        this.rootLayout.setTag(null);
        this.ivOnBoardLogo.setTag(null);
        this.ivOnBoardImage.setTag(null);
        this.tvOnBoardTitle.setTag(null);
        this.tvOnBoardSubTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed. 0x2 alone passes both the 0x3 check and
                // the 0x2 check in executeBindings, so it already gives a full rebind.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and it is passed to setItem. A value that isn't an
        // OnBoardItem throws ClassCastException, and any other id returns false without touching
        // the binding.
        if (1 == variableId) {
            setItem((OnBoardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable OnBoardItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll. With only 0x1 set, the next pass
            // rebinds the content but keeps the previous title colour.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so every change reports
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under one lock. A setItem that lands during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable itemBackground = null;
        android.graphics.drawable.Drawable itemLogo = null;
        android.graphics.drawable.Drawable itemImage = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubTitle = null;
        int itemTitleIsEmptyViewGONEViewVISIBLE = 0;
        int itemSubTitleIsEmptyViewGONEViewVISIBLE = 0;
        int colorSchemeTextColor = 0;
        OnBoardItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every value stays null, so both images and the background are
                // cleared. TextUtils.isEmpty(null) is true, so both texts become GONE.
                if (item != null) {
                    // read item.background
                    itemBackground = item.getBackground();
                    // read item.logo
                    itemLogo = item.getLogo();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subTitle
                    itemSubTitle = item.getSubTitle();
                }

                // read TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE
                itemTitleIsEmptyViewGONEViewVISIBLE = ((android.text.TextUtils.isEmpty(itemTitle)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(item.subTitle) ? View.GONE : View.VISIBLE
                itemSubTitleIsEmptyViewGONEViewVISIBLE = ((android.text.TextUtils.isEmpty(itemSubTitle)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // safeUnbox turns a null colour into 0, which setTextColor takes as fully transparent.
        if ((dirtyFlags & 0x2L) != 0) {

                // read ColorSchemeExtKt.getColor(MyApplication.getColorScheme(), ColorType.TEXT)
                colorSchemeTextColor = ViewDataBinding.safeUnbox(ColorSchemeExtKt.getColor(MyApplication.getColorScheme(), ColorType.TEXT));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setBackground(this.rootLayout, itemBackground);
            ImageViewBindingAdapter.setImageDrawable(this.ivOnBoardLogo, itemLogo);
            ImageViewBindingAdapter.setImageDrawable(this.ivOnBoardImage, itemImage);
            TextViewBindingAdapter.setText(this.tvOnBoardSubTitle, itemSubTitle);
            this.tvOnBoardSubTitle.setVisibility(itemSubTitleIsEmptyViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvOnBoardTitle, itemTitle);
            this.tvOnBoardTitle.setVisibility(itemTitleIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvOnBoardTitle.setTextColor(colorSchemeTextColor);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
