/*
 * A NotFreeItem subtype that parcels through its parent's layout and reports its extra price as
 * its price.
 */
package com.galraro.galraro.Pojo.OrderAhead;

import android.os.Parcel;

/**
 * An included (free) unit of an item: a NotFreeItem whose extra price is the unit price deducted.
 */
public class FreeItem extends NotFreeItem {

    public FreeItem(Integer parentId, Integer itemId, Float count, Double price) {
        super(parentId, itemId, count, price);
    }

    protected FreeItem(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR lets a parcel rebuild a FreeItem instead of the parent type.
     */
    public static final Creator<FreeItem> CREATOR = new Creator<FreeItem>() {
        @Override
        public FreeItem createFromParcel(Parcel in) {
            return new FreeItem(in);
        }

        @Override
        public FreeItem[] newArray(int size) {
            return new FreeItem[size];
        }
    };

    public Double getPrice() {
        return getExtraPrice();
    }
}
