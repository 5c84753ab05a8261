/*
 * Gson fills displayName from display_name. The empty constructor gives Gson a plain way to create
 * instances, and there is no setter.
 */
package com.galraro.galraro.APILayer.Tags;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Extra detail of a tag: the name to show for it.
 */
public class TagDetails {

    @SerializedName("display_name")
    @Expose
    private String displayName;

    public TagDetails() {
    }

    public String getDisplayName() {
        return displayName;
    }
}
