/*
 * Payment card brands, with UNKNOWN_CARD as the first constant (ordinal zero).
 */
package com.galraro.galraroK.enums

enum class TypeOfPaymentCards{
    UNKNOWN_CARD,
    AMEX_CARD,
    MASTER_CARD,
    VISA_CARD
}
