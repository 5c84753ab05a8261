/*
 * Sub-level adapter for Customizer V2 option cells, built the same way as the main one:
 * FlexibleAdapter with stable ids on, plus an addListener that returns this adapter typed to the
 * cell class.
 */
package com.galraro.galraro.Adapters.OrderAhead.CustomizerV2;

import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_AbstractCellViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * Sub Adapter for Customizer V2
 * */
public class CV2OptionsCustomizerAdaptor extends FlexibleAdapter<CV2_AbstractCellViewHolder> {

    public CV2OptionsCustomizerAdaptor(List<CV2_AbstractCellViewHolder> cv2OptionList, Object listener) {
        super(cv2OptionList, listener, true);
    }

    @Override
    public FlexibleAdapter<CV2_AbstractCellViewHolder> addListener(Object listener) {
        super.addListener(listener);
        return this;
    }

}
