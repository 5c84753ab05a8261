/*
 * The id is kept boxed as Integer and is not null-checked, so a null passed in comes back from
 * getVariantID.
 */
package com.galraro.galraro.EventBus;

/**
 * Carries the variant the customizer should reload the product with.
 */
public class ProductVariantChangeEvent {

    private Integer variantID;

    public ProductVariantChangeEvent(Integer variantID) {
        this.variantID = variantID;
    }

    public Integer getVariantID() {
        return variantID;
    }
}
