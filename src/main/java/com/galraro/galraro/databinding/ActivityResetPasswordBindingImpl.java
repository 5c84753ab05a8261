/*
 * Colors the reset-password screen from MyApplication.getColorScheme(). The fill color tints the
 * reset button and the fill-content color sets its text. The text and secondary-text colors go to
 * the titles, the fields and their hints, and the elevated background color to the root. There are
 * no variables or observed fields, so the only trigger is invalidateAll, which sets bit 0x1.
 * executeBindings takes and clears that bit under the lock, reads all five colors, and then
 * applies them together.
 */
package com.galraro.galraro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galraro.galraro.MyApplication;
import com.galraro.galraroK.enums.ColorType;
import com.galraro.galraroK.extensions.ColorSchemeExtKt;
import com.galraro.galraroK.model.ColorScheme;
import com.galraro.galraro.R;

public class ActivityResetPasswordBindingImpl extends ActivityResetPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Five views are looked up by id, at slots 8 to 12. Slots 0 to 7 hold the root and the
        // seven views whose tags the constructor clears.
        sViewsWithIds.put(R.id.layout_complexity, 8);
        sViewsWithIds.put(R.id.appbar, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.til_new_password_input, 11);
        sViewsWithIds.put(R.id.til_confirm_password_input, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityResetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots are allocated, indices 0 to 12, and the casts in the super call fix which
        // view sits in each.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: for example appbar is
        // slot 9, the new-password field slot 4 and the confirm field slot 6.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[9]
            , (Button) bindings[7]
            , (TextView) bindings[5]
            , (View) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextInputEditText) bindings[6]
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[12]
            , (TextInputLayout) bindings[11]
            , (TextView) bindings[1]
            , (Toolbar) bindings[10]
            );
        this.btnResetPassword.setTag(null);
        this.confirmPasswordTitle.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newPasswordTitle.setTag(null);
        this.subtitleCard.setTag(null);
        this.tietConfirmPassword.setTag(null);
        this.tietNewPassword.setTag(null);
        this.titleCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 gates both blocks of executeBindings. Changes to the color scheme are not
                // observed, so they show only after this method is called.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer fillColor = null;
        Integer backgroundElevatedColor = null;
        int fillContentColor = 0;
        int textColor = 0;
        int textSecondaryColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                    // read MyApplication.getColorScheme()
                    ColorScheme myApplicationGetColorScheme = MyApplication.getColorScheme();

                    // safeUnbox turns a missing color into 0, transparent as ARGB, for the text
                    // and hint colors. The fill and background colors stay boxed for the
                    // converters.
                    fillContentColor = ViewDataBinding.safeUnbox(ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.FILL_CONTENT));
                    textColor = ViewDataBinding.safeUnbox(ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.TEXT));
                    textSecondaryColor = ViewDataBinding.safeUnbox(ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.TEXT_SECONDARY));
                    backgroundElevatedColor = ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.BACKGROUND_ELEVATED);
                    fillColor = ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.FILL);
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Tinting needs API 21, so on older versions the button keeps its own background.
            if (getBuildSdkInt() >= 21) {
                this.btnResetPassword.setBackgroundTintList(Converters.convertColorToColorStateList(fillColor));
            }
            this.btnResetPassword.setTextColor(fillContentColor);
            // The titles, the subtitle and the typed text all share textColor, while only the two
            // hints use the secondary color.
            this.confirmPasswordTitle.setTextColor(textColor);
            // The root gets a plain color drawable in the elevated background color.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(backgroundElevatedColor));
            this.newPasswordTitle.setTextColor(textColor);
            this.subtitleCard.setTextColor(textColor);
            this.tietConfirmPassword.setHintTextColor(textSecondaryColor);
            this.tietConfirmPassword.setTextColor(textColor);
            this.tietNewPassword.setHintTextColor(textSecondaryColor);
            this.tietNewPassword.setTextColor(textColor);
            this.titleCard.setTextColor(textColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
