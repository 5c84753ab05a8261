/*
 * Sends two payment-method calls for the selector sheet through CardServiceManager.send, with tags
 * distinct from CardsInterface's, so CardViewModel ignores their answers. Each call passes a
 * lambda that builds the Retrofit call, followed by a success key, a failure key and a network
 * key.
 */
package com.galraro.galraro.APILayer.Cards;

import android.content.Context;

import com.galraro.galraro.APILayer.NYServices;

/**
 * The payment-method calls of the payment selector sheet, posted under the keys that
 * PaymentSelectorViewModel matches. Only a 2xx response arrives as a result; any other is
 * posted as a failure.
 */
public class PaymentSelectorServiceManager {

    private static final String PAYMENT_METHODS = "https://api.payservice.example/consumer/v2/payment-methods";
    /**
     * Created on first request and kept in this static field from then on.
     */
    private static PaymentSelectorServiceManager paymentSelectorServiceInstance;

    public static PaymentSelectorServiceManager getPaymentSelectorServiceManagerInstance(Context context) {
        if (paymentSelectorServiceInstance == null) {
            paymentSelectorServiceInstance = new PaymentSelectorServiceManager();
        }
        return paymentSelectorServiceInstance;
    }

    public void getPaymentMethods(Context context) {
        // The success key is the constant with payment_selector appended directly, with no
        // separator.
        CardServiceManager.send(context, () -> NYServices.getNYServiceInstance(context).getPaymentMethods(),
                PAYMENT_METHODS + "payment_selector", "get_payments_failure", "network_failure", true);
    }

    public void setDefaultPaymentMethod(Context context, String paymentMethodId) {
        // The failure and network keys here are specific to the default-card call, unlike the
        // shared network_failure key of the list call.
        CardServiceManager.send(context, () -> NYServices.getNYServiceInstance(context).setDefaultPaymentMethod(paymentMethodId),
                PAYMENT_METHODS + "defaultpayment_selector", "set_default_card_failure", "set_default_card_network_failure", true);
    }
}
