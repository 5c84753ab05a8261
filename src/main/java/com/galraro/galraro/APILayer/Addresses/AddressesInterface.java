/*
 * Retrofit declarations for listing, creating, deleting and patching the customer's addresses.
 * Each uses an absolute URL, which overrides the client's base URL.
 */
package com.galraro.galraro.APILayer.Addresses;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The customer's delivery addresses. AddressViewModel counts a delete or an update as done only
 * when the 2xx response has no body.
 */
public interface AddressesInterface {

    @GET("https://api.ordering.example/consumer/v2/customer/addresses")
    Call<GetAddressesData> getAddresses();

    @POST("https://api.ordering.example/consumer/v2/customer/addresses")
    Call<Object> createAddress(@Body JsonObject jsonObject);

    /**
     * The id fills the {customer_address_id} segment. It is the server-assigned id from
     * getCustomer_address_id, which addresses built on the device lack.
     */
    @DELETE("https://api.ordering.example/consumer/v2/customer/addresses/{customer_address_id}")
    Call<Object> deleteAddress(@Path("customer_address_id") Integer addressId);

    @PATCH("https://api.ordering.example/consumer/v2/customer/addresses/{customer_address_id}")
    Call<Object> updateAddress(@Path("customer_address_id") Integer addressId, @Body JsonObject jsonObject);
}
