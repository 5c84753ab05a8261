/*
 * Declares the binding for the onboarding screen. It keeps the three navigation buttons, the logo,
 * the page indicator container, the single page RecyclerView and the ViewPager2 as public fields,
 * and holds the @Bindable view model that a concrete binding sets.
 */
package com.galraro.galraro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galraro.galraroK.ui.onboard.OnBoardViewModel;

public abstract class ActivityOnBoardBinding extends ViewDataBinding {

    public final Button btOnBoardDone;
    public final Button btOnBoardNext;
    public final Button btOnBoardSkip;
    public final ImageView ivOnBoardLogo;
    public final LinearLayout llOnBoardPageIndicatorContainer;
    public final RecyclerView rvSinglePageItems;
    public final ViewPager2 vpOnBoard;

    /**
     * Written through setViewModel in a concrete binding and read back through getViewModel.
     */
    @Bindable
    protected OnBoardViewModel mViewModel;

    /**
     * Views arrive already found and cast; _localFieldCount is passed to ViewDataBinding as the
     * number of observable slots to reserve.
     */
    protected ActivityOnBoardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btOnBoardDone
        , Button btOnBoardNext
        , Button btOnBoardSkip
        , Guideline guideLine
        , ImageView ivOnBoardLogo
        , LinearLayout llOnBoardPageIndicatorContainer
        , RecyclerView rvSinglePageItems
        , ViewPager2 vpOnBoard
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btOnBoardDone = btOnBoardDone;
        this.btOnBoardNext = btOnBoardNext;
        this.btOnBoardSkip = btOnBoardSkip;
        this.ivOnBoardLogo = ivOnBoardLogo;
        this.llOnBoardPageIndicatorContainer = llOnBoardPageIndicatorContainer;
        this.rvSinglePageItems = rvSinglePageItems;
        this.vpOnBoard = vpOnBoard;
    }

    /**
     * Returns whatever model was last stored; this is null before one is set or after null is set.
     */
    @Nullable
    public OnBoardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Left to the concrete binding, which decides how setting the model reaches the views.
     */
    public abstract void setViewModel(@Nullable OnBoardViewModel viewModel);
}
