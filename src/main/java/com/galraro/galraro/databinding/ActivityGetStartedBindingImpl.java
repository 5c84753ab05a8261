/*
 * Binds the get started layout so the Continue button's enabled state follows the view model's
 * isContinueButtonEnabled ObservableBoolean. setViewModel, and any change reported for that
 * observable, sets a dirty bit and asks for a rebind. executeBindings then reads the current
 * value, re-registers a listener on whichever observable the view model now returns, and calls
 * setEnabled. Bit 0x1 marks an observable change, 0x2 a new view model and 0x4 a full
 * invalidation; any of them triggers the same work.
 */
package com.galraro.galraro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galraro.galraro.R;

public class ActivityGetStartedBindingImpl extends ActivityGetStartedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 2 to 9; slot 0 is the root and slot 1 is Continue, both found by tag.
        sViewsWithIds.put(R.id.iv_get_started_logo_image, 2);
        sViewsWithIds.put(R.id.sv_get_started_layout, 3);
        sViewsWithIds.put(R.id.tv_get_started_title, 4);
        sViewsWithIds.put(R.id.tv_get_started_description, 5);
        sViewsWithIds.put(R.id.email_input, 6);
        sViewsWithIds.put(R.id.emailEditText, 7);
        sViewsWithIds.put(R.id.fbLogin, 8);
        sViewsWithIds.put(R.id.skipForNow, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so a pass is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public ActivityGetStartedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityGetStartedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot, index 0, used for
        // isContinueButtonEnabled.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[9]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.Continue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the view model variable, matching notifyPropertyChanged(2) in setViewModel; any
        // other id is refused with false, and a value of the wrong type fails the cast.
        if (2 == variableId) {
            setViewModel((com.galraro.galraroK.ui.welcome.GetStartedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.galraro.galraroK.ui.welcome.GetStartedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any bits already pending, so an earlier observable change is not lost.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable.
                return onChangeViewModelIsContinueButtonEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsContinueButtonEnabled(androidx.databinding.ObservableBoolean ViewModelIsContinueButtonEnabled, int fieldId) {
        // ObservableBoolean reports a change to its value with field id 0; other ids are ignored.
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
        // Flags are copied and cleared under the lock, so changes arriving during the pass set
        // fresh bits and schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsContinueButtonEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelIsContinueButtonEnabled = null;
        com.galraro.galraroK.ui.welcome.GetStartedViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isContinueButtonEnabled
                    viewModelIsContinueButtonEnabled = viewModel.isContinueButtonEnabled();
                }
                // Registering a null observable drops the listener on the previous one, so an old
                // view model's flag stops triggering rebinds.
                updateRegistration(0, viewModelIsContinueButtonEnabled);


                // A null view model or observable leaves the value false, which disables Continue.
                // Example: setViewModel with a model whose flag is true sets 0x2, and the pass
                // enables the button. Setting the flag false later arrives as field 0 on slot 0
                // and sets 0x1, so the next pass disables it.
                if (viewModelIsContinueButtonEnabled != null) {
                    // read viewModel.isContinueButtonEnabled.get()
                    viewModelIsContinueButtonEnabledGet = viewModelIsContinueButtonEnabled.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.Continue.setEnabled(viewModelIsContinueButtonEnabledGet);
        }
    }
}
