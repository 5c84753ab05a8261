/*
 * Wraps the app's offer, product, menu and favourite endpoints in static helpers that return
 * nothing and report back through the default EventBus or on-screen messages. Each helper checks
 * connectivity and then enqueues an asynchronous call on the shared NYServices client. In
 * onResponse, a status from 200 to 204 becomes an ApiResultEvent tagged with a key chosen per
 * helper, and it is posted only when a body is present, except for the Void delete call. A 400 or
 * 404 shows the server's parsed error message, and a 500 shows a generic toast. Most helpers show
 * a WaitDialog before the request and dismiss it once the outcome is handled. The latest offers
 * list is stored in a static field and handed to OffersServiceManager.
 */
package com.galraro.galraro.Utils;

import android.content.Context;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.Favourite.favResponse;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.APILayer.Offers.OffersActivateDeActivateResponse;
import com.galraro.galraro.APILayer.Offers.OffersModel;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.APILayer.Offers.OffersServiceManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAMenuData;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Pojo.AllData;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static-only helper. Screens learn of results by subscribing to EventBus events and matching on
 * the tag string, not through return values.
 */
public class GenericAPICalls {

    static {
        // Runs once, when the class is first loaded, and keeps neither instance, so any side
        // effects of these constructors happen before the first helper runs.
        new AllData();
        new NYProduct();
    }

    /**
     * Replaced, not appended to, on each successful getOffers response, and shared by every caller
     * because it is static.
     */
    static List<OffersObject> list = new ArrayList<>();
    /**
     * Every success path posts here, so a subscriber must be registered on EventBus.getDefault()
     * to see any result.
     */
    static EventBus eventBus = EventBus.getDefault();


    /**
     * Fetches the offer list without a loading dialog, caches it, and posts an event tagged with
     * the offers endpoint URL string.
     */
    public static void getOffers(Context context) {
        try {
            // When offline, no request is made and no event is posted, so subscribers waiting on
            // the offers tag receive nothing.
            boolean isNetwork = new CheckNetwork().isNetworkAvailable();
            if (!isNetwork) {
                Utilities.showToastMessage(context, context.getString(R.string.no_network_available));

            } else {

                // enqueue returns at once, and the callback runs later, so the try/catch around it
                // cannot see errors raised inside onResponse.
                NYServices.getNYServiceInstance(context).getOffers().enqueue(new Callback<OffersModel>() {
                    @Override
                    public void onResponse(Call<OffersModel> call, Response<OffersModel> response) {

                        // The range is inclusive, so 204 counts as success, but Retrofit gives a
                        // null body for 204, so the inner check then skips the event. Any status
                        // other than these, such as 401 or 503, produces neither an event nor a
                        // message.
                        if (response.code() >= 200 && response.code() <= 204) {
                            if (response.body() != null) {
                                list = response.body().getData();
                                // The service manager instance is requested before the static
                                // setter is called, and its return value is not used.
                                OffersServiceManager.getOffersServiceInstance(context);
                                OffersServiceManager.setOffersList(list);
                                // Subscribers must compare against this exact URL string to pick
                                // out the offers result.
                                ApiResultEvent apiResultEvent = new ApiResultEvent(response,
                                        "https://api.vendor.example/consumer/v2/offers");
                                eventBus.post(apiResultEvent);
                            }

                        } else if (response.code() == 400 || response.code() == 404) {
                            // Only the nested errors message is used, and the alert appears only
                            // when that message is non-null.
                            detailErrorHandler errorResponse =
                                    Utilities.getDetailErrorFromError400And404(response.errorBody());

                            if (errorResponse.getErrors().getMessage() != null) {
                                Utilities.showAlerter(context, errorResponse.getErrors().getMessage());
                            }

                        } else if (response.code() == 500) {
                            // For 500 the server body is not read; a fixed localized message is
                            // shown instead.
                            Utilities.showToastMessage(context, context.getString(R.string.Error_500));
                        }
                    }

                    @Override
                    public void onFailure(Call<OffersModel> call, Throwable t) {
                        // Cancels the call and shows the offers-specific alert instead of posting
                        // an event.
                        call.cancel();
                        Utilities.showAlerter(context, context.getString(R.string.error_offers));
                    }
                });
            }
        } catch (Exception e) {
            // Catches only failures raised before or during enqueue, such as building the service
            // or checking the network.
            e.printStackTrace();
            Utilities.showAlerter(context, context.getString(R.string.error_offers));
        }
    }

    //Offer De-Activate
    public static void DeActivateOffer(Context context, int id) {

        // Created before the try so that the network branch, the callbacks and the catch can all
        // dismiss the same dialog.
        WaitDialog loadingDialog = new WaitDialog(context);
        CheckNetwork CN = new CheckNetwork();
        try {
            // Shown before the connectivity check, which is why the offline branch has to dismiss
            // it again.
            loadingDialog.show();
            boolean isNetwork = CN.isNetworkAvailable();
            if (!isNetwork) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Utilities.showToastMessage(context, context.getString(R.string.no_network_available));
            } else {
                // The offer id goes straight to the deactivate endpoint; the result reaches
                // subscribers under the fixed tag DEACTIVATE_OFFER.
                NYServices.getNYServiceInstance(context).deactivateOffer(id).enqueue(new Callback<OffersActivateDeActivateResponse>() {
                    @Override
                    public void onResponse(Call<OffersActivateDeActivateResponse> call,
                                           Response<OffersActivateDeActivateResponse> response) {

                        // Dismissed before any branch runs, so the dialog is gone before an alert
                        // or toast appears.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        if (response.code() >= 200 && response.code() <= 204) {
                            if (response.body() != null) {
                                // The tag is a fixed string, so subscribers cannot tell which
                                // offer id this result belongs to except from the response itself.
                                ApiResultEvent apiResultEvent
                                        = new ApiResultEvent(response, "DEACTIVATE_OFFER");
                                eventBus.post(apiResultEvent);
                            }
                        } else if (response.code() == 400 || response.code() == 404) {

                            detailErrorHandler errorResponse =
                                    Utilities.getDetailErrorFromError400And404(response.errorBody());
                            if (errorResponse.getErrors().getMessage() != null) {
                                Utilities.showAlerter(context, errorResponse.getErrors().getMessage());
                            }

                        } else if (response.code() == 500) {
                            Utilities.showToastMessage(context, context.getString(R.string.Error_500));
                        }
                    }

                    @Override
                    public void onFailure(Call<OffersActivateDeActivateResponse> call, Throwable t) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // Shows a deactivation-specific message on a transport failure, separate
                        // from the server-supplied 400/404 text.
                        call.cancel();
                        Utilities.showAlerter(context, context.getString(R.string.error_deactivate_offer));
                    }
                });
            }
        } catch (Exception e) {
            // The dialog was shown before the try body could fail, so it is closed here before the
            // alert.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            e.printStackTrace();
            Utilities.showAlerter(context, context.getString(R.string.error_deactivate_offer));
        }
    }

    //Offer Activate
    public static void ActivateOffer(Context context, int id) {

        // This loader is never shown in this method, so the isShowing checks below find it hidden
        // and the dismiss calls do nothing.
        WaitDialog loader = new WaitDialog(context);
        CheckNetwork CN = new CheckNetwork();
        try {
            boolean isNetwork = CN.isNetworkAvailable();
            if (!isNetwork) {
                if (loader.isShowing()) {
                    loader.dismiss();
                }
                Utilities.showToastMessage(context, context.getString(R.string.no_network_available));
            } else {
                NYServices.getNYServiceInstance(context).activateOffer(id).enqueue(new Callback<OffersActivateDeActivateResponse>() {
                    @Override
                    public void onResponse(Call<OffersActivateDeActivateResponse> call,
                                           Response<OffersActivateDeActivateResponse> response) {

                        if (loader.isShowing()) {
                            loader.dismiss();
                        }

                        // Success is posted under ACTIVATE_OFFER, the counterpart of the
                        // DEACTIVATE_OFFER tag used above.
                        if (response.code() >= 200 && response.code() <= 204) {
                            if (response.body() != null) {
                                ApiResultEvent apiResultEvent
                                        = new ApiResultEvent(response, "ACTIVATE_OFFER");
                                eventBus.post(apiResultEvent);
                            }
                        } else if (response.code() == 400 || response.code() == 404) {

                            detailErrorHandler errorResponse =
                                    Utilities.getDetailErrorFromError400And404(response.errorBody());
                            if (errorResponse.getErrors().getMessage() != null) {
                                Utilities.showAlerter(context, errorResponse.getErrors().getMessage());
                            }

                        } else if (response.code() == 500) {
                            Utilities.showToastMessage(context, context.getString(R.string.Error_500));
                        }
                        // A second dismiss after the status branches; it does nothing once the
                        // dialog is hidden, because WaitDialog.dismiss checks isShowing itself.
                        loader.dismiss();
                    }

                    @Override
                    public void onFailure(Call<OffersActivateDeActivateResponse> call, Throwable t) {

                        if (loader.isShowing()) {
                            loader.dismiss();
                        }
                        call.cancel();
                        Utilities.showAlerter(context, context.getString(R.string.error_activate_offer));
                    }
                });
            }
        } catch (Exception e) {
            if (loader.isShowing()) {
                loader.dismiss();
            }
            e.printStackTrace();
            Utilities.showAlerter(context, context.getString(R.string.error_activate_offer));
        }
    }

    //Get Product
    public static void getProduct(Context context, String productFor, Integer productId, Integer variantId, Boolean defaultCustomization) {

        // Shown before the place id lookup and the network check, so each later exit path
        // dismisses it.
        WaitDialog loader = new WaitDialog(context);
        loader.show();
        int placeId;

        // With parent/child businesses the child place id is sent; otherwise the current place id
        // is. This lookup runs outside the try below.
        if (KeysConfig.hasParentChildBusiness) {
            placeId = BusinessServiceManager.getCurrentChildPlaceData().getId();
        } else {
            placeId = BusinessServiceManager.getCurrentPlaceData().getId();
        }


        try {
            boolean isNetwork = new CheckNetwork().isNetworkAvailable();
            if (!isNetwork) {
                if (loader.isShowing()) {
                    loader.dismiss();
                }
                Utilities.showToastMessage(context, context.getString(R.string.no_network_available));
            } else {
                // The third argument is always true here; productId, variantId and
                // defaultCustomization are passed through unchanged.
                NYServices.getNYServiceInstance(context).getProduct(productId, placeId, true, variantId, defaultCustomization).enqueue(new Callback<OAProductData>() {
                    @Override
                    public void onResponse(Call<OAProductData> call, Response<OAProductData> response) {

                        if (loader.isShowing()) {
                            loader.dismiss();
                        }

                        if (response.code() >= 200 && response.code() <= 204) {
                            if (response.body() != null) {
                                // Tagged with the caller's productFor, so one request type can
                                // serve several screens that each filter on their own tag.
                                ApiResultEvent apiResultEvent = new ApiResultEvent(response, productFor);
                                eventBus.post(apiResultEvent);
                            }
                        } else if (response.code() == 400 || response.code() == 404) {
                            detailErrorHandler errorResponse =
                                    Utilities.getDetailErrorFromError400And404(response.errorBody());

                            if (errorResponse.getErrors().getMessage() != null) {
                                Utilities.showAlerter(context, errorResponse.getErrors().getMessage());
                            }

                        } else if (response.code() == 500) {
                            Utilities.showToastMessage(context, context.getString(R.string.Error_500));
                        }
                    }

                    @Override
                    public void onFailure(Call<OAProductData> call, Throwable t) {

                        if (loader.isShowing()) {
                            loader.dismiss();
                        }
                        call.cancel();
                        Utilities.showAlerter(context, context.getString(R.string.error_product));
                    }
                });
            }
        } catch (Exception e) {
            // Here the exception only dismisses the loader and is logged; no alert is shown.
            if (loader.isShowing()) {
                loader.dismiss();
            }
            e.printStackTrace();
        }

    }

    //Get Menu With Tags
    public static void getMenuWithTags(Context context, Integer businessId, String tags, String callFor) {

        // Shown before the request and closed in each callback and in the catch.
        WaitDialog loader = new WaitDialog(context);
        loader.show();

        try {
            boolean isNetwork = new CheckNetwork().isNetworkAvailable();
            if (!isNetwork) {
                if (loader.isShowing()) {
                    loader.dismiss();
                }
                Utilities.showToastMessage(context, context.getString(R.string.no_network_available));
            } else {
                // businessId and tags are passed straight to the menu endpoint; the tags string is
                // not checked or reformatted here.
                NYServices.getNYServiceInstance(context).getMenuWithTags(businessId, tags).enqueue(new Callback<OAMenuData>() {
                    @Override
                    public void onResponse(Call<OAMenuData> call, Response<OAMenuData> response) {

                        if (loader.isShowing()) {
                            loader.dismiss();
                        }

                        if (response.code() >= 200 && response.code() <= 204) {

                            if (response.body() != null) {

                                // Tagged with callFor, so several menu requests can be in flight
                                // and still be told apart by their subscribers.
                                ApiResultEvent apiResultEvent = new ApiResultEvent(response, callFor);
                                eventBus.post(apiResultEvent);
                            }
                        } else if (response.code() == 400 || response.code() == 404) {
                            detailErrorHandler errorResponse =
                                    Utilities.getDetailErrorFromError400And404(response.errorBody());

                            if (errorResponse.getErrors().getMessage() != null) {
                                Utilities.showAlerter(context, errorResponse.getErrors().getMessage());
                            }

                        } else if (response.code() == 500) {
                            Utilities.showToastMessage(context, context.getString(R.string.Error_500));
                        }

                        // An extra dismiss after the branches; it does nothing when the dialog is
                        // already hidden.
                        loader.dismiss();
                    }

                    @Override
                    public void onFailure(Call<OAMenuData> call, Throwable t) {

                        if (loader.isShowing()) {
                            loader.dismiss();
                        }
                        call.cancel();
                        Utilities.showAlerter(context, context.getString(R.string.error_menu));
                    }
                });
            }
        } catch (Exception e) {
            if (loader.isShowing()) {
                loader.dismiss();
            }
            e.printStackTrace();
            Utilities.showAlerter(context, context.getString(R.string.error_menu));
        }
    }

    /**
     * Saves the product's current configuration as a named favourite for the active place, then
     * posts the result tagged with favFor and the product id.
     */
    public static void OAV2_CreateFavouriteProduct(Context context, String favFor, String favouriteName, DynamicProduct product) {

        // The favourite JSON is built before the dialog appears and outside the try, so an
        // exception from createFavourite or the place lookup reaches the caller.
        JsonObject object = product.createFavourite(KeysConfig.hasParentChildBusiness ? BusinessServiceManager.getCurrentChildPlaceData().getId() : BusinessServiceManager.getCurrentPlaceData().getId(), favouriteName).getFavouriteJSon();

        WaitDialog loadingDialog = new WaitDialog(context);
        loadingDialog.show();
        try {
            boolean isNetwork = new CheckNetwork().isNetworkAvailable();
            if (!isNetwork) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                Utilities.showToastMessage(context, context.getString(R.string.no_network_available));
            } else {
                // The prepared JsonObject is sent as the request body.
                NYServices.getNYServiceInstance(context).createFavouriteProduct(object).enqueue(new Callback<favResponse>() {
                    @Override
                    public void onResponse(Call<favResponse> call, Response<favResponse> response) {

                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();

                        if (response.code() >= 200 && response.code() <= 204) {
                            if (response.body() != null) {
                                // Adds the product id as a third event argument so that a
                                // subscriber can find the product row the new favourite belongs
                                // to.
                                ApiResultEvent apiResultEvent = new ApiResultEvent(response, favFor, product.getProductID());
                                eventBus.post(apiResultEvent);

                            }
                        } else if (response.code() == 400 || response.code() == 404) {
                            detailErrorHandler errorResponse =
                                    Utilities.getDetailErrorFromError400And404(response.errorBody());

                            if (errorResponse.getErrors().getMessage() != null) {
                                Utilities.showAlerter(context, errorResponse.getErrors().getMessage());
                            }

                        } else if (response.code() == 500) {
                            Utilities.showToastMessage(context, context.getString(R.string.Error_500));
                        }

                        // Repeats the earlier dismiss; it does nothing because the dialog is
                        // already hidden.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<favResponse> call, Throwable t) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();

                        call.cancel();
                        Utilities.showAlerter(context, context.getString(R.string.error_create_fav));
                    }
                });
            }
        } catch (Exception e) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            e.printStackTrace();
            Utilities.showAlerter(context, context.getString(R.string.error_create_fav));
        }
    }


    /**
     * Deletes a favourite by its id and posts an event tagged with delfavFor when the server
     * reports success.
     */
    public static void OAV2_deleteFavouriteProduct(Context context, String delfavFor, int favouriteId) {
        WaitDialog loadingDialog = new WaitDialog(context);
        loadingDialog.show();
        try {
            boolean isNetwork = new CheckNetwork().isNetworkAvailable();
            if (!isNetwork) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                Utilities.showToastMessage(context, context.getString(R.string.no_network_available));
            } else {
                // The endpoint returns no body, hence Callback<Void>.
                NYServices.getNYServiceInstance(context).OAV2deleteFavouriteProduct(favouriteId).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();

                        // There is no body check here, because a Void response carries none; a 204
                        // still posts the event.
                        if (response.code() >= 200 && response.code() <= 204) {
                            // The event carries only the response and the tag, so the subscriber
                            // must already know which favourite was removed.
                            ApiResultEvent apiResultEvent = new ApiResultEvent(response, delfavFor);
                            eventBus.post(apiResultEvent);
                        } else if (response.code() == 400 || response.code() == 404) {
                            detailErrorHandler errorResponse =
                                    Utilities.getDetailErrorFromError400And404(response.errorBody());

                            if (errorResponse.getErrors().getMessage() != null) {
                                Utilities.showAlerter(context, errorResponse.getErrors().getMessage());
                            }

                        } else if (response.code() == 500) {
                            Utilities.showToastMessage(context, context.getString(R.string.Error_500));
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();

                        call.cancel();
                        // Shows the removal-specific message on a transport failure.
                        Utilities.showAlerter(context, context.getString(R.string.error_remove_fav));
                    }
                });
            }
        } catch (Exception e) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();

            e.printStackTrace();
            // Catches errors raised before the request is enqueued, after closing the dialog.
            Utilities.showAlerter(context, context.getString(R.string.error_remove_fav));
        }
    }


}
