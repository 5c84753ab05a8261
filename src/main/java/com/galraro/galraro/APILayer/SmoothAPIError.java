/*
 * The error is set once through the constructor and there is no setter, so it cannot change after
 * creation.
 */
package com.galraro.galraro.APILayer;

/**
 * Base of the response models that carry either their data or the APIError of a failed call.
 */
public class SmoothAPIError {

    private APIError apiError;

    public SmoothAPIError(APIError apiError) {
        this.apiError = apiError;
    }

    public APIError getApiError() {
        return apiError;
    }
}
