/*
 * Sends a change-password request and reports its outcome as one user-facing message wrapped in
 * ResponseChangePassword, delivered through a newly created LiveData. A wait dialog is shown for
 * the duration and dismissed on each outcome path. The static context used for the message strings
 * and the service is set only by the constructor. So ChangePasswordServiceInstance must have been
 * called at least once before the static changePassword runs. The stored context is the
 * application context, not the caller's.
 */
package com.galraro.galraro.APILayer.ChangePassword;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Pojo.password.ResponseChangePassword;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordServiceManager {
    /**
     * Shared by the static changePassword; it stays null until the constructor has run once.
     */
    static Context ctx;
    private static ChangePasswordServiceManager getChangePasswordServiceInstance;

    public ChangePasswordServiceManager(Context ctx) {
        this.ctx = ctx.getApplicationContext();
    }


    /**
     * Creates the singleton on the first call; later calls ignore their argument and return the
     * same instance.
     */
    public static ChangePasswordServiceManager ChangePasswordServiceInstance(Context ctx) {
        if (getChangePasswordServiceInstance == null) {
            getChangePasswordServiceInstance = new ChangePasswordServiceManager(ctx);
        }
        return getChangePasswordServiceInstance;
    }

    /**
     * Returns at once with an empty LiveData. The value is posted later from the callback, or
     * right away when there is no network or an exception occurs. postValue works from any thread.
     */
    public static MutableLiveData<ResponseChangePassword> changePassword(Context ctx, JsonObject jsonObj) {
        final MutableLiveData<ResponseChangePassword> commonData = new MutableLiveData<>();
        final WaitDialog waitDialog = new WaitDialog(ctx);
        waitDialog.show();
        try {
            // The no-network message is posted only inside the isShowing check, so observers get
            // nothing in that case unless the dialog is still showing.
            if (!new CheckNetwork().isNetworkAvailable() == true) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    commonData.postValue(new ResponseChangePassword(ChangePasswordServiceManager.ctx.getString(R.string.no_network_available)));
                }
            } else {
                // Reads the static context, which the constructor must already have set.
                Call<ResponseChangePassword> nyServiceCall = NYServices.getNYServiceInstance(ChangePasswordServiceManager.ctx).changePassword(jsonObj);
                nyServiceCall.enqueue(new Callback<ResponseChangePassword>() {
                    @Override
                    public void onResponse(Call<ResponseChangePassword> call, Response<ResponseChangePassword> response) {

                        if (waitDialog.isShowing())
                            waitDialog.dismiss();

                        // A 2xx counts as success, with or without a body.
                        if (response.code() >= 200 && response.code() <= 299) {
                            commonData.postValue(new ResponseChangePassword(ChangePasswordServiceManager.ctx.getString(R.string.Account_profile_updatedPassword_message)));
                        } else if (response.code() >= 400 && response.code() <= 499) {

                            detailErrorHandler objError = Utilities.getDetailErrorFromError400And404(response.errorBody());
                            if (objError.getErrors() != null &&
                                    !TextUtils.isEmpty(objError.getErrors().getMessage())) {
                                commonData.postValue(new ResponseChangePassword(objError.getErrors().getMessage()));
                            } else {
                                commonData.postValue(new ResponseChangePassword(ChangePasswordServiceManager.ctx.getString(R.string.passwords_change_error)));
                            }
                        } else if (response.code() >= 500 && response.code() <= 599)
                            commonData.postValue(new ResponseChangePassword(ChangePasswordServiceManager.ctx.getString(R.string.Error_500)));

                    }

                    @Override
                    public void onFailure(Call<ResponseChangePassword> call, Throwable t) {

                        if (waitDialog.isShowing())
                            waitDialog.dismiss();
                        call.cancel();
                        // The throwable's message is passed straight through and may be null.
                        commonData.postValue(new ResponseChangePassword(t.getMessage()));
                    }
                });

            }
        } catch (Exception e) {
            if (waitDialog.isShowing())
                waitDialog.dismiss();
            commonData.postValue(new ResponseChangePassword(e.getMessage()));

        }

        return commonData;
    }
}
