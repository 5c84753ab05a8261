/*
 * Each constant maps to a JSON file name string, its name in PascalCase.
 */
package com.galraro.galraroK.enums

enum class JsonFileNames(val fileName: String){
    BOTTOM_MENU_CONFIGURATION("BottomMenuConfiguration.json"),
    CHECKOUT_BOTTOM_MODAL_ADAPTER("CheckoutBottomModalAdapter.json"),
    COLOR_SCHEME("ColorScheme.json")
}
