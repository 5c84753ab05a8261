/*
 * Keeps app-wide data in static fields: a tag list, a tag map keyed by Integer, a list of combos
 * and the current address. Getters and setters swap whole references, so callers share and can
 * mutate the same collections. Instances exist only to carry the tag list through an Android
 * Parcel; the parcel constructor writes straight into the static field.
 */
package com.galraro.galraro.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Combo.NYCombo;
import com.galraro.galraro.APILayer.Tags.TagsData;

import java.util.ArrayList;
import java.util.HashMap;

public class AllData  implements Parcelable {

    /**
     * Public as well as exposed through getTagsList, so callers can reach the shared list either
     * way.
     */
    public static ArrayList<TagsData> tagsList = new ArrayList<>();
    private static HashMap<Integer, TagsData> tagsDataHashMap = new HashMap<>();
    private static AddressObject CurrentAddress;

    private static ArrayList<NYCombo> combosList = new ArrayList<>();

    public AllData() {
    }

    public static AddressObject getCurrentAddress() {
        return CurrentAddress;
    }

    public static void setCurrentAddress(AddressObject currentAddress) {
        CurrentAddress = currentAddress;
    }

    public static void clearCurrentAddress() {
        // After clearing, getCurrentAddress returns null until a new address is set.
        CurrentAddress = null;
    }

    public static HashMap<Integer, TagsData> getTagsDataHashMap() {
        return tagsDataHashMap;
    }

    public static void setTagsDataHashMap(HashMap<Integer, TagsData> tagsDataHashMap) {
        AllData.tagsDataHashMap = tagsDataHashMap;
    }

    public static ArrayList<NYCombo> getCombosList() {
        return combosList;
    }

    public static void setCombosList(ArrayList<NYCombo> combosList) {
        AllData.combosList = combosList;
    }

    public static ArrayList<TagsData> getTagsList() {
        return tagsList;
    }

    public static void setTagsList(ArrayList<TagsData> tagsList) {
        AllData.tagsList = tagsList;
    }


    /**
     * Unparcelling assigns the static tagsList, so creating an AllData from a parcel replaces the
     * list every other caller sees.
     */
    protected AllData(Parcel in) {
        tagsList = in.createTypedArrayList(TagsData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only tagsList is written; the address, combos and tag map are not parcelled and keep
        // their in-process values, and the read order above must match this single write.
        parcel.writeTypedList(tagsList);
    }


    public static final Parcelable.Creator<AllData> CREATOR = new Parcelable.Creator<AllData>() {
        @Override
        public AllData createFromParcel(Parcel in) {
            return new AllData(in);
        }

        @Override
        public AllData[] newArray(int size) {
            return new AllData[size];
        }
    };

}
