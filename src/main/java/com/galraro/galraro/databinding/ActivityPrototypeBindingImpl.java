/*
 * Binds a layout of four buttons with no variables and no observed fields. Each full invalidation
 * reads MyApplication's string and color schemes. It then sets every button's background to a text
 * color from the scheme, and the text of the last two buttons from string lookups. invalidateAll
 * sets the single dirty bit 0x1, and executeBindings takes and clears it under the object's lock
 * before reading and applying the schemes. Nothing on screen changes until the next invalidateAll.
 */
package com.galraro.galraro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.galraro.galraro.MyApplication;
import com.galraro.galraroK.enums.ColorType;
import com.galraro.galraroK.extensions.ColorSchemeExtKt;
import com.galraro.galraroK.extensions.StringSchemeExtKt;
import com.galraro.galraroK.model.ColorScheme;
import com.galraro.galraro.R;

import java.util.HashMap;

public class ActivityPrototypeBindingImpl extends ActivityPrototypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no views looked up by id, mapBindings fills all five slots from the layout: the
        // root at 0, the two login buttons at 1 and 2, and the extra buttons at 3 and 4.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button button3;
    @NonNull
    private final Button button4;

    public ActivityPrototypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPrototypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[1]
            );
        this.btAutoLogin.setTag(null);
        this.btLogin.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.button3 = (Button) bindings[3];
        this.button3.setTag(null);
        this.button4 = (Button) bindings[4];
        this.button4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It marks a pass as pending for hasPendingBindings and also
                // gates both blocks in executeBindings.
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
        String accountTitle = null;
        Integer textColor = null;
        Integer anythingTextColor = null;
        Integer registrationTextColor = null;
        Integer registrationTopbarTextColor = null;

        if ((dirtyFlags & 0x1L) != 0) {

                    // read MyApplication.getStringScheme()
                    HashMap<String, HashMap<String, String>> myApplicationGetStringScheme = MyApplication.getStringScheme();
                    // read MyApplication.getColorScheme()
                    ColorScheme myApplicationGetColorScheme = MyApplication.getColorScheme();

                    // read StringSchemeExtKt.getString(MyApplication.getStringScheme(), "Account", "title", button3.getResources().getString(R.string.Account_orderDetails_title))
                    accountTitle = StringSchemeExtKt.getString(myApplicationGetStringScheme, "Account", "title", button3.getResources().getString(R.string.Account_orderDetails_title));

                    // All four lookups use ColorType.TEXT; they differ only in whether a key
                    // string is passed, and which one.
                    textColor = ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.TEXT);
                    anythingTextColor = ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.TEXT, "anything");
                    registrationTextColor = ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.TEXT, "registration");
                    registrationTopbarTextColor = ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.TEXT, "registration.topbar");
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Text colors from the scheme are used here as solid button backgrounds through
            // convertColorToDrawable.
            ViewBindingAdapter.setBackground(this.btAutoLogin, Converters.convertColorToDrawable(registrationTextColor));
            ViewBindingAdapter.setBackground(this.btLogin, Converters.convertColorToDrawable(textColor));
            ViewBindingAdapter.setBackground(this.button3, Converters.convertColorToDrawable(anythingTextColor));
            TextViewBindingAdapter.setText(this.button3, accountTitle);
            ViewBindingAdapter.setBackground(this.button4, Converters.convertColorToDrawable(registrationTopbarTextColor));
            // Unlike button3, button4 gets its text during the apply step, through
            // getStringSchemeSec and getStringSec, with the same string resource passed as the
            // last argument.
            TextViewBindingAdapter.setText(this.button4, StringSchemeExtKt.getStringSec(MyApplication.getStringSchemeSec("Account"), "title", button4.getResources().getString(R.string.Account_orderDetails_title)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
