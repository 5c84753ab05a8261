/*
 * Three menu layouts: a FAB menu and two bottom menu styles.
 */
package com.galraro.galraroK.enums

enum class TypeOfMenu {
    FAB_BUTTON_MENU,
    BOTTOM_FLOATING_MENU,
    BOTTOM_FULL_WIDTH_MENU
}
