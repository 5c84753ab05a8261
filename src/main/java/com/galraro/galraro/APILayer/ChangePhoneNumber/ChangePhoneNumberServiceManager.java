package com.galraro.galraro.APILayer.ChangePhoneNumber;

import android.content.Context;

import com.google.gson.Gson;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Pojo.CommonResponseModel;
import com.galraro.galraro.Utils.WaitDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the new phone number and posts the outcome under the keys ChangePhoneNumberViewModel
 * matches: the response of any status, a failure, or "network_failure" when offline.
 */
public class ChangePhoneNumberServiceManager {

    private static ChangePhoneNumberServiceManager changePhoneNumberServiceInstance;
    private final EventBus eventBus = EventBus.getDefault();

    public static ChangePhoneNumberServiceManager ChangePhoneNumberServiceManagerInstance(Context context) {
        if (changePhoneNumberServiceInstance == null) {
            changePhoneNumberServiceInstance = new ChangePhoneNumberServiceManager();
        }
        return changePhoneNumberServiceInstance;
    }

    public void changePhoneNumberServiceCall(Context context, ChangePhoneNumberPOJO changePhoneNumberPOJO) {
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();
        try {
            if (!new CheckNetwork().isNetworkAvailable()) {
                waitDialog.dismiss();
                eventBus.post(new NetworkFailureEvent("network_failure"));
                return;
            }
            NYServices.getNYServiceInstance(context).updatePhoneNumber(new Gson().toJsonTree(changePhoneNumberPOJO).getAsJsonObject())
                    .enqueue(new Callback<CommonResponseModel>() {
                        @Override
                        public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                            waitDialog.dismiss();
                            eventBus.post(new ApiResultEvent(response, "https://api.payments.example/consumer/v2/registration/phone"));
                        }

                        @Override
                        public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                            waitDialog.dismiss();
                            call.cancel();
                            eventBus.post(new APIFailureEvent("https://api.payments.example/change_phone_number_failed"));
                        }
                    });
        } catch (Exception e) {
            waitDialog.dismiss();
            eventBus.post(new APIFailureEvent("https://api.payments.example/change_phone_number_failed"));
        }
    }
}
