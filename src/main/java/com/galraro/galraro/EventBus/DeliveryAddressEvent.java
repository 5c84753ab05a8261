/*
 * The address is set only in the constructor and has no setter. It is stored without a null check
 * and returned as given.
 */
package com.galraro.galraro.EventBus;

import com.galraro.galraro.APILayer.Addresses.AddressObject;

/**
 * Carries the delivery address picked in the address list.
 */
public class DeliveryAddressEvent {

    private AddressObject deliveryAddress;

    public DeliveryAddressEvent(AddressObject deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public AddressObject getDeliveryAddress() {
        return deliveryAddress;
    }
}
