/*
 * Exposes the favourite-product features to the UI through LiveData. Request methods delegate to
 * FavouritesServiceManager. That class runs the HTTP calls asynchronously and posts
 * ApiResultEvent, APIFailureEvent or NetworkFailureEvent on EventBus, tagged with
 * OAV2FavouriteInterface endpoint constants. The @Subscribe handlers here receive those events
 * only while this object is registered with EventBus. They route each event by endpoint tag and
 * status-code range into the fetched list, the created favourite id, a one-shot delete signal, or
 * error messages.
 */
package com.galraro.galraro.APILayer.Favourite;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class FavouriteViewModel extends SmoothViewModel {

    /**
     * Holds the list built by setFavouritesProductList after a successful fetch.
     */
    private MutableLiveData<List<DynamicProduct>> getFavProductsResponseMutableLiveData = new MutableLiveData<>();
    /**
     * Receives the favourite_id the server returns after a successful create.
     */
    private MutableLiveData<Integer> favResponseMutableLiveData = new MutableLiveData<>();

    /**
     * One-shot signal with no payload, fired when a delete returns 2xx.
     */
    private SingleLiveEvent deleteFavProductEvent = new SingleLiveEvent();
    /**
     * One-shot message taken from a 4xx error body; 5xx and transport failures go through
     * setUserMessage instead.
     */
    private SingleLiveEvent<String> errorMessage = new SingleLiveEvent<>();


    public FavouriteViewModel(Application application) {
        super(application);
    }

    public void getFavouriteProducts(Context context) {
        FavouritesServiceManager.getFavouriteProducts(context);
    }

    public void deleteFavProduct(Context context, String favoriteFor, int FavId) {
        FavouritesServiceManager.deleteFavProduct(context, favoriteFor, FavId);
    }

    public void createFavProduct(Context context, String favoriteFor, String customFaveName, DynamicProduct selectedProduct) {
        FavouritesServiceManager.createFavouriteProduct(context, favoriteFor, customFaveName, selectedProduct);
    }

    public MutableLiveData<List<DynamicProduct>> getGetFavProductsResponseMutableLiveData() {
        return getFavProductsResponseMutableLiveData;
    }

    public SingleLiveEvent getDeleteFavProductEvent() {
        return deleteFavProductEvent;
    }

    public void DeleteFavProductEvent() {
        deleteFavProductEvent.call();
    }

    public MutableLiveData<Integer> getFavProductId() {
        return favResponseMutableLiveData;
    }

    public SingleLiveEvent<String> getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String message) {
        errorMessage.setValue(message);
    }

    /**
     * Wraps each returned entry's product in a DynamicProduct marked as favourited, carrying the
     * server's favourite id and name. For example, three entries yield three products. The list is
     * stored in FavouritesServiceManager's static cache before it is published, so readers of that
     * cache and observers see the same list. Empty data publishes an empty list.
     */
    public void setFavouritesProductList(GetFavProductsResponse getFavProductsResponse) {

        ArrayList<GetFavProductsObject> getFavProductsObjectList = getFavProductsResponse.getData();

        List<DynamicProduct> FavProductList = new ArrayList<>();

        for (GetFavProductsObject getFavProductsObject : getFavProductsObjectList) {

            NYProduct product = getFavProductsObject.getfavouriteProduct();
            DynamicProduct dynamicProduct = new DynamicProduct(product, product.getProductOptions());
            dynamicProduct.setFavourited(true);
            dynamicProduct.setFavID(getFavProductsObject.getFavouriteId());
            dynamicProduct.setFavName(getFavProductsObject.getName());

            FavProductList.add(dynamicProduct);

        }

        FavouritesServiceManager.setFavProductList(FavProductList);
        getFavProductsResponseMutableLiveData.setValue(FavProductList);

    }

    @Subscribe
    public void onEvent(ApiResultEvent resultEvent) {

        // Events are matched by exact endpoint string, and an event for any other endpoint falls
        // through every branch and is ignored.
        if (resultEvent.getEnd_point().equals(OAV2FavouriteInterface.GET_FAVOURITE_PRODUCTS_REQUEST)) {

            // The unchecked cast relies on FavouritesServiceManager posting a
            // GetFavProductsResponse for this endpoint tag.
            Response<GetFavProductsResponse> response = (Response<GetFavProductsResponse>) resultEvent.getResponse();

            // A 2xx response with a null body publishes nothing. Codes outside the 2xx, 4xx and
            // 5xx ranges are also ignored.
            if (response.code() >= 200 && response.code() <= 299) {

                if (response.body() != null) {
                    setFavouritesProductList(response.body());
                }
            } else if (response.code() >= 400 && response.code() <= 499) {

                // Parses the error body. A message is set only when the parsed error carries one.
                detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (detailErrorHandler.getErrors().getMessage() != null) {
                    setErrorMessage(detailErrorHandler.getErrors().getMessage());
                }
            } else if (response.code() >= 500 && response.code() <= 599) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }

        } else if (resultEvent.getEnd_point().equals(OAV2FavouriteInterface.CREATE_FAVOURITE_PRODUCTS_REQUEST)) {
            Response<favResponse> response = (Response<favResponse>) resultEvent.getResponse();

            if (response.code() >= 200 && response.code() <= 299) {

                if (response.body() != null) {
                    // Publishes only the new favourite's id and not the product, so the observer
                    // must already know which product it favourited.
                    favResponseMutableLiveData.setValue(response.body().getFavData().getFavourite_id());

                }
            } else if (response.code() >= 400 && response.code() <= 499) {


                detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (detailErrorHandler.getErrors().getMessage() != null) {
                    setErrorMessage(detailErrorHandler.getErrors().getMessage());
                }
            } else if (response.code() >= 500 && response.code() <= 599) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }

        } else if (resultEvent.getEnd_point().equals(OAV2FavouriteInterface.DELETE_FAVOURITE_PRODUCT_REQUEST)) {

            // The body is Void, so only the status code matters here.
            Response<Void> response = (Response<Void>) resultEvent.getResponse();

            if (response.code() >= 200 && response.code() <= 299) {

                DeleteFavProductEvent();

            } else if (response.code() >= 400 && response.code() <= 499) {

                detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (detailErrorHandler.getErrors().getMessage() != null) {
                    setErrorMessage(detailErrorHandler.getErrors().getMessage());
                }
            } else if (response.code() >= 500 && response.code() <= 599) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }

        }

    }

    /**
     * A failed create shows the same error_getfav text as a failed fetch; only delete has its own
     * message.
     */
    @Subscribe
    public void onFailureEvent(APIFailureEvent resultEvent) {

        if (resultEvent.getEnd_point().equals(OAV2FavouriteInterface.GET_FAVOURITE_PRODUCTS_REQUEST)) {
            setUserMessage(getApplication().getString(R.string.error_getfav));
        }

        if (resultEvent.getEnd_point().equals(OAV2FavouriteInterface.CREATE_FAVOURITE_PRODUCTS_REQUEST)) {
            setUserMessage(getApplication().getString(R.string.error_getfav));
        }

        if (resultEvent.getEnd_point().equals(OAV2FavouriteInterface.DELETE_FAVOURITE_PRODUCT_REQUEST)) {
            setUserMessage(getApplication().getString(R.string.error_remove_fav));
        }

    }

    /**
     * Has no endpoint check, so a network failure from any endpoint shows the no-network message.
     * This includes delete transport failures, which the manager posts as NetworkFailureEvent.
     */
    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent networkFailureEvent) {
        setUserMessage(getApplication().getString(R.string.no_network_available));
    }


}
