/*
 * Turns the events posted by MenuServiceManager into state for the UI. The request methods
 * delegate to MenuServiceManager, and the @Subscribe handlers then check the tag and status. On
 * success they cache the menu, the product map and the tag map and fire a one-shot event;
 * otherwise they set a user message. A successful menu load fires one of two SingleLiveEvents
 * depending on whether the request came from launch. A product load pushes the product into a
 * static SingleLiveEvent shared by all instances.
 */
package com.galraro.galraro.APILayer.Menu;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.NYMenu;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAMenuData;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.APILayer.Tags.TagsData;
import com.galraro.galraro.Configuration.Features.FeaturesConfig;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.AllData;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class MenuViewModel extends SmoothViewModel {

    private MutableLiveData<List<NYMenu>> menuObservable = new MutableLiveData<>();
    private final SingleLiveEvent mgetMenuEvent = new SingleLiveEvent();
    private final SingleLiveEvent mAfterMenuEvent = new SingleLiveEvent();
    /**
     * Static, so every MenuViewModel instance and its observers share the same last product value.
     */
    public static SingleLiveEvent<NYProduct> SingleProductCallObservable = new SingleLiveEvent<>();
    /**
     * Static and shared; it is handed to MenuServiceManager on each successful load, so it is the
     * same object that getProductHashMap returns.
     */
    public static HashMap<Integer, NYProduct> productHashMap = new HashMap<>();

    public MenuViewModel(Application application) {
        super(application);
    }

    public void getMenuApi(Context ctx, Integer menuId, boolean isFromLaunch) {
        // When the feature flag is off, nothing happens: no dialog, no request and no event.
        if (FeaturesConfig.isOrderAheadAvailable) {
            MenuServiceManager.getMenuApi(ctx, menuId,isFromLaunch);
        }
    }

    public void getProduct(Context ctx, Integer productId, Integer variantId, Boolean defaultCustomization) {
        MenuServiceManager.getProduct(ctx,productId,variantId,defaultCustomization);
    }

    public void setMenu(NYMenu menu) {
        MenuServiceManager.setMenu(menu);
    }

    public void setProductHashMap(HashMap<Integer, NYProduct> productHashMap) {
        MenuServiceManager.setProductHashMap(productHashMap);
    }

    public  void setSingleProductCallObservable(NYProduct nyProduct){
        SingleProductCallObservable.setValue(nyProduct);
    }

    public SingleLiveEvent<NYProduct> getSingleProductCallObservable() {
        return SingleProductCallObservable;
    }

    public MutableLiveData<List<NYMenu>> getMenuObservable() {
        return menuObservable;
    }

    public SingleLiveEvent getAfterMenuEvent() {
        return mAfterMenuEvent;
    }

    public void AfterMenuEvent() {
        mAfterMenuEvent.call();
    }

    public SingleLiveEvent getMyMenuEvent() {
        return mgetMenuEvent;
    }

    public void MenuEvent() {
        mgetMenuEvent.call();
    }

    @Subscribe
    public void onEvent(ApiResultEvent apiEvent) {
        // Both menu tags share the parsing below; only the follow-up event differs.
        if (apiEvent.getEnd_point().equals("get_menu_api") || apiEvent.getEnd_point().equals("get_menu_api_launch")) {
            // The cast holds because only menu requests post these two tags.
            Response<OAMenuData> response = (Response<OAMenuData>) apiEvent.getResponse();
            if (response.code() >= 200 && response.code() <= 204) {
                if (response.body() != null) {
                    NYMenu nyMenu = response.body().getMenuData();
                    setMenu(nyMenu);
                    // Cleared before refilling so that products missing from the new menu are
                    // dropped; when two products share an ID, the later entry wins.
                    productHashMap.clear();
                    if (nyMenu.getProductsList() != null) {
                        for (NYProduct product : nyMenu.getProductsList()) {
                            productHashMap.put(product.getProductID(), product);
                        }
                        setProductHashMap(productHashMap);
                    }
                    // Tags are indexed by id, and each load replaces the whole map in AllData.
                    HashMap<Integer, TagsData> tagHashMap = new HashMap<>();
                    for (TagsData data : response.body().getMenuData().getTagsList()) {
                        tagHashMap.put(data.getTagId(), data);
                    }
                    AllData.setTagsDataHashMap(tagHashMap);
                    // The get_menu_api tag fires the after-menu event and the launch tag fires the
                    // menu event; either one fires only after the menu, products and tags are
                    // stored.
                    if (apiEvent.getEnd_point().equals("get_menu_api"))
                        AfterMenuEvent();
                    else
                        MenuEvent();//this is for launch Activity
                }
            } else if (response.code() == 400
                    || response.code() == 404) {
                // Same 400/404 parsing as the other calls: a non-null message goes to
                // setUserMessage, and statuses other than these and 500 are ignored.
                detailErrorHandler errorClass = Utilities.
                        getDetailErrorFromError400And404(response.errorBody());

                if (errorClass.getErrors().getMessage() != null)
                    setUserMessage(errorClass.getErrors().getMessage());
            }
            else if(response.code() == 500){
                setUserMessage(getApplication().getString(R.string.Error_500));
            }

        }
        else if(apiEvent.getEnd_point().equals("https://api.vendor.example/consumer/v2/products")){
            Response<OAProductData> response = (Response<OAProductData>) apiEvent.getResponse();
            if (response.code() >= 200 && response.code() <= 204) {
                if (response.body() != null) {
                    // Only a non-null body updates the observable, so a failed status leaves the
                    // previous product in place.
                    setSingleProductCallObservable(response.body().getProduct());
                }

            }
            else if (response.code() == 400
                    || response.code() == 404) {
                detailErrorHandler errorClass = Utilities.
                        getDetailErrorFromError400And404(response.errorBody());

                if (errorClass.getErrors().getMessage() != null)
                    setUserMessage(errorClass.getErrors().getMessage());
            }
            else if(response.code() == 500){
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }
    }

    @Subscribe
    public void onFailureEvent(APIFailureEvent event) {
        // Only the two known tags produce a message; an APIFailureEvent with any other tag is
        // ignored.
        if (event.getEnd_point().equals("menu_failure")) {
            setUserMessage(getApplication().getString(R.string.error_menu));
        }
        else if(event.getEnd_point().equals("https://api.vendor.example/consumer/v2/products")){
            setUserMessage(getApplication().getString(R.string.error_product));
        }
    }

    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent event) {
        // Every NetworkFailureEvent gets the same message regardless of its tag, which covers both
        // menu and product requests.
        setUserMessage(getApplication().getString(R.string.no_network_available));
    }

}
