/*
 * Constant flags that switch payment options on or off. The gift card pin and PayPal flags both
 * chain from isGiftCardAvailable, so all three share its value.
 */
package com.galraro.galraro.Configuration.Payment;

public interface PaymentConfig {

    Boolean isGiftCardAvailable = false;
    Boolean isGiftCardPinAvailable = isGiftCardAvailable;
    Boolean isPayPalAvailable = isGiftCardPinAvailable;
    Boolean isScanCardAvailable = true;
    Boolean isCreateDigitalGCAvailable = false;
}
