package com.galraro.galraro.APILayer;

/**
 * A failed call: an Endpoints.API_* code, the message shown to the user and the endpoint (a URL or
 * a tag) that the readers match. Posted on EventBus and carried in LiveData.
 */
public class APIError {

    private int errorCode;
    private String error;
    private String end_point;

    public APIError(int errorCode, String error, String endPoint) {
        this.errorCode = errorCode;
        this.error = error;
        this.end_point = endPoint;
    }

    public APIError(int errorCode, String error) {
        this(errorCode, error, null);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getEnd_point() {
        return end_point;
    }
}
