/*
 * Looks up the NYCalories entry whose variantID equals a given variant id.
 */
package com.galraro.galraro.Pojo.OrderAhead

import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYCalories

class SortingUtilForDynamicProduct {
    companion object{
        /**
         * Scans the list in order and returns the first match, so later duplicates are ignored; an
         * empty list or no match gives null.
         */
        fun getCalorieBasedOnVariantIdFromList(caloriesList: ArrayList<NYCalories>, variantId: Int): NYCalories? {
            for (caloriesTo in caloriesList){
                if (caloriesTo.variantID == variantId){
                    return caloriesTo
                }
            }
            return null
        }
    }
}
