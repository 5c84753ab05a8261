/*
 * Retrofit definitions for the combo list, a single combo, and the products of a combo group, each
 * returning its Gson wrapper.
 */
package com.galraro.galraro.APILayer.Combo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The combos and combo products URLs are also the event tags ComboServiceManager posts.
 */
public interface OAV2ComboInterFace {

    /**
     * A null businessId or orderType is left out of the query string.
     */
    @GET("https://api.payments.example/consumer/v2/combos")
    Call<OAComboData> getCombos(@Query("business_id") Integer businessId, @Query("order_type") String orderType);

    /**
     * The combo id fills the path, while the business goes in the query.
     */
    @GET("https://api.payments.example/consumer/v2/combos/{combo_id}")
    Call<NYIndividualCombo> getCombo(@Path("combo_id") Integer comboId, @Query("business_id") Integer businessId);

    /**
     * The products of a combo item group at a business (ComboServiceManager passes these); the
     * list repeats the query key, e.g. ?business_id=1&product_ids=104&product_ids=106.
     */
    @GET("https://api.payments.example/consumer/v2/products")
    Call<GetProductsResponse> getIndividualComboProducts(@Query("business_id") Integer businessId,
                                                        @Query("product_ids") ArrayList<Integer> productIds);
}
