/*
 * Exposes one observable per product-loading purpose and fills them from product fetches made
 * through ProductServiceManager. A caller passes a tag such as QUICKADD or FAVORITE as product_for
 * to getProduct. The response comes back on the event bus with that tag as its end point, and
 * onEvent uses it to choose which observable receives the product. HTTP errors go to errorMessage,
 * while request failures and missing network go through setUserMessage from SmoothViewModel; the
 * same tag string must be used on both sides, since an unknown tag is dropped.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import android.app.Application;
import android.content.Context;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class ProductViewModel extends SmoothViewModel {

    /**
     * Each of the first eight observables receives products for exactly one tag in onEvent, in
     * declaration order: QUICKADD, FAVORITEADD, FAVORITE, LASTORDERADD, LASTORDER,
     * UPSELLPRODUCTADD, LOADCUSTOMIZERPRODUCT and COMBOPRODUCTADD.
     */
    private SingleLiveEvent<OAProductData> productDataObservable = new SingleLiveEvent<>();
    private SingleLiveEvent<OAProductData> addFavProductDataObservable = new SingleLiveEvent<>();
    private SingleLiveEvent<OAProductData> customizeFavProductDataDataObservable = new SingleLiveEvent<>();
    private SingleLiveEvent<OAProductData> addPastOrderProductDataObservable = new SingleLiveEvent<>();
    private SingleLiveEvent<OAProductData> customizePastOrderProductDataObservable = new SingleLiveEvent<>();
    private SingleLiveEvent<OAProductData> UpSellProductDataObservable = new SingleLiveEvent<>();
    private SingleLiveEvent<OAProductData> loadCustomizerProductObservable = new SingleLiveEvent<>();
    private SingleLiveEvent<OAProductData> comboProductAddObservable = new SingleLiveEvent<>();
    /**
     * Holds server error text for 4xx responses and a fixed message for 5xx, separate from the
     * user message used for request and network failures.
     */
    private SingleLiveEvent<String> errorMessage = new SingleLiveEvent<>();

    public ProductViewModel(Application application) {
        super(application);
    }

    /**
     * Returns at once; the result arrives later through onEvent or the failure handlers.
     */
    public void getProduct(Context context, String product_for, Integer productId, Integer variantId, Boolean defaultCustomization) {
        ProductServiceManager.getProduct(context, product_for, productId, variantId, defaultCustomization);
    }

    /**
     * Private unlike the other setters, so in this class the quick-add observable is fed only by
     * onEvent.
     */
    private void setProductDataObservable(OAProductData productDataObservable) {
        this.productDataObservable.setValue(productDataObservable);
    }

    public SingleLiveEvent<OAProductData> getProductDataObservable() {
        return productDataObservable;
    }

    /**
     * This and the other public setters let code outside this class emit into an observable
     * without a fetch.
     */
    public void setAddFavProductDataObservable(OAProductData addFavProductDataObservable) {
        this.addFavProductDataObservable.setValue(addFavProductDataObservable);
    }

    public SingleLiveEvent<OAProductData> getAddFavProductDataObservable() {
        return addFavProductDataObservable;
    }

    public void setCustomizeFavProductDataDataObservable(OAProductData customizeFavProductDataDataObservable) {
        this.customizeFavProductDataDataObservable.setValue(customizeFavProductDataDataObservable);
    }

    public SingleLiveEvent<OAProductData> getCustomizeFavProductDataDataObservable() {
        return customizeFavProductDataDataObservable;
    }

    public SingleLiveEvent<OAProductData> getAddPastOrderProductDataObservable() {
        return addPastOrderProductDataObservable;
    }

    public void setAddPastOrderProductDataObservable(OAProductData addPastOrderProductDataObservable) {
        this.addPastOrderProductDataObservable.setValue(addPastOrderProductDataObservable);
    }

    public SingleLiveEvent<OAProductData> getCustomizePastOrderProductDataObservable() {
        return customizePastOrderProductDataObservable;
    }

    public void setCustomizePastOrderProductDataObservable(OAProductData customizePastOrderProductDataObservable) {
        this.customizePastOrderProductDataObservable.setValue(customizePastOrderProductDataObservable);
    }

    public SingleLiveEvent<OAProductData> getUpSellProductDataObservable() {
        return UpSellProductDataObservable;
    }

    public void setUpSellProductDataObservable(OAProductData upSellProductDataObservable) {
        this.UpSellProductDataObservable.setValue(upSellProductDataObservable);
    }


    public SingleLiveEvent<OAProductData> getLoadCustomizerProductObservable() {
        return loadCustomizerProductObservable;
    }

    public void setLoadCustomizerProductObservable(OAProductData loadCustomizerProductObservable) {
        this.loadCustomizerProductObservable.setValue(loadCustomizerProductObservable);
    }

    public void setComboProductAddObservable(OAProductData comboProductAddObservable) {
        this.comboProductAddObservable.setValue(comboProductAddObservable);
    }

    public SingleLiveEvent<OAProductData> getComboProductAddObservable() {
        return comboProductAddObservable;
    }

    public SingleLiveEvent<String> getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage.setValue(errorMessage);
    }

    @Subscribe
    public void onEvent(ApiResultEvent apiResultEvent) {
        // The outer switch admits only the product tags; events for other endpoints share the bus,
        // fall to default and are ignored here.
        switch (apiResultEvent.getEnd_point()) {
            case "QUICKADD":
            case "FAVORITEADD":
            case "FAVORITE":
            case "LASTORDERADD":
            case "LASTORDER":
            case "UPSELLPRODUCTADD":
            case "LOADCUSTOMIZERPRODUCT":
            case "COMBOPRODUCTADD":

                // Unchecked cast matching the Response<OAProductData> that ProductServiceManager
                // posts under these tags.
                Response<OAProductData> response = (Response<OAProductData>) apiResultEvent.getResponse();

                /*Success Response*/

                if (response.code() >= 200 && response.code() <= 299) {
                    // Only a 2xx response with a body updates an observable; a 2xx with no body,
                    // such as 204, emits nothing and sets no error.
                    if (response.body() != null) {
                        // Dispatches on the same tag a second time to pick the target observable.
                        switch (apiResultEvent.getEnd_point()) {
                            case "QUICKADD":
                                setProductDataObservable(response.body());
                                break;
                            case "FAVORITEADD":
                                setAddFavProductDataObservable(response.body());
                                break;
                            case "FAVORITE":
                                setCustomizeFavProductDataDataObservable(response.body());
                                break;
                            case "LASTORDERADD":
                                setAddPastOrderProductDataObservable(response.body());
                                break;
                            case "LASTORDER":
                                setCustomizePastOrderProductDataObservable(response.body());
                                break;
                            case "UPSELLPRODUCTADD":
                                setUpSellProductDataObservable(response.body());
                                break;
                            case "LOADCUSTOMIZERPRODUCT":
                                setLoadCustomizerProductObservable(response.body());
                                break;
                            case "COMBOPRODUCTADD":
                                setComboProductAddObservable(response.body());
                        }
                    }
                } /*Failure Response*/ else if (response.code() >= 400 && response.code() <= 499) {

                    // Parses the error body into a detailErrorHandler; for example, a 404 whose
                    // parsed errors carry the message "Item unavailable" shows that text, while a
                    // body without a message falls back to the default string.
                    detailErrorHandler detailErrorHandlerObj = Utilities.getDetailErrorFromError400And404(response.errorBody());

                    // Any level of the chain may be null, so all three are checked before the
                    // message is read.
                    if (detailErrorHandlerObj != null && detailErrorHandlerObj.getErrors() != null
                            && detailErrorHandlerObj.getErrors().getMessage() != null) {
                        setErrorMessage(detailErrorHandlerObj.getErrors().getMessage());
                    } else {
                        setErrorMessage(getApplication().getApplicationContext().getResources().getString(R.string.error_message_default));
                    }

                } else if (response.code() >= 500 && response.code() <= 599) {
                    // Any 5xx shows one fixed message whatever the body says; statuses outside
                    // 2xx, 4xx and 5xx, such as 3xx, change nothing.
                    setErrorMessage(getApplication().getApplicationContext().getString(R.string.Error_500));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onFailureEvent(APIFailureEvent apiFailureEvent) {
        switch (apiFailureEvent.getEnd_point()) {
            // Only the product fetch failure tag is handled here; other failure tags on the bus
            // are ignored by this view model.
            case "GET_PRODUCT_FAILURE":
                setUserMessage(getApplication().getString(R.string.error_product));
                break;
        }
    }

    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent networkFailureEvent) {
        // Reacts to every network failure on the bus, so if OrderViewModel is registered at the
        // same time, both set their own message.
        setUserMessage(getApplication().getString(R.string.no_network_available));
    }
}
