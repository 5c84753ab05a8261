/*
 * Holds the parsed reply of an anonymous login request, or an error built from the constructors
 * with an optional status code, and hands out the session id. getSessionId returns an empty string
 * rather than null when either the data object or its id is missing, so callers only need to test
 * for emptiness.
 */
package com.galraro.galraro.APILayer.AnonymousSession;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnonymousLoginResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Filled by the constructors when a failed request is turned into this object; code stays 0
     * when the one-argument constructor is used.
     */
    private String error;
    private int code;

    public AnonymousLoginResponse(String error) {
        this.error = error;
    }

    public AnonymousLoginResponse(String error, int code) {
        this.error = error;
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSessionId(){
        if(getData()!=null){
            return getData().getSessionId();
        }else{
            return "";
        }
    }

    public class Data{
        @SerializedName("session_id")
        @Expose
        private String sessionId;

        public String getSessionId() {
            if(sessionId == null){
                return "";
            }else{
                return sessionId;
            }
        }
    }
}
