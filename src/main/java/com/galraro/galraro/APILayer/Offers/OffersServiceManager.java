/*
 * Fetches offers from the remote service through Retrofit and reports results in two ways. The two
 * list fetches return a MutableLiveData that later gets one OffersModel carrying either data or an
 * error message. The single-offer, activate and deactivate calls instead post ApiResultEvent,
 * APIFailureEvent or NetworkFailureEvent objects on the default EventBus. Each request dismisses
 * its WaitDialog on every exit path before a result is delivered. The static methods read the
 * application context stored by the constructor, so getOffersServiceInstance must have run once
 * before any of them, and a static list filled through setOffersList backs the eligibility split
 * and sorting methods.
 */
package com.galraro.galraro.APILayer.Offers;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Configuration.Offers.OfferConfig;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersServiceManager {

    /**
     * Application context shared by every static method; it is assigned only in the constructor,
     * so it stays null until the first instance is built.
     */
    static Context ctx;
    static EventBus eventBus = EventBus.getDefault();
    private static OffersServiceManager offersServiceInstance;
    /**
     * Holds the last list handed to setOffersList; the eligible, ineligible and combined sorting
     * methods all read from it.
     */
    private static List<OffersObject> offersList = new ArrayList<>();

    public static OffersServiceManager getOffersServiceInstance(Context mCtx){

        // Lazy singleton with no synchronization; once built, later calls ignore their argument
        // and keep the first instance's context.
        if (offersServiceInstance == null) {
            offersServiceInstance = new OffersServiceManager(mCtx);
        }
        return offersServiceInstance;

    }

    public OffersServiceManager(Context mCtx){
        // Keeps the application context rather than the passed one, so the static field does not
        // hold onto a shorter-lived context such as an Activity.
        ctx = mCtx.getApplicationContext();

    }

    /**
     * Returns at once with an empty LiveData and posts at most one OffersModel into it later. The
     * value comes synchronously when the network is down or an exception is thrown, otherwise from
     * the Retrofit callback.
     */
    public static MutableLiveData<OffersModel> getOffers(Context context) {
        MutableLiveData<OffersModel> offerData = new MutableLiveData<OffersModel>();
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();
        try {
            CheckNetwork cn = new CheckNetwork();
            if (!cn.isNetworkAvailable()) {// Check if the internet is available
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }

            // Every failure uses the message constructor of OffersModel, so observers tell
            // outcomes apart by whether data or an error is set.
            OffersModel offersModel = new OffersModel(ctx.getString(R.string.no_network_available));
            offerData.postValue(offersModel);
        } else {
            final Call<OffersModel> offers = NYServices.getNYServiceInstance(ctx).getOffers();
            // Tells the Retrofit service to enqueue the request [Call]
            offers.enqueue(new Callback<OffersModel>() {
                @Override
                public void onResponse(Call<OffersModel> call, Response<OffersModel> response) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    // Only 200 through 204 count as success. A 206, for example, enters this
                    // branch, matches neither 400/404 nor 500, and posts nothing, leaving the
                    // LiveData without a value.
                    if (!(response.code() >= 200 && response.code() <= 204)) {
                        if (response.code() == 400 || response.code() == 404) {
                            // 400 and 404 bodies are parsed into a detail error; if its message is
                            // null nothing is posted.
                            detailErrorHandler errorResponse = Utilities.getDetailErrorFromError400And404(response.errorBody());
                            if (errorResponse.getErrors().getMessage() != null) {
                                OffersModel offersModel = new OffersModel(errorResponse.getErrors().getMessage());
                                offerData.postValue(offersModel);
                            }
                        } else if (response.code() == 500) {
                            OffersModel offersModel = new OffersModel(ctx.getString(R.string.Error_500));
                            offerData.postValue(offersModel);
                        }
                    } else {
                        // A success with a null body also leaves the LiveData without a value.
                        if (response.body()!=null) {
                            OffersModel offersModel = new OffersModel(response.body().getData());
                            offerData.postValue(offersModel);
                        }
                    }
                }

                @Override
                public void onFailure(Call<OffersModel> call, Throwable t) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    call.cancel();
                    OffersModel offersModel = new OffersModel(t.getMessage());
                    offerData.postValue(offersModel);
                }
            });
        }
        } catch (Exception e) { if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
            OffersModel offersModel = new OffersModel(e.getMessage());
            offerData.postValue(offersModel);
        }
        return offerData;
    }

    /**
     * Same flow and status handling as getOffers, with the business id passed through to the
     * service call.
     */
    public static MutableLiveData<OffersModel> getOffersBasedOnBusinessId(Context context,Integer businessId) {
        MutableLiveData<OffersModel> offerData = new MutableLiveData<OffersModel>();
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();
        try {
            CheckNetwork cn = new CheckNetwork();
            if (!cn.isNetworkAvailable()) {// Check if the internet is available
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }

            OffersModel offersModel = new OffersModel(ctx.getString(R.string.no_network_available));
            offerData.postValue(offersModel);
        } else {
            final Call<OffersModel> offers = NYServices.getNYServiceInstance(ctx).getOffersBasedOnBusinessId(businessId);
            // Tells the Retrofit service to enqueue the request [Call]
            offers.enqueue(new Callback<OffersModel>() {
                @Override
                public void onResponse(Call<OffersModel> call, Response<OffersModel> response) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    if (!(response.code() >= 200 && response.code() <= 204)) {
                        if (response.code() == 400 || response.code() == 404) {
                            detailErrorHandler errorResponse = Utilities.getDetailErrorFromError400And404(response.errorBody());
                            if (errorResponse.getErrors().getMessage() != null) {
                                OffersModel offersModel = new OffersModel(errorResponse.getErrors().getMessage());
                                offerData.postValue(offersModel);
                            }
                        } else if (response.code() == 500) {
                            OffersModel offersModel = new OffersModel(ctx.getString(R.string.Error_500));
                            offerData.postValue(offersModel);
                        }
                    } else {
                        if (response.body()!=null) {
                            OffersModel offersModel = new OffersModel(response.body().getData());
                            offerData.postValue(offersModel);
                        }
                    }
                }

                @Override
                public void onFailure(Call<OffersModel> call, Throwable t) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    call.cancel();
                    OffersModel offersModel = new OffersModel(t.getMessage());
                    offerData.postValue(offersModel);
                }
            });
        }
        } catch (Exception e) { if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
            OffersModel offersModel = new OffersModel(e.getMessage());
            offerData.postValue(offersModel);
        }
        return offerData;
    }

    /**
     * Reports only through the EventBus. It posts a NetworkFailureEvent when offline, the raw
     * Response wrapped in an ApiResultEvent for any status code, or an APIFailureEvent on
     * transport failure or exception. Each event carries the offers endpoint string that
     * subscribers match on.
     */
    public static void getOfferById(Context context, int offer_id) {
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();
        try {
            CheckNetwork cn = new CheckNetwork();
            if (!cn.isNetworkAvailable()) {// Check if the internet is available
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            NetworkFailureEvent failure = new NetworkFailureEvent("https://api.offers-service.example/consumer/v2/offers/");
            eventBus.post(failure);

        } else {
            final Call<OfferByIdResponse> offers = NYServices.getNYServiceInstance(ctx).getOfferById(offer_id);
            // Tells the Retrofit service to enqueue the request [Call]
            offers.enqueue(new Callback<OfferByIdResponse>() {
                @Override
                public void onResponse(Call<OfferByIdResponse> call, Response<OfferByIdResponse> response) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    // Status codes are not checked here; subscribers inspect the wrapped Response
                    // themselves.
                    ApiResultEvent apiResult = new ApiResultEvent(response, "https://api.offers-service.example/consumer/v2/offers/");
                    eventBus.post(apiResult);
                }

                @Override
                public void onFailure(Call<OfferByIdResponse> call, Throwable t) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }

                    call.cancel();
                    APIFailureEvent failure = new APIFailureEvent("https://api.offers-service.example/consumer/v2/offers/");
                    eventBus.post(failure);

                }
            });
        }
        } catch (Exception e) { if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
            APIFailureEvent failure = new APIFailureEvent("https://api.offers-service.example/consumer/v2/offers/");
            eventBus.post(failure);

        }

    }

    /**
     * Network-down and exception failures are tagged with short keys instead of the endpoint
     * string. Responses and transport failures reuse the same endpoint tag as getOfferById, so a
     * subscriber filtering on that tag receives both.
     */
    public static void deActivateOffer(Context context,int offerID) {
        final WaitDialog waitDialog = new WaitDialog(context);
        CheckNetwork cn = new CheckNetwork();
        try {
            waitDialog.show();
            if (!cn.isNetworkAvailable()) {// Check if the internet is available
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                //Internet connection failure
                NetworkFailureEvent failure = new NetworkFailureEvent("offers_failure_network");
                eventBus.post(failure);

            } else {
                final Call<OffersActivateDeActivateResponse> offers = NYServices.getNYServiceInstance(ctx).deactivateOffer(offerID);
                // Tells the Retrofit service to enqueue the request [Call]
                offers.enqueue(new Callback<OffersActivateDeActivateResponse>() {
                    @Override
                    public void onResponse(Call<OffersActivateDeActivateResponse> call, Response<OffersActivateDeActivateResponse> response) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        ApiResultEvent apiResult = new ApiResultEvent(response, "https://api.offers-service.example/consumer/v2/offers/");
                        eventBus.post(apiResult);
                    }

                    @Override
                    public void onFailure(Call<OffersActivateDeActivateResponse> call, Throwable t) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        call.cancel();
                        APIFailureEvent failure = new APIFailureEvent("https://api.offers-service.example/consumer/v2/offers/");
                        eventBus.post(failure);

                    }
                });
            }
        } catch (Exception e) { if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
            APIFailureEvent failure = new APIFailureEvent("offers_failure");
            eventBus.post(failure);
        }

    }

    /**
     * Same event flow as deActivateOffer, with its own key for the network-down case.
     */
    public static void activateOffer(Context context,int offerID) {
        final WaitDialog waitDialog = new WaitDialog(context);
        CheckNetwork cn = new CheckNetwork();
        try { if (!cn.isNetworkAvailable()) {// Check if the internet is available
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            //Internet connection failure
            NetworkFailureEvent failure = new NetworkFailureEvent("network_failure");
            eventBus.post(failure);

        } else {
            final Call<OffersActivateDeActivateResponse> offers = NYServices.getNYServiceInstance(ctx).activateOffer(offerID);
            // Tells the Retrofit service to enqueue the request [Call]
            offers.enqueue(new Callback<OffersActivateDeActivateResponse>() {
                @Override
                public void onResponse(Call<OffersActivateDeActivateResponse> call, Response<OffersActivateDeActivateResponse> response) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    ApiResultEvent apiResult = new ApiResultEvent(response, "https://api.offers-service.example/consumer/v2/offers/");
                    eventBus.post(apiResult);
                }

                @Override
                public void onFailure(Call<OffersActivateDeActivateResponse> call, Throwable t) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }

                    call.cancel();
                    APIFailureEvent failure = new APIFailureEvent("https://api.offers-service.example/consumer/v2/offers/");
                    eventBus.post(failure);

                }
            });
        }
        } catch (Exception e) { if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
            APIFailureEvent failure = new APIFailureEvent("offers_failure");
            eventBus.post(failure);
        }

    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by the sorting
     * methods.
     */
    public static List<OffersObject> getOffersList() {
        return offersList;
    }

    /**
     * Copies the eligible offers into a new list. When OfferConfig.sortOffer is set, it orders
     * them auto-redeem first, then by points cost from highest to lowest, with offers lacking a
     * cost after those that have one. A null auto-redeem value makes the comparator throw
     * NullPointerException.
     */
    public static List<OffersObject> getSortedEligibleOffersList() {
        List<OffersObject> eligibleOffersList = new ArrayList<>();
        for (OffersObject someOfferObject : offersList) {
            if (someOfferObject.getEligible()) {
                eligibleOffersList.add(someOfferObject);
            }
        }
        if (OfferConfig.sortOffer) {
            // Auto-redeem offers first
            Collections.sort(eligibleOffersList, new Comparator<OffersObject>() {
                @Override
                public int compare(OffersObject offersObject, OffersObject t1) {
                    // Reversing the arguments gives descending order, so true sorts before false.
                    return t1.getAutoRedeem().compareTo(offersObject.getAutoRedeem());
                }
            });

            // Then by points cost, highest first
            Collections.sort(eligibleOffersList, new Comparator<OffersObject>() {
                @Override
                public int compare(OffersObject offersObject, OffersObject t1) {
                    // Repeats the auto-redeem key so this sort alone produces the full order;
                    // Collections.sort is stable, so ties keep their earlier relative order.
                    int autoRedeemResult = t1.getAutoRedeem().compareTo(offersObject.getAutoRedeem());
                    if (autoRedeemResult != 0) {
                        return autoRedeemResult;
                    }
                    if (offersObject.getOfferDetails()!=null && t1.getOfferDetails()!=null && t1.getOfferDetails().getPointsCost()!=null && offersObject.getOfferDetails().getPointsCost() !=null) {

                        Log.d("Sorting", "Offers Id : "+ t1.getOfferId() + " Points = "+t1.getOfferDetails().getPointsCost() + " Offer Id :"+ offersObject.getOfferId() +" Points = "+offersObject.getOfferDetails().getPointsCost()+" Result = "+t1.getOfferDetails().getPointsCost().compareTo(offersObject.getOfferDetails().getPointsCost()));

                        // Descending by cost: with offers costing 50 and 200, comparing the 50 one
                        // against the 200 one gives 200 compareTo 50 > 0, so the 200 offer comes
                        // first.
                        return t1.getOfferDetails().getPointsCost().compareTo(offersObject.getOfferDetails().getPointsCost());
                    }
                    else {
                        // Reached when either cost is missing. If only the first has a cost,
                        // Boolean.compare(false, true) is -1 and it sorts first; if neither has
                        // one, the result is 0.
                        return Boolean.compare(!hasPointsCost(offersObject), !hasPointsCost(t1));
                    }
                }
            });




        }

        return eligibleOffersList;
    }

    /**
     * Same filter with the condition flipped. The sort ignores auto-redeem and orders by points
     * cost from lowest to highest, again placing offers without a cost last.
     */
    public static List<OffersObject> getSortedNotEligibleOffersList() {
        List<OffersObject> notEligibleOffersList = new ArrayList<>();
        for (OffersObject someOfferObject : offersList) {
            if (!someOfferObject.getEligible()) {
                notEligibleOffersList.add(someOfferObject);
            }
        }

        if (OfferConfig.sortOffer) {

            // By points cost, lowest first
            Collections.sort(notEligibleOffersList, new Comparator<OffersObject>() {
                @Override
                public int compare(OffersObject offersObject, OffersObject t1) {
                    if (offersObject.getOfferDetails() !=null && t1.getOfferDetails()!=null && offersObject.getOfferDetails().getPointsCost() !=null && t1.getOfferDetails().getPointsCost() !=null) {

                        Log.d("Sorting", "Offers Id : "+ t1.getOfferId() + " Points = "+t1.getOfferDetails().getPointsCost() + " Offer Id :"+ offersObject.getOfferId() +" Points = "+offersObject.getOfferDetails().getPointsCost()+" Result = "+t1.getOfferDetails().getPointsCost().compareTo(offersObject.getOfferDetails().getPointsCost()));

                        // Ascending: costs 50 and 200 give 50 compareTo 200 < 0, so the 50 offer
                        // comes first.
                        return offersObject.getOfferDetails().getPointsCost().compareTo(t1.getOfferDetails().getPointsCost());
                    }
                    else {
                        return Boolean.compare(!hasPointsCost(offersObject), !hasPointsCost(t1));
                    }
                }
            });

        }
        return notEligibleOffersList;
    }

    /**
     * Eligible offers first, then ineligible ones, each sorted by its own rules; both parts are
     * rebuilt from offersList on every call.
     */
    public static List<OffersObject> getSortedOffersList() {
        List<OffersObject> allOffersList = new ArrayList<>();
        allOffersList.addAll(getSortedEligibleOffersList());
        allOffersList.addAll(getSortedNotEligibleOffersList());

        return allOffersList;
    }

    /**
     * Replaces the shared reference; the view model calls this whenever a fetch delivers data.
     */
    public static void setOffersList(List<OffersObject> offers) {
        offersList = offers;
    }

    /**
     * True only when both the details object and its points cost are non-null; both comparators
     * use it to push cost-less offers back.
     */
    private static boolean hasPointsCost(OffersObject offer) {
        return offer.getOfferDetails() != null && offer.getOfferDetails().getPointsCost() != null;
    }
}
