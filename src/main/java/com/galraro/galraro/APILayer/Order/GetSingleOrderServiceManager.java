/*
 * Fetches one order over Retrofit and reports the outcome through a MutableLiveData that is
 * returned at once and filled later. A network check runs first, and when offline an error result
 * is posted without sending any request. Otherwise the call is enqueued, and its callback
 * dismisses the optional wait dialog. It then posts either the order or an APIError tagged with
 * the Endpoints code for the HTTP status class.
 */
package com.galraro.galraro.APILayer.Order;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Endpoints;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSingleOrderServiceManager {

    private static GetSingleOrderServiceManager getSingleOrderServiceManager = null;

    /**
     * Returns the static instance when it is set, otherwise a newly constructed manager.
     */
    public static GetSingleOrderServiceManager getGetSingleOrderServiceManager(){
        return (getSingleOrderServiceManager == null) ? new GetSingleOrderServiceManager() : getSingleOrderServiceManager;
    }


    /**
     * Callers must observe the returned LiveData to get the result, because the request completes
     * after this method returns; only the offline error is posted before it returns.
     */
    public MutableLiveData<GetSingleOrderResponse> getSingleOrderDetails(final Context mContext,
                                                                         Integer orderID, Boolean showDialog) {

        final MutableLiveData<GetSingleOrderResponse> singleOrderResponseMutableLiveData = new MutableLiveData<>();
        // Created whether or not it is shown, so every later path can dismiss it without checking
        // showDialog first.
        final WaitDialog waitDialog = new WaitDialog(mContext);
        if (showDialog) {
            waitDialog.show();
        }

        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            boolean isAvailable = checkNetwork.isNetworkAvailable();

            if (!isAvailable) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                singleOrderResponseMutableLiveData.postValue(
                        new GetSingleOrderResponse(
                                new APIError(
                                        Endpoints.API_NO_NETWORK_ERROR,
                                        mContext.getString(R.string.no_network_available))));

                return singleOrderResponseMutableLiveData;
            } else {
                // The callbacks run after the request completes, and results are delivered with
                // postValue, which may be called from any thread.
                NYServices.getNYServiceInstance(mContext).getSingleOrder(orderID)
                        .enqueue(new Callback<GetSingleOrderResponse>() {
                            @Override
                            public void onResponse(Call<GetSingleOrderResponse> call, Response<GetSingleOrderResponse> response) {
                                waitDialog.dismiss();
                                // A 2xx response with a null body posts nothing. Status codes
                                // outside the 2xx, 4xx and 5xx ranges, such as 3xx, also post
                                // nothing.
                                if (response.code() >= 200 && response.code() <= 299) {
                                    if(response.body() != null) {
                                        singleOrderResponseMutableLiveData.postValue(
                                                new GetSingleOrderResponse(response.body().getSingleOrder()));
                                    }
                                } else if (response.code() >= 400 && response.code() <= 499) {
                                    //4xx Errors
                                    detailErrorHandler errorModel = Utilities
                                            .getDetailErrorFromAPIError(response.errorBody());
                                    // When no detail error can be read from the error body, a 4xx
                                    // response posts nothing; unlike the 5xx branch, there is no
                                    // fallback message here.
                                    if (errorModel != null)
                                        singleOrderResponseMutableLiveData.postValue(
                                                new GetSingleOrderResponse(new APIError(
                                                        Endpoints.API_ERROR_400,
                                                        errorModel.getDetailErrorMessage())));
                                } else if (response.code() >= 500 && response.code() <= 599){
                                    detailErrorHandler errorModel = Utilities
                                            .getDetailErrorFromAPIError(response.errorBody());
                                    if (errorModel != null){
                                        singleOrderResponseMutableLiveData.postValue(
                                                new GetSingleOrderResponse(new APIError(
                                                        Endpoints.API_ERROR_500,
                                                        errorModel.getDetailErrorMessage())));
                                    }else{
                                        // Uses the localized generic server-error string when the
                                        // error body gives no detail message.
                                        singleOrderResponseMutableLiveData.postValue(
                                                new GetSingleOrderResponse(new APIError(
                                                        Endpoints.API_ERROR_500,
                                                        mContext.getString(R.string.Error_500))));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<GetSingleOrderResponse> call, Throwable t) {
                                // Covers transport failures and errors while processing the
                                // response. The throwable's message becomes the error text and may
                                // be null.
                                waitDialog.dismiss();
                                call.cancel();
                                singleOrderResponseMutableLiveData.postValue(new GetSingleOrderResponse(
                                        new APIError(
                                                Endpoints.API_FAILURE_ERROR,
                                                t.getMessage())));
                            }
                        });
            }
        } catch (Exception ex) {
            // Catches exceptions thrown while checking the network or while creating and
            // enqueueing the call, and reports them under a separate Endpoints code.
            waitDialog.dismiss();
            singleOrderResponseMutableLiveData.postValue(new GetSingleOrderResponse(
                    new APIError(
                            Endpoints.API_EXCEPTION_ERROR,
                            ex.getMessage())));
        }
        return singleOrderResponseMutableLiveData;
    }
}
