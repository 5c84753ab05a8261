/*
 * Carries one endpoint string, set once in the constructor and read back through getEnd_point.
 */
package com.galraro.galraro.EventBus;

public class APIFailureEvent {

    private String end_point;

    public APIFailureEvent(String end_point) {
        this.end_point = end_point;
    }

    public String getEnd_point() {
        return end_point;
    }
}
