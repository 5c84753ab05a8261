/*
 * Retrofit declaration of the one POST that opens a guest session and reads its answer as an
 * AnonymousLoginResponse.
 */
package com.galraro.galraro.APILayer.AnonymousSession;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * A guest session. The request has no body of its own; the anonymous-session client fills it in.
 */
public interface AnonymousSession {

    @POST("https://api.payments.example/consumer/v2/sessions")
    Call<AnonymousLoginResponse> CreateAnonymousSession();
}
