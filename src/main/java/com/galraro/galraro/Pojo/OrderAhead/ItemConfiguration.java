/*
 * Serialized by Gson as one item node of an order configuration, under the JSON names item_id,
 * quantity and sub_items. Sub-items are themselves ItemConfiguration objects, so items can nest to
 * any depth.
 */
package com.galraro.galraro.Pojo.OrderAhead;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.OrderAheadV2.EmptyquantityTypeAdapter;

import java.util.ArrayList;

public class ItemConfiguration {

    @Expose
    @SerializedName(value = "item_id")
    private Integer itemID;

    @Expose
    @JsonAdapter(EmptyquantityTypeAdapter.class)
    @SerializedName(value = "quantity")
    private Integer quantity;

    /**
     * The default empty list is always overwritten by the constructor, so passing null leaves this
     * field null.
     */
    @Expose
    @SerializedName(value = "sub_items")
    private ArrayList<ItemConfiguration> dynamicSubItemsList = new ArrayList<>();

    /**
     * Keeps the given list reference, so later changes to that list show up here.
     */
    public ItemConfiguration(Integer itemID, Integer quantity,ArrayList<ItemConfiguration> dynamicSubItemsList) {
        this.itemID = itemID;
        this.quantity = quantity;
        this.dynamicSubItemsList = dynamicSubItemsList;
    }

    public Integer getItemID() {
        return itemID;
    }

    public void setItemID(Integer itemID) {
        this.itemID = itemID;
    }

    public Integer getQuantity() {
        return quantity;
    }


    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public ArrayList<ItemConfiguration> getDynamicSubItemsList() {
        return dynamicSubItemsList;
    }

    public void setDynamicSubItemsList(ArrayList<ItemConfiguration> dynamicSubItemsList) {
        this.dynamicSubItemsList = dynamicSubItemsList;
    }

}
