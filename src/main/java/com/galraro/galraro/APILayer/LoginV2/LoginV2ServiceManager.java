/*
 * Sends the three login requests (password, stored-session resume and Facebook token) and resets
 * the app's cached user data on logout. Each login method optionally shows a wait dialog, checks
 * the network, copies the last stored location from shared preferences into the static fields,
 * builds a request and enqueues it on the NYServices client. Nothing is returned to the caller:
 * outcomes are posted to the default EventBus, each tagged with a request name that
 * LoginV2ViewModel matches to route it. doLogOut is independent of the login flow and only calls
 * setters on other managers.
 */
package com.galraro.galraro.APILayer.LoginV2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Addresses.AddressServiceManager;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Combo.ComboServiceManager;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeedServiceManager;
import com.galraro.galraro.APILayer.Menu.MenuServiceManager;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.APILayer.Offers.OffersServiceManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_PlaceOrder_Request;
import com.galraro.galraro.APILayer.OrderAheadV2.OrderServiceManager;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.APILayer.Transactions.TransactionServiceManager;
import com.galraro.galraro.Endpoints;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Pojo.AllData;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static members, so the bus and the location fields are shared by every call in the
 * process.
 */
public class LoginV2ServiceManager {

    /**
     * Subscribers tell results apart only by the string tag each event carries, so the tags used
     * below must match the ones LoginV2ViewModel compares.
     */
    private static EventBus     eventBus = EventBus.getDefault();
    /**
     * Each login method writes these from shared preferences right before building its request,
     * and the request constructor reads them on the same thread.
     */
    private static String       longitude;
    private static String       latitude;

    /**
     * Password login. The email is lowercased before sending. The wait dialog is dismissed
     * on every path before the result is posted, so subscribers never see it still showing.
     */
    static void logIn(Context context, String email, String password , String deviceId, Boolean shouldShowWaitingDialog){
            // This is the same preferences file SessionManager writes the session id into; here it
            // only supplies the last stored location.
            SharedPreferences sharedPreferences = context.getSharedPreferences("credentialsodexoProduction", 0);
            // The dialog is created even when it is not shown, so the dismiss calls below run on
            // every path regardless of the flag.
            WaitDialog waitDialog = new WaitDialog(context);
            if (shouldShowWaitingDialog) {
                waitDialog.show();
            }
            // The try only covers work done before enqueue returns; the callbacks run later, so an
            // exception thrown inside them is not caught here.
            try {
                Boolean isNetworkAvailable = (new CheckNetwork()).isNetworkAvailable();
                // Without a network no request is made, and the no-network error is posted at
                // once.
                if (!isNetworkAvailable) {
                    waitDialog.dismiss();
                    APIError apiError = new APIError(Endpoints.API_NO_NETWORK_ERROR, context.getString(R.string.no_network_available),"LOGIN_REQUEST");
                    eventBus.post(apiError);
                } else {
                    // The defaults apply when no location has been stored; both values stay
                    // strings and are passed on unchanged.
                    longitude     = sharedPreferences.getString("longitude" , "-79.3800697");
                    latitude     = sharedPreferences.getString("latitude" , "43.6562488");
                    LoginV2Request loginV2Request = new LoginV2Request(email.toLowerCase() , password , latitude,longitude, "sodexo" , 2 , deviceId);
                    Call<LoginV2Response> loginV2ResponseCall = NYServices.getNYServiceInstance(context).LoginV2(loginV2Request);
                    // enqueue returns immediately, so this method ends before any result exists
                    // and callers must listen on the bus.
                    loginV2ResponseCall.enqueue(new Callback<LoginV2Response>() {
                        @Override
                        public void onResponse(@NonNull Call<LoginV2Response> call, @NonNull Response<LoginV2Response> response) {
                            waitDialog.dismiss();
                            // Only a 2xx with a body posts a success event; a 2xx with an empty
                            // body posts nothing, and codes outside 200–599, such as 3xx, post
                            // nothing either.
                            if (response.code() >= 200 && response.code() <= 299) {
                                if (response.body() != null) {
                                    ApiResultEvent apiResultEvent = new ApiResultEvent(response.body() ,"LOGIN_REQUEST");
                                    eventBus.post(apiResultEvent);
                                }
                            } else if ((response.code() >= 400) && (response.code() <= 499)) {
                                // 4xx errors use the server's detail message, or Error_500 when none can be parsed.
                                eventBus.post(APIError.of(context, response, "LOGIN_REQUEST"));
                            } else if ((response.code() >= 500) && (response.code() <= 599)) {
                                // Tries to read a detail message from the error body. Example: a
                                // 503 whose body parses to detail "X" posts
                                // APIError(API_ERROR_500, "X"); if parsing yields null, the
                                // generic Error_500 string is used under the same code.
                                detailErrorHandler detailErrorResponse = Utilities.getDetailErrorFromAPIError(response.errorBody());
                                if (detailErrorResponse != null) {
                                    APIError apiError = new APIError(Endpoints.API_ERROR_500, detailErrorResponse.getDetailErrorMessage(),"LOGIN_REQUEST");
                                    eventBus.post(apiError);
                                } else {
                                    APIError apiError = new APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500),"LOGIN_REQUEST");
                                    eventBus.post(apiError);
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<LoginV2Response> call, @NonNull Throwable t) {
                            // Reached when no HTTP response arrived at all; the throwable's
                            // message, which can be null, becomes the error text.
                            waitDialog.dismiss();
                            call.cancel();
                            APIError apiError = new APIError(Endpoints.API_FAILURE_ERROR, t.getMessage(),"LOGIN_REQUEST");
                            eventBus.post(apiError);
                        }
                    });
                }

            }catch (Exception ex){
                // Exceptions thrown while checking the network, building the request or enqueuing
                // it end here as an API_EXCEPTION_ERROR with the exception's message.
                waitDialog.dismiss();
                APIError apiError = new APIError(Endpoints.API_EXCEPTION_ERROR, ex.getMessage(),"LOGIN_REQUEST");
                eventBus.post(apiError);
            }
    }

    /**
     * Resumes a stored session. The request carries the device token and location but no
     * credentials. Its results are tagged "AUTO_LOGIN_REQUEST".
     */
    static void AutoLogIn (Context context, String deviceToken , Boolean shouldShowWaitingDialog) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("credentialsodexoProduction", 0);
        WaitDialog waitDialog = new WaitDialog(context);
        if (shouldShowWaitingDialog) {
            waitDialog.show();
        }
        try {
            // The flow is the same as in logIn; only the request shape, the service call and the
            // tag differ.
            Boolean isNetworkAvailable = (new CheckNetwork()).isNetworkAvailable();
            if (!isNetworkAvailable) {
                waitDialog.dismiss();
                APIError apiError = new APIError(Endpoints.API_NO_NETWORK_ERROR,
                        context.getString(R.string.no_network_available), "AUTO_LOGIN_REQUEST");
                eventBus.post(apiError);
            } else {
                longitude = sharedPreferences.getString("longitude", "-79.3800697");
                latitude = sharedPreferences.getString("latitude", "43.6562488");
                // This constructor takes the device token with no email or password.
                LoginV2Request autoLoginV2Request = new LoginV2Request(latitude, longitude, "sodexo", 2, deviceToken);
                Call<LoginV2Response> loginV2ResponseCall = NYServices.getNYServiceInstance(context).AutoLoginV2(autoLoginV2Request);
                loginV2ResponseCall.enqueue(new Callback<LoginV2Response>() {
                    @Override
                    public void onResponse(@NonNull Call<LoginV2Response> call, @NonNull Response<LoginV2Response> response) {
                        waitDialog.dismiss();
                        if (response.code() >= 200 && response.code() <= 299) {
                            if (response.body() != null) {
                                ApiResultEvent apiResultEvent = new ApiResultEvent(response.body() ,"AUTO_LOGIN_REQUEST");
                                eventBus.post(apiResultEvent);
                            }
                        } else if ((response.code() >= 400) && (response.code() <= 499)) {
                            eventBus.post(APIError.of(context, response, "AUTO_LOGIN_REQUEST"));
                        } else if ((response.code() >= 500) && (response.code() <= 599)) {
                            detailErrorHandler detailErrorResponse = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (detailErrorResponse != null) {
                                APIError apiError = new APIError(Endpoints.API_ERROR_500, detailErrorResponse.getDetailErrorMessage(), "AUTO_LOGIN_REQUEST");
                                eventBus.post(apiError);
                            } else {
                                APIError apiError = new APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500), "AUTO_LOGIN_REQUEST");
                                eventBus.post(apiError);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<LoginV2Response> call, @NonNull Throwable t) {
                        waitDialog.dismiss();
                        call.cancel();
                        APIError apiError = new APIError(Endpoints.API_FAILURE_ERROR, t.getMessage(), "AUTO_LOGIN_REQUEST");
                        eventBus.post(apiError);
                    }
                });
            }

        }catch (Exception ex){
            waitDialog.dismiss();
            APIError apiError = new APIError(Endpoints.API_EXCEPTION_ERROR, ex.getMessage(),"AUTO_LOGIN_REQUEST");
            eventBus.post(apiError);
        }
    }

    /**
     * Sends the Facebook access token together with a provider name to a dedicated service call.
     * Results are tagged LOGIN_WITH_FB_REQUEST, which LoginV2ViewModel handles together with
     * auto-login, so success and failure land on the auto-login events.
     */
    static void loginWithFacebook(Context context, String accessToken, String deviceToken, Boolean shouldShowWaitingDialog) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("credentialsodexoProduction", 0);
        WaitDialog waitDialog = new WaitDialog(context);
        if (shouldShowWaitingDialog) {
            waitDialog.show();
        }
        try {
            Boolean isNetworkAvailable = (new CheckNetwork()).isNetworkAvailable();
            if (!isNetworkAvailable) {
                waitDialog.dismiss();
                APIError apiError = new APIError(Endpoints.API_NO_NETWORK_ERROR,
                        context.getString(R.string.no_network_available), "LOGIN_WITH_FB_REQUEST");
                eventBus.post(apiError);
            } else {
                longitude = sharedPreferences.getString("longitude", "-79.3800697");
                latitude = sharedPreferences.getString("latitude", "43.6562488");
                // The argument order differs from the other constructors: location first, then the
                // fixed values, the provider name, the access token and finally the device token.
                LoginV2Request loginV2Request = new LoginV2Request(latitude,longitude,"sodexo",2,"facebook",accessToken,deviceToken);
                Call<LoginV2Response> loginV2ResponseCall = NYServices.getNYServiceInstance(context).LoginV2WithFacebook(loginV2Request);
                loginV2ResponseCall.enqueue(new Callback<LoginV2Response>() {
                    @Override
                    public void onResponse(@NonNull Call<LoginV2Response> call, @NonNull Response<LoginV2Response> response) {
                        waitDialog.dismiss();
                        if (response.code() >= 200 && response.code() <= 299) {
                            if (response.body() != null) {
                                ApiResultEvent apiResultEvent = new ApiResultEvent(response.body() ,"LOGIN_WITH_FB_REQUEST");
                                eventBus.post(apiResultEvent);
                            }
                        } else if ((response.code() >= 400) && (response.code() <= 499)) {
                            eventBus.post(APIError.of(context, response, "LOGIN_WITH_FB_REQUEST"));
                        } else if ((response.code() >= 500) && (response.code() <= 599)) {
                            detailErrorHandler detailErrorResponse = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (detailErrorResponse != null) {
                                APIError apiError = new APIError(Endpoints.API_ERROR_500, detailErrorResponse.getDetailErrorMessage(), "LOGIN_WITH_FB_REQUEST");
                                eventBus.post(apiError);
                            } else {
                                APIError apiError = new APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500), "LOGIN_WITH_FB_REQUEST");
                                eventBus.post(apiError);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<LoginV2Response> call, @NonNull Throwable t) {
                        waitDialog.dismiss();
                        call.cancel();
                        APIError apiError = new APIError(Endpoints.API_FAILURE_ERROR, t.getMessage(), "LOGIN_WITH_FB_REQUEST");
                        eventBus.post(apiError);
                    }
                });
            }

        }catch (Exception ex){
            waitDialog.dismiss();
            APIError apiError = new APIError(Endpoints.API_EXCEPTION_ERROR, ex.getMessage(),"LOGIN_WITH_FB_REQUEST");
            eventBus.post(apiError);
        }
    }

    /**
     * Replaces cached user data in other managers with empty lists, empty maps or null, so the
     * next user starts from a blank state. Cart products are cleared only when clearCart is true;
     * every other reset runs unconditionally. The session id in shared preferences is not removed
     * here; SessionManager.removeSessionIDFromSharedPreferences does that.
     */
    public static void doLogOut (Boolean clearCart) {
        if(clearCart) CartManager.setOAV2CartProducts(new ArrayList<>());
        ProfileDetailsServiceManager.setUserProfileDetails(null);
        CardServiceManager.setPaymentMethodsArrayList(new ArrayList<>());
        HomeFeedServiceManager.setHomeFeeds(new ArrayList<>());
        OffersServiceManager.setOffersList(new ArrayList<>());
        AddressServiceManager.setAddressObjectList(new ArrayList<>());
        MenuServiceManager.setProductHashMap(new HashMap<>());
        MenuServiceManager.setMenu(null);
        ComboServiceManager.setCombosList(new ArrayList<>());
        OrderServiceManager.setOAV2LastOrder(null);
        AllData.setCurrentAddress(null);
        AllData.setCombosList(new ArrayList<>());

        // Order Setting
        CartManager.setSpecialInstruction("");
        // Order settings return to their defaults: a fresh place-order request, no placed order,
        // pay-now 0, order-now true and pickup as the order type.
        CartManager.setOAV2PlaceOrderRequest(new OAV2_PlaceOrder_Request());
        CartManager.setCurrentPlacedOrderResponse(null);
        CartManager.setPayNow(0);
        CartManager.setOrderNow(true);
        OrderSettingServiceManager.getOrderLaterDateTimeString().setValue("");
        OrderSettingServiceManager.getOrderTypeObservable().setValue("PICKUP_MODE");

        // Past Order
        PastOrdersServiceManager.setCurrentOrdersLiveList(new ArrayList<>());
        PastOrdersServiceManager.setOAV2PastOrderList(new ArrayList<>());

        BusinessServiceManager.setCurrentPlaceData(null);

        // This list is emptied in place rather than replaced, so any code holding the same list
        // reference sees it empty.
        TransactionServiceManager.getTransactionArrayList().clear();
        AllData.setTagsList(new ArrayList<>());
        // Clears the shared login response that LoginV2ViewModel sets after a successful login.
        LoginServiceManager.INSTANCE.setLoginV2Response(null);
        // The time selections are reset to null, not to an empty string like the order-later
        // string above.
        OrderSettingServiceManager.getPickUpOrderTime().setValue(null);
        OrderSettingServiceManager.getDeliveryOrderTime().setValue(null);
    }
}
