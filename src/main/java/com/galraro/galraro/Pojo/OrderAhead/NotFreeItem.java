/*
 * Carries an item id, parent id, count and extra price between Android components via Parcel. Each
 * field is written as a presence byte (0 for null, 1 for present) followed by its value, and the
 * reading constructor consumes them in the same order.
 */
package com.galraro.galraro.Pojo.OrderAhead;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class NotFreeItem implements Parcelable {
    @Expose
    private Integer itemId;
    @Expose
    private Float count;
    @Expose
    private Double extraPrice;
    @Expose
    private Integer parentId;


    /**
     * A null extra price is stored as 0.0, so objects built here always return a non-null price.
     */
    public NotFreeItem(Integer parentId,Integer itemId, Float count, Double extraPrice) {
        this.parentId = parentId;
        this.itemId = itemId;
        this.count = count;
        if (extraPrice == null) this.extraPrice = 0.0;
        else this.extraPrice = extraPrice;

    }

    /**
     * The read order must match writeToParcel exactly: parentId, itemId, count, extraPrice. For
     * example, a null parentId followed by itemId 5 arrives as byte 0, then byte 1 and int 5;
     * reading the fields in any other order misaligns every value after it.
     */
    protected NotFreeItem(Parcel in) {
        if (in.readByte() == 0) {
            parentId = null;
        } else {
            parentId = in.readInt();
        }
        if (in.readByte() == 0) {
            itemId = null;
        } else {
            itemId = in.readInt();
        }
        if (in.readByte() == 0) {
            count = null;
        } else {
            count = in.readFloat();
        }
        if (in.readByte() == 0) {
            extraPrice = null;
        } else {
            extraPrice = in.readDouble();
        }
    }

    /**
     * Android's Parcelable contract expects this public static CREATOR, through which the object
     * is rebuilt from a Parcel.
     */
    public static final Creator<NotFreeItem> CREATOR = new Creator<NotFreeItem>() {
        @Override
        public NotFreeItem createFromParcel(Parcel in) {
            return new NotFreeItem(in);
        }

        @Override
        public NotFreeItem[] newArray(int size) {
            return new NotFreeItem[size];
        }
    };

    public Integer getItemId() {
        return itemId;
    }

    public Float getCount() {
        return count;
    }

    public Double getExtraPrice() {
        return extraPrice;
    }

    public Integer getParentId() {
        return parentId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null fields write only their flag byte and skip the value, which is what the reading
        // constructor relies on when it sees 0.
        if (parentId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(parentId);
        }
        if (itemId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(itemId);
        }
        if (count == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeFloat(count);
        }
        if (extraPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(extraPrice);
        }
    }
}
