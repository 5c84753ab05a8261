/*
 * Sends the address list, create, update and delete requests through NYServices and reports each
 * outcome on the default EventBus instead of returning it. Every request method shows a WaitDialog
 * on the caller's context and checks connectivity. It then either posts a NetworkFailureEvent at
 * once, or enqueues the call and later posts an ApiResultEvent tagged with the endpoint name or an
 * APIFailureEvent tagged with a failure name. Subscribers match these tags as exact strings, so a
 * tag changed here must be changed in the subscriber too. The fetched list and a chosen current
 * address are kept in static fields shared by the whole process.
 */
package com.galraro.galraro.APILayer.Addresses;

import android.content.Context;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressServiceManager {
    /**
     * Created lazily by getAddressServiceManager; the constructor is public too, so other
     * instances can exist and each one overwrites ctx.
     */
    private static AddressServiceManager addressServiceInstance=null;
    /**
     * Null until setAddressObjectList is called, which AddressViewModel does after a successful
     * fetch; getUserDefaultAddress and checkCurrentAddressInAddressList read it.
     */
    private static List<AddressObject> addressObjectList;
    /**
     * Application context used to reach NYServices; only the constructor sets it, so an instance
     * must be created before any static request method runs.
     */
    static Context ctx;
    static EventBus eventBus = EventBus.getDefault();
    /**
     * Held apart from addressObjectList: setting the list does not change it, and it need not be
     * an element of the list.
     */
    private static AddressObject CurrentAddress;

    /**
     * Not synchronized; the first caller's context decides ctx, and contexts passed on later calls
     * are ignored.
     */
    public static AddressServiceManager getAddressServiceManager(Context context){
        if(addressServiceInstance==null){
            addressServiceInstance = new AddressServiceManager(context);
        }
        return addressServiceInstance;
    }
    public AddressServiceManager(Context context){
        // Keeps the application context rather than the passed one, so the static field does not
        // hold an Activity past its lifetime.
        ctx = context.getApplicationContext();

    }

    /**
     * Fetches the saved addresses; the result arrives as an ApiResultEvent tagged GET_ADDRESSES,
     * which AddressViewModel turns into the address list.
     */
    public static void getAddress(Context context) {

        // The dialog uses the caller's context, unlike the request, which uses ctx; it stays up
        // until one of the branches below dismisses it.
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();


        try {
            // When offline nothing is sent; the NetworkFailureEvent tag is the same in all four
            // request methods, so a subscriber cannot tell from it which request failed.
            if (!new CheckNetwork().isNetworkAvailable()) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("get_address_failure_network");
                eventBus.post(networkFailureEvent);
            } else {
                // enqueue returns at once and the callbacks run later, so this method ends before
                // any result exists.
                NYServices.getNYServiceInstance(ctx).getAddresses().enqueue(new Callback<GetAddressesData>() {
                    @Override
                    public void onResponse(Call<GetAddressesData> call, Response<GetAddressesData> response) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        // Posted for every HTTP status, including 4xx and 5xx; the subscriber
                        // reads the code and decides what counts as success.
                        ApiResultEvent postResponse = new ApiResultEvent(response,"GET_ADDRESSES");
                        eventBus.post(postResponse);
                    }

                    @Override
                    public void onFailure(Call<GetAddressesData> call, Throwable t) {
                        // Retrofit calls onFailure for transport problems such as a timeout or an
                        // unparsable body, not for HTTP error codes, which reach onResponse.
                        call.cancel();
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        APIFailureEvent apiFailureEvent = new APIFailureEvent("get_address_failure");
                        eventBus.post(apiFailureEvent);
                    }
                });
            }

        } catch (Exception e){
            // Reached when the network check or building and enqueuing the request throws; it
            // posts the same failure tag as onFailure, so the caller sees one kind of outcome.
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            APIFailureEvent apiFailureEvent = new APIFailureEvent("get_address_failure");
            eventBus.post(apiFailureEvent);
        }


    }

    /**
     * Sends jsonObject as a new address; success is tagged CREATE_ADDRESS, and AddressViewModel
     * counts it only when the reply has a body.
     */
    public static void createAddress(Context context, JsonObject jsonObject) {

        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();


        try {
            if (!new CheckNetwork().isNetworkAvailable()) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("get_address_failure_network");
                eventBus.post(networkFailureEvent);
            } else {
                NYServices.getNYServiceInstance(ctx).createAddress(jsonObject).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        ApiResultEvent postResponse = new ApiResultEvent(response,"CREATE_ADDRESS");
                        eventBus.post(postResponse);
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        call.cancel();
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        // The leading spaces are part of the tag; AddressViewModel compares
                        // against the same padded string, so trimming one side alone stops the
                        // error message.
                        APIFailureEvent apiFailureEvent = new APIFailureEvent("    create_address_failure");
                        eventBus.post(apiFailureEvent);
                    }
                });
            }

        } catch (Exception e){
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            APIFailureEvent apiFailureEvent = new APIFailureEvent("    create_address_failure");
            eventBus.post(apiFailureEvent);
        }


    }

    /**
     * Deletes the address with addressId; success is tagged DELETE_ADDRESS, and AddressViewModel
     * treats only a reply without a body, such as 204, as done.
     */
    public static void deleteAddress(Context context, Integer addressId) {

        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();


        try {
            if (!new CheckNetwork().isNetworkAvailable()) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("get_address_failure_network");
                eventBus.post(networkFailureEvent);
            } else {
                NYServices.getNYServiceInstance(ctx).deleteAddress(addressId).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        ApiResultEvent postResponse = new ApiResultEvent(response,"DELETE_ADDRESS");
                        eventBus.post(postResponse);
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        call.cancel();
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        APIFailureEvent apiFailureEvent = new APIFailureEvent("delete_address_failure");
                        eventBus.post(apiFailureEvent);
                    }
                });
            }

        } catch (Exception e){
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            APIFailureEvent apiFailureEvent = new APIFailureEvent("delete_address_failure");
            eventBus.post(apiFailureEvent);
        }


    }

    /**
     * Sends jsonObject for the address with addressId; success is tagged UPDATE_ADDRESS and
     * follows the same no-body success rule as delete.
     */
    public static void updateAddress(Context context, Integer addressId,JsonObject jsonObject) {

        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();


        try {
            if (!new CheckNetwork().isNetworkAvailable()) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("get_address_failure_network");
                eventBus.post(networkFailureEvent);
            } else {
                NYServices.getNYServiceInstance(ctx).updateAddress(addressId,jsonObject).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }

                        ApiResultEvent postResponse = new ApiResultEvent(response,"UPDATE_ADDRESS");
                        eventBus.post(postResponse);
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        call.cancel();
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        APIFailureEvent apiFailureEvent = new APIFailureEvent("update_address_failure");
                        eventBus.post(apiFailureEvent);
                    }
                });
            }

        } catch (Exception e){
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            APIFailureEvent apiFailureEvent = new APIFailureEvent("update_address_failure");
            eventBus.post(apiFailureEvent);
        }


    }

    /**
     * Linear scan of the stored list that stops at the first address whose customer_address_id
     * matches, returning false when none does; the list must have been set first.
     */
    public static boolean checkCurrentAddressInAddressList(Integer current_address_id){
        boolean addressExists=false;

        for( AddressObject address:getAddressObjectList()){
            if(address.getCustomer_address_id()==current_address_id){
                addressExists=true;
                break;
            }
        }
        return addressExists;

    }

    public static List<AddressObject> getAddressObjectList() {
        return addressObjectList;
    }

    /**
     * Stores the caller's list reference as given; AddressViewModel passes the list taken straight
     * from the response body.
     */
    public static void setAddressObjectList(List<AddressObject> addressObjectList) {
        AddressServiceManager.addressObjectList = addressObjectList;
    }

    /**
     * Treats the first stored address as the default: returns element 0, or null when the list was
     * never set or is empty.
     */
    public AddressObject getUserDefaultAddress(){
        if (addressObjectList != null&& addressObjectList.size()>0){
            return addressObjectList.get(0);
        } else {
            return null;
        }
    }

    public static AddressObject getCurrentAddress() {
        return CurrentAddress;
    }

    public static void setCurrentAddress(AddressObject currentAddress) {
        CurrentAddress = currentAddress;
    }
}
