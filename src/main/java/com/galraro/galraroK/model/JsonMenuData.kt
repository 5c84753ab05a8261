package com.galraro.galraroK.model

/**
 * The bottom menu read from BottomMenuConfiguration.json.
 */
data class JsonMenuData(val menuItems: List<JsonMenuItem>?)
