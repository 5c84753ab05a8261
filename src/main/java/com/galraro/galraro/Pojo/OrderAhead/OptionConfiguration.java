/*
 * Serialized by Gson as one option node of a product configuration. It holds option_id, the chosen
 * items under items, and nested options under sub_options. Because sub_options holds further
 * OptionConfiguration objects, options and items form a tree of any depth.
 */
package com.galraro.galraro.Pojo.OrderAhead;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OptionConfiguration {

    @Expose
    @SerializedName(value = "option_id")
    private Integer optionID;

    @Expose
    @SerializedName(value = "items")
    private ArrayList<ItemConfiguration> itemConfigurationArrayList = new ArrayList<>();

    @Expose
    @SerializedName(value = "sub_options")
    private ArrayList<OptionConfiguration> optionConfigurationArrayList = new ArrayList<>();

    /**
     * Both lists are kept as given, replacing the empty defaults. A null argument therefore
     * serializes that field as null or omits it, depending on Gson settings not shown here.
     */
    public OptionConfiguration(Integer optionID, ArrayList<ItemConfiguration> itemConfigurationArrayList,ArrayList<OptionConfiguration> optionConfigurationArrayList) {
        this.optionID = optionID;
        this.itemConfigurationArrayList = itemConfigurationArrayList;
        this.optionConfigurationArrayList = optionConfigurationArrayList;
    }

    public Integer getOptionID() {
        return optionID;
    }

    public void setOptionID(Integer optionID) {
        this.optionID = optionID;
    }

    public ArrayList<ItemConfiguration> getItemConfigurationArrayList() {
        return itemConfigurationArrayList;
    }

    public void setItemConfigurationArrayList(ArrayList<ItemConfiguration> itemConfigurationArrayList) {
        this.itemConfigurationArrayList = itemConfigurationArrayList;
    }

    public ArrayList<OptionConfiguration> getOptionConfigurationArrayList() {
        return optionConfigurationArrayList;
    }

    public void setOptionConfigurationArrayList(ArrayList<OptionConfiguration> optionConfigurationArrayList) {
        this.optionConfigurationArrayList = optionConfigurationArrayList;
    }
}
