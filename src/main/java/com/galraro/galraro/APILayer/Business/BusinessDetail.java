/*
 * Maps a business's detail JSON object, binding each field to its snake_case key, and exposes it
 * read-only through getters. Only the display name is normalized: a missing name comes back as an
 * empty string, while the other getters may return null.
 */
package com.galraro.galraro.APILayer.Business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessDetail {

    @SerializedName("id")
    @Expose
    private Integer businessID;

    @SerializedName("timezone")
    @Expose
    private String timezone;

    @SerializedName("website_url")
    @Expose
    private String websiteUrl;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("neighbourhood")
    @Expose
    private String neighbourhood;

    public Integer getBusinessID() {
        return businessID;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        // The empty fallback lets callers put the name straight into text without a null check.
        if(displayName==null){
            return "";
        }else{
            return displayName;
        }
    }

    public String getNeighbourhood() {
        return neighbourhood;
    }

}
