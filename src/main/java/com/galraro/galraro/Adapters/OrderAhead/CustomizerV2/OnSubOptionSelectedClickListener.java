/*
 * Hands the implementer the DynamicOptions of the sub-option just selected.
 */
package com.galraro.galraro.Adapters.OrderAhead.CustomizerV2;

import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;

public interface OnSubOptionSelectedClickListener {
    void OnSubOptionSelectedClick(DynamicOptions dynamicOptions);
}
