/*
 * Names the two cart quantity-button arrangements, so one value picks the layout.
 */
package com.galraro.galraroK.enums

/**
 * Layout of a cart row's quantity buttons: the count between the minus and plus icons, or the
 * icons first and then the count.
 */
enum class TypesOfButtonForCart {
    TEXT_BETWEEN_ICONS,
    ICONS_FIRST_THEN_TEXT
}
