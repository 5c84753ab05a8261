/*
 * Sends a forgot-password request for an email and platform, and reports the outcome through a
 * LiveData of CommonResponseModel. The caller gets the LiveData at once while a wait dialog is
 * shown. The Retrofit callback later dismisses the dialog and posts either the HTTP status code on
 * 2xx or an error message otherwise. reset reads the static ctx, which only the constructor sets,
 * so an instance must be created through ForgotPasswordServiceInstance before reset runs; the view
 * model does this.
 */
package com.galraro.galraro.APILayer.ForgotPassword;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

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

public class ForgotPasswordServiceManager {

    /**
     * Single shared instance; the context passed on the first call is the one kept, and later
     * contexts are ignored.
     */
    private static ForgotPasswordServiceManager getForgotPasswordServiceInstance;
    static Context ctx;

    public ForgotPasswordServiceManager(Context context) {
        // Only the application context is kept, so the static field does not hold on to an
        // activity.
        ctx = context.getApplicationContext();
    }

    public static ForgotPasswordServiceManager ForgotPasswordServiceInstance(Context context) {
        if (getForgotPasswordServiceInstance == null) {
            getForgotPasswordServiceInstance = new ForgotPasswordServiceManager(context);
        }
        return getForgotPasswordServiceInstance;
    }

    public static MutableLiveData<CommonResponseModel> reset(Context context, String email, String platform)
    {
        MutableLiveData<CommonResponseModel> commonData = new MutableLiveData<>();

        // The dialog uses the caller's context, not ctx, and is dismissed on every exit path: no
        // network, response, failure or thrown exception.
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();

        try {
            if (!new CheckNetwork().isNetworkAvailable()) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                // LiveData keeps the posted value as its latest one, so an observer attached after
                // reset returns still receives this message.
                commonData.postValue(new CommonResponseModel(ctx.getString(R.string.no_network_available)));
            } else {

                Call<CommonResponseModel> forgotPasswordCall = NYServices.getNYServiceInstance(ctx).forgotPassword(email,platform);
                forgotPasswordCall.enqueue(new Callback<CommonResponseModel>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        // Success carries only the status code; for example, a 204 posts a model
                        // built from 204. Codes outside 2xx, 4xx and 5xx, such as 302, post
                        // nothing.
                        if (response.code() >= 200 && response.code() <= 299) {
                            commonData.postValue(new CommonResponseModel(response.code()));

                        } else if (response.code() >= 400 && response.code() <= 499) {
                            detailErrorHandler errorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                            // When the parsed error body has no message, nothing is posted, and
                            // observers get no value for this request.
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
        } catch (Exception e) {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            commonData.postValue(new CommonResponseModel(e.getMessage()));
        }
        return commonData;
    }
}
