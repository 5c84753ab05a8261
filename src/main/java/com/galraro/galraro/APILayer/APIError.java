/*
 * Carries one failed request's outcome. of() derives the code and the text from a Retrofit
 * response, while the constructors take them ready-made, and only the message can change
 * afterwards.
 */
package com.galraro.galraro.APILayer;

import android.content.Context;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.Endpoints;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.R;

import retrofit2.Response;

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

    /**
     * For errors not tied to an endpoint: end_point stays null, so getEnd_point returns null for
     * these.
     */
    public APIError(int errorCode, String error) {
        this(errorCode, error, null);
    }

    /** A response outside 2xx: the server's detail message, or Error_500 when it sends none. */
    public static APIError of(Context context, Response<?> response, String endPoint) {
        // The message comes from parsing the error body. When that yields nothing, the generic
        // Error_500 string is used whatever the status.
        detailErrorHandler error = Utilities.getDetailErrorFromAPIError(response.errorBody());
        String message = error != null ? error.getDetailErrorMessage() : context.getString(R.string.Error_500);
        // Only the status decides the code: a 503 gives API_ERROR_500, while a 401 or a 404 gives
        // API_ERROR_400.
        return new APIError(response.code() >= 500 ? Endpoints.API_ERROR_500 : Endpoints.API_ERROR_400, message, endPoint);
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
