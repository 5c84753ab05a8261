/*
 * Adapter for the main Customizer V2 option cells: it passes the cell list and listener to
 * FlexibleAdapter with stable ids on, and overrides addListener to return this adapter, typed to
 * the cell class so calls can be chained.
 */
package com.galraro.galraro.Adapters.OrderAhead.CustomizerV2;

import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_AbstractCellViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * Parent Adapter for Customizer V2
 * */
public class CV2MainScreenOptionsCustomizerAdaptor extends FlexibleAdapter<CV2_AbstractCellViewHolder> {

    public CV2MainScreenOptionsCustomizerAdaptor(List<CV2_AbstractCellViewHolder> cv2OptionList, Object listener) {
        super(cv2OptionList, listener, true);
    }

    @Override
    public FlexibleAdapter<CV2_AbstractCellViewHolder> addListener(Object listener) {
        super.addListener(listener);
        return this;
    }

}
