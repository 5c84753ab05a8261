/*
 * Issues the order-settings and ordering-hours GET requests and holds process-wide LiveData that
 * screens share for order type, address, timing and settings. Each request method shows a
 * WaitDialog and checks connectivity. It then either posts a NetworkFailureEvent or enqueues a
 * Retrofit call whose callback posts an ApiResultEvent or APIFailureEvent on the default EventBus.
 * Results never return to the caller, so listeners match on the string tag each event carries, and
 * the dialog is dismissed on each path before the event is posted. Nothing in this class writes
 * the static LiveData fields, so their values come from whoever uses the getters.
 */
package com.galraro.galraro.APILayer.OrderSetting;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Addresses.GetOrderSettings;
import com.galraro.galraro.APILayer.Addresses.OrderSettingsResponse;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderSettingServiceManager
{

    /**
     * One shared default bus for all three request methods; events posted here reach every
     * registered subscriber, not just the one that started the request.
     */
    static EventBus eventBus = EventBus.getDefault();
    /**
     * Public and also exposed through getOrderTypeObservable; getOrderType reads its current
     * value.
     */
    public static MutableLiveData<String> orderTypeObservable = new MutableLiveData<>();
    private static SingleLiveEvent<AddressObject> currentAddressObservable = new SingleLiveEvent<>();
    private static MutableLiveData<OrderSettingsResponse> orderSettingsResponseLiveData = new MutableLiveData<>();
    private static MutableLiveData<Boolean> orderLaterObservable = new MutableLiveData<>();
    private static MutableLiveData<String> orderTime = new MutableLiveData<>();
    private static MutableLiveData<String> deliveryOrderTime = new MutableLiveData<>();
    private static MutableLiveData<String> orderLaterDateTimeString = new MutableLiveData<>();
    private static MutableLiveData<Integer> minimumPickupTime = new MutableLiveData<>();
    private static MutableLiveData<Integer> minimumDeliveryTime = new MutableLiveData<>();
    /**
     * Plain static flag, not LiveData, so changing it notifies no one and readers have to poll
     * isShowOrderSetting.
     */
    private static boolean showOrderSetting = false;


    /**
     * Package-private, reached through OrderSettingViewModel. The tag differs by outcome: no
     * network posts "get_order_setting_failure_network", any HTTP response posts the settings URL
     * string, and a transport failure or exception posts "get_order_setting_failure". Each
     * listener must therefore compare against the exact tag for the case it handles.
     */
    static void getOrderSettingsForDelivery(Context context, Integer customer_address_id)
    {
        // The dialog is local and captured by the callbacks below, so each call has its own dialog
        // and has to close it on every exit path.
        WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();
        try
        {
            String end_point = "get_order_setting_failure_network";
            // Offline requests are never sent; the failure is reported through the bus instead of
            // being returned.
            if (!new CheckNetwork().isNetworkAvailable())
            {
                if (waitDialog.isShowing())
                {
                    waitDialog.dismiss();
                }
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent(end_point);
                eventBus.post(networkFailureEvent);
            }
            else
            {
                // The address id becomes the customer_address_id query parameter of the shared
                // order-settings URL.
                Call<GetOrderSettings> orderSettingsCall = NYServices.getNYServiceInstance(context).getOrderSettingsForDelivery(customer_address_id);
                orderSettingsCall.enqueue(new Callback<GetOrderSettings>()
                {
                    @Override
                    public void onResponse(Call<GetOrderSettings> call, Response<GetOrderSettings> response)
                    {
                        if (waitDialog.isShowing())
                        {
                            waitDialog.dismiss();
                        }
                        // onResponse fires for every HTTP status, errors included, so checking the
                        // status is left to the subscriber. The URL string is the tag that tells
                        // delivery results apart from business results, which hit the same URL.
                        ApiResultEvent apiResultEvent = new ApiResultEvent(response, "https://api.ordering.example/consumer/v2/order/settings");
                        eventBus.post(apiResultEvent);
                    }

                    @Override
                    public void onFailure(Call<GetOrderSettings> call, Throwable t)
                    {
                        if (waitDialog.isShowing())
                        {
                            waitDialog.dismiss();
                        }
                        call.cancel();
                        APIFailureEvent apiFailureEvent = new APIFailureEvent("get_order_setting_failure");
                        eventBus.post(apiFailureEvent);
                    }
                });
            }

        }
        catch (Exception e)
        {
            // Only synchronous exceptions reach this catch, such as those from building the
            // service or from the network check; failures after enqueue arrive through onFailure
            // instead.
            if (waitDialog.isShowing())
            {
                waitDialog.dismiss();
            }
            e.printStackTrace();
            APIFailureEvent apiFailureEvent = new APIFailureEvent("get_order_setting_failure");
            eventBus.post(apiFailureEvent);
        }
    }

    /**
     * Same flow as the delivery request, but one tag, "GET_ORDER_SETTINGS_BUSINESS_REQUEST", is
     * used for network failure, result and failure alike. That tag is how subscribers tell it
     * apart from the delivery request to the same URL.
     */
    static void getOrderSettingsForBusiness(Context context, Integer business_id)
    {
        WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();
        try
        {
            String end_point = "GET_ORDER_SETTINGS_BUSINESS_REQUEST";
            if (!new CheckNetwork().isNetworkAvailable())
            {
                if (waitDialog.isShowing())
                {
                    waitDialog.dismiss();
                }
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent(end_point);
                eventBus.post(networkFailureEvent);
            }
            else
            {
                Call<GetOrderSettings> orderSettingsCall = NYServices.getNYServiceInstance(context).getOrderSettingsForBusiness(business_id);
                orderSettingsCall.enqueue(new Callback<GetOrderSettings>()
                {
                    @Override
                    public void onResponse(Call<GetOrderSettings> call, Response<GetOrderSettings> response)
                    {
                        if (waitDialog.isShowing())
                        {
                            waitDialog.dismiss();
                        }
                        ApiResultEvent apiResultEvent = new ApiResultEvent(response, end_point);
                        eventBus.post(apiResultEvent);
                    }

                    @Override
                    public void onFailure(Call<GetOrderSettings> call, Throwable t)
                    {
                        if (waitDialog.isShowing())
                        {
                            waitDialog.dismiss();
                        }
                        call.cancel();
                        APIFailureEvent apiFailureEvent = new APIFailureEvent(end_point);
                        eventBus.post(apiFailureEvent);
                    }
                });
            }

        }
        catch (Exception e)
        {
            if (waitDialog.isShowing())
            {
                waitDialog.dismiss();
            }
            e.printStackTrace();
            APIFailureEvent apiFailureEvent = new APIFailureEvent("GET_ORDER_SETTINGS_BUSINESS_REQUEST");
            eventBus.post(apiFailureEvent);
        }
    }

    /**
     * Asks for a business's ordering hours on a given date. The date string is passed through
     * unchecked and the response is typed as Object, so subscribers get an untyped body; every
     * outcome carries the businesses base URL as its tag.
     */
    static void getFutureOrderingHours(Context context, Integer business_id, String date)
    {
        WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();
        try
        {
            String end_point = "https://api.ordering.example/consumer/v2/businesses";
            if (!new CheckNetwork().isNetworkAvailable())
            {
                if (waitDialog.isShowing())
                {
                    waitDialog.dismiss();
                }
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent(end_point);
                eventBus.post(networkFailureEvent);
            }
            else
            {
                Call<Object> orderingHoursCall = NYServices.getNYServiceInstance(context).getFutureOrderingHours(business_id, date);
                orderingHoursCall.enqueue(new Callback<Object>()
                {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response)
                    {
                        if (waitDialog.isShowing())
                        {
                            waitDialog.dismiss();
                        }
                        ApiResultEvent apiResultEvent = new ApiResultEvent(response, end_point);
                        eventBus.post(apiResultEvent);
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t)
                    {
                        if (waitDialog.isShowing())
                        {
                            waitDialog.dismiss();
                        }
                        call.cancel();
                        APIFailureEvent apiFailureEvent = new APIFailureEvent(end_point);
                        eventBus.post(apiFailureEvent);
                    }
                });
            }

        }
        catch (Exception e)
        {
            if (waitDialog.isShowing())
            {
                waitDialog.dismiss();
            }
            e.printStackTrace();
            APIFailureEvent apiFailureEvent = new APIFailureEvent("https://api.ordering.example/consumer/v2/businesses");
            eventBus.post(apiFailureEvent);
        }
    }


    /**
     * Each getter returns the shared mutable instance itself, so any caller can change the value
     * seen by all observers.
     */
    public static MutableLiveData<String> getOrderTypeObservable()
    {
        return orderTypeObservable;
    }

    public static SingleLiveEvent<AddressObject> getCurrentAddressObservable()
    {
        return currentAddressObservable;
    }

    public static MutableLiveData<Boolean> getOrderLaterObservable()
    {
        return orderLaterObservable;
    }

    public static MutableLiveData<String> getPickUpOrderTime()
    {
        return orderTime;
    }

    public static MutableLiveData<String> getDeliveryOrderTime()
    {
        return deliveryOrderTime;
    }

    public static MutableLiveData<String> getOrderLaterDateTimeString()
    {
        return orderLaterDateTimeString;
    }

    public static MutableLiveData<OrderSettingsResponse> getOrderSettingsResponseLiveData()
    {
        return orderSettingsResponseLiveData;
    }

    public static MutableLiveData<Integer> getMinimumPickupTime()
    {
        return minimumPickupTime;
    }

    public static MutableLiveData<Integer> getMinimumDeliveryTime()
    {
        return minimumDeliveryTime;
    }

    public static boolean isShowOrderSetting() {
        return showOrderSetting;
    }

    public static void setShowOrderSetting(boolean showOrderSetting) {
        OrderSettingServiceManager.showOrderSetting = showOrderSetting;
    }

    /**
     * Maps the stored mode to the API's order type, e.g. "DELIVERY_MODE" gives "delivery"; an
     * unrecognised mode falls to default and keeps "pickup".
     */
    public static String getOrderType(){
        String order_type = "pickup";

        // Switching on a null String throws NullPointerException, so orderTypeObservable must hold
        // a value before this is called.
        switch (orderTypeObservable.getValue())
        {
            case "CATERING_MODE":
                order_type = "catering";
                break;
            case "DELIVERY_MODE":
                order_type = "delivery";
                break;
            case "PICKUP_MODE":
                order_type = "pickup";
                break;
            default:
        }
        return order_type;
    }
}
