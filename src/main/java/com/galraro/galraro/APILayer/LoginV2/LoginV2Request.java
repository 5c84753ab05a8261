/*
 * Defines the Gson payload for the login call, with one constructor per kind of login: email and
 * password, automatic login without credentials, and token login. Fields a constructor leaves
 * unset stay null, and Gson omits null fields by default, so each form sends only the keys it
 * sets. @Expose limits serialization only when Gson is configured to require it.
 */
package com.galraro.galraro.APILayer.LoginV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginV2Request {


    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("platform_id")
    @Expose
    private Integer platform_id;
    @SerializedName("device_token")
    @Expose
    private String device_token;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("facebook")
    @Expose
    private facebook facebook;


    public LoginV2Request(String email, String password,String latitude, String longitude, String source, Integer platform_id, String device_token) {
        //for normal user email login
        this.email = email;
        this.password = password;
        this.latitude = latitude;
        this.longitude = longitude;
        this.source = source;
        this.platform_id = platform_id;
        this.device_token = device_token;
    }


    /**
     * Sets no credential fields, so the JSON carries only location, source, platform and device
     * token.
     */
    public LoginV2Request(String latitude, String longitude, String source, Integer platform_id, String device_token) {
        //for automatic login if session id is valid
        this.latitude = latitude;
        this.longitude = longitude;
        this.source = source;
        this.platform_id = platform_id;
        this.device_token = device_token;
    }

    public LoginV2Request(String email, String password, String source, Integer platform_id, String type, String access_token, String deviceToken){
        //for login with facebook
        this.source = source;
        this.platform_id = platform_id;
        this.type = type;
        // Wraps the token so it serializes as a nested object, producing
        // {"facebook":{"access_token":"..."}} in the body.
        this.facebook = new facebook(access_token);
        this.device_token = deviceToken;
    }


    public static class facebook {

        @SerializedName("access_token")
        @Expose
        private String access_token;

        public facebook(String access_token) {
            this.access_token = access_token;
        }

    }




}
