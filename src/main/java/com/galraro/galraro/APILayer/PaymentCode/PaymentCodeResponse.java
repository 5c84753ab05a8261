/*
 * Result of the payment-code call. Gson fills the QR code from the "data" field, and the two
 * constructors build a result holding either a QR code or an API error.
 */
package com.galraro.galraro.APILayer.PaymentCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.APIError;

public class PaymentCodeResponse {

    @SerializedName("data")
    @Expose
    private QRCode qrCode=null;

    private APIError apiError=null;


    public PaymentCodeResponse(APIError apiError) {
        this.apiError = apiError;

    }

    public PaymentCodeResponse(QRCode qrCode) {
        this.qrCode = qrCode;
    }

    public QRCode getQrCode() {
        return qrCode;
    }

    public APIError getApiError() {
        return apiError;
    }



    /**
     * Returns an empty string instead of null when no QR code is present.
     */
    public String getOrderId(){
        if(qrCode!=null){
            return qrCode.getOrderID();
        }else
        {
            return "";
        }
    }
}
