/*
 * Keeps the SMS verification screen's verify button enabled only while the view model's continue
 * flag is true. The constructor locates views through mapBindings, and invalidateAll then marks a
 * full pass. setViewModel, a change of the observed boolean and invalidateAll each set a bit in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits, re-reads
 * the model, re-subscribes to its ObservableBoolean and pushes the value onto btnVerify. The
 * setters and the binding pass touch mDirtyFlags only inside synchronized(this).
 */
package com.galraro.galraro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galraro.galraro.R;

public class ActivitySmsVerificationBindingImpl extends ActivitySmsVerificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 2 are absent here, so
        // mapBindings fills them from the views' binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sms_verification_title, 3);
        sViewsWithIds.put(R.id.img_registration_flow, 4);
        sViewsWithIds.put(R.id.tv_sms_verification_desc, 5);
        sViewsWithIds.put(R.id.sms_layout, 6);
        sViewsWithIds.put(R.id.edt_sms_code, 7);
        sViewsWithIds.put(R.id.sms_txt_change_phone_number, 8);
        sViewsWithIds.put(R.id.leftGuideLine, 9);
        sViewsWithIds.put(R.id.rightGuideLine, 10);
        sViewsWithIds.put(R.id.guideLinePercent_75, 11);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivitySmsVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, one slot for each index 0 to 11 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySmsVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields: only the continue-button ObservableBoolean is
        // watched, as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that were used to find these views; setRootTag then tags the
        // root with this binding.
        this.btnVerify.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.smsVerificationAppBar.setTag(null);
        setRootTag(root);
        // Forces the first pass to run. Without it, the button would keep its inflated state until
        // a setter fires.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit, and it alone passes the 0x7 test in
                // executeBindings.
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
        // Only variable id 2 is known. Any other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (2 == variableId) {
            setViewModel((com.galraro.galraroK.ui.welcome.SmsVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.galraro.galraroK.ui.welcome.SmsVerificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners with the same id that setVariable accepts. The rebind is only
        // scheduled, so several setters before the next frame share one pass.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableBoolean registered in executeBindings; any other
                // slot reports no change.
                return onChangeViewModelIsContinueButtonEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsContinueButtonEnabled(androidx.databinding.ObservableBoolean ViewModelIsContinueButtonEnabled, int fieldId) {
        // Field id 0 is how an ObservableBoolean reports a change of its whole value. Other ids
        // return false, so no rebind follows.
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
            dirtyFlags = mDirtyFlags;
            // Because the bits are copied and zeroed under the lock, a change arriving during this
            // pass sets fresh bits and gets its own pass instead of being lost.
            mDirtyFlags = 0;
        }
        boolean viewModelIsContinueButtonEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelIsContinueButtonEnabled = null;
        com.galraro.galraroK.ui.welcome.SmsVerificationViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isContinueButtonEnabled()
                    viewModelIsContinueButtonEnabled = viewModel.isContinueButtonEnabled();
                }
                // Passing null unregisters slot 0, so a cleared or replaced model stops triggering
                // rebinds; a new observable is listened to from here on.
                updateRegistration(0, viewModelIsContinueButtonEnabled);


                // With no model or no observable, the value stays false. Example: after
                // setViewModel(null), dirtyFlags is 0x2, which passes the 0x7 test, and the button
                // gets setEnabled(false).
                if (viewModelIsContinueButtonEnabled != null) {
                    // read viewModel.isContinueButtonEnabled().get()
                    viewModelIsContinueButtonEnabledGet = viewModelIsContinueButtonEnabled.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any of bits 0x1, 0x2 or 0x4, so a full invalidation also re-applies the
            // current flag.
            this.btnVerify.setEnabled(viewModelIsContinueButtonEnabledGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isContinueButtonEnabled()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
