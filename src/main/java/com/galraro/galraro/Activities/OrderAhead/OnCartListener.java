/*
 * Fragments call updateCart with no data; the implementer decides what to refresh.
 */
package com.galraro.galraro.Activities.OrderAhead;

/**
 * Implemented by the order-ahead host so its fragments can refresh the cart counter.
 */
public interface OnCartListener {
    void updateCart();
}
