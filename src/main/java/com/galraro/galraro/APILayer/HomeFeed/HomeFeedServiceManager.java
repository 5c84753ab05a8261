/*
 * Fetches the home feed through Retrofit and reports the outcome in one of two ways. The plain and
 * business-id variants return a MutableLiveData that later receives a HomeFeedData holding either
 * feed sections or an error message. The tag variant posts event-bus events instead. Each call
 * shows a WaitDialog on the caller's context and dismisses it on every path that ends the request.
 * The static methods read the static ctx for the service and for string resources, so an instance
 * must first be created through the constructor or getHomeFeedServiceInstance.
 */
package com.galraro.galraro.APILayer.HomeFeed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFeedServiceManager {

    /**
     * Static so that the static fetch methods can use it; the constructor stores the application
     * context, so no Activity is held here.
     */
    static Context ctx;
    static EventBus eventBus = EventBus.getDefault();

    private static HomeFeedServiceManager homeFeedServiceInstance;
    /**
     * Creates the instance on the first call only; later calls return it and leave ctx unchanged.
     */
    public static HomeFeedServiceManager getHomeFeedServiceInstance(Context ctx) {
        if(homeFeedServiceInstance == null){
            homeFeedServiceInstance = new HomeFeedServiceManager(ctx);
        }
        return homeFeedServiceInstance;
    }
    public HomeFeedServiceManager(Context ctx){
        HomeFeedServiceManager.ctx = ctx.getApplicationContext();
    }

    /**
     * Static and shared process-wide; setHomeFeeds keeps the caller's list reference, so later
     * changes to that list show up here too.
     */
    private static List<HomeFeed> homeFeeds = new ArrayList<>();

    public static List<HomeFeed> getHomeFeeds() {
        return homeFeeds;
    }

    public static void setHomeFeeds(List<HomeFeed> homeFeeds) {
        HomeFeedServiceManager.homeFeeds = homeFeeds;
    }

    /**
     * Returns at once with an empty LiveData, which the enqueued callback fills later through
     * postValue, callable off the main thread. Statuses 200 to 204 post the body's sections, 400
     * or 404 post the parsed server message, and 500 posts the Error_500 string. Any other code,
     * such as 401 or 503, posts nothing, so observers never receive a value.
     */
    public static MutableLiveData<HomeFeedData> getHomeFeed(Context cx){
        final MutableLiveData<HomeFeedData> feedData = new MutableLiveData<>();

        final WaitDialog waitDialog = new WaitDialog(cx);
        // Shown before the network check, so every branch below, the catch included, has to
        // dismiss it.
        waitDialog.show();

        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            if (checkNetwork.isNetworkAvailable()) {
                NYServices.getNYServiceInstance(ctx).getHomeFeed().enqueue(new Callback<HomeFeedData>() {
                        @Override
                        public void onResponse(Call<HomeFeedData> call, Response<HomeFeedData> response) {
                            if(waitDialog!=null && waitDialog.isShowing()){
                                waitDialog.dismiss();
                            }
                            if((response.code() >= 200) && (response.code() <= 204)) {
                                // A success status with a null body posts nothing and leaves the
                                // LiveData unset.
                                if(response.body() != null) {
                                    feedData.postValue(new HomeFeedData(response.body().getData()));
                                }
                            } else if ((response.code() == 400) || (response.code() == 404)) {
                                detailErrorHandler error = Utilities.getDetailErrorFromError400And404(response.errorBody());
                                // Only a non-null message is posted; a 400 or 404 without one
                                // leaves observers with no value.
                                if(error.getErrors().getMessage() != null)
                                    feedData.postValue(new HomeFeedData(error.getErrors().getMessage()));
                            } else if (response.code() == 500) {
                                feedData.postValue(new HomeFeedData(ctx.getString(R.string.Error_500)));
                            }
                        }

                        @Override
                        public void onFailure(Call<HomeFeedData> call, Throwable t) {
                            if(waitDialog!=null && waitDialog.isShowing()){
                                waitDialog.dismiss();
                            }
                            call.cancel();
                            // A transport failure such as a timeout becomes an error built from
                            // the Throwable's message, which can itself be null; HomeFeedViewModel
                            // ignores a HomeFeedData whose two fields are both null.
                            feedData.postValue(new HomeFeedData(t.getMessage()));
                        }
                    });
            } else{
                if(waitDialog!=null && waitDialog.isShowing()){
                    waitDialog.dismiss();
                }
                // With no connection the call is never enqueued, and the no_network_available
                // string is posted right away.
                feedData.postValue(new HomeFeedData(ctx.getString(R.string.no_network_available)));
            }
        } catch (Exception e) {
            if(waitDialog!=null && waitDialog.isShowing()){
                waitDialog.dismiss();
            }
            e.printStackTrace();
            feedData.postValue(new HomeFeedData(e.getMessage()));
        }

        return feedData;
    }

    /**
     * Returns nothing and reports only through the default EventBus, so results reach only
     * subscribers registered for these event types.
     */
    public static void getHomeFeedWithTags(Context cx, String tags){
        final WaitDialog waitDialog = new WaitDialog(cx);
        waitDialog.show();

        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            if (checkNetwork.isNetworkAvailable()) {
                NYServices.getNYServiceInstance(ctx).getHomeFeedWithTags(tags).enqueue(new Callback<HomeFeedData>() {
                        @Override
                        public void onResponse(Call<HomeFeedData> call, Response<HomeFeedData> response) {
                            if(waitDialog!=null && waitDialog.isShowing()){
                                waitDialog.dismiss();
                            }

                            // Every HTTP status, error codes included, becomes one ApiResultEvent
                            // carrying the raw response with the endpoint URL as its key, so
                            // subscribers must check the status and body themselves.
                            ApiResultEvent event = new ApiResultEvent(response,
                                    "https://api.shop.example/consumer/v2/feed");
                            eventBus.post(event);
                        }

                        @Override
                        public void onFailure(Call<HomeFeedData> call, Throwable t) {
                            if(waitDialog!=null && waitDialog.isShowing()){
                                waitDialog.dismiss();
                            }
                            call.cancel();
                            // This branch and the no-network branch post the same
                            // home_feed_network_failure key; only the catch block posts
                            // home_feed_failure.
                            NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent(
                                    "home_feed_network_failure");
                            eventBus.post(networkFailureEvent);
                        }
                    });
            } else{
                if(waitDialog!=null && waitDialog.isShowing()){
                    waitDialog.dismiss();
                }
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("home_feed_network_failure");
                eventBus.post(networkFailureEvent);
            }
        } catch (Exception e) {
            if(waitDialog!=null && waitDialog.isShowing()){
                waitDialog.dismiss();
            }
            e.printStackTrace();
            APIFailureEvent apiFailureEvent = new APIFailureEvent("home_feed_failure");
            eventBus.post(apiFailureEvent);
        }
    }

    /**
     * Same flow and status mapping as getHomeFeed, with the business_id query added; Retrofit
     * leaves a null businessId out of the URL.
     */
    public static MutableLiveData<HomeFeedData> getHomeFeedBasedOnBusinessId(Context cx, Integer businessId){
        final MutableLiveData<HomeFeedData> feedData = new MutableLiveData<>();
        final WaitDialog waitDialog = new WaitDialog(cx);
        waitDialog.show();

        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            if (checkNetwork.isNetworkAvailable()) {
                NYServices.getNYServiceInstance(ctx).getHomeFeedBasedOnBusinessId(businessId).enqueue(new Callback<HomeFeedData>() {
                        @Override
                        public void onResponse(Call<HomeFeedData> call, Response<HomeFeedData> response) {
                            waitDialog.dismiss();
                            if((response.code() >= 200) && (response.code() <= 204)) {
                                if(response.body() != null) {
                                    feedData.postValue(new HomeFeedData(response.body().getData()));
                                }
                            } else if ((response.code() == 400) || (response.code() == 404)) {
                                detailErrorHandler error = Utilities.getDetailErrorFromError400And404(response.errorBody());
                                if(error.getErrors().getMessage() != null)
                                    feedData.postValue(new HomeFeedData(error.getErrors().getMessage()));
                            } else if (response.code() == 500) {
                                feedData.postValue(new HomeFeedData(ctx.getString(R.string.Error_500)));
                            }
                        }

                        @Override
                        public void onFailure(Call<HomeFeedData> call, Throwable t) {
                            if(waitDialog!=null && waitDialog.isShowing()){
                                waitDialog.dismiss();
                            }
                            call.cancel();
                            feedData.postValue(new HomeFeedData(t.getMessage()));
                        }
                    });
            } else{
                waitDialog.dismiss();
                feedData.postValue(new HomeFeedData(ctx.getString(R.string.no_network_available)));
            }
        } catch (Exception e) {
            waitDialog.dismiss();
            e.printStackTrace();
            feedData.postValue(new HomeFeedData(e.getMessage()));
        }
        return feedData;
    }

}
