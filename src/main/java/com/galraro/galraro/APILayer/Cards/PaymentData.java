/*
 * Gson target for answers whose data key holds a list of payment methods; getData is null when
 * that key is absent.
 */
package com.galraro.galraro.APILayer.Cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentData {

    @SerializedName("data")
    @Expose
    private List<PaymentCardObject> data;

    public List<PaymentCardObject> getData() {
        return data;
    }
}
