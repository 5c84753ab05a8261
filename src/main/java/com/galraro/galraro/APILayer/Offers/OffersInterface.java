/*
 * Declares the Retrofit calls for fetching, activating, deactivating and looking up offers, plus
 * shared offer-type strings and two string keys. Every call is a POST to an absolute URL, which
 * Retrofit uses in place of the base URL of the instance that creates the service. Each method
 * returns a Call that the caller must execute or enqueue.
 */
package com.galraro.galraro.APILayer.Offers;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface for Retrofit to make calls to server
 * <p>
 * post functions are defined to make calls
 * <p>
 */
public interface OffersInterface {

    String OFFER_TYPE_DISCOUNTED_ITEM = "discounted-item";
    String OFFER_TYPE_FIRST_TIME = "first-time";
    String OFFER_TYPE_BIRTHDAY_DISCOUNTED_ITEM = "birthday-discounted-item";

    String GET_OFFERS_PRODUCTS_REQUEST_NETWORK_FAILURE = "GET_OFFERS_PRODUCTS_REQUEST_NETWORK_FAILURE";
    String GET_OFFERS_BY_CART_REQUEST = "GET_OFFERS_BY_CART_REQUEST";


    @POST("https://api.payapp.example/consumer/v2/offers")
    Call<OffersModel> getOffers();

    @POST("https://api.payapp.example/consumer/v2/offers")
    Call<OffersModel> getOffersBasedOnBusinessId(@Query("business_id") Integer businessId);

    /**
     * The JsonObject is sent as the request body, serialized by the converter the Retrofit
     * instance was built with.
     */
    @POST("https://api.payapp.example/consumer/v2/offers")
    Call<OffersModel> getOffersWithProduct(@Body JsonObject jsonObject);

    @POST("https://api.payapp.example/consumer/v2/offers/{offer_id}/activate")
    Call<OffersActivateDeActivateResponse> activateOffer(@Path("offer_id") int offer_id);

    @POST("https://api.payapp.example/consumer/v2/offers/{offer_id}/deactivate")
    Call<OffersActivateDeActivateResponse> deactivateOffer(@Path("offer_id") int offer_id);

    @POST("https://api.payapp.example/consumer/v2/offers/{offerId}")
    Call<OfferByIdResponse> getOfferByID(@Path("offerId") int offerId);

}
