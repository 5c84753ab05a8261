/*
 * Lets the checkout summary report a newly chosen tip to its listener.
 */
package com.galraro.galraro.Interface;

public interface CheckoutCallbacks {

    /**
     * The tip chosen on the checkout summary, in whole units.
     */
    void onTipChange(int tipAmount);
}
