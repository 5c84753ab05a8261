/*
 * Singleton that turns a ChangePhoneNumberPOJO into a JSON tree and hands the update call, with
 * its event keys, to CardServiceManager.send.
 */
package com.galraro.galraro.APILayer.ChangePhoneNumber;

import android.content.Context;

import com.google.gson.Gson;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.NYServices;

/**
 * Sends the new phone number and posts the outcome under the keys ChangePhoneNumberViewModel
 * matches: the response of any status, a failure, or "network_failure" when offline.
 */
public class ChangePhoneNumberServiceManager {

    private static ChangePhoneNumberServiceManager changePhoneNumberServiceInstance;

    /**
     * Lazily created; the same instance then serves every caller.
     */
    public static ChangePhoneNumberServiceManager ChangePhoneNumberServiceManagerInstance(Context context) {
        if (changePhoneNumberServiceInstance == null) {
            changePhoneNumberServiceInstance = new ChangePhoneNumberServiceManager();
        }
        return changePhoneNumberServiceInstance;
    }

    public void changePhoneNumberServiceCall(Context context, ChangePhoneNumberPOJO changePhoneNumberPOJO) {
        // Gson drops the POJO's null fields from the body. The last argument is false here, where
        // the payment selector calls pass true.
        CardServiceManager.send(context, () -> NYServices.getNYServiceInstance(context).updatePhoneNumber(new Gson().toJsonTree(changePhoneNumberPOJO).getAsJsonObject()),
                "https://api.payments.example/consumer/v2/registration/phone", "https://api.payments.example/change_phone_number_failed",
                "network_failure", false);
    }
}
