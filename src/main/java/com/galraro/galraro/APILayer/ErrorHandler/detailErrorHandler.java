package com.galraro.galraro.APILayer.ErrorHandler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class detailErrorHandler {

    @SerializedName("jsonapi")
    @Expose
    private Jsonapi jsonapi;
    @SerializedName("errors")
    @Expose
    private Errors errors;

    public Jsonapi getJsonapi() {
        return jsonapi;
    }

    public void setJsonapi(Jsonapi jsonapi) {
        this.jsonapi = jsonapi;
    }

    public Errors getErrors() {
        return errors;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    /**
     * Returns "" rather than null when errors or its message is missing, so callers can use the
     * result without a null check.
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
