/*
 * Issues the combo-related network calls and reports each outcome as an event on the default
 * EventBus instead of returning it. Each call shows a wait dialog and checks connectivity. It then
 * either posts a NetworkFailureEvent or enqueues a Retrofit request whose callback dismisses the
 * dialog and posts an ApiResultEvent or APIFailureEvent. Every event is tagged with an endpoint
 * string, and subscribers tell the calls apart only by that tag. A static list also keeps the last
 * loaded combos for other callers.
 */
package com.galraro.galraro.APILayer.Combo;

import android.content.Context;
import android.util.Log;

import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComboServiceManager {

    private static ComboServiceManager comboServiceManager;

    /**
     * Created on first use; the Context from that first call is the one kept, and Contexts passed
     * later are ignored.
     */
    public static ComboServiceManager getComboServiceManager(Context ctx) {
        if (comboServiceManager == null) {
            comboServiceManager = new ComboServiceManager(ctx);
        }
        return comboServiceManager;
    }

    public ComboServiceManager(Context ctx) {
        // This context is only used to obtain the service instance; each call's own context builds
        // its dialog.
        this.ctx = ctx;
    }

    private EventBus eventBus = EventBus.getDefault();
    private Context ctx;

    private static ArrayList<NYCombo> combosList = new ArrayList<>();

    public static void setCombosList(ArrayList<NYCombo> combos) {
        //set the new array list of combos list
        combosList = combos;
    }

    public static ArrayList<NYCombo> getCombosList() {
        // A null list yields a fresh empty list that is not stored, so additions to it are lost.
        if (combosList == null)
            return new ArrayList<>();
        return combosList;
    }

    //THIS SERVICES GET THE ALL COMBOS BASED ON BUSINESS ID
    public void getCombos(Context context, final Integer businessId) {

        // The dialog is shown before the network check, so every branch below has to dismiss it.
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();

        try {
            // When online, the request sends the business ID together with the current order type
            // from OrderSettingServiceManager.
            if (!new CheckNetwork().isNetworkAvailable()) {
                if (waitDialog.isShowing())
                    waitDialog.dismiss();
                // The offline case reuses the endpoint tag, so subscribers can match it the same
                // way as a normal result.
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("https://api.payments.example/consumer/v2/combos");
                eventBus.post(networkFailureEvent);
            } else
                NYServices.getNYServiceInstance(ctx).getCombos(businessId, OrderSettingServiceManager.getOrderType()).enqueue(new Callback<OAComboData>() {
                    @Override
                    public void onResponse(Call<OAComboData> call, Response<OAComboData> response) {
                        if (waitDialog.isShowing())
                            waitDialog.dismiss();

                        // The raw Response is posted whatever its status code; subscribers inspect
                        // the code themselves.
                        ApiResultEvent apiresultEvent = new ApiResultEvent(response, "https://api.payments.example/consumer/v2/combos");
                        eventBus.post(apiresultEvent);
                    }

                    @Override
                    public void onFailure(Call<OAComboData> call, Throwable t) {
                        if (waitDialog.isShowing())
                            waitDialog.dismiss();

                        // onFailure covers transport errors such as no connection or a parse
                        // failure, not HTTP error codes.
                        call.cancel();
                        APIFailureEvent apiFailureEvent = new APIFailureEvent("https://api.payments.example/consumer/v2/combos");
                        eventBus.post(apiFailureEvent);
                    }
                });
        } catch (Exception ex) {
            // An exception thrown while starting the request only closes the dialog; no event is
            // posted, so subscribers hear nothing.
            if (waitDialog.isShowing())
                waitDialog.dismiss();
        }
    }

    //THIS SERVICES GET THE SINGLE COMBO BY COMBO ID

    public void getCombo(Context context, final Integer businessId, Integer id) {
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();
        if (!new CheckNetwork().isNetworkAvailable()) {
            if (waitDialog.isShowing())
                waitDialog.dismiss();
            // The single-combo call uses the plain tag GET_COMBO_REQUEST, not a URL, for all three
            // outcomes.
            NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("GET_COMBO_REQUEST");
            eventBus.post(networkFailureEvent);
        } else {
            NYServices.getNYServiceInstance(ctx).getCombo(businessId, id).enqueue(new Callback<NYIndividualCombo>() {
                @Override
                public void onResponse(Call<NYIndividualCombo> call, Response<NYIndividualCombo> response) {
                    if (waitDialog.isShowing())
                        waitDialog.dismiss();

                    ApiResultEvent apiresultEvent = new ApiResultEvent(response, "GET_COMBO_REQUEST");
                    eventBus.post(apiresultEvent);
                }

                @Override
                public void onFailure(Call<NYIndividualCombo> call, Throwable t) {
                    if (waitDialog.isShowing())
                        waitDialog.dismiss();

                    call.cancel();
                    APIFailureEvent apiFailureEvent = new APIFailureEvent("GET_COMBO_REQUEST");
                    eventBus.post(apiFailureEvent);
                }
            });
        }
    }


    //THIS SERVICES GET THE ALL PRODUCTS DETAILS BASED ON PRODUCT ID LIST
    public void getComboProduct(Context context, final Integer businessId, ArrayList<Integer> products_ids) {
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();

        // Same offline handling; when online, the list of product IDs is passed unchanged to the
        // service call.
        if (!new CheckNetwork().isNetworkAvailable()) {
            if (waitDialog.isShowing())
                waitDialog.dismiss();
            NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("https://api.payments.example/consumer/v2/products");
            eventBus.post(networkFailureEvent);
        } else
            NYServices.getNYServiceInstance(ctx).getComboProducts(businessId, products_ids).enqueue(new Callback<GetProductsResponse>() {
                @Override
                public void onResponse(Call<GetProductsResponse> call, Response<GetProductsResponse> response) {
                    if (waitDialog.isShowing())
                        waitDialog.dismiss();
                    ApiResultEvent apiresultEvent = new ApiResultEvent(response, "https://api.payments.example/consumer/v2/products");
                    eventBus.post(apiresultEvent);
                }

                @Override
                public void onFailure(Call<GetProductsResponse> call, Throwable t) {
                    if (waitDialog.isShowing())
                        waitDialog.dismiss();

                    call.cancel();
                    APIFailureEvent apiFailureEvent = new APIFailureEvent("https://api.payments.example/consumer/v2/products");
                    // The failure tag is logged before it is posted.
                    Log.e("error", apiFailureEvent.getEnd_point());
                    eventBus.post(apiFailureEvent);
                }
            });
    }

}
