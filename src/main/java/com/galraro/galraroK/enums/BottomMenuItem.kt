/*
 * Seven bottom-menu item constants, with no data beyond name and ordinal.
 */
package com.galraro.galraroK.enums

enum class BottomMenuItem {
    ACCOUNT,
    CART,
    LOCATION,
    LOYALTY,
    HOME,
    MENU,
    SCAN
}
