/*
 * Stores the Place once, with no setter; getStoreLocation returns that same Place.
 */
package com.galraro.galraro.EventBus;

import com.galraro.galraro.APILayer.Business.Place;

/**
 * Carries the store picked in the location list.
 */
public class StoreLocationEvent {

    private Place place;

    public StoreLocationEvent(Place place) {
        this.place = place;
    }

    public Place getStoreLocation() {
        return place;
    }
}
