/*
 * Screen-side entry point for order settings. It loads the bundled settings list from an asset
 * file and forwards the two network lookups to OrderSettingServiceManager. The bus events those
 * lookups post come back here and become either single-shot response events or user messages
 * through setUserMessage. The instance registers itself on the default EventBus when constructed,
 * and its handlers pick their events purely by the string tag each event carries.
 */
package com.galraro.galraro.APILayer.OrderSetting;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.galraro.galraro.APILayer.Addresses.GetOrderSettings;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class OrderSettingViewModel extends SmoothViewModel
{

    EventBus eventBus = EventBus.getDefault();
    private SingleLiveEvent<ArrayList<OrderSettingObject>> orderSettingObservable = new SingleLiveEvent<>();
    private SingleLiveEvent<GetOrderSettings> orderSettingsResponseObservable = new SingleLiveEvent<>();
    private SingleLiveEvent<GetOrderSettings> orderSettingsbusinessResponseObservable = new SingleLiveEvent<>();

    public OrderSettingViewModel(@NonNull Application application)
    {
        super(application);
        // EventBus.register throws if the subscriber is already registered, so the check prevents
        // a second registration of the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void getOrderSettings()
    {
        // Reads the local asset synchronously and publishes it with setValue, so this has to be
        // called on the main thread.
        ArrayList<OrderSettingObject> orderSettings = Utilities.loadOrderSettingsJSONFromAsset(getApplication(), "OrderSettings.json");

        setObservableSettings(orderSettings);
    }

    public void getOrderSettingsForDelivery(Context context, Integer customer_address_id)
    {
        OrderSettingServiceManager.getOrderSettingsForDelivery(context, customer_address_id);
    }

    public void getOrderSettingsForBusiness(Context context, Integer business_id)
    {
        OrderSettingServiceManager.getOrderSettingsForBusiness(context, business_id);
    }

    public SingleLiveEvent<ArrayList<OrderSettingObject>> getObservableSettings()
    {
        return orderSettingObservable;
    }

    private void setObservableSettings(ArrayList<OrderSettingObject> orderSettingObservable)
    {
        this.orderSettingObservable.setValue(orderSettingObservable);
    }

    public SingleLiveEvent<GetOrderSettings> getOrderSettingsResponseObservable()
    {
        return orderSettingsResponseObservable;
    }

    public SingleLiveEvent<GetOrderSettings> getOrderSettingsBusinessResponseObservable()
    {
        return orderSettingsbusinessResponseObservable;
    }

    /**
     * With EventBus's default posting thread mode this runs on the thread that posted the event,
     * and the setValue calls here need that to be the main thread.
     */
    @Subscribe
    public void onEvent(ApiResultEvent apiResultEvent)
    {
        if(apiResultEvent.getEnd_point().equals("https://api.ordering.example/consumer/v2/order/settings")) {
            // The cast relies on the service manager having posted a Retrofit Response under this
            // tag.
            Response<GetOrderSettings> response = (Response<GetOrderSettings>) apiResultEvent.getResponse();

            // Statuses 200 to 204 count as success; for 204 Retrofit gives a null body, which is
            // published as it is.
            if (response.code() >= 200 && response.code() <= 204) {
                orderSettingsResponseObservable.setValue(response.body());
            } else if (response.code() == 400 || response.code() == 404) {
                // 400 and 404 are parsed into detailErrorHandler and shown only when a message is
                // present. Other codes, such as 401 or 503, fall through and produce neither a
                // value nor a message.
                detailErrorHandler error = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (error.getErrors().getMessage() != null) {
                    setUserMessage(error.getErrors().getMessage());
                }
            } else if (response.code() == 500) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }
        else if(apiResultEvent.getEnd_point().equals("GET_ORDER_SETTINGS_BUSINESS_REQUEST")){
            // Business results arrive from the same URL but under this tag and go to their own
            // event, so delivery and business observers never see each other's data.
            Response<GetOrderSettings> response = (Response<GetOrderSettings>) apiResultEvent.getResponse();

            if (response.code() >= 200 && response.code() <= 204) {
                orderSettingsbusinessResponseObservable.setValue(response.body());
            } else if (response.code() == 400 || response.code() == 404) {
                detailErrorHandler error = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (error.getErrors().getMessage() != null) {
                    setUserMessage(error.getErrors().getMessage());
                }
            } else if (response.code() == 500) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }
    }
    @Subscribe
    public void onFailureEvent(APIFailureEvent apiFailureEvent)
    {
        // Both failure tags show the same message.
        if(apiFailureEvent.getEnd_point().equals("get_order_setting_failure")) {
            setUserMessage(getApplication().getString(R.string.error_fetch_addresses));
        }
        else if(apiFailureEvent.getEnd_point().equals("GET_ORDER_SETTINGS_BUSINESS_REQUEST")) {
            setUserMessage(getApplication().getString(R.string.error_fetch_addresses));
        }
    }

    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent networkFailureEvent)
    {
        // Shows the no-network message only for the two tags compared here; events with any other
        // tag are ignored.
        if(networkFailureEvent.getEnd_point().equals("get_order_setting_failure")) {
            setUserMessage(getApplication().getString(R.string.no_network_available));
        }
        else if(networkFailureEvent.getEnd_point().equals("GET_ORDER_SETTINGS_BUSINESS_REQUEST")) {
            setUserMessage(getApplication().getString(R.string.no_network_available));
        }
    }
}
