/*
 * Gson wrapper whose data key holds the combo list; the list is null when the key is missing.
 */
package com.galraro.galraro.APILayer.Combo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OAComboData {

    @SerializedName("data")
    @Expose
    private ArrayList<NYCombo> comboList;

    public ArrayList<NYCombo> getComboList() {
        return comboList;
    }
}
