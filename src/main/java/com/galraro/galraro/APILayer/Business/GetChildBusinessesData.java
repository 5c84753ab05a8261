/*
 * Gson reads the response's data object into ParentBusiness, and its child_businesses array into a
 * list of Place.
 */
package com.galraro.galraro.APILayer.Business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A parent business with the child businesses (restaurants) under it.
 */
public class GetChildBusinessesData {

    @SerializedName("data")
    @Expose
    private ParentBusiness parentBusiness;

    public ParentBusiness getParentBusiness() {
        return parentBusiness;
    }

    public static class ParentBusiness {
        /**
         * The list starts empty, so a parent with no child_businesses key yields an empty list,
         * not null.
         */
        @SerializedName("child_businesses")
        @Expose
        private ArrayList<Place> childBusiness = new ArrayList<>();

        public ArrayList<Place> getChildBusiness() {
            return childBusiness;
        }
    }
}
