/*
 * Four cart offer card styles, with no properties beyond name and ordinal.
 */
package com.galraro.galraroK.enums

enum class TypesOfCartOfferCard {
    CART_COMPACT_OFFER_CARD,
    CART_CALL_TO_ACTION_OFFER_CARD,
    CART_BOTTOM_STACK_OFFER_CARD,
    CART_SODEXO_OFFER_CARD
}
