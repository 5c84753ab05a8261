/*
 * Serialized by Gson as the configuration of one product: variant_id selects the variant and
 * options holds the top-level OptionConfiguration tree. toString prints both fields.
 */
package com.galraro.galraro.Pojo.OrderAhead;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductConfiguration {

    @Expose
    @SerializedName(value = "variant_id")
    private Integer variantID;



    @Expose
    @SerializedName(value = "options")
    private ArrayList<OptionConfiguration> optionConfigurationArrayList = new ArrayList<>();

    public ProductConfiguration(Integer variantID, ArrayList<OptionConfiguration> optionConfigurationArrayList) {
        this.variantID = variantID;
        this.optionConfigurationArrayList = optionConfigurationArrayList;
    }

    public Integer getVariantID() {
        return variantID;
    }

    public void setVariantID(Integer variantID) {
        this.variantID = variantID;
    }

    public ArrayList<OptionConfiguration> getOptionConfigurationArrayList() {
        return optionConfigurationArrayList;
    }

    public void setOptionConfigurationArrayList(ArrayList<OptionConfiguration> optionConfigurationArrayList) {
        this.optionConfigurationArrayList = optionConfigurationArrayList;
    }

    @Override
    public String toString() {
        // The list is printed with ArrayList's toString. OptionConfiguration defines no toString,
        // so each element shows as its class name and hash code.
        return "ProductConfiguration{" +
                "variantID=" + variantID +
                ", optionConfigurationArrayList=" + optionConfigurationArrayList +
                '}';
    }
}
