/*
 * Exposes the payment-method list and the default payment method to the UI as LiveData, fed by
 * results that arrive on the default EventBus rather than by return values. Callers start a fetch
 * or a default-method change through the service manager singleton. The matching ApiResultEvent is
 * then routed by its endpoint string into one of the two observables, while failure and network
 * events become user messages through setUserMessage. The view model registers itself with the bus
 * when built and unregisters in onCleared, so it only receives events while it is alive.
 */
package com.galraro.galraro.APILayer.Cards;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class PaymentSelectorViewModel extends SmoothViewModel {

    private MutableLiveData<PaymentData> getPaymentMethodsObjectObservable;
    private MutableLiveData<PaymentData> defaultPaymentMethodsObjectObservable;
    EventBus eventBus = EventBus.getDefault();
    private final SingleLiveEvent<String> mAddCardEvent = new SingleLiveEvent<String>();
    private final SingleLiveEvent<String> mSetDefaultEvent = new SingleLiveEvent<>();


    public PaymentSelectorViewModel(Application application) {
        super(application);
        // The isRegistered guard matters because EventBus throws if the same subscriber object is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getPaymentMethodsObjectObservable = new MutableLiveData<>();
        defaultPaymentMethodsObjectObservable = new MutableLiveData<>();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Unregistering here stops the bus from holding and calling into a cleared view model.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Nothing is returned; the result comes back only as an ApiResultEvent handled by onEvent.
     */
    public void getPaymentMethods(Context context) {
        PaymentSelectorServiceManager.getPaymentSelectorServiceManagerInstance(getApplication()).getPaymentMethods(context);
    }


    /**
     * Like getPaymentMethods, the outcome reaches this view model only through bus events.
     */
    public void setDefaultPaymentMethod(Context context, String paymentMethodId) {
        PaymentSelectorServiceManager.getPaymentSelectorServiceManagerInstance(getApplication()).setDefaultPaymentMethod(context, paymentMethodId);
    }

    public MutableLiveData<PaymentData> getPaymentMethodsObservable() {
        return getPaymentMethodsObjectObservable;
    }


    public MutableLiveData<PaymentData> getDefaultPaymentMethodsObjectObservable() {
        return defaultPaymentMethodsObjectObservable;
    }

    @Subscribe
    public void onEvent(ApiResultEvent event) {
        if (event.getEnd_point().equals("https://api.payservice.example/consumer/v2/payment-methodsdefaultpayment_selector")) {
            getDefaultPaymentMethodsObjectObservable().setValue(((Response<PaymentData>) event.getResponse()).body());
        } else if (event.getEnd_point().equals("https://api.payservice.example/consumer/v2/payment-methodspayment_selector")) {
            getPaymentMethodsObservable().setValue(((Response<PaymentData>) event.getResponse()).body());

        }
    }

    @Subscribe
    public void onEventFailure(APIFailureEvent event) {
        if (event.getEnd_point().equals("https://api.payservice.example/consumer/v2/payment-methods")) {
            setUserMessage(getApplication().getString(R.string.unable_to_set_default_card));
        } else if (event.getEnd_point().equals("set_default_card_failure")) {
            setUserMessage(getApplication().getString(R.string.unable_to_set_default_card));
        } else if (event.getEnd_point().equals("get_payments_failure")) {
            setUserMessage(getApplication().getString(R.string.unable_to_fetch_payment_methods));
        }
    }


    @Subscribe
    public void onEventNetowrkFailure(NetworkFailureEvent event) {
        if (event.getEnd_point().equals("network_failure")) {
            setUserMessage(getApplication().getString(R.string.no_network_available));
        } else if (event.getEnd_point().equals("addcard_network_failure")) {
            setUserMessage(getApplication().getString(R.string.no_network_available));
        } else if (event.getEnd_point().equals("set_default_card_network_failure")) {
            setUserMessage(getApplication().getString(R.string.no_network_available));
        }
    }
}
