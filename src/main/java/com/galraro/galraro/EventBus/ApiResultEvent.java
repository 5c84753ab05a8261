/*
 * Pairs a response object with an endpoint string. Both constructors set only these two fields,
 * and callers read them back through the getters, casting the Object response to the type they
 * expect.
 */
package com.galraro.galraro.EventBus;

public class ApiResultEvent {
    Object response;
    String end_point;

    public ApiResultEvent(Object response, String end_point) {
        this.response = response;
        this.end_point = end_point;
    }

    public ApiResultEvent(Object response, String end_point, Integer code) {
        this.response = response;
        this.end_point = end_point;
    }

    public Object getResponse() {
        return response;
    }

    public String getEnd_point() {
        return end_point;
    }
}
