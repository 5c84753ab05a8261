/*
 * Gson model for an error response body with "jsonapi" and "errors" keys. getDetailErrorMessage
 * reduces the parsed error to a plain message string for display.
 */
package com.galraro.galraro.APILayer.ErrorHandler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraroK.api.Error;
import com.galraro.galraroK.api.JsonApi;

public class detailErrorHandler {

    @SerializedName("jsonapi")
    @Expose
    private JsonApi jsonapi;
    @SerializedName("errors")
    @Expose
    private Error errors;

    public JsonApi getJsonapi() {
        return jsonapi;
    }

    public void setJsonapi(JsonApi jsonapi) {
        this.jsonapi = jsonapi;
    }

    public Error getErrors() {
        return errors;
    }

    public void setErrors(Error errors) {
        this.errors = errors;
    }

    /**
     * Never returns null: it gives the error's message, or an empty string when either errors or
     * its message is null.
     */
    public String getDetailErrorMessage() {

        String message = "";

        if (errors != null) {
            if (errors.getMessage() != null) {
                message = errors.getMessage();
            }
        }

        return message;
    }


}
