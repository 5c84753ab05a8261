package com.galraro.galraro.APILayer.Combo

import com.google.gson.annotations.SerializedName
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct

// Define the data class named GetProductsResponse that holds a list of NYProduct objects
data class GetProductsResponse (
    // List of NYProduct objects JSON property
    @SerializedName("data")
    val productList: List<NYProduct>
)
