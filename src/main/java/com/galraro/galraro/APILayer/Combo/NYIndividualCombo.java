/*
 * Gson wrapper whose data key holds a single NYCombo, read by getCombo.
 */
package com.galraro.galraro.APILayer.Combo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NYIndividualCombo {

    @SerializedName("data")
    @Expose
    private NYCombo combo;

    public NYCombo getCombo() {
        return combo;
    }
}
