package com.galraro.galraro.APILayer.Combo

import com.google.gson.annotations.SerializedName

// Define the data class named ComboPriceOverride that holds information about price overrides
data class ComboPriceOverride (
    // Combo ID JSON property
    @SerializedName("combo_id")
    val comboId: Int,

    // Product ID JSON property
    @SerializedName("product_id")
    val productId: Int,

    // Variant ID JSON property
    @SerializedName("variant_id")
    val variantId: Int,

    // Extra price JSON property
    @SerializedName("extra_price")
    val extraPrice: Double,

    @SerializedName("combo_item_group_id")
    val comboItemGroupId: Int
)
