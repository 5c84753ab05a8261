/*
 * Carries one endpoint string, fixed at construction and read back through getEnd_point.
 */
package com.galraro.galraro.EventBus;

public class NetworkFailureEvent {

    private String end_point;

    public NetworkFailureEvent(String end_point) {
        this.end_point = end_point;
    }

    public String getEnd_point() {
        return end_point;
    }
}
