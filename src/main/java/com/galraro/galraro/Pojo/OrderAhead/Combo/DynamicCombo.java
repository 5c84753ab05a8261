/*
 * Turns an API combo into an editable cart item. The constructor first wraps the combo's
 * preselected products as DynamicProduct objects, then builds one item group per combo item group.
 * Every group gets the same preselected list and claims its default choice from it. Product lists
 * fetched later are passed to a group by index through setDynamicProductToItemGroup. The combo is
 * valid only when every group validates, and getComboConfiguredProduct emits one ConfiguredProduct
 * for each group that has a selection.
 */
package com.galraro.galraro.Pojo.OrderAhead.Combo;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.galraro.galraro.APILayer.Combo.ComboPriceOverride;
import com.galraro.galraro.APILayer.Combo.GetProductsResponse;
import com.galraro.galraro.APILayer.Combo.NYCombo;
import com.galraro.galraro.APILayer.Combo.comboItemGroups;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.ConfiguredProduct;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

import java.util.ArrayList;

public class DynamicCombo extends DynamicCartItem {

    @Expose
    private Integer comboId;
    @Expose
    private NYCombo combo;
    @Expose
    private ArrayList<DynamicComboProductItemGroup> dynamicComboProductItemGroups = new ArrayList<>();
    @Expose
    private int comboCustomizationMode;
    @Expose
    private int cartItemPosition;

    @Expose
    private Double comboPrice;

    @Expose
    private int favID;

    @Expose
    private Boolean isFavourited = false;

    @Expose
    private ArrayList<DynamicProduct> selectedDynamicProductArrayList =  new ArrayList<>();

    public DynamicCombo() {
    }

    /**
     * The selected list must be filled before the groups are created, because each group's
     * constructor claims matching entries from it.
     */
    public DynamicCombo(NYCombo combo) {
        this.combo = combo;
        this.comboId = combo.getComboId();
        for(NYProduct nyProduct : combo.getSelectedproductArrayList()){
            DynamicProduct dynamicProduct = new DynamicProduct(nyProduct,nyProduct.getProductOptions());
            selectedDynamicProductArrayList.add(dynamicProduct);
        }
        // Groups are built in order, so if two groups preselect the same product and variant, the
        // first group takes the first unused matching entry and the second takes the next one.
        for (comboItemGroups comboItemGroups : combo.getComboItemGroupsArrayList()) {
            dynamicComboProductItemGroups.add(new DynamicComboProductItemGroup(comboItemGroups,selectedDynamicProductArrayList));
        }
    }

    public NYCombo getCombo() {
        return combo;
    }

    public void setCombo(NYCombo combo) {
        this.combo = combo;
    }

    public Integer getComboId() {
        return comboId;
    }

    public void setComboId(Integer comboId) {
        this.comboId = comboId;
    }

    public ArrayList<DynamicComboProductItemGroup> getDynamicComboProductItemGroups() {
        return dynamicComboProductItemGroups;
    }

    public int getComboCustomizationMode() {
        return comboCustomizationMode;
    }

    public void setComboCustomizationMode(int comboCustomizationMode) {
        this.comboCustomizationMode = comboCustomizationMode;
    }

    public int getCartItemPosition() {
        return cartItemPosition;
    }

    public void setCartItemPosition(int cartItemPosition) {
        this.cartItemPosition = cartItemPosition;
    }

    public ArrayList<DynamicProduct> getDynamicProductArrayList() {
        return selectedDynamicProductArrayList;
    }

    /**
     * Only this field is replaced; the groups keep the list they received at construction.
     */
    public void setDynamicProductArrayList(ArrayList<DynamicProduct> dynamicProductArrayList) {
        this.selectedDynamicProductArrayList = dynamicProductArrayList;
    }

    /**
     * Stops at the first group that fails; with no groups at all the result is true.
     */
    public Boolean isValidatedConfiguration() {
        for (DynamicComboProductItemGroup dynamicComboProductItemGroup : dynamicComboProductItemGroups) {
            if (!dynamicComboProductItemGroup.isValidatedConfiguration()) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<ConfiguredProduct> getComboConfiguredProduct() {
        ArrayList<ConfiguredProduct> configuredProductArrayList = new ArrayList<>();
        for (DynamicComboProductItemGroup dynamicComboProductItemGroup : dynamicComboProductItemGroups) {
            // Groups without a selection are skipped, so the result can be shorter than the group
            // list, or empty. Each entry carries the selected product's id, its selected quantity
            // and its product configuration.
            if(dynamicComboProductItemGroup.getSelectedDynamicProduct()!=null)configuredProductArrayList.add(new ConfiguredProduct(dynamicComboProductItemGroup.getSelectedDynamicProduct().getProduct().getProductID(),dynamicComboProductItemGroup.getSelectedDynamicProduct().getSelectedQuantity(),dynamicComboProductItemGroup.getSelectedDynamicProduct().asProductConfiguration()));
        }
        return configuredProductArrayList;
    }

    /**
     * All three ids must be non-null, since equals is called on them. A match needs product,
     * variant and item group ids to all be equal, and the first matching override wins.
     */
    public String getSelectedProductOverridePrice(Integer productId, Integer variantID, Integer comboItemGroupID) {
        String extraPrice = "";
        for (ComboPriceOverride comboPriceOverride : getCombo().getComboPriceOverrideArrayList()) {
            if ((productId.equals(comboPriceOverride.getProductId())) && (variantID.equals(comboPriceOverride.getVariantId())) && comboItemGroupID.equals(comboPriceOverride.getComboItemGroupId())) {
                extraPrice = String.valueOf(comboPriceOverride.getExtraPrice());
                break;
            }
        }

        // An extra price of 1.5 becomes "1.5" and is returned as "+ " followed by
        // Utilities.roundString's result. With no match, the empty string is returned unchanged.
        if (!TextUtils.isEmpty(extraPrice)) return "+ " + Utilities.roundString(extraPrice, 2, 2);
        return extraPrice;
    }


    /**
     * An index at or past the group count is ignored. A negative index still reaches ArrayList.get
     * and throws.
     */
    public void setDynamicProductToItemGroup(Integer itemGroupIndex, GetProductsResponse getProductsResponse) {
        if(itemGroupIndex < dynamicComboProductItemGroups.size()) dynamicComboProductItemGroups.get(itemGroupIndex).setDynamicProductArrayList(getProductsResponse);
    }
}
