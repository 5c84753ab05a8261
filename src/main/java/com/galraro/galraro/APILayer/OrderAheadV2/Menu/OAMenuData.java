/*
 * Gson maps the body's data key into menuData, which is null when the server sends no menu.
 */
package com.galraro.galraro.APILayer.OrderAheadV2.Menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the menu call: the menu under "data".
 */
public class OAMenuData {

    @SerializedName("data")
    @Expose
    private NYMenu menuData;

    public NYMenu getMenuData() {
        return menuData;
    }
}
