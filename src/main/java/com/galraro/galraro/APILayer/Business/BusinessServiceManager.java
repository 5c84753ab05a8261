/*
 * Runs the business requests and keeps the fetched businesses in process-wide static state. Each
 * request method checks connectivity, enqueues a Retrofit call and reports the outcome only by
 * posting a result, failure or network-failure event on the default EventBus, tagged with a string
 * that subscribers match; nothing is returned. A subscriber such as BusinessViewModel then calls
 * setPlaceArrayList or setChildPlaceArrayList. These store the list and derive its order-ahead
 * subset, and for top-level places they also choose a current place. Selected parent and child
 * places are kept in memory and, when a profile is loaded, also written as JSON to shared
 * preferences.
 */
package com.galraro.galraro.APILayer.Business;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessServiceManager {

    /**
     * Observed copy of the top-level list; it is set last in setPlaceArrayList, so observers see
     * the list, its order-ahead subset and the current place already updated.
     */
    private static MutableLiveData<ArrayList<Place>> livePlaceArrayList = new MutableLiveData<>();
    /**
     * Null until the first successful list is stored.
     */
    private static ArrayList<Place> placeArrayList;
    /**
     * Subset of placeArrayList whose order-ahead flag is true, rebuilt as a new list on every
     * store, so earlier references keep the old contents.
     */
    private static ArrayList<Place> orderAheadEnabledList;
    public static MutableLiveData<String> businessTabValueObservable = new MutableLiveData<>();
    public static MutableLiveData<String> filteredPlaceString = new MutableLiveData<>();
    /**
     * Current top-level place; once set, later list refreshes keep it instead of choosing again.
     */
    private static Place CurrentPlaceData = null;
    private static Place CurrentChildPlaceData;
    /**
     * Child lists start empty rather than null, so their getters return a usable list before any
     * child request completes.
     */
    private static ArrayList<Place> childPlaceArrayList = new ArrayList<>();
    private static ArrayList<Place> orderAheadEnabledChildList = new ArrayList<>();

    /**
     * The default bus delivers every event to all registered subscribers, so the string tags are
     * what keeps the requests apart.
     */
    private static EventBus eventBus = EventBus.getDefault();

    /**
     * Loads the businesses near the stored location behind a wait dialog. The dialog is dismissed
     * on every exit path: offline, reply, transport failure and any exception while preparing the
     * call.
     */
    static void getBusinessData(Context context) {

        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();

        try{
            if(!new CheckNetwork().isNetworkAvailable()){
                if(waitDialog.isShowing()){
                    waitDialog.dismiss();
                }

                // Offline gets its own tag and no request is made.
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("business_fail_network");
                eventBus.post(networkFailureEvent);
            }else{
                SharedPreferences preferences = context.getSharedPreferences("credentialsodexoProduction",
                        Context.MODE_PRIVATE);
                // Coordinates are stored as strings; when absent, fixed fallback values are
                // parsed. A malformed stored value throws NumberFormatException, which the catch
                // turns into a failure event.
                double latitude = Double.parseDouble(preferences.getString("latitude", "43.6562488"));
                double longitude = Double.parseDouble(preferences.getString("longitude", "-79.3800697"));

                NYServices.getNYServiceInstance(context).getBusinessData(latitude, longitude).enqueue(new Callback<GetBusinessesData>() {
                    @Override
                    public void onResponse(Call<GetBusinessesData> call, Response<GetBusinessesData> response) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        // The endpoint URL is the tag, and BusinessViewModel compares against the
                        // same literal, so both must change together. Every HTTP status arrives
                        // here, error statuses included; subscribers decide what each status
                        // means.
                        ApiResultEvent apiResultEvent = new ApiResultEvent(response, "https://api.vendor.example/consumer/v2/businesses");
                        eventBus.post(apiResultEvent);
                    }

                    @Override
                    public void onFailure(Call<GetBusinessesData> call, Throwable t) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        call.cancel();
                        APIFailureEvent apiFailureEvent = new APIFailureEvent("business_fail");
                        eventBus.post(apiFailureEvent);
                    }
                });
            }
        }catch (Exception e){
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            APIFailureEvent apiFailureEvent = new APIFailureEvent("business_fail");
            eventBus.post(apiFailureEvent);
        }
    }

    /**
     * Same flow as getBusinessData for one parent's children, but without a wait dialog, and every
     * outcome uses the same tag, so only the event type tells success from failure.
     */
    static void getChildBusinessData(Context context, Integer businessId){
        try{
            if(!new CheckNetwork().isNetworkAvailable()){
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("GET_CHILD_BUSINESSES_REQUEST");
                eventBus.post(networkFailureEvent);
            }else{
                SharedPreferences preferences = context.getSharedPreferences("credentialsodexoProduction",
                        Context.MODE_PRIVATE);
                double latitude = Double.parseDouble(preferences.getString("latitude", "43.6562488"));
                double longitude = Double.parseDouble(preferences.getString("longitude", "-79.3800697"));

                NYServices.getNYServiceInstance(context).getChildBusinessData(businessId, latitude, longitude).enqueue(new Callback<GetChildBusinessesData>() {
                    @Override
                    public void onResponse(Call<GetChildBusinessesData> call, Response<GetChildBusinessesData> response) {
                        ApiResultEvent apiResultEvent = new ApiResultEvent(response, "GET_CHILD_BUSINESSES_REQUEST");
                        eventBus.post(apiResultEvent);
                    }

                    @Override
                    public void onFailure(Call<GetChildBusinessesData> call, Throwable t) {
                        call.cancel();
                        APIFailureEvent apiFailureEvent = new APIFailureEvent("GET_CHILD_BUSINESSES_REQUEST");
                        eventBus.post(apiFailureEvent);
                    }
                });
            }
        }catch (Exception e){
            APIFailureEvent apiFailureEvent = new APIFailureEvent("GET_CHILD_BUSINESSES_REQUEST");
            eventBus.post(apiFailureEvent);
        }
    }

    /**
     * Marks a business as favourite; unlike the list requests, it sends no coordinates.
     */
    static void createFavouriteBusiness(Context context, Integer businessID) {

        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();

        try{
            if(!new CheckNetwork().isNetworkAvailable()){
                if(waitDialog.isShowing()){
                    waitDialog.dismiss();
                }

                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent(BusinessInterface.CREATE_FAVOURITE_BUSINESS);
                eventBus.post(networkFailureEvent);
            }else{
                NYServices.getNYServiceInstance(context).
                        createFavouriteBusiness(businessID).
                        enqueue(new Callback<FavouriteBusinessResponse>() {
                    @Override
                    public void onResponse(Call<FavouriteBusinessResponse> call, Response<FavouriteBusinessResponse> response) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        ApiResultEvent apiResultEvent = new ApiResultEvent(response, BusinessInterface.CREATE_FAVOURITE_BUSINESS);
                        eventBus.post(apiResultEvent);
                    }

                    @Override
                    public void onFailure(Call<FavouriteBusinessResponse> call, Throwable t) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        call.cancel();
                        APIFailureEvent apiFailureEvent = new APIFailureEvent(BusinessInterface.CREATE_FAVOURITE_BUSINESS);
                        eventBus.post(apiFailureEvent);
                    }
                });
            }
        }catch (Exception e){
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            APIFailureEvent apiFailureEvent = new APIFailureEvent(BusinessInterface.CREATE_FAVOURITE_BUSINESS);
            eventBus.post(apiFailureEvent);
        }
    }

    /**
     * Removes the favourite mark, with the same dialog and event handling as
     * createFavouriteBusiness but its own tag.
     */
    static void deleteFavouriteBusiness(Context context, Integer businessID) {

        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();

        try{
            if(!new CheckNetwork().isNetworkAvailable()){
                if(waitDialog.isShowing()){
                    waitDialog.dismiss();
                }

                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent(BusinessInterface.DELETE_FAVOURITE_BUSINESS);
                eventBus.post(networkFailureEvent);
            }else{
                NYServices.getNYServiceInstance(context).deleteFavouriteBusiness(businessID).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        ApiResultEvent apiResultEvent = new ApiResultEvent(response, BusinessInterface.DELETE_FAVOURITE_BUSINESS);
                        eventBus.post(apiResultEvent);
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        call.cancel();
                        APIFailureEvent apiFailureEvent = new APIFailureEvent(BusinessInterface.DELETE_FAVOURITE_BUSINESS);
                        eventBus.post(apiFailureEvent);
                    }
                });
            }
        }catch (Exception e){
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            APIFailureEvent apiFailureEvent = new APIFailureEvent(BusinessInterface.DELETE_FAVOURITE_BUSINESS);
            eventBus.post(apiFailureEvent);
        }
    }

    public static ArrayList<Place> getPlaceArrayList() {
        return placeArrayList;
    }

    /**
     * Stores a fresh top-level list. Order matters: the field is assigned before
     * setCurrentPlaceData reads it, and the LiveData is updated last. Example: [A closed with
     * order-ahead, B open] gives an order-ahead list [A] and, with no current place, makes B
     * current. setValue requires the main thread; the view model calls this from a default
     * posting-thread EventBus handler fed by a Retrofit callback, which Retrofit runs on the
     * Android main thread.
     */
    static void setPlaceArrayList(ArrayList<Place> placeListArray) {
        ArrayList<Place> orderAheadList = new ArrayList<>();
        for (Place place : placeListArray) {
            if(place.getOrderAheadEnabled()){
                orderAheadList.add(place);
            }
        }
        BusinessServiceManager.placeArrayList = placeListArray;
        setOrderAheadEnabledList(orderAheadList);
        setCurrentPlaceData(placeArrayList);
        livePlaceArrayList.setValue(placeListArray);
    }

    public static MutableLiveData<ArrayList<Place>> getLivePlaceArrayList() {
        return livePlaceArrayList;
    }

    public static ArrayList<Place> getOrderAheadEnabledList() {
        return orderAheadEnabledList;
    }

    private static void setOrderAheadEnabledList(ArrayList<Place> orderAheadEnabledList) {
        BusinessServiceManager.orderAheadEnabledList = orderAheadEnabledList;
    }

    // Picks the first open place, or the first place if none is open, when nothing is selected yet
    private static void setCurrentPlaceData(ArrayList<Place> livePlaceArrayList){
        // Example: with [A closed, B closed] no open place matches, so A is chosen; an empty list
        // or an existing choice changes nothing.
        if(getCurrentPlaceData()==null && livePlaceArrayList.size()>0){
            for(int i=0;i<livePlaceArrayList.size();i++){
                if(livePlaceArrayList.get(i).getOpen()){
                    setCurrentPlaceData(livePlaceArrayList.get(i));
                    break;
                }
            }
            if(getCurrentPlaceData()==null){
                setCurrentPlaceData(livePlaceArrayList.get(0));
            }
        }
    }

    /**
     * Replaces the current place. It is saved as JSON under CURRENTPLACE only when parent-child
     * businesses are enabled and a profile is loaded; apply writes in the background.
     */
    public static void setCurrentPlaceData(Place placeData) {
        CurrentPlaceData = placeData;

        if(KeysConfig.hasParentChildBusiness && ProfileDetailsServiceManager.getUserProfileDetails()!=null) {
            SharedPreferences.Editor preferences = MyApplication.getsInstance().
                    getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE).edit();
            preferences.putString("CURRENTPLACE", placeData.getJsonStringOfPlaceDataObject());
            preferences.apply();
        }
    }

    public static Place getCurrentPlaceData() {
        return CurrentPlaceData;
    }

    /**
     * Linear search by id; equals compares against the autoboxed int, so values are compared
     * rather than references. Returns null when no place matches.
     */
    public static Place getPlaceByID(int placeID){
        for(int i = 0;i<placeArrayList.size();i++){
            if(placeArrayList.get(i).getId().equals(placeID)){
                return placeArrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Unlike setPlaceArrayList, this picks no current child place and updates no LiveData;
     * BusinessViewModel emits the list itself.
     */
    static void setChildPlaceArrayList(ArrayList<Place> childPlaceArrayList) {
        ArrayList<Place> orderAheadList = new ArrayList<>();
        for (Place place : childPlaceArrayList) {
            if(place.getOrderAheadEnabled()){
                orderAheadList.add(place);
            }
        }
        BusinessServiceManager.childPlaceArrayList = childPlaceArrayList;
        setOrderAheadEnabledChildList(orderAheadList);
    }

    public static ArrayList<Place> getChildPlaceArrayList() {
        return childPlaceArrayList;
    }

    private static void setOrderAheadEnabledChildList(ArrayList<Place> orderAheadEnabledChildList) {
        BusinessServiceManager.orderAheadEnabledChildList = orderAheadEnabledChildList;
    }

    public static ArrayList<Place> getOrderAheadEnabledChildList() {
        return orderAheadEnabledChildList;
    }
    /**
     * Saves whenever a profile is loaded, whatever the parent-child flag, and uses commit, which
     * writes synchronously on the calling thread.
     */
    public static void setCurrentChildPlaceData(Place childPlaceData) {
        CurrentChildPlaceData = childPlaceData;
        if(ProfileDetailsServiceManager.getUserProfileDetails()!=null){
            SharedPreferences.Editor preferences = MyApplication.getsInstance().
                    getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE).edit();
            preferences.putString("CURRENTCHILDPLACE", CurrentChildPlaceData.
                        getJsonStringOfPlaceDataObject());
            preferences.commit();
        }
    }

    /**
     * Clears only the in-memory selection; a saved CURRENTCHILDPLACE entry stays in preferences.
     */
    public static void makeEmptyCurrentChildPlaceData() {
        CurrentChildPlaceData = null;
    }

    public static Place getCurrentChildPlaceData() {
        return CurrentChildPlaceData;
    }

    /**
     * With parent-child businesses enabled, only the child selection counts, so a selected parent
     * with no child still yields null. Otherwise the top-level place id is used.
     */
    public static Integer getCurrentSelectedBusinessId(){
        if(KeysConfig.hasParentChildBusiness){
            if (BusinessServiceManager.getCurrentChildPlaceData() != null) {
                return BusinessServiceManager.getCurrentChildPlaceData().getId();
            }
        }else{
            if (BusinessServiceManager.getCurrentPlaceData() != null) {
                return BusinessServiceManager.getCurrentPlaceData().getId();
            }
        }
        return null;
    }

    public static MutableLiveData<String> getBusinessTabValueObservable() {
        return businessTabValueObservable;
    }

    public static MutableLiveData<String> getFilteredPlaceString() {
        return filteredPlaceString;
    }
}
