/*
 * Holds customizer state in static fields shared by every caller in the process: the product being
 * customized, held either as a DynamicProduct or an NYProduct, a mode string that starts as
 * "NewProductCustomizer", cart and combo positions, and the currently selected option. Because all
 * of it is static, a value set by one screen stays visible to the next until it is overwritten.
 * AddOrUpdateProductToCombo reads the combo position and writes the given product into the combo
 * held by ComboCustomizerManager.
 */
package com.galraro.galraro.Managers;

import com.galraro.galraro.APILayer.Combo.ComboCustomizerManager;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicComboProductItemGroup;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

public class CustomizerManager {

    private static DynamicProduct dynamicProduct;
    private static NYProduct nyProduct;
    ///To Know that Controller is called by which scenario
    private static String CustomizerMode = "NewProductCustomizer";
    /**
     * -1 means no cart item position is set; the same sentinel is used for the combo position
     * below.
     */
    private static int cartItemPosition = -1;
    private static int comboProductPosition = -1; // In case Combo is involved

    private static DynamicOptions currentSelectedOption;

    //Setter Getters
    public static String getCustomizerMode() {
        return CustomizerMode;
    }

    public static void setCustomizerMode(String customizerMode) {
        CustomizerMode = customizerMode;
    }

    public static NYProduct getNyProduct() {
        return nyProduct;
    }

    public static void setNyProduct(NYProduct nyProduct) {
        CustomizerManager.nyProduct = nyProduct;
    }

    public static DynamicProduct getDynamicProduct() {
        return dynamicProduct;
    }

    public static void setDynamicProduct(DynamicProduct dynamicProduct) {
        CustomizerManager.dynamicProduct = dynamicProduct;
    }

    public static int getCartItemPosition() {
        return cartItemPosition;
    }

    public static int getComboProductPosition() {
        return comboProductPosition;
    }

    public static DynamicOptions getCurrentSelectedOption() {
        return currentSelectedOption;
    }

    public static void setCurrentSelectedOption(DynamicOptions dynamicOptions) {
        CustomizerManager.currentSelectedOption = dynamicOptions;
    }


    //Add New Menu Combo Product To SelectedDynamicProduct
    public static Boolean AddOrUpdateProductToCombo(DynamicProduct dynamicProduct) {
        Boolean status = false;
        // A combo position of -1 means no combo slot is targeted, so the combo is left untouched
        // and false is returned.
        if (CustomizerManager.getComboProductPosition() != -1) {
            DynamicCombo dynamicCombo = ComboCustomizerManager.getComboCustomizer();
            // The position indexes the combo's item group list; for example, position 2 picks the
            // third group, whose selected product is then replaced by the argument.
            DynamicComboProductItemGroup selectedDynamicComboProductItemGroup = dynamicCombo.getDynamicComboProductItemGroups().get(CustomizerManager.getComboProductPosition());
            selectedDynamicComboProductItemGroup.setSelectedDynamicProduct(dynamicProduct);
            // The mutated combo is stored back in ComboCustomizerManager, and only then is true
            // reported.
            ComboCustomizerManager.setComboCustomizer(dynamicCombo);
            status = true;
        }
        return status;
    }
}
