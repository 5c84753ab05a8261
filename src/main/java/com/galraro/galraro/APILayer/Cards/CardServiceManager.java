/*
 * Each public instance method wraps its Retrofit call in a Callable and hands it to send with one
 * CardsInterface tag. send shows the dialog, checks the network, enqueues the call and posts the
 * outcome. setPaymentMethodsArrayList keeps the static list and its LiveData in step, and
 * defaultPaymentMethod reads that list.
 */
package com.galraro.galraro.APILayer.Cards;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payment-method and gift card calls, and the customer's payment methods kept for every screen.
 * Each call shows a wait dialog and posts its outcome on the default EventBus under the
 * CardsInterface tag of that call: an ApiResultEvent with the Response, an APIFailureEvent, or a
 * NetworkFailureEvent when offline.
 */
public class CardServiceManager {

    /**
     * One shared instance, created on the first call. All of its state is static, so every caller
     * sees the same payment methods.
     */
    private static CardServiceManager cardServiceInstance;
    /**
     * Starts empty, so defaultPaymentMethod returns null until a list is set. The setter replaces
     * the reference; it does not copy the list.
     */
    private static List<PaymentCardObject> paymentMethodsArrayList = new ArrayList<>();
    private static final MutableLiveData<List<PaymentCardObject>> mutableLivePaymentMethodsArrayList = new MutableLiveData<>();
    private static final EventBus eventBus = EventBus.getDefault();

    public static CardServiceManager getCardServiceManagerInstance(Context context) {
        if (cardServiceInstance == null) {
            cardServiceInstance = new CardServiceManager();
        }
        return cardServiceInstance;
    }

    public void getPaymentMethods(Context context) {
        // The lambda delays building the call until send runs it inside its try. An exception
        // while creating the service therefore becomes an APIFailureEvent instead of escaping.
        send(context, () -> NYServices.getNYServiceInstance(context).getPaymentMethods(), CardsInterface.GET_PAYMENT_METHODS);
    }

    public void addPaymentMethod(Context context, JsonObject paymentMethod) {
        send(context, () -> NYServices.getNYServiceInstance(context).addPaymentMethod(paymentMethod), CardsInterface.ADD_PAYMENT_METHOD);
    }

    public void setDefaultPaymentMethod(Context context, String paymentMethodId) {
        send(context, () -> NYServices.getNYServiceInstance(context).setDefaultPaymentMethod(paymentMethodId), CardsInterface.SET_DEFAULT_PAYMENT_METHOD);
    }

    public void deletePaymentMethod(Context context, String paymentMethodId) {
        send(context, () -> NYServices.getNYServiceInstance(context).deletePaymentMethod(paymentMethodId), CardsInterface.DELETE_PAYMENT_METHOD);
    }

    public void createDigitalGiftCard(Context context, JsonObject jsonObject) {
        send(context, () -> NYServices.getNYServiceInstance(context).createDigitalGiftCard(jsonObject), CardsInterface.CREATE_GIFT_CARD);
    }

    public void reloadGiftCard(Context context, JsonObject jsonObject) {
        send(context, () -> NYServices.getNYServiceInstance(context).reloadGiftCard(jsonObject), CardsInterface.RELOAD_GIFT_CARD);
    }

    private static <T> void send(Context context, Callable<Call<T>> request, String tag) {
        // One tag covers all three outcomes and successOnly is false, so every HTTP response, 4xx
        // and 5xx included, arrives as an ApiResultEvent.
        send(context, request, tag, tag, tag, false);
    }

    /**
     * Runs the call and posts its outcome. With successOnly, a response outside 2xx is posted as
     * an APIFailureEvent instead of an ApiResultEvent.
     */
    public static <T> void send(Context context, Callable<Call<T>> request, String resultTag, String failureTag,
                         String networkTag, boolean successOnly) {
        // Declared outside the try so that the catch can still dismiss a dialog shown before the
        // exception.
        WaitDialog waitDialog = null;
        try {
            waitDialog = new WaitDialog(context);
            waitDialog.show();
            // When offline, the dialog is closed again, no call is made, and only a
            // NetworkFailureEvent is posted.
            if (!new CheckNetwork().isNetworkAvailable()) {
                waitDialog.dismiss();
                eventBus.post(new NetworkFailureEvent(networkTag));
                return;
            }
            // The anonymous callback needs an effectively final reference to the dialog.
            final WaitDialog dialog = waitDialog;
            request.call().enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    dialog.dismiss();
                    // With successOnly true, a 404 posts an APIFailureEvent carrying only
                    // failureTag, so the response is not passed on.
                    if (successOnly && !response.isSuccessful()) {
                        eventBus.post(new APIFailureEvent(failureTag));
                    } else {
                        eventBus.post(new ApiResultEvent(response, resultTag));
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    dialog.dismiss();
                    // A transport failure, such as a timeout or a body that cannot be parsed;
                    // readers get the failure tag with no detail.
                    call.cancel();
                    eventBus.post(new APIFailureEvent(failureTag));
                }
            });
        } catch (Exception e) {
            // Null only when the WaitDialog constructor itself threw.
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            eventBus.post(new APIFailureEvent(failureTag));
        }
    }

    /**
     * The method the customer marked as preferred, or null.
     */
    public PaymentCardObject defaultPaymentMethod() {
        // Linear scan: the first preferred method wins, and Boolean.TRUE.equals treats a null flag
        // as not preferred.
        for (PaymentCardObject paymentCardObject : paymentMethodsArrayList) {
            if (Boolean.TRUE.equals(paymentCardObject.getIsPreferred())) {
                return paymentCardObject;
            }
        }
        return null;
    }

    public static List<PaymentCardObject> getPaymentMethodsArrayList() {
        return paymentMethodsArrayList;
    }

    public static void setPaymentMethodsArrayList(List<PaymentCardObject> paymentMethods) {
        paymentMethodsArrayList = paymentMethods;
        // postValue can be called from any thread but delivers later, on the main thread. If
        // several posts come first, only the last reaches observers, while the plain field is
        // updated at once.
        mutableLivePaymentMethodsArrayList.postValue(paymentMethods);
    }

    public static MutableLiveData<List<PaymentCardObject>> getMutableLivePaymentMethodsArrayList() {
        return mutableLivePaymentMethodsArrayList;
    }
}
