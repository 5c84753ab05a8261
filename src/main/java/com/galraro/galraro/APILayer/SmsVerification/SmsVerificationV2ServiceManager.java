/*
 * Sends an SMS verification code to the server and reports the outcome on the default EventBus
 * instead of returning it. A lazily created shared instance stores the application context in a
 * static field, and the Retrofit service is built from it. The caller's context is used for the
 * wait dialog and for localized strings. verifySMSV2 optionally shows the dialog, checks
 * connectivity, then enqueues the request; each of its outcome paths dismisses the dialog. Every
 * event it posts carries SMS_CONFIRMATION_REQUEST as its tag, so subscribers registered on the bus
 * can tell these results apart from other requests.
 */
package com.galraro.galraro.APILayer.SmsVerification;

import android.content.Context;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.LoginV2.LoginV2Response;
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

public class SmsVerificationV2ServiceManager {

    /**
     * Created on the first call to getSmsVerificationV2ServiceManager and reused afterwards.
     */
    private static SmsVerificationV2ServiceManager smsVerificationV2ServiceManager;
    /**
     * Shared bus that all success and error events are posted to; subscribers must be registered
     * before the asynchronous callback fires.
     */
    static EventBus eventBus = EventBus.getDefault();
    /**
     * Static, so every construction overwrites the context used by all instances when building the
     * network service.
     */
    static Context ctx;

    /**
     * Keeps only the application context, so the shared static field does not hold on to an
     * Activity.
     */
    public SmsVerificationV2ServiceManager(Context context) {
        this.ctx = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static SmsVerificationV2ServiceManager getSmsVerificationV2ServiceManager(Context context) {
        if (smsVerificationV2ServiceManager == null) {
            smsVerificationV2ServiceManager = new SmsVerificationV2ServiceManager(context);
        }
        return smsVerificationV2ServiceManager;
    }

    /**
     * The verification code is wrapped in SmsVerifyV2Request and posted; progress decides only
     * whether the wait dialog is shown, not whether it is dismissed.
     */
    public void verifySMSV2(Context context, String verification_code, Boolean progress) {
        final WaitDialog waitDialog = new WaitDialog(context);
        if(progress){
            waitDialog.show();
        }
        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            // Offline: nothing is sent, and an API_NO_NETWORK_ERROR event with the localized
            // no-network text is posted right away.
            if (!checkNetwork.isNetworkAvailable()) {

                waitDialog.dismiss();
                APIError apiError = new APIError(Endpoints.API_NO_NETWORK_ERROR, context.getString(R.string.no_network_available), SmsVerifyInterface.SMS_CONFIRMATION_REQUEST);
                eventBus.post(apiError);
            } else {

                SmsVerifyV2Request smsVerifyRequest = new SmsVerifyV2Request(verification_code);
                Call<LoginV2Response> verifyCall = NYServices.getNYServiceInstance(ctx).verifySMSV2(smsVerifyRequest);
                // Asynchronous: the method returns immediately and the result arrives later in one
                // of the callbacks below.
                verifyCall.enqueue(new Callback<LoginV2Response>() {
                    @Override
                    public void onResponse(Call<LoginV2Response> call, Response<LoginV2Response> response) {
                        waitDialog.dismiss();
                        // Any 2xx code counts as success; the parsed body, which may be null, is
                        // wrapped in an ApiResultEvent.
                        if (response.code() >= 200 && response.code() <= 299) {
                            ApiResultEvent apiResultEvent = new ApiResultEvent(response.body(), SmsVerifyInterface.SMS_CONFIRMATION_REQUEST);
                            eventBus.post(apiResultEvent);

                        } else if (response.code() >= 400 && response.code() <= 499) {
                            // For 4xx the server's detail message is forwarded as API_ERROR_400;
                            // when the helper returns null, no event is posted at all.
                            detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (detailErrorHandler != null)
                            {

                                APIError apiError = new APIError(Endpoints.API_ERROR_400, detailErrorHandler.getDetailErrorMessage(), SmsVerifyInterface.SMS_CONFIRMATION_REQUEST);
                                eventBus.post(apiError);
                            }

                        } else if (response.code() >= 500 && response.code() <= 599) { //server error
                            // For 5xx the server's detail message is preferred, falling back to
                            // the localized Error_500 text. A code outside 2xx, 4xx and 5xx, such
                            // as 302, posts nothing.
                            detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (detailErrorHandler != null) {

                                APIError apiError = new APIError(Endpoints.API_ERROR_500, detailErrorHandler.getDetailErrorMessage(), SmsVerifyInterface.SMS_CONFIRMATION_REQUEST);
                                eventBus.post(apiError);
                            } else {

                                APIError apiError = new APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500), SmsVerifyInterface.SMS_CONFIRMATION_REQUEST);
                                eventBus.post(apiError);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<LoginV2Response> call, Throwable t) {
                        waitDialog.dismiss();
                        call.cancel();
                        // Transport failures such as timeouts post API_FAILURE_ERROR with the
                        // throwable's message, which may be null.
                        APIError apiError = new APIError(Endpoints.API_FAILURE_ERROR, t.getMessage(), SmsVerifyInterface.SMS_CONFIRMATION_REQUEST);
                        eventBus.post(apiError);
                    }
                });
            }
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request, not those raised
            // later inside the callbacks.
            waitDialog.dismiss();
            APIError apiError = new APIError(Endpoints.API_EXCEPTION_ERROR, e.getMessage(), SmsVerifyInterface.SMS_CONFIRMATION_REQUEST);
            eventBus.post(apiError);

        }
    }

}
