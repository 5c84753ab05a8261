/*
 * Callback that receives the LoyaltyData entry whose history details should be opened.
 */
package com.galraro.galraro.Interface

import com.galraro.galraro.APILayer.Loyalty.LoyaltyData

interface LoyaltyHistoryCallBacks {

    fun openLoyaltyHistoryDetails(value: LoyaltyData)
}
