/*
 * Starts payment-code requests and turns the manager's EventBus events into LiveData for the UI.
 * Both LiveData fields are static, so all instances and observers share the same QR code and error
 * streams, whichever instance received the event.
 */
package com.galraro.galraro.APILayer.PaymentCode;

import android.app.Application;
import android.content.Context;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;

import org.greenrobot.eventbus.Subscribe;

public class PaymentCodeViewModel extends SmoothViewModel {


    private static SingleLiveEvent<QRCode> paymentCodeResponseMutableLiveData =new SingleLiveEvent<>();

    private static SingleLiveEvent<APIError> apiErrorSingleLiveEvent = new SingleLiveEvent<>();




    public PaymentCodeViewModel(Application application) {
        super(application);
    }

    public static SingleLiveEvent<QRCode> getPaymentCodeResponseMutableLiveData() {
        return paymentCodeResponseMutableLiveData;
    }

    public static SingleLiveEvent<APIError> getApiErrorSingleLiveEvent() {
        return apiErrorSingleLiveEvent;
    }

    public void getPaymentCode(Context context, PaymentCodeRequest paymentCodeRequest,Boolean showWaitDialog){
        PaymentCodeServiceManager.getPaymentCodeServiceManager().getPaymentCode(context,paymentCodeRequest,showWaitDialog);
    }


    @Subscribe
    public void onApiResultEvent(ApiResultEvent apiResultEvent) {
        if (apiResultEvent.getEnd_point().equals("https://api.payments.example/consumer/v2/payment-code")) {
            // The payload is the response body itself. A null body or a missing QR code publishes
            // nothing. The QR code is stored in the manager before observers are notified.
            PaymentCodeResponse result = (PaymentCodeResponse) apiResultEvent.getResponse();
            if(result!=null){
                if(result.getQrCode()!=null) {
                    PaymentCodeServiceManager.setQrCode(result.getQrCode());
                    getPaymentCodeResponseMutableLiveData().setValue(result.getQrCode());
                }
            }

        }
    }

    @Subscribe
    public void onAPIErrorEvent(APIError apiError){
        // Errors of every category, from no network to server errors, arrive here when they carry
        // the payment-code endpoint tag.
        if(apiError.getEnd_point().equals("https://api.payments.example/consumer/v2/payment-code")){
            getApiErrorSingleLiveEvent().setValue(apiError);
        }
    }

}
