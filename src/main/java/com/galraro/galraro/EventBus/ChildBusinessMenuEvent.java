/*
 * The Place is set only in the constructor and has no setter, so the event keeps what it was
 * posted with.
 */
package com.galraro.galraro.EventBus;

import com.galraro.galraro.APILayer.Business.Place;

/**
 * Carries the child business whose menu was chosen.
 */
public class ChildBusinessMenuEvent {

    private Place place;

    public ChildBusinessMenuEvent(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
