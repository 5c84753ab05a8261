/*
 * Parsed by Gson or built locally. The two constructors set either error or code, and every field
 * they leave out stays null or 0.
 */
package com.galraro.galraro.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic answer of calls that return no data of their own. The server fills result (e.g.
 * "true"); failures built locally carry error, successes the HTTP code.
 */
public class CommonResponseModel {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("error")
    @Expose
    private String error;
    private int code;

    public CommonResponseModel(String error) {
        this.error = error;
    }

    public CommonResponseModel(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public int getCode() {
        return code;
    }
}
