/*
 * Wraps a single CartProductClickListener so cart, upsell and combo rows can share it. The wrapper
 * holds no other state, and getListener returns the same listener given to the constructor.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart;

import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

/**
 * Carries the cart screen's listener down to the cart rows, the upsell row and the combo rows.
 */
public class CartProductClickCallBacks {

    private final CartProductClickListener listener;

    public CartProductClickCallBacks(CartProductClickListener listener) {
        this.listener = listener;
    }

    public CartProductClickListener getListener() {
        return listener;
    }

    public interface CartProductClickListener {
        /**
         * true when the cart's products changed so the offers must be loaded again.
         */
        void onCartProductAddOrRemove(boolean isRemoveOrAdd);

        void onProductUpSellClick(NYProduct product);

        void createFavouriteProduct(DynamicProduct product);

        /**
         * Removes a favourite by its favourite id, not by product.
         */
        void deleteFavouriteProduct(int favID);

        void updateCartCounter();
    }
}
