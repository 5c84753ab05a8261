/*
 * Runs the favourite-product HTTP calls and reports their outcome only through EventBus events,
 * never through return values. Each request method follows the same steps: show a WaitDialog,
 * check the network, then enqueue a Retrofit call. Every exit path dismisses the dialog and posts
 * an event tagged with an OAV2FavouriteInterface endpoint constant. Subscribers such as
 * FavouriteViewModel interpret those events. The class also keeps a static cache of favourite
 * products, which the view model fills after a fetch.
 */
package com.galraro.galraro.APILayer.Favourite;

import android.content.Context;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Utils.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouritesServiceManager {

    private static FavouritesServiceManager favouritesServiceInstance;
    /**
     * Shared default bus; results reach whichever subscribers are registered at the time each
     * event is posted.
     */
    static EventBus eventBus = EventBus.getDefault();

    /**
     * Static, so the cache outlives any single screen; setFavProductList replaces the reference
     * wholesale.
     */
    private static List<DynamicProduct> FavProductList = new ArrayList<>();


    public static void getFavouriteProducts(Context context) {

        WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();

        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            // When offline, no call is made; the dialog is closed and only a NetworkFailureEvent
            // is posted.
            if (!checkNetwork.isNetworkAvailable()) {

                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("ova_past_order_network_fail");
                eventBus.post(networkFailureEvent);
            } else {

                Call<GetFavProductsResponse> call;
                call = NYServices.getNYServiceInstance(context).getFavouriteProducts();

                // enqueue returns at once, and Retrofit on Android delivers these callbacks on the
                // main thread, where the dialog is dismissed.
                call.enqueue(new Callback<GetFavProductsResponse>() {
                    @Override
                    public void onResponse(Call<GetFavProductsResponse> call, Response<GetFavProductsResponse> response) {

                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        // onResponse fires for any HTTP status, so 4xx and 5xx replies are posted
                        // here as results, and the view model sorts them by code.
                        ApiResultEvent resultEvent = new ApiResultEvent(response, OAV2FavouriteInterface.GET_FAVOURITE_PRODUCTS_REQUEST);
                        eventBus.post(resultEvent);
                    }

                    @Override
                    public void onFailure(Call<GetFavProductsResponse> call, Throwable t) {

                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        // onFailure covers transport errors and parse errors, which get a generic
                        // failure event with no response attached.
                        call.cancel();
                        APIFailureEvent apiFailureEvent = new APIFailureEvent(OAV2FavouriteInterface.GET_FAVOURITE_PRODUCTS_REQUEST);
                        eventBus.post(apiFailureEvent);
                    }
                });
            }

        } catch (Exception e) {

            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }

            e.printStackTrace();
            APIFailureEvent apiFailureEvent = new APIFailureEvent(OAV2FavouriteInterface.GET_FAVOURITE_PRODUCTS_REQUEST);
            eventBus.post(apiFailureEvent);

        }
    }

    public static void createFavouriteProduct(Context context, String favoriteFor, String customFaveName, DynamicProduct selectedProduct) {

        // Chooses the child place when the business uses parent and child places, otherwise the
        // current place. This runs before the dialog and the try block, so an exception here
        // propagates to the caller and posts no event.
        int placeId;
        if (KeysConfig.hasParentChildBusiness) {

            placeId = BusinessServiceManager.getCurrentChildPlaceData().getId();
        } else {

            placeId = BusinessServiceManager.getCurrentPlaceData().getId();
        }

        //Create favourite JSON body
        JsonObject favouriteData = selectedProduct.createFavourite(placeId, customFaveName).getFavouriteJSon();
        // The dialog is shown only after the request body has been built.
        WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();

        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            if (!checkNetwork.isNetworkAvailable()) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("ova_past_order_network_fail");
                eventBus.post(networkFailureEvent);
            } else {

                Call<favResponse> call;
                call = NYServices.getNYServiceInstance(context).createFavouriteProduct(favouriteData);

                call.enqueue(new Callback<favResponse>() {
                    @Override
                    public void onResponse(Call<favResponse> call, Response<favResponse> response) {

                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        ApiResultEvent resultEvent = new ApiResultEvent(response, OAV2FavouriteInterface.CREATE_FAVOURITE_PRODUCTS_REQUEST);
                        eventBus.post(resultEvent);
                    }

                    @Override
                    public void onFailure(Call<favResponse> call, Throwable t) {

                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        call.cancel();
                        APIFailureEvent apiFailureEvent = new APIFailureEvent(OAV2FavouriteInterface.CREATE_FAVOURITE_PRODUCTS_REQUEST);
                        eventBus.post(apiFailureEvent);
                    }
                });
            }

        } catch (Exception e) {

            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }

            e.printStackTrace();
            APIFailureEvent apiFailureEvent = new APIFailureEvent(OAV2FavouriteInterface.CREATE_FAVOURITE_PRODUCTS_REQUEST);
            eventBus.post(apiFailureEvent);

        }


    }

    public static void deleteFavProduct(Context context, String favoriteFor, int FavId) {

        WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();

        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            if (!checkNetwork.isNetworkAvailable()) {

                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("ova_past_order_network_fail");
                eventBus.post(networkFailureEvent);
            } else {

                Call<Void> call;
                call = NYServices.getNYServiceInstance(context).OAV2deleteFavouriteProduct(FavId);

                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        ApiResultEvent resultEvent = new ApiResultEvent(response, OAV2FavouriteInterface.DELETE_FAVOURITE_PRODUCT_REQUEST);
                        eventBus.post(resultEvent);

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        call.cancel();
                        // Unlike fetch and create, a delete transport failure is posted as a
                        // NetworkFailureEvent tagged with the endpoint.
                        NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent(OAV2FavouriteInterface.DELETE_FAVOURITE_PRODUCT_REQUEST);
                        eventBus.post(networkFailureEvent);

                    }
                });

            }
        } catch (Exception e) {

            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }

            e.printStackTrace();
            APIFailureEvent apiFailureEvent = new APIFailureEvent(OAV2FavouriteInterface.DELETE_FAVOURITE_PRODUCT_REQUEST);
            eventBus.post(apiFailureEvent);
        }


    }

    /**
     * Returns the cached list reference itself, so changes by a caller are visible to every other
     * reader.
     */
    public static List<DynamicProduct> getFavProductList() {
        return FavProductList;
    }

    /**
     * Stores the caller's list reference as is, and is called by FavouriteViewModel after each
     * successful fetch.
     */
    public static void setFavProductList(List<DynamicProduct> FavProductList) {
        FavouritesServiceManager.FavProductList = FavProductList;
    }
}
