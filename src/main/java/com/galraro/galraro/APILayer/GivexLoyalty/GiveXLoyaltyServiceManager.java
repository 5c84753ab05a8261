/*
 * Posts a loyalty account request and reports the outcome through a LiveData of
 * CommonResponseModel. A wait dialog shows while the call runs. The Retrofit callback dismisses it
 * and posts the status code on 2xx, the parsed error message on 4xx, or a fixed server-error
 * string on 5xx. The static ctx is set only by the constructor, so getGivexServiceManager must
 * have created an instance before addExternalLoyaltyAccount runs; the view model calls it through
 * that accessor.
 */
package com.galraro.galraro.APILayer.GivexLoyalty;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Pojo.CommonResponseModel;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiveXLoyaltyServiceManager {

    static Context ctx;
    /**
     * Created once; the context of the first caller is the one kept.
     */
    private static GiveXLoyaltyServiceManager giveXLoyaltyServiceInstance;

    public static GiveXLoyaltyServiceManager getGivexServiceManager(Context context) {
        if (giveXLoyaltyServiceInstance == null) {
            giveXLoyaltyServiceInstance = new GiveXLoyaltyServiceManager(context);
        }
        return giveXLoyaltyServiceInstance;
    }

    public GiveXLoyaltyServiceManager(Context context) {
        ctx = context.getApplicationContext();
    }


    public static MutableLiveData<CommonResponseModel> addExternalLoyaltyAccount(Context context, JsonObject object) {

        // The LiveData is returned before the call completes; because LiveData keeps the posted
        // value, an observer added afterwards still sees it.
        MutableLiveData<CommonResponseModel> commonData = new MutableLiveData<>();
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();

        try {
            // Without a network no request is made, and the no-network string is posted instead of
            // a status code.
            if (!new CheckNetwork().isNetworkAvailable()) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                commonData.postValue(new CommonResponseModel(ctx.getString(R.string.no_network_available)));
            } else {
                Call<CommonResponseModel> addLoyaltyCall = NYServices.getNYServiceInstance(ctx).addExternalLoyaltyAccount(object);
                addLoyaltyCall.enqueue(new Callback<CommonResponseModel>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        if (response.code() >= 200 && response.code() <= 299) {
                            // Only the code is posted on success; the view model reads it with
                            // getCode to choose its next step.
                            commonData.postValue(new CommonResponseModel(response.code()));
                        } else if (response.code() >= 400 && response.code() <= 499) {
                            detailErrorHandler errorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                            // A 4xx whose error body yields no message posts nothing, leaving
                            // observers without a result.
                            if (errorHandler.getErrors().getMessage() != null)
                                commonData.postValue(new CommonResponseModel(errorHandler.getErrors().getMessage()));
                        } else if (response.code() >= 500 && response.code() <= 599) {
                            commonData.postValue(new CommonResponseModel(ctx.getString(R.string.Error_500)));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        call.cancel();
                        commonData.postValue(new CommonResponseModel(t.getMessage()));
                    }
                });
            }
        } catch (Exception ex) {
            // Any exception thrown while setting up the call, for example from the network check
            // or the service lookup, dismisses the dialog and posts its message.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            commonData.postValue(new CommonResponseModel(ex.getMessage()));
        }
        return commonData;
    }


}
