/*
 * Both strings are set only in the constructor, with no setters and no null checks, and returned
 * unchanged.
 */
package com.galraro.galraro.EventBus;

/**
 * Names the store whose map pin should be selected and who asked for it.
 */
public class MapMarkerChangeEvent {

    private String storeName;
    private String from;

    public MapMarkerChangeEvent(String storeName, String from) {
        this.storeName = storeName;
        this.from = from;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getFrom() {
        return from;
    }
}
