/*
 * Retrofit call that deletes the session; Void means the body is ignored and only the status
 * matters.
 */
package com.galraro.galraro.APILayer.LoginV2;

import retrofit2.Call;
import retrofit2.http.DELETE;

/**
 * Ends the session whose token the header carries.
 */
public interface LogoutInterface {

    @DELETE("https://api.payments.example/consumer/v2/sessions")
    Call<Void> logOut();
}
