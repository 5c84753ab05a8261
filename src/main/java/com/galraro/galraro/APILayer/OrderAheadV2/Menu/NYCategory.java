/*
 * Gson model of one menu category that nests itself through sub_categories. Both lists start
 * empty, so a missing key yields an empty list while an explicit null yields null.
 */
package com.galraro.galraro.APILayer.OrderAheadV2.Menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu category: its products and its sub-categories, one level shown per tab.
 */
public class NYCategory {

    @SerializedName("category_id")
    @Expose
    private Integer categoryID;
    @SerializedName("name")
    @Expose
    private String categoryName;
    @SerializedName("products")
    @Expose
    private ArrayList<NYProduct> categoryProducts = new ArrayList<>();
    @SerializedName("sub_categories")
    @Expose
    private ArrayList<NYCategory> subCategory = new ArrayList<>();

    /**
     * Returns the first category of the list with this id, or null.
     */
    public static NYCategory getCategoryById(Integer id, List<NYCategory> categoryList) {
        // Scans only the given list, not sub-categories. For example, with ids [3, 7, 7] a search
        // for 7 returns the first 7, and a null id returns null.
        for (NYCategory category : categoryList) {
            // equals compares Integer values; == could miss for ids outside the cached range of
            // -128 to 127.
            if (category.getCategoryID().equals(id)) {
                return category;
            }
        }
        return null;
    }

    public Integer getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<NYProduct> getCategoryProducts() {
        return categoryProducts;
    }

    public ArrayList<NYCategory> getSubCategory() {
        return subCategory;
    }
}
