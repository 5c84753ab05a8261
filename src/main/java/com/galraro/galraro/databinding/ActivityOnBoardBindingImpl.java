/*
 * Binds the onboarding screen in two ways. On a full invalidation it reads colors from
 * MyApplication.getColorScheme() to tint the buttons and the root background. It also shows or
 * hides views according to the view model's isLastPage and isSinglePage observables. Setters and
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object's lock, derives extra branch bits in a local copy,
 * and updates only the view groups whose inputs changed. Observable slot 0 is isLastPage and slot
 * 1 is isSinglePage, matching both updateRegistration and onFieldChange.
 */
package com.galraro.galraro.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galraro.galraro.MyApplication;
import com.galraro.galraroK.enums.ColorType;
import com.galraro.galraroK.extensions.ColorSchemeExtKt;
import com.galraro.galraroK.extensions.ImageExtKt;
import com.galraro.galraroK.model.ColorScheme;
import com.galraro.galraroK.ui.onboard.OnBoardViewModel;
import com.galraro.galraro.R;

public class ActivityOnBoardBindingImpl extends ActivityOnBoardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the Guideline is listed by id, at slot 8. The other slots are filled by mapBindings
        // from the layout itself, and the private constructor casts each slot to a fixed view
        // type, so layout changes must keep these indices and those casts in step.
        sViewsWithIds.put(R.id.gl_bottom_buttons_space, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityOnBoardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are allocated: the root at 0, the bound views at 1 to 7 and the Guideline at
        // 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityOnBoardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding watches: slot 0 for isLastPage and
        // slot 1 for isSinglePage.
        super(bindingComponent, root, 2
            , (Button) bindings[7]
            , (Button) bindings[6]
            , (Button) bindings[4]
            , (Guideline) bindings[8]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[2]
            , (ViewPager2) bindings[3]
            );
        // Tags on the mapped views are cleared once lookup is done; the Guideline, found by id, is
        // left as it is.
        this.btOnBoardDone.setTag(null);
        this.btOnBoardNext.setTag(null);
        this.btOnBoardSkip.setTag(null);
        this.ivOnBoardLogo.setTag(null);
        this.llOnBoardPageIndicatorContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvSinglePageItems.setTag(null);
        this.vpOnBoard.setTag(null);
        setRootTag(root);
        // Ending the constructor with a full invalidation makes the first pass apply both the
        // colors and the visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x8 alone still reaches every block in
                // executeBindings, because each block tests 0x8, 0xf or 0xe, and all of these
                // contain it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, since sIncludes is null and no child
            // bindings are included.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable OnBoardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside both the 0xf and 0xe masks, so a new model makes executeBindings
            // reread and re-register both of its observables.
            mDirtyFlags |= 0x4L;
        }
        // id of the viewModel variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the viewModel variable id, the same one passed to notifyPropertyChanged; any other
        // id is reported as not set by returning false.
        if (2 == variableId) {
            setViewModel((OnBoardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateRegistration; an unknown
        // slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLastPage((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsSinglePage((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true, meaning a rebind is needed, only for fieldId 0, the id ObservableBoolean.set
     * notifies with; any other fieldId changes nothing.
     */
    private boolean onChangeViewModelIsLastPage(ObservableBoolean ViewModelIsLastPage, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for isLastPage, but it sets bit 0x2.
     */
    private boolean onChangeViewModelIsSinglePage(ObservableBoolean ViewModelIsSinglePage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a change arriving during
            // this pass sets fresh bits and triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsSinglePageViewVISIBLEViewGONE = 0;
        boolean viewModelIsSinglePage = false;
        Drawable onBoardBackground = null;
        int viewModelIsSinglePageViewGONEViewVISIBLE = 0;
        boolean viewModelIsLastPageOrViewModelIsSinglePage = false;
        boolean viewModelIsLastPage = false;
        Integer doneButtonBackgroundColor = null;
        int doneButtonTextColor = 0;
        int nextButtonTextColor = 0;
        int skipButtonTextColor = 0;
        int viewModelIsLastPageOrViewModelIsSinglePageViewVISIBLEViewGONE = 0;
        int viewModelIsLastPageOrViewModelIsSinglePageViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelIsSinglePage1 = null;
        OnBoardViewModel viewModelFinal = mViewModel;

        // Bit 0x8 is set only by invalidateAll and by the all-ones start value, so colors are read
        // once per full invalidation. No listener is placed on the color scheme, so a scheme
        // change shows only after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

                    // read MyApplication.getColorScheme()
                    ColorScheme myApplicationGetColorScheme = MyApplication.getColorScheme();

                    Integer backgroundColor = ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.BACKGROUND, "Entry.onboarding.background");
                    Integer textLinkColor = ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.TEXT_LINK);
                    doneButtonBackgroundColor = ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.FILL, "Entry.onboarding.doneButton.background");
                    Integer doneButtonText = ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.FILL_CONTENT, "Entry.onboarding.doneButton.text");
                    Integer fillTertiaryContentColor = ColorSchemeExtKt.getColor(myApplicationGetColorScheme, ColorType.FILL_TERTIARY_CONTENT);

                    // tint the on-board background with the scheme's background color
                    onBoardBackground = AppCompatResources.getDrawable(this.rootLayout.getContext(), R.drawable.on_board_background);
                    ImageExtKt.setDrawableColor(onBoardBackground, backgroundColor);

                    // safeUnbox turns a null color into 0, which as ARGB is fully transparent, so
                    // a missing scheme entry makes that text invisible instead of throwing.
                    nextButtonTextColor = ViewDataBinding.safeUnbox(textLinkColor);
                    doneButtonTextColor = ViewDataBinding.safeUnbox(doneButtonText);
                    skipButtonTextColor = ViewDataBinding.safeUnbox(fillTertiaryContentColor);
        }

        // Mask 0xf covers both observables, the model and the full-invalidation bit; any one of
        // them means isLastPage is reread and the Done/Next/Skip group recomputed.
        if ((dirtyFlags & 0xfL) != 0) {

                ObservableBoolean viewModelIsLastPage1 = null;

                if (viewModelFinal != null) {
                    // read viewModel.isLastPage
                    viewModelIsLastPage1 = viewModelFinal.isLastPage();
                }
                // Registering slot 0 with the current observable moves the listener to this
                // model's isLastPage; passing null when there is no model drops the listener.
                updateRegistration(0, viewModelIsLastPage1);


                if (viewModelIsLastPage1 != null) {
                    // read viewModel.isLastPage.get()
                    viewModelIsLastPage = viewModelIsLastPage1.get();
                }
                // Bits 0x40 and above exist only in this local copy. 0x40 means "not on the last
                // page" and triggers the block below, where isSinglePage is needed to finish the
                // OR.
                if(viewModelIsLastPage) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                // Mask 0xe leaves out 0x1, so a change to isLastPage alone skips this block and
                // leaves the single-page views untouched.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelFinal != null) {
                        // read viewModel.isSinglePage
                        viewModelIsSinglePage1 = viewModelFinal.isSinglePage();
                    }
                    updateRegistration(1, viewModelIsSinglePage1);


                    if (viewModelIsSinglePage1 != null) {
                        // read viewModel.isSinglePage.get()
                        viewModelIsSinglePage = viewModelIsSinglePage1.get();
                    }
                    if(viewModelIsSinglePage) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }


                    // read viewModel.isSinglePage.get() ? VISIBLE : GONE
                    viewModelIsSinglePageViewVISIBLEViewGONE = (viewModelIsSinglePage) ? View.VISIBLE : View.GONE;
                    // read viewModel.isSinglePage.get() ? GONE : VISIBLE
                    viewModelIsSinglePageViewGONEViewVISIBLE = (viewModelIsSinglePage) ? View.GONE : View.VISIBLE;
                }
        }

        // not on the last page: read viewModel.isSinglePage for the combined condition
        if ((dirtyFlags & 0x40L) != 0) {

                if (viewModelFinal != null) {
                    // read viewModel.isSinglePage
                    viewModelIsSinglePage1 = viewModelFinal.isSinglePage();
                }
                // Example: with only 0x1 dirty and isLastPage false, the 0xe block was skipped, so
                // isSinglePage is read only here. This lets the OR below use its real value
                // instead of the default false, and keeps slot 1 registered to the current model.
                updateRegistration(1, viewModelIsSinglePage1);


                if (viewModelIsSinglePage1 != null) {
                    // read viewModel.isSinglePage.get()
                    viewModelIsSinglePage = viewModelIsSinglePage1.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelIsSinglePage) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // Example: isLastPage false and isSinglePage true give true, so Done becomes VISIBLE and
        // Next, Skip and the page indicator become GONE. When isLastPage is true and isSinglePage
        // was never read, its default false cannot change the result.
        if ((dirtyFlags & 0xfL) != 0) {

                // read viewModel.isLastPage.get() || viewModel.isSinglePage.get()
                viewModelIsLastPageOrViewModelIsSinglePage = viewModelIsLastPage || viewModelIsSinglePage;
                if(viewModelIsLastPageOrViewModelIsSinglePage) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }

                // read (viewModel.isLastPage.get() || viewModel.isSinglePage.get()) ? VISIBLE : GONE
                viewModelIsLastPageOrViewModelIsSinglePageViewVISIBLEViewGONE = (viewModelIsLastPageOrViewModelIsSinglePage) ? View.VISIBLE : View.GONE;
                // read (viewModel.isLastPage.get() || viewModel.isSinglePage.get()) ? GONE : VISIBLE
                viewModelIsLastPageOrViewModelIsSinglePageViewGONEViewVISIBLE = (viewModelIsLastPageOrViewModelIsSinglePage) ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x8L) != 0) {

            // setBackgroundTintList exists on View only from API 21, so on older versions the Done
            // button keeps its untinted background.
            if (getBuildSdkInt() >= 21) {
                this.btOnBoardDone.setBackgroundTintList(Converters.convertColorToColorStateList(doneButtonBackgroundColor));
            }
            this.btOnBoardDone.setTextColor(doneButtonTextColor);
            this.btOnBoardNext.setTextColor(nextButtonTextColor);
            this.btOnBoardSkip.setTextColor(skipButtonTextColor);
            ViewBindingAdapter.setBackground(this.rootLayout, onBoardBackground);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.btOnBoardDone.setVisibility(viewModelIsLastPageOrViewModelIsSinglePageViewVISIBLEViewGONE);
            this.btOnBoardNext.setVisibility(viewModelIsLastPageOrViewModelIsSinglePageViewGONEViewVISIBLE);
            this.btOnBoardSkip.setVisibility(viewModelIsLastPageOrViewModelIsSinglePageViewGONEViewVISIBLE);
            this.llOnBoardPageIndicatorContainer.setVisibility(viewModelIsLastPageOrViewModelIsSinglePageViewGONEViewVISIBLE);
        }
        // Only isSinglePage feeds these three views. A single page shows the logo and the item
        // list in place of the pager.
        if ((dirtyFlags & 0xeL) != 0) {

            this.ivOnBoardLogo.setVisibility(viewModelIsSinglePageViewVISIBLEViewGONE);
            this.rvSinglePageItems.setVisibility(viewModelIsSinglePageViewVISIBLEViewGONE);
            this.vpOnBoard.setVisibility(viewModelIsSinglePageViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLastPage
        flag 1 (0x2L): viewModel.isSinglePage
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
