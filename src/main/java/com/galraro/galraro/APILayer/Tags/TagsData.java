/*
 * Models one tag as parsed by Gson (id, name, value and a nested detail object) together with a
 * local selection flag. getName and getDisplayName give callers text without null checks on the
 * name. Parcelling covers the id, name, value and selection flag, but not detail. After a Parcel
 * round trip, detail is the fresh default object from its field initializer.
 */
package com.galraro.galraro.APILayer.Tags;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagsData implements Parcelable {

    @SerializedName("tag_id")
    @Expose
    private Integer tagId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("detail")
    @Expose
    private TagDetails detail = new TagDetails();

    /**
     * Selection state for the UI; it has no serialization annotations and starts as false.
     */
    private Boolean isSelected = false;

    public TagsData() {
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    /**
     * Missing names come back as an empty string, so callers can treat the result as text without
     * checking it.
     */
    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public TagDetails getDetail() {
        return detail;
    }

    public void setDetail(TagDetails detail) {
        this.detail = detail;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }


    /**
     * Prefers the detail's display name and falls back to getName, so the result is never null.
     */
    public String getDisplayName() {
        if (detail != null && detail.getDisplayName() != null) {
            return detail.getDisplayName();
        } else {
            return getName();
        }

    }

    /**
     * Field order must match writeToParcel: a presence byte with the optional id, then name, value
     * and the selection byte.
     */
    protected TagsData(Parcel in) {
        if (in.readByte() == 0) {
            tagId = null;
        } else {
            tagId = in.readInt();
        }
        name = in.readString();
        value = in.readString();
        byte tmpIsSelected = in.readByte();
        // Decodes the three-state byte: 0 means null, 1 means true and 2 means false.
        isSelected = tmpIsSelected == 0 ? null : tmpIsSelected == 1;
    }

    public static final Creator<TagsData> CREATOR = new Creator<TagsData>() {
        @Override
        public TagsData createFromParcel(Parcel in) {
            return new TagsData(in);
        }

        @Override
        public TagsData[] newArray(int size) {
            return new TagsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A leading byte records whether the boxed id is present, because writeInt cannot carry
        // null.
        if (tagId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tagId);
        }
        dest.writeString(name);
        dest.writeString(value);
        // Encodes the boxed flag as 0 for null, 1 for true and 2 for false.
        dest.writeByte((byte) (isSelected == null ? 0 : isSelected ? 1 : 2));
    }
}
