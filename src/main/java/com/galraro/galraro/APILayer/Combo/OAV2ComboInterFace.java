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

    @GET("https://api.payments.example/consumer/v2/combos")
    Call<OAComboData> getCombos(@Query("business_id") Integer businessId, @Query("order_type") String orderType);

    @GET("https://api.payments.example/consumer/v2/combos/{combo_id}")
    Call<NYIndividualCombo> getCombo(@Path("combo_id") Integer comboId, @Query("business_id") Integer businessId);

    /**
     * The products a combo offers from the given menu categories; the list repeats the query
     * key, e.g. ?combo_id=3&menu_category_id=10&menu_category_id=12.
     */
    @GET("https://api.payments.example/consumer/v2/products")
    Call<GetProductsResponse> getIndividualComboProducts(@Query("combo_id") Integer comboId,
                                                        @Query("menu_category_id") ArrayList<Integer> menuCategories);
}
