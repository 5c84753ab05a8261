/*
 * Starts the call that creates an anonymous session and reports the outcome only through the
 * default EventBus. A 2xx reply with a body posts an ApiResultEvent, and error paths post an
 * APIError, each tagged with the sessions endpoint string so subscribers can filter them. An
 * optional wait dialog is shown while the call runs and is dismissed on each exit path.
 * createAnonymousSession returns nothing, so callers learn the result only from the bus.
 */
package com.galraro.galraro.APILayer.LoginV2;

import android.content.Context;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.AnonymousSession.AnonymousLoginResponse;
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

public class GuestUserLoginServiceManager {

    /**
     * Static, and set from every constructor call to the application context; it is the context
     * used to obtain the service instance.
     */
    static Context ctx;
    static EventBus eventBus = EventBus.getDefault();

    private static GuestUserLoginServiceManager guestUserLoginServiceManager;
    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static GuestUserLoginServiceManager getGuestUserLoginServiceManager(Context context) {

        if(guestUserLoginServiceManager == null)
        {
            guestUserLoginServiceManager = new GuestUserLoginServiceManager(context);
        }

        return guestUserLoginServiceManager;
    }

    public GuestUserLoginServiceManager(Context context) {
    ctx = context.getApplicationContext();
    }

    public void createAnonymousSession(final Context context, Boolean showDialog){
        // Uses the caller's context rather than ctx, because a dialog needs a context that can
        // host a window. dismiss is called on every path, even when the dialog was never shown.
        final WaitDialog waitDialog = new WaitDialog(context);

        if(showDialog) {
            waitDialog.show();
        }

        try {
            // With no network, no request is made; a no-network APIError is posted at once
            // instead.
            if (!new CheckNetwork().isNetworkAvailable()) {
                waitDialog.dismiss();
                APIError apiError = new APIError(Endpoints.API_NO_NETWORK_ERROR, context.getString(R.string.no_network_available), "https://api.payments.example/consumer/v2/sessions");
                eventBus.post(apiError);
            }else {
                NYServices.getNYServiceInstance(ctx)
                        .CreateAnonymousSession()
                        .enqueue(new Callback<AnonymousLoginResponse>() {
                            @Override
                            public void onResponse(Call<AnonymousLoginResponse> call, Response<AnonymousLoginResponse> response) {
                                waitDialog.dismiss();
                                // Only status ranges 200–299, 400–499 and 500–599 are handled. A
                                // 2xx reply with a null body, or a code outside these ranges such
                                // as 3xx, posts no event at all.
                                if (response.code() >= 200 && response.code() <= 299) {
                                    if (response.body() != null) {
                                        ApiResultEvent result = new ApiResultEvent(response.body(), "https://api.payments.example/consumer/v2/sessions");
                                        eventBus.post(result);
                                    }
                                } else if (response.code() >= 400 && response.code() <= 499) {
                                    // A 4xx reply whose error body yields no detail falls back to Error_500.
                                    eventBus.post(APIError.of(context, response, "https://api.payments.example/consumer/v2/sessions"));

                                } else if (response.code() >= 500 && response.code() <= 599) {
                                    // For 5xx replies, the detail message parsed from the error
                                    // body is used when present; otherwise the localized Error_500
                                    // text is used. Both cases carry API_ERROR_500.
                                    detailErrorHandler detailError =  Utilities.getDetailErrorFromAPIError(response.errorBody());
                                    if(detailError!= null){
                                        APIError apiError = new APIError(Endpoints.API_ERROR_500, detailError.getDetailErrorMessage(), "https://api.payments.example/consumer/v2/sessions");
                                        eventBus.post(apiError);
                                    }else{
                                        APIError apiError = new APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500), "https://api.payments.example/consumer/v2/sessions");
                                        eventBus.post(apiError);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<AnonymousLoginResponse> call, Throwable t) {
                                waitDialog.dismiss();
                                // onFailure covers transport-level failures such as timeouts or
                                // unreachable hosts, and t.getMessage() may be null.
                                call.cancel();
                                APIError apiError = new APIError(Endpoints.API_FAILURE_ERROR, t.getMessage(), "https://api.payments.example/consumer/v2/sessions");
                                eventBus.post(apiError);
                            }
                        });
            }
        }catch (Exception e){
            // Catches only exceptions thrown while checking the network or building and enqueuing
            // the call. The callbacks run later and are outside this try block.
            waitDialog.dismiss();
            APIError apiError = new APIError(Endpoints.API_EXCEPTION_ERROR, e.getMessage(), "https://api.payments.example/consumer/v2/sessions");
            eventBus.post(apiError);
        }
    }
}
