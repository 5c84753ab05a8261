/*
 * Screen-side layer for combos. Its three request methods delegate to the ComboServiceManager
 * singleton. Its subscriber methods turn tagged EventBus results into LiveData for the combo list,
 * a single combo and the products of one item group. Codes 200 to 204 update the matching
 * LiveData; 400 and 404 show the server's error message, 500 shows a fixed error text, and other
 * codes show nothing. Failure and offline events become user messages.
 */
package com.galraro.galraro.APILayer.Combo;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicComboProductItemGroup;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class ComboViewModel extends SmoothViewModel {

    public ComboViewModel(Application application) {
        super(application);

    }

    //GET COMBOS
    public void getCombos(Context context, Integer businessId) {
        // The manager is fetched with the application context, while the passed context is used
        // for its wait dialog.
        ComboServiceManager.getComboServiceManager(getApplication()).getCombos(context, businessId);
    }

    //GET THE SINGLE COMBO BY COMBO ID
    public void getCombo(Context context, Integer businessId, Integer id) {
        ComboServiceManager.getComboServiceManager(getApplication()).getCombo(context, businessId, id);
    }

    //GET THE PRODUCT DETAILS OF THE GIVEN COMBO ITEM GROUP
    public void getProductsForCombo(Context context,Integer businessId, DynamicComboProductItemGroup dynamicComboProductItemGroup) {
        // Only the item group's product ID list is sent, so the group must not be null.
        ComboServiceManager.getComboServiceManager(getApplication()).getComboProduct(context,businessId, dynamicComboProductItemGroup.getListOfProduct());
    }


    private MutableLiveData<ArrayList<NYCombo>> comboObservable = new MutableLiveData<>();
    private MutableLiveData<NYIndividualCombo> singleComboObservable = new MutableLiveData<>();
    private SingleLiveEvent<GetProductsResponse> comboItemGroupProductsObservable = new SingleLiveEvent<>();

    public LiveData<ArrayList<NYCombo>> getCombosObservable() {
        return comboObservable;
    }

    public void setCombosObservable(ArrayList<NYCombo> combos) {
        // The list is also stored statically in ComboServiceManager, so code without this view
        // model can read the loaded combos.
        ComboServiceManager.setCombosList(combos);
        comboObservable.setValue(combos);
    }

    public void setSingleComboObservable(NYIndividualCombo combos) {

        singleComboObservable.setValue(combos);
    }

    public MutableLiveData<NYIndividualCombo> getSingleComboObservable() {
        return singleComboObservable;
    }

    public SingleLiveEvent<GetProductsResponse> getComboItemGroupProductsObservable() {
        return comboItemGroupProductsObservable;
    }


    @Subscribe
    public void onEvent(ApiResultEvent apiResultEvent) {
        if (apiResultEvent.getEnd_point().equals("https://api.payments.example/consumer/v2/combos")) {
            Response response = (Response) apiResultEvent.getResponse();
            if (response.code() >= 200 && response.code() <= 204) {
                // A successful reply without a body, such as a 204, leaves the combos LiveData
                // untouched.
                if (response.body() != null) {
                    OAComboData comboData = (OAComboData) response.body();
                    setCombosObservable(comboData.getComboList());
                }
            } else if (response.code() == 400 || response.code() == 404) {
                detailErrorHandler errorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                // A null parsed message means nothing is shown to the user.
                if (errorHandler.getErrors().getMessage() != null)
                    setUserMessage(errorHandler.getErrors().getMessage());
            } else if (response.code() == 500) {
                // The 500 text comes from resources, not from the reply body.
                setUserMessage(getApplication().getString(R.string.Error_500));
            }

        } else if (apiResultEvent.getEnd_point().equals("GET_COMBO_REQUEST")) {
            Response response = (Response) apiResultEvent.getResponse();
            if (response.code() >= 200 && response.code() <= 204) {
                // Unlike the combos branch there is no body check, so a 204 posts null to the
                // single-combo LiveData.
                setSingleComboObservable((NYIndividualCombo) response.body());
            } else if (response.code() == 400 || response.code() == 404) {
                detailErrorHandler errorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (errorHandler.getErrors().getMessage() != null)
                    setUserMessage(errorHandler.getErrors().getMessage());
            } else if (response.code() == 500) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }

        } else if (apiResultEvent.getEnd_point().equals("https://api.payments.example/consumer/v2/products")) {
            Response response = (Response) apiResultEvent.getResponse();
            if (response.code() >= 200 && response.code() <= 204) {
                // The cast body goes to the item-group products event, null included.
                comboItemGroupProductsObservable.setValue((GetProductsResponse) response.body());
            } else if (response.code() == 400 || response.code() == 404) {
                detailErrorHandler errorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (errorHandler.getErrors().getMessage() != null)
                    setUserMessage(errorHandler.getErrors().getMessage());
            } else if (response.code() == 500) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }
    }

    @Subscribe
    public void onFailureEvent(APIFailureEvent apiFailureEvent) {
        // Only failures tagged for the combo list or a single combo produce a message; a products
        // failure is ignored here.
        if (apiFailureEvent.getEnd_point().equals("https://api.payments.example/consumer/v2/combos"))
            setUserMessage(getApplication().getString(R.string.error_Combos));
        else if (apiFailureEvent.getEnd_point().equals("GET_COMBO_REQUEST"))
            setUserMessage(getApplication().getString(R.string.error_Combos));
    }

    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent networkFailureEvent) {
        // There is no tag check, so any NetworkFailureEvent on the bus, from this screen or
        // another, shows the offline message.
        setUserMessage(getApplication().getString(R.string.no_network_available));
    }
}
