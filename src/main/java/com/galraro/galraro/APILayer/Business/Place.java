/*
 * Gson builds each store from the server's JSON, and getJsonStringOfPlaceDataObject turns it back
 * into text. That one JSON form feeds both the Parcel methods and preference storage. Hours holds
 * the weekly schedule, and favourite is the only field with a setter.
 */
package com.galraro.galraro.APILayer.Business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A store. It is saved in the preferences and travels in a Parcel as its JSON text.
 */
public class Place implements Parcelable {

    /**
     * Boxed types throughout: every field, flags included, is null when the server omits its key,
     * so callers must check before unboxing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("line1")
    @Expose
    private String line1;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("zip")
    @Expose
    private String zip;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * Display text from the server, e.g. "1.2 km".
     */
    @SerializedName("distance")
    @Expose
    private String distance;
    /**
     * Null when the key is missing, so compare it with Boolean.TRUE rather than unboxing it.
     */
    @SerializedName("favourite")
    @Expose
    private Boolean favourite;
    /**
     * open and accepting_orders are separate flags, so a store can be open and still not be
     * accepting orders.
     */
    @SerializedName("open")
    @Expose
    private Boolean open;
    @SerializedName("accepting_orders")
    @Expose
    private Boolean acceptingOrders;
    @SerializedName("order_ahead_enabled")
    @Expose
    private Boolean orderAheadEnabled;
    /**
     * Two schedules: the opening hours and the hours in which orders are taken. Either one is null
     * when its key is missing.
     */
    @SerializedName("hours")
    @Expose
    private Hours hours;
    @SerializedName("ordering_hours")
    @Expose
    private Hours orderingHours;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLine1() {
        return line1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getPhone() {
        return phone;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getDistance() {
        return distance;
    }

    public Boolean getFavourite() {
        return favourite;
    }

    /**
     * Changes only this copy; a Parcel or JSON string made afterwards carries the new value.
     */
    public void setFavourite(Boolean favourite) {
        this.favourite = favourite;
    }

    public Boolean getOpen() {
        return open;
    }

    public Boolean getAcceptingOrders() {
        return acceptingOrders;
    }

    public Boolean getOrderAheadEnabled() {
        return orderAheadEnabled;
    }

    public Hours getHours() {
        return hours;
    }

    public Hours getOrderingHours() {
        return orderingHours;
    }

    public String getJsonStringOfPlaceDataObject() {
        return new Gson().toJson(this);
    }

    /**
     * Opening ranges per weekday, e.g. ["11:00 - 22:00"]; an empty list means closed that day.
     */
    public static class Hours {
        /**
         * Each day starts as an empty list, so a day missing from the JSON stays an empty list
         * rather than null.
         */
        @SerializedName("monday")
        @Expose
        private ArrayList<String> monday = new ArrayList<>();
        @SerializedName("tuesday")
        @Expose
        private ArrayList<String> tuesday = new ArrayList<>();
        @SerializedName("wednesday")
        @Expose
        private ArrayList<String> wednesday = new ArrayList<>();
        @SerializedName("thursday")
        @Expose
        private ArrayList<String> thursday = new ArrayList<>();
        @SerializedName("friday")
        @Expose
        private ArrayList<String> friday = new ArrayList<>();
        @SerializedName("saturday")
        @Expose
        private ArrayList<String> saturday = new ArrayList<>();
        @SerializedName("sunday")
        @Expose
        private ArrayList<String> sunday = new ArrayList<>();

        public ArrayList<String> getMonday() {
            return monday;
        }

        public ArrayList<String> getTuesday() {
            return tuesday;
        }

        public ArrayList<String> getWednesday() {
            return wednesday;
        }

        public ArrayList<String> getThursday() {
            return thursday;
        }

        public ArrayList<String> getFriday() {
            return friday;
        }

        public ArrayList<String> getSaturday() {
            return saturday;
        }

        public ArrayList<String> getSunday() {
            return sunday;
        }
    }

    /**
     * Reads back the one string that writeToParcel wrote, using the same JSON field names.
     */
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Place.class);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses getJsonStringOfPlaceDataObject, so the parcelled copy and the stored copy share one
        // format.
        dest.writeString(getJsonStringOfPlaceDataObject());
    }
}
