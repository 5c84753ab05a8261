/*
 * Passes the tapped variant's id, boxed as Integer, to the implementer.
 */
package com.galraro.galraro.Adapters.OrderAhead.CustomizerV2;

public interface OnVariantClickedListener {
    void OnVariantClick(Integer variantId);
}
