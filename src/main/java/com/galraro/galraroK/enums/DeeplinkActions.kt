/*
 * Each constant carries a lowercase snake_case action string that mirrors its name.
 */
package com.galraro.galraroK.enums

enum class DeeplinkActions(val action: String) {
    BUSINESSES("businesses"),
    CATEGORY("category"),
    COMBOS("combos"),
    FAVOURITES("favourites"),
    OFFERS("offers"),
    ORDERS("orders"),
    ORDER_AHEAD("order_ahead"),
    PAY_IN_STORE("pay_in_store"),
    PRODUCTS("products")
}
