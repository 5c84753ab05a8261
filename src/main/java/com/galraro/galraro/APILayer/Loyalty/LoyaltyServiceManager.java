/*
 * Fetches loyalty data through the Retrofit service and hands the outcome back as a
 * SingleLiveEvent that the caller observes. Each fetch shows a WaitDialog, checks connectivity,
 * enqueues the call and returns the event at once. The callback later dismisses the dialog and
 * posts either the loyalty payload or an error message, both wrapped in LoyaltyModelData. The two
 * fetch methods differ only in which service endpoint they call. A loyalty model can also be
 * stored and read back through a statically held field.
 */
package com.galraro.galraro.APILayer.Loyalty;

import android.content.Context;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoyaltyServiceManager {

    /**
     * Created lazily by getLoyaltyServiceInstance and then reused by every later call.
     */
    private static LoyaltyServiceManager loyaltyServiceInstance;
    /**
     * Static, so setLoyalty on any instance changes what getLoyalty returns on every instance.
     */
    private static LoyaltyModel loyalty;
    public static LoyaltyServiceManager getLoyaltyServiceInstance(Context context) {
        if (loyaltyServiceInstance == null) {
            loyaltyServiceInstance = new LoyaltyServiceManager();
        }
        return loyaltyServiceInstance;
    }

    /**
     * Returns before the request finishes, and the returned event receives at most one value
     * later, so observers must subscribe to this exact object.
     */
    public static SingleLiveEvent<LoyaltyModelData> getLoyaltyApi(Context context) {
        final SingleLiveEvent<LoyaltyModelData> loyaltyData = new SingleLiveEvent<>();
        final WaitDialog waitDialog = new WaitDialog(context);
        // Shown before the network check, so every path below, including the offline and exception
        // paths, has to dismiss it.
        waitDialog.show();
        try {
            CheckNetwork checkNetworkInstance = new CheckNetwork();
            boolean isOnline = checkNetworkInstance.isNetworkAvailable();
            if (isOnline) {
                Call<LoyaltyModelData> callLoyalty = NYServices.getNYServiceInstance(context).getLoyalty();
                callLoyalty.enqueue(new Callback<LoyaltyModelData>() {
                    @Override
                    public void onResponse(Call<LoyaltyModelData> call, Response<LoyaltyModelData> response) {

                        if (waitDialog.isShowing())
                            waitDialog.dismiss();
                        // Codes 200 through 204 count as success; a success with a null body, as
                        // Retrofit gives for 204, posts nothing, so observers never see a value.
                        if (response.code() >= 200 && response.code() <= 204) {
                            if(response.body()!=null) {
                                // The body's loyalty content is rewrapped in a fresh
                                // LoyaltyModelData before posting.
                                loyaltyData.postValue(new LoyaltyModelData(response.body()
                                        .getLoyalty()));
                            }
                        }
                        else if (response.code() == 400
                                || response.code() == 404) {
                            // For 400 and 404 the error body is parsed into a detailErrorHandler,
                            // and its message is posted only when it is non-null.
                            detailErrorHandler errorClass = Utilities.
                                    getDetailErrorFromError400And404(response.errorBody());

                            if (errorClass.getErrors().getMessage() != null) {
                                loyaltyData.postValue(new LoyaltyModelData(errorClass.getErrors().getMessage()));
                            }
                        }
                        else if(response.code() == 500){
                            // A 500 gets the localized server-error text. Any other status, for
                            // example 401 or 503, matches no branch, so the dialog closes and
                            // nothing is posted.
                            loyaltyData.postValue(new LoyaltyModelData(context.getString(R.string.Error_500)));
                        }
                    }

                    @Override
                    public void onFailure(Call<LoyaltyModelData> call, Throwable t) {
                        if (waitDialog.isShowing())
                            waitDialog.dismiss();
                        // The posted message is the throwable's own text, which can be null.
                        call.cancel();
                        loyaltyData.postValue(new LoyaltyModelData(t.getMessage()));
                    }
                });
            } else {
                if (waitDialog.isShowing())
                    waitDialog.dismiss();
                // When offline, no request is made and the localized no-network text is posted
                // instead.
                loyaltyData.postValue(new LoyaltyModelData(context.getString(R.string.no_network_available)));
            }

        } catch (Exception e) {
            // Reached if the network check or the service lookup throws; the exception message,
            // possibly null, is posted the same way as an API error.
            if (waitDialog.isShowing())
                waitDialog.dismiss();
            e.printStackTrace();
            loyaltyData.postValue(new LoyaltyModelData(e.getMessage()));
        }
        return loyaltyData;
    }

    public LoyaltyModel getLoyalty() {
        return loyalty;
    }

    /**
     * Writes the static field through an instance method, so the value outlives this instance.
     */
    public void setLoyalty(LoyaltyModel loyalty) {
        LoyaltyServiceManager.loyalty = loyalty;
    }

    /**
     * Follows the same flow as getLoyaltyApi, with businessId passed to the business-specific
     * endpoint; status handling and the posted values are identical.
     */
    public static SingleLiveEvent<LoyaltyModelData> getLoyaltyApiBasedOnBusinessId(Context context,Integer businessId) {
        final SingleLiveEvent<LoyaltyModelData> loyaltyData = new SingleLiveEvent<>();
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();
        try {
            CheckNetwork checkNetworkInstance = new CheckNetwork();
            boolean isOnline = checkNetworkInstance.isNetworkAvailable();
            if (isOnline) {
                Call<LoyaltyModelData> callLoyalty = NYServices.getNYServiceInstance(context).getLoyaltyBasedOnBusinessId(businessId);
                callLoyalty.enqueue(new Callback<LoyaltyModelData>() {
                    @Override
                    public void onResponse(Call<LoyaltyModelData> call, Response<LoyaltyModelData> response) {

                        if (waitDialog.isShowing())
                            waitDialog.dismiss();
                        if (response.code() >= 200 && response.code() <= 204) {
                            if(response.body()!=null) {
                                loyaltyData.postValue(new LoyaltyModelData(response.body()
                                        .getLoyalty()));
                            }
                        }
                        else if (response.code() == 400
                                || response.code() == 404) {
                            detailErrorHandler errorClass = Utilities.
                                    getDetailErrorFromError400And404(response.errorBody());

                            if (errorClass.getErrors().getMessage() != null) {
                                loyaltyData.postValue(new LoyaltyModelData(errorClass.getErrors().getMessage()));
                            }
                        }
                        else if(response.code() == 500){
                            loyaltyData.postValue(new LoyaltyModelData(context.getString(R.string.Error_500)));
                        }
                    }

                    @Override
                    public void onFailure(Call<LoyaltyModelData> call, Throwable t) {
                        if (waitDialog.isShowing())
                            waitDialog.dismiss();
                        call.cancel();
                        loyaltyData.postValue(new LoyaltyModelData(t.getMessage()));
                    }
                });
            } else {
                if (waitDialog.isShowing())
                    waitDialog.dismiss();
                loyaltyData.postValue(new LoyaltyModelData(context.getString(R.string.no_network_available)));
            }

        } catch (Exception e) {
            if (waitDialog.isShowing())
                waitDialog.dismiss();
            e.printStackTrace();
            loyaltyData.postValue(new LoyaltyModelData(e.getMessage()));
        }
        return loyaltyData;
    }
}
