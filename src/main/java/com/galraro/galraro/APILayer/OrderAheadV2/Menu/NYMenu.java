/*
 * Gson model of the menu answer body. Each list starts empty, so a missing key leaves an empty
 * list while an explicit JSON null replaces it with null.
 */
package com.galraro.galraro.APILayer.OrderAheadV2.Menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.Tags.TagsData;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

import java.util.ArrayList;

/**
 * A business's menu: its category tree, every product it offers and the tags that filter them.
 * Categories list their products by id; the full products are in products.
 */
public class NYMenu {

    @SerializedName("categories")
    @Expose
    private ArrayList<NYCategory> categoryList = new ArrayList<>();
    @SerializedName("products")
    @Expose
    private ArrayList<NYProduct> productsList = new ArrayList<>();
    @SerializedName("tags")
    @Expose
    private ArrayList<TagsData> tagsList = new ArrayList<>();

    /**
     * The getters return the stored lists themselves, so changes a caller makes show up in this
     * menu.
     */
    public ArrayList<NYCategory> getCategoryList() {
        return categoryList;
    }

    public ArrayList<NYProduct> getProductsList() {
        return productsList;
    }

    public ArrayList<TagsData> getTagsList() {
        return tagsList;
    }
}
