/*
 * Holds the choices for one combo item group. It keeps a list of DynamicProducts for the group's
 * combo items that are found in a product map, plus the single selected product. The constructor
 * builds the list from the menu-wide map held by MenuServiceManager. setDynamicProductArrayList
 * later rebuilds it from a fetched product response. In both passes, any combo item flagged as
 * selected claims an unused matching entry from the preselected list shared with the parent combo
 * and marks it as used.
 */
package com.galraro.galraro.Pojo.OrderAhead.Combo;

import com.google.gson.annotations.Expose;
import com.galraro.galraro.APILayer.Combo.GetProductsResponse;
import com.galraro.galraro.APILayer.Combo.comboItemGroups;
import com.galraro.galraro.APILayer.Combo.comboItems;
import com.galraro.galraro.APILayer.Menu.MenuServiceManager;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

import java.util.ArrayList;
import java.util.HashMap;

public class DynamicComboProductItemGroup {

    @Expose
    comboItemGroups comboItemGroups;

    @Expose
    HashMap<Integer, NYProduct> productHashMap = new HashMap<>();

    @Expose
    HashMap<Integer, NYProduct> menuProductHashMap = new HashMap<>();

    /**
     * Stays null until a selected item finds an unused match. If several items are flagged
     * selected, the last successful match wins.
     */
    @Expose
    DynamicProduct selectedDynamicProduct;

    @Expose
    ArrayList<DynamicProduct> dynamicProductArrayList = new ArrayList<>();

    @Expose
    private ArrayList<DynamicProduct> selectedDynamicProductArrayList =  new ArrayList<>();

    public DynamicComboProductItemGroup() {
    }

    public DynamicComboProductItemGroup(comboItemGroups comboItemGroups,ArrayList<DynamicProduct> selectedDynamicProductArrayList) {
        menuProductHashMap = MenuServiceManager.getProductHashMap();
        this.comboItemGroups = comboItemGroups;
        this.selectedDynamicProductArrayList = selectedDynamicProductArrayList;
       // Combo items whose product id is not in the map are skipped, so the list can be shorter
       // than the item list; checkAllProductsAreInMenu reports that case.
       for(comboItems item : comboItemGroups.getComboItems()){
           if(menuProductHashMap.containsKey(item.getProductID())){
              NYProduct nyProduct = menuProductHashMap.get(item.getProductID());
              DynamicProduct dynamicProduct = new DynamicProduct(nyProduct,nyProduct.getProductOptions(),item.getVariantId());
              dynamicProductArrayList.add(dynamicProduct);
           }

           // Checked independently of map presence, so a preselected product can become the
           // selection even when it is missing from the menu.
           if(item.getSelected()){
             DynamicProduct dynamicProduct = selectedDynamicProductBYId(item.getProductID(),item.getVariantId());
             if(dynamicProduct!=null)selectedDynamicProduct = dynamicProduct;
           }
       }
    }

    // Returns the first not yet used selected product with the given ids and marks it as used.
    private DynamicProduct selectedDynamicProductBYId(Integer productID, Integer variantId) {
        for(DynamicProduct dynamicProduct : selectedDynamicProductArrayList){
            // The used flag stops one preselected entry from serving two groups. For example, two
            // entries of product 7, variant 2 can be claimed by two groups, but a third claim
            // finds none and returns null.
            if(dynamicProduct.getProductID().equals(productID) && dynamicProduct.getVariantID().equals(variantId) && !dynamicProduct.isUsedForComboProduct()){
                dynamicProduct.setUsedForComboProduct(true);
                return dynamicProduct;
            }
        }
        return null;
    }

    public HashMap<Integer, NYProduct> getProductHashMap() {
        return productHashMap;
    }

    public comboItemGroups getComboItemGroups() {
        return comboItemGroups;
    }

    public DynamicProduct getSelectedDynamicProduct() {
        return selectedDynamicProduct;
    }

    public void setSelectedDynamicProduct(DynamicProduct selectedDynamicProduct) {
        this.selectedDynamicProduct = selectedDynamicProduct;
    }
    public ArrayList<DynamicProduct> getDynamicProductArrayList() {
        return dynamicProductArrayList;
    }

    public Boolean isValidatedConfiguration() {
        // A group that is not required is always valid; a required one needs a selection.
        if(comboItemGroups.isRequired()){
            if(selectedDynamicProduct!=null) return true;
            return false;
        }else{
            return true;
        }

    }

    public ArrayList<Integer> getListOfProduct()
    {
        ArrayList<Integer> productIDsList = new ArrayList<>();
        // Ids come straight from the combo items, keeping duplicates and ids missing from the
        // menu.
        for (comboItems comboItems : comboItemGroups.getComboItems()) {
            productIDsList.add(comboItems.getProductID());
        }
        return productIDsList;
    }


    public void setDynamicProductArrayList(GetProductsResponse getProductsResponse) {
        // A fresh map replaces the old one. If the response repeats a product id, the later
        // product overwrites the earlier.
        productHashMap = new HashMap<>();
        for(NYProduct nyProduct : getProductsResponse.getProductList()){
            productHashMap.put(nyProduct.getProductID(),nyProduct);
        }
        checkProductInHasMapAndSet();
    }

    private void checkProductInHasMapAndSet() {
        // The list built at construction is discarded. Entries claimed earlier stay marked as
        // used, so this pass can only claim entries that are still free. If nothing is claimed,
        // the previous selection is kept.
        dynamicProductArrayList = new ArrayList<>();
        for(comboItems item : comboItemGroups.getComboItems()){
            if(productHashMap.containsKey(item.getProductID())){
                NYProduct nyProduct = productHashMap.get(item.getProductID());
                DynamicProduct dynamicProduct = new DynamicProduct(nyProduct,nyProduct.getProductOptions(),item.getVariantId());
                dynamicProductArrayList.add(dynamicProduct);
            }

            if(item.getSelected()){
                DynamicProduct dynamicProduct = selectedDynamicProductBYId(item.getProductID(),item.getVariantId());
                if(dynamicProduct!=null)selectedDynamicProduct = dynamicProduct;
            }
        }
    }

    public Boolean checkAllProductsAreInMenu() {
        // True only when every combo item produced a DynamicProduct; for example, 3 items with 2
        // found gives false.
        if(comboItemGroups.getComboItems().size()==dynamicProductArrayList.size())return true;
        return false;
    }
}
