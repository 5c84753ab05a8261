package com.galraro.galraro.EventBus;

public class ApiResultEvent {
    Object _class;
    String end_point;

    /**
     * The response is held as a plain Object, so readers must cast it to the type they expect.
     */
    public ApiResultEvent(Object response, String end_point) {
        this._class = response;
        this.end_point = end_point;
    }

    public ApiResultEvent(Object response, String end_point, Integer code) {
        this._class = response;
        this.end_point = end_point;
    }

    public Object getResponse() {
        return _class;
    }

    public String getEnd_point() {
        return end_point;
    }
}
