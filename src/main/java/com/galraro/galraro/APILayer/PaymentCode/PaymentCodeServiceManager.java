/*
 * Sends the payment-code request and reports every outcome through EventBus rather than a return
 * value. A parsed body is posted as an ApiResultEvent, and every other outcome as an APIError
 * carrying a category code and a message. All events carry the same endpoint string as
 * PaymentCodeInterface, and PaymentCodeViewModel matches on it. A static field keeps the last QR
 * code, and the view model fills it.
 */
package com.galraro.galraro.APILayer.PaymentCode;

import android.content.Context;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Endpoints;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentCodeServiceManager {

    private static PaymentCodeServiceManager paymentCodeServiceManager =null;
    /**
     * Written by PaymentCodeViewModel when a result arrives, so it holds the latest QR code until
     * it is replaced.
     */
    private static QRCode qrCode=null;
    private static EventBus eventBus = EventBus.getDefault();

    public static void setQrCode(QRCode qrCode) {
        PaymentCodeServiceManager.qrCode = qrCode;
    }

    public static QRCode getQrCode() {
        return qrCode;
    }

    /**
     * Returns the static instance when it is set, and a new one otherwise. All state is static, so
     * either behaves the same.
     */
    public static PaymentCodeServiceManager getPaymentCodeServiceManager() {
        return paymentCodeServiceManager==null?new PaymentCodeServiceManager():paymentCodeServiceManager;
    }

    /**
     * The dialog is always created but shown only when showWaitDialog is true. Every path
     * dismisses it before posting.
     */
    public void getPaymentCode(Context context, PaymentCodeRequest paymentCodeRequest,Boolean showWaitDialog) {

        final WaitDialog dialog = new WaitDialog(context);
        if (showWaitDialog)
            dialog.show();


        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            if (checkNetwork.isNetworkAvailable()) {
                Call<PaymentCodeResponse> call = NYServices.getNYServiceInstance(context).getPaymentCode(paymentCodeRequest);
                call.enqueue(new Callback<PaymentCodeResponse>() {
                    @Override
                    public void onResponse(Call<PaymentCodeResponse> call, Response<PaymentCodeResponse> response) {
                        dialog.dismiss();


                        // Unlike the past-orders manager, this posts the body rather than the
                        // Response. A 2xx with a null body posts nothing.
                        if (response.code() >= 200 && response.code() <= 299) {
                            if (response.body() != null) {
                                ApiResultEvent result = new ApiResultEvent(response.body(), "https://api.payments.example/consumer/v2/payment-code");
                                eventBus.post(result);
                            }
                        } else if (response.code() >= 400 && response.code() <= 499) {
                            // A 4xx whose error body cannot be parsed into a detail error posts
                            // nothing. The 5xx branch below instead falls back to the generic
                            // Error_500 string.
                            detailErrorHandler errorHandler = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (errorHandler != null) {
                                APIError apiError = new APIError(Endpoints.API_ERROR_400, errorHandler.getDetailErrorMessage(),"https://api.payments.example/consumer/v2/payment-code");
                                eventBus.post(apiError);
                            }
                        } else if (response.code() >= 500 && response.code() <= 599) {

                            detailErrorHandler errorHandler = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (errorHandler != null) {
                                APIError apiError = new APIError(Endpoints.API_ERROR_500, errorHandler.getDetailErrorMessage(),"https://api.payments.example/consumer/v2/payment-code");
                                eventBus.post(apiError);
                            } else {
                                APIError apiError = new APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500),"https://api.payments.example/consumer/v2/payment-code");
                                eventBus.post(apiError);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentCodeResponse> call, Throwable t) {

                        dialog.dismiss();

                        call.cancel();
                        // Transport failures carry the throwable's message, which may be null.
                        APIError apiError = new APIError(Endpoints.API_FAILURE_ERROR,t.getMessage(),"https://api.payments.example/consumer/v2/payment-code");
                        eventBus.post(apiError);

                    }
                });
            } else {
                dialog.dismiss();

                // Offline sends no request and reports the no-network string under its own
                // category.
                APIError apiError = new APIError(Endpoints.API_NO_NETWORK_ERROR,context.getString(R.string.no_network_available),"https://api.payments.example/consumer/v2/payment-code");
                eventBus.post(apiError);
            }


        } catch (Exception e) {

            // Errors thrown while building or enqueuing the call are reported under the exception
            // category.
            dialog.dismiss();
            APIError apiError = new APIError(Endpoints.API_EXCEPTION_ERROR,e.getMessage(),"https://api.payments.example/consumer/v2/payment-code");
            eventBus.post(apiError);

        }

    }
}
