/*
 * The card details travel as a single String; both sides must agree on its format.
 */
package com.galraro.galraro.Activities.PaymentScreens;

/**
 * Lets the add-card sheet hand back to its host activity once the card fields are filled in.
 */
public interface ISendData {
    void onSendData(String data);
}
