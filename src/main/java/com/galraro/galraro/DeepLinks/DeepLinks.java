package com.galraro.galraro.DeepLinks;

import android.net.Uri;

/**
 * Deep link examples
 * https://app.example/app/businesses/1
 * https://app.example/app/offers/1
 * https://app.example/app/category/1
 * https://app.example/app/combos/1
 * https://app.example/app/products/1
 * https://app.example/app/favourites
 * https://app.example/app/orders
 * https://app.example/app/pay_in_store
 */

public class DeepLinks {
    private Uri uri;

    /**
     * Uri.parse does not validate the string, so a malformed message still gives a Uri object.
     */
    public DeepLinks(String message, DeepLinksCallbacksRequest request) {
        uri = Uri.parse(message);
    }
}
