/*
 * Wraps the tag list that Gson parses from "data", or an error message and code that the service
 * manager builds locally when a request fails. data stays null unless Gson fills it or setData is
 * called. Parcelling writes only the typed list, so error and code do not survive a round trip.
 */
package com.galraro.galraro.APILayer.Tags;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TagsResponse implements Parcelable {

    @SerializedName("data")
    @Expose
    private ArrayList<TagsData> data = null;

    private String error;
    private int code;

    /**
     * Used for every failure reported by the service manager; code keeps its default of zero.
     */
    public TagsResponse(String error) {
        this.error = error;
    }

    public TagsResponse(String error, int code) {
        this.error = error;
        this.code = code;
    }

    /**
     * Rebuilds the list with TagsData.CREATOR, mirroring writeTypedList in writeToParcel.
     */
    protected TagsResponse(Parcel in) {
        data = in.createTypedArrayList(TagsData.CREATOR);
    }

    public static final Creator<TagsResponse> CREATOR = new Creator<TagsResponse>() {
        @Override
        public TagsResponse createFromParcel(Parcel in) {
            return new TagsResponse(in);
        }

        @Override
        public TagsResponse[] newArray(int size) {
            return new TagsResponse[size];
        }
    };

    public ArrayList<TagsData> getData() {
        return data;
    }

    public void setData(ArrayList<TagsData> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, so it reads back as null.
        dest.writeTypedList(this.data);
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
