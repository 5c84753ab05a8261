/*
 * Carries a single integer address id, fixed at construction and read back through getAddress_id.
 */
package com.galraro.galraro.EventBus;

public class DeleteAddressEvent {

    private int address_id;

    public DeleteAddressEvent(int address_id) {
        this.address_id = address_id;
    }

    public int getAddress_id() {
        return address_id;
    }
}
