/*
 * Binds the get-started content to its view model and to the app-wide colour scheme from
 * MyApplication.getColorScheme(). Colours for the email field, both labels, the scroll background
 * and the skip button are applied only on a full invalidation (bit 0x4). The Continue button's
 * enabled state, fill and text colour follow the model's ObservableBoolean and are refreshed on
 * any of bits 0x1, 0x2 or 0x4. setViewModel, a change to that boolean and invalidateAll set bits
 * under the object lock and request a rebind, which executeBindings consumes. The static colours
 * change only when invalidateAll runs, since only the boolean is registered for changes.
 */
package com.galraro.galraro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.galraro.galraro.MyApplication;
import com.galraro.galraroK.enums.ColorType;
import com.galraro.galraroK.extensions.ColorSchemeExtKt;
import com.galraro.galraroK.model.ColorScheme;
import com.galraro.galraroK.ui.welcome.GetStartedViewModel;
import com.galraro.galraro.R;

public class ContentGetStartedBindingImpl extends ContentGetStartedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two views that executeBindings never writes are found by id, in slots 6 and 7.
        // Slots 0 to 5 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.email_input, 6);
        sViewsWithIds.put(R.id.fbLogin, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.TextView textView1;
    @NonNull
    private final android.widget.TextView textView2;

    public ContentGetStartedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers slots 0 to 7 of the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContentGetStartedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the continue-enabled ObservableBoolean, in local slot 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[5]
            );
        // Clears the binding tags used to locate each bound view before the root is tagged with
        // this binding.
        this.Continue.setTag(null);
        this.emailEditText.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[1];
        this.textView1.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.skipForNow.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x4 set, so the first pass paints every colour as well as the Continue
        // button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only path that sets 0x4, so it is the only way to reapply the scheme
                // colours after construction.
                mDirtyFlags = 0x4L;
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
        // Variable id 2 is the model; other ids return false.
        if (2 == variableId) {
            setViewModel((com.galraro.galraroK.ui.welcome.GetStartedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.galraro.galraroK.ui.welcome.GetStartedViewModel ViewModel) {
        // Bit 0x2 refreshes the Continue button on the next pass but does not reach the colour
        // block guarded by 0x4 alone.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Unknown slots report no change, so no rebind is requested for them.
                return onChangeViewModelIsContinueButtonEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsContinueButtonEnabled(androidx.databinding.ObservableBoolean ViewModelIsContinueButtonEnabled, int fieldId) {
        // Only a whole-value change (field id 0) marks bit 0x1 and returns true, which lets a
        // rebind be requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the bits under the lock means changes made during this pass trigger a new
            // pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorScheme colorScheme = null;
        Integer colorSchemeTextGetColor = null;
        Integer colorSchemeTextSecondaryGetColor = null;
        Integer colorSchemeBackgroundElevatedGetColor = null;
        Integer colorSchemeFillTertiaryGetColor = null;
        Integer colorSchemeFillTertiaryContentGetColor = null;
        int colorSchemeTextGetColorUnboxed = 0;
        int colorSchemeTextSecondaryGetColorUnboxed = 0;
        int colorSchemeFillTertiaryContentGetColorUnboxed = 0;
        boolean viewModelIsContinueButtonEnabledGet = false;
        ObservableBoolean viewModelIsContinueButtonEnabled = null;
        Integer continueButtonFillGetColor = null;
        int continueButtonFillContentGetColor = 0;
        GetStartedViewModel viewModel = mViewModel;

        // Every pass reads the colour scheme, because the Continue colours below are derived from
        // it each time.
        if ((dirtyFlags & 0x7L) != 0) {

                // read MyApplication.getColorScheme()
                colorScheme = MyApplication.getColorScheme();
                // The five static colours are read only on a full invalidation. On other passes
                // their locals stay null or 0 and are never applied.
                if ((dirtyFlags & 0x4L) != 0) {

                        // read ColorSchemeExtKt.getColor(colorScheme, ColorType)
                        colorSchemeTextGetColor = ColorSchemeExtKt.getColor(colorScheme, ColorType.TEXT);
                        colorSchemeTextSecondaryGetColor = ColorSchemeExtKt.getColor(colorScheme, ColorType.TEXT_SECONDARY);
                        colorSchemeBackgroundElevatedGetColor = ColorSchemeExtKt.getColor(colorScheme, ColorType.BACKGROUND_ELEVATED);
                        colorSchemeFillTertiaryGetColor = ColorSchemeExtKt.getColor(colorScheme, ColorType.FILL_TERTIARY);
                        colorSchemeFillTertiaryContentGetColor = ColorSchemeExtKt.getColor(colorScheme, ColorType.FILL_TERTIARY_CONTENT);

                        // safeUnbox turns a null Integer into 0, a fully transparent colour,
                        // rather than throwing.
                        colorSchemeTextGetColorUnboxed = ViewDataBinding.safeUnbox(colorSchemeTextGetColor);
                        colorSchemeTextSecondaryGetColorUnboxed = ViewDataBinding.safeUnbox(colorSchemeTextSecondaryGetColor);
                        colorSchemeFillTertiaryContentGetColorUnboxed = ViewDataBinding.safeUnbox(colorSchemeFillTertiaryContentGetColor);
                }
                // With no model, the observable stays null and the button is treated as disabled.
                if (viewModel != null) {
                    // read viewModel.isContinueButtonEnabled()
                    viewModelIsContinueButtonEnabled = viewModel.isContinueButtonEnabled();
                }
                // Points listener slot 0 at the current model's boolean, or drops the registration
                // when there is none.
                updateRegistration(0, viewModelIsContinueButtonEnabled);


                if (viewModelIsContinueButtonEnabled != null) {
                    // read viewModel.isContinueButtonEnabled().get()
                    viewModelIsContinueButtonEnabledGet = viewModelIsContinueButtonEnabled.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsContinueButtonEnabledGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read getColor(colorScheme, enabled ? FILL : FILL_DISABLED)
                continueButtonFillGetColor = ColorSchemeExtKt.getColor(colorScheme, viewModelIsContinueButtonEnabledGet ? ColorType.FILL : ColorType.FILL_DISABLED);
                // read getColor(colorScheme, enabled ? FILL_CONTENT : FILL_CONTENT_DISABLED)
                continueButtonFillContentGetColor = ViewDataBinding.safeUnbox(ColorSchemeExtKt.getColor(colorScheme, viewModelIsContinueButtonEnabledGet ? ColorType.FILL_CONTENT : ColorType.FILL_CONTENT_DISABLED));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // setBackgroundTintList exists only from API 21, so older devices keep the button's
            // default background.
            if (getBuildSdkInt() >= 21) {
                this.Continue.setBackgroundTintList(Converters.convertColorToColorStateList(continueButtonFillGetColor));
            }
            // Example: when enabled is true, the button uses FILL and FILL_CONTENT and is enabled.
            // When it is false, the button uses FILL_DISABLED and FILL_CONTENT_DISABLED and is
            // disabled.
            this.Continue.setEnabled(viewModelIsContinueButtonEnabledGet);
            this.Continue.setTextColor(continueButtonFillContentGetColor);
        }
        // Reached only when invalidateAll set 0x4. A setViewModel on its own (0x2) skips this
        // block and keeps the last applied colours.
        if ((dirtyFlags & 0x4L) != 0) {
            // The same TEXT colour serves the email text and both labels, while the hint uses
            // TEXT_SECONDARY.
            this.emailEditText.setTextColor(colorSchemeTextGetColorUnboxed);
            this.emailEditText.setHintTextColor(colorSchemeTextSecondaryGetColorUnboxed);
            // The elevated background colour is wrapped as a drawable so it can become the scroll
            // view's background.
            ViewBindingAdapter.setBackground(this.scrollView, Converters.convertColorToDrawable(colorSchemeBackgroundElevatedGetColor));
            this.textView1.setTextColor(colorSchemeTextGetColorUnboxed);
            this.textView2.setTextColor(colorSchemeTextGetColorUnboxed);
            this.skipForNow.setTextColor(colorSchemeFillTertiaryContentGetColorUnboxed);
            // The skip button's tint is likewise applied only on API 21 and above.
            if (getBuildSdkInt() >= 21) {
                this.skipForNow.setBackgroundTintList(Converters.convertColorToColorStateList(colorSchemeFillTertiaryGetColor));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isContinueButtonEnabled()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): continue button disabled (fill)
        flag 4 (0x10L): continue button enabled (fill)
        flag 5 (0x20L): continue button disabled (fill content)
        flag 6 (0x40L): continue button enabled (fill content)
    flag mapping end*/
}
