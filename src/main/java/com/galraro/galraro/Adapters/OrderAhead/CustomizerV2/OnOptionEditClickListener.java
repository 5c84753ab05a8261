/*
 * A pill tap hands over the DynamicOptions to edit; a remove tap hands over the DynamicItems to
 * drop.
 */
package com.galraro.galraro.Adapters.OrderAhead.CustomizerV2;

import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;

/**
 * Taps on the option pills of the customizer's main screen.
 */
public interface OnOptionEditClickListener {
    void onOptionPillsClick(DynamicOptions options);

    void onItemRemoveClick(DynamicItems items);
}
