/*
 * Retrofit definitions of the card, payment-method and gift card calls, plus the string tags that
 * mark each call's events. Each path is a full URL, so Retrofit uses it in place of the client's
 * base URL.
 */
package com.galraro.galraro.APILayer.Cards;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CardsInterface {
    /**
     * Tags of the events CardServiceManager posts for CardViewModel, one per call.
     */
    String GET_PAYMENT_METHODS = "GET_PAYMENT_METHODS";
    /**
     * Each tag's value is its own name; CardViewModel's target switch matches these exact strings,
     * so changing a value breaks the routing.
     */
    String ADD_PAYMENT_METHOD = "ADD_PAYMENT_METHOD";
    String SET_DEFAULT_PAYMENT_METHOD = "SET_DEFAULT_PAYMENT_METHOD";
    String DELETE_PAYMENT_METHOD = "DELETE_PAYMENT_METHOD";
    String CREATE_GIFT_CARD = "CREATE_GIFT_CARD";
    String RELOAD_GIFT_CARD = "RELOAD_GIFT_CARD";

    /**
     * Form-encoded, so the three values go as card_token, device_id and token_status fields rather
     * than a JSON body.
     */
    @POST("https://api.payservice.example/consumer/v2/cards")
    @FormUrlEncoded
    Call<AddCardObject> addCard(@Field("card_token") String cardToken,
                                @Field("device_id") String deviceID,
                                @Field("token_status") String tokenStatus);

    /**
     * Every payment-method call answers with the customer's whole list.
     */
    @GET("https://api.payservice.example/consumer/v2/payment-methods")
    Call<PaymentData> getPaymentMethods();

    /**
     * The body is sent exactly as given, for example the object
     * PaymentCardObject.sendPaymentMethodDetails builds.
     */
    @POST("https://api.payservice.example/consumer/v2/payment-methods")
    Call<PaymentData> addPaymentMethods(@Body JsonObject token);

    /**
     * The id fills the {payment_method_id} segment, and Retrofit URL-encodes it.
     */
    @POST("https://api.payservice.example/consumer/v2/payment-methods/{payment_method_id}/default")
    Call<PaymentData> setDefaultPaymentMethod(@Path("payment_method_id") String paymentID);

    /**
     * Takes the same path id as setting the default.
     */
    @DELETE("https://api.payservice.example/consumer/v2/payment-methods/{payment_method_id}")
    Call<PaymentData> deletePaymentMethod(@Path("payment_method_id") String paymentID);

    /**
     * Buys a digital gift card of the body's amount with the default payment method.
     */
    @POST("https://api.payservice.example/consumer/v2/gift-cards")
    Call<Object> createGiftCard(@Body JsonObject jsonObject);

    /**
     * Adds the body's amount to the gift card reload_payment_method_id, paid by the default method.
     */
    @POST("https://api.payservice.example/consumer/v2/gift-cards/reload")
    Call<Object> reloadGiftCard(@Body JsonObject jsonObject);
}
