/*
 * Sends the cart's two network requests, offers for the cart's products and cart validation, and
 * turns each outcome into a value posted on a new SingleLiveEvent that the caller observes. Both
 * methods take the same path: show a WaitDialog, check connectivity, enqueue a Retrofit call on
 * the NYServices instance, then in the callback dismiss the dialog and wrap either the body's data
 * or an APIError in the method's result type. The instance is a lazily created singleton holding
 * the application context, while the context passed to each method is the one used for the dialog
 * and string resources.
 */
package com.galraro.galraro.APILayer.OrderAheadV2.Cart;

import android.content.Context;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.APILayer.Offers.OffersModel;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_ValidateCart_Response_Data;
import com.galraro.galraro.Endpoints;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartServiceManager {
    /**
     * Created on the first getCartServiceInstance call; later calls return it and ignore their
     * context argument.
     */
    private static CartServiceManager cartServiceInstance;
    static Context ctx;

    public static CartServiceManager getCartServiceInstance(Context context) {
        if (cartServiceInstance == null) {
            cartServiceInstance = new CartServiceManager(context);
        }
        return cartServiceInstance;
    }

    public CartServiceManager(Context ctx_) {
        // Keeps the application context, not the caller's, so the static field does not hold on to
        // an Activity passed in.
        ctx = ctx_.getApplicationContext();
    }

    /**
     * Returns at once with an empty event; the result arrives later through postValue, which may
     * be called from any thread, and each path posts at most one value.
     */
    public SingleLiveEvent<OffersModel> getOffersWithProduct(Context mContext, JsonObject jsonObject) {
        SingleLiveEvent<OffersModel> offersModelSingleLiveEvent = new SingleLiveEvent();
        WaitDialog waitDialog = new WaitDialog(mContext);
        waitDialog.show();
        // Covers only work done up to enqueue; exceptions thrown later inside the callbacks are
        // not caught here.
        try {

            CheckNetwork check_network = new CheckNetwork();
            if (!check_network.isNetworkAvailable()) {
                waitDialog.dismiss();
                APIError apiErrorNetwork = new APIError(Endpoints.API_NO_NETWORK_ERROR, mContext.getString(R.string.no_network_available), "GET_OFFERS_PRODUCTS_REQUEST_NETWORK_FAILURE");
                offersModelSingleLiveEvent.postValue(new OffersModel(apiErrorNetwork));
            } else {
                // enqueue runs the request off the calling thread; on Android, Retrofit delivers
                // onResponse and onFailure on the main thread, where the dialog is dismissed.
                Call<OffersModel> request = NYServices.getNYServiceInstance(mContext).getOffersWithProduct(jsonObject);
                request.enqueue(new Callback<OffersModel>() {
                    @Override
                    public void onResponse(Call<OffersModel> call, Response<OffersModel> response) {
                        waitDialog.dismiss();
                        // 2xx posts the body's data, 4xx the detail error message, 5xx the detail
                        // message or, when none is parsed, the Error_500 string. A 2xx with no
                        // body, a 4xx for which getDetailErrorFromAPIError returns null, and any
                        // status outside these three ranges post nothing, so observers receive no
                        // value.
                        if (response.code() >= 200 && response.code() <= 299) {
                            if (response.body() != null) {
                                offersModelSingleLiveEvent.postValue(new OffersModel(response.body().getData()));
                            }

                        } else if (response.code() >= 400 && response.code() <= 499) {
                            detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (detailErrorHandler != null) {
                                offersModelSingleLiveEvent.postValue(new OffersModel(new APIError(Endpoints.API_ERROR_400, detailErrorHandler.getDetailErrorMessage(), "GET_OFFERS_BY_CART_REQUEST")));
                            }


                        } else if (response.code() >= 500 && response.code() <= 599) {
                            detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (detailErrorHandler != null) {
                                offersModelSingleLiveEvent.postValue(new OffersModel(new APIError(Endpoints.API_ERROR_500, detailErrorHandler.getDetailErrorMessage(), "GET_OFFERS_BY_CART_REQUEST")));
                            } else {
                                offersModelSingleLiveEvent.postValue(new OffersModel(new APIError(Endpoints.API_ERROR_500, mContext.getString(R.string.Error_500), "GET_OFFERS_BY_CART_REQUEST")));
                            }

                        }


                    }

                    @Override
                    public void onFailure(Call<OffersModel> call, Throwable t) {
                        waitDialog.dismiss();
                        call.cancel();
                        offersModelSingleLiveEvent.postValue(new OffersModel(new APIError(Endpoints.API_FAILURE_ERROR, t.getMessage(), "GET_OFFERS_BY_CART_REQUEST")));

                    }
                });
            }
        } catch (Exception exp) {
            waitDialog.dismiss();
            offersModelSingleLiveEvent.postValue(new OffersModel(new APIError(Endpoints.API_EXCEPTION_ERROR, exp.getMessage(), "GET_OFFERS_BY_CART_REQUEST")));

        }
        return offersModelSingleLiveEvent;



    }


    /**
     * Same flow and status handling as getOffersWithProduct, but posts the body's validate-cart
     * response wrapped in OAV2_ValidateCart_Response_Data, and tags errors with
     * OAV2_VALIDATE_CART.
     */
    public SingleLiveEvent<OAV2_ValidateCart_Response_Data> ValidateCart(Context mContext, JsonObject jsonObject) {
        SingleLiveEvent<OAV2_ValidateCart_Response_Data> validateCartMutableLiveData = new SingleLiveEvent();
        WaitDialog waitDialog = new WaitDialog(mContext);
        waitDialog.show();
        try {

            CheckNetwork check_network = new CheckNetwork();
            if (!check_network.isNetworkAvailable()) {
                waitDialog.dismiss();
                APIError apiErrorNetwork = new APIError(Endpoints.API_NO_NETWORK_ERROR, mContext.getString(R.string.no_network_available), "OAV2_VALIDATE_CART_NETWORK_FAILURE");
                validateCartMutableLiveData.postValue(new OAV2_ValidateCart_Response_Data(apiErrorNetwork));
            } else {
                Call<OAV2_ValidateCart_Response_Data> request = NYServices.getNYServiceInstance(mContext).OAV2ValidateCart(jsonObject);
                request.enqueue(new Callback<OAV2_ValidateCart_Response_Data>() {
                    @Override
                    public void onResponse(Call<OAV2_ValidateCart_Response_Data> call, Response<OAV2_ValidateCart_Response_Data> response) {
                        waitDialog.dismiss();
                        // As above, a 2xx without a body, a 4xx with no parsed detail error, or a
                        // status outside these ranges leaves the event without a value.
                        if (response.code() >= 200 && response.code() <= 299) {
                            if (response.body() != null) {
                                validateCartMutableLiveData.postValue(new OAV2_ValidateCart_Response_Data(response.body().getOav2ValidateCartResponse()));
                            }

                        } else if (response.code() >= 400 && response.code() <= 499) {
                            detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (detailErrorHandler != null) {
                                validateCartMutableLiveData.postValue(new OAV2_ValidateCart_Response_Data(new APIError(Endpoints.API_ERROR_400, detailErrorHandler.getDetailErrorMessage(), "OAV2_VALIDATE_CART")));
                            }


                        } else if (response.code() >= 500 && response.code() <= 599) {
                            detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (detailErrorHandler != null) {
                                validateCartMutableLiveData.postValue(new OAV2_ValidateCart_Response_Data(new APIError(Endpoints.API_ERROR_500, detailErrorHandler.getDetailErrorMessage(), "OAV2_VALIDATE_CART")));
                            } else {
                                validateCartMutableLiveData.postValue(new OAV2_ValidateCart_Response_Data(new APIError(Endpoints.API_ERROR_500, mContext.getString(R.string.Error_500), "OAV2_VALIDATE_CART")));
                            }

                        }


                    }

                    @Override
                    public void onFailure(Call<OAV2_ValidateCart_Response_Data> call, Throwable t) {
                        waitDialog.dismiss();
                        call.cancel();
                        validateCartMutableLiveData.postValue(new OAV2_ValidateCart_Response_Data(new APIError(Endpoints.API_FAILURE_ERROR, t.getMessage(), "OAV2_VALIDATE_CART")));

                    }
                });
            }
        } catch (Exception exp) {
            waitDialog.dismiss();
            validateCartMutableLiveData.postValue(new OAV2_ValidateCart_Response_Data(new APIError(Endpoints.API_EXCEPTION_ERROR, exp.getMessage(), "OAV2_VALIDATE_CART")));

        }
        return validateCartMutableLiveData;

    }

}
