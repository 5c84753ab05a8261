/*
 * Holds the single tag returned by the tag-detail endpoint, parsed by Gson from the "data" key, or
 * an error message and code that the service manager builds locally when a request fails. Only
 * data crosses a Parcel, so after unparcelling, error is null and code is zero.
 */
package com.galraro.galraro.APILayer.Tags;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagDetailsResponse implements Parcelable {

    @SerializedName("data")
    @Expose
    private TagsData data;

    /**
     * These two fields have no Gson annotations; the constructors fill them when a failure is
     * reported.
     */
    private String error;
    private int code;

    public TagDetailsResponse(String error, int code) {
        this.error = error;
        this.code = code;
    }

    /**
     * Leaves code at its default of zero; the service manager uses this form for every failure it
     * reports.
     */
    public TagDetailsResponse(String error) {
        this.error = error;
    }

    /**
     * Reads exactly the one value that writeToParcel writes, in the same order.
     */
    protected TagDetailsResponse(Parcel in) {
        data = in.readParcelable(TagsData.class.getClassLoader());
    }

    public static final Creator<TagDetailsResponse> CREATOR = new Creator<TagDetailsResponse>() {
        @Override
        public TagDetailsResponse createFromParcel(Parcel in) {
            return new TagDetailsResponse(in);
        }

        @Override
        public TagDetailsResponse[] newArray(int size) {
            return new TagDetailsResponse[size];
        }
    };

    public TagsData getData() {
        return data;
    }

    public void setData(TagsData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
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
