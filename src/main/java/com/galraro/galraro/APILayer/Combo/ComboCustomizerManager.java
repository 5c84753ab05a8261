/*
 * Keeps a single DynamicCombo in a static field for the whole process; starting a new customizer
 * just replaces it, and any caller can read it back.
 */
package com.galraro.galraro.APILayer.Combo;

import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;

public class ComboCustomizerManager {

    private static DynamicCombo comboCustomizer;

    public static void startNewComboCustomizer(DynamicCombo combo) {
        //set new combo customizer instance with selected combo.
        setComboCustomizer(combo);
    }


    //getters and setters

    public static DynamicCombo getComboCustomizer() {
        return comboCustomizer;
    }

    public static void setComboCustomizer(DynamicCombo comboCustomizer) {

        ComboCustomizerManager.comboCustomizer = comboCustomizer;
    }
}
