/*
 * Five offer card styles, with no properties beyond name and ordinal.
 */
package com.galraro.galraroK.enums

enum class TypeOfOfferCard {
    STACKED_OFFER_CARD,
    STACKED_OVERLAY_OFFER_CARD,
    PROGRESS_BAR_OFFER_CARD,
    CALL_TO_ACTION_OFFER_CARD,
    SODEXO_OFFER_CARD
}
