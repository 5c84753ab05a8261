// Stand-in for the app's REST server: an error answer in the shape the app's error readers parse.
package com.galraro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Thrown by a handler to answer {"jsonapi":{"version":"1.0"},"errors":{code, http_code, message[, details]}}. */
public class ApiError extends RuntimeException {

    public final int status;
    public final String code;
    private JsonElement details;

    public ApiError(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    /** 400: the request is refused (a missing field, a wrong password, a closed store...). */
    public static ApiError badRequest(String message) {
        return new ApiError(400, "bad_request", message);
    }

    /** 400: no session token, or one the server doesn't know (the app's readers handle 400). */
    public static ApiError badSession() {
        return new ApiError(400, "invalid_session", "Your session has expired. Please sign in again.");
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, "not_found", message);
    }

    /** Adds errors.details (e.g. new_cart / cart_changes for a refused cart). */
    public ApiError details(JsonElement details) {
        this.details = details;
        return this;
    }

    JsonObject body() {
        JsonObject jsonApi = new JsonObject();
        jsonApi.addProperty("version", "1.0");
        JsonObject errors = new JsonObject();
        errors.addProperty("code", code);
        errors.addProperty("http_code", status);
        errors.addProperty("message", getMessage());
        if (details != null) {
            errors.add("details", details);
        }
        JsonObject body = new JsonObject();
        body.add("jsonapi", jsonApi);
        body.add("errors", errors);
        return body;
    }
}
