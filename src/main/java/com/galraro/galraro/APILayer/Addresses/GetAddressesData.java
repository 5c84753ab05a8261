/*
 * Gson target for the address list response: the addresses sit under the JSON key data, and
 * getData returns null when that key is missing.
 */
package com.galraro.galraro.APILayer.Addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAddressesData {

    @SerializedName("data")
    @Expose
    private List<AddressObject> data;

    public List<AddressObject> getData() {
        return data;
    }
}
