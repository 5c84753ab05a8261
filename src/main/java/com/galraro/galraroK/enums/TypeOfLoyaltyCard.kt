/*
 * Four loyalty card styles, each constant named after a view holder.
 */
package com.galraro.galraroK.enums

enum class TypeOfLoyaltyCard {
    LoyaltyTypeHalfArcStyleViewHolder,
    LoyaltyTypeTierStyleViewHolder,
    LoyaltyTypeHorizontalStyleViewHolder,
    LoyaltyTypePointsStyleViewHolder
}
