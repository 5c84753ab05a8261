package com.galraro.galraro.Adapters.Feed;

import com.google.gson.JsonObject;

/**
 * Implemented by the account screen for the rows whose work it does itself.
 */
public interface AccountFeedCellClickCallbacks {

    /**
     * The promo code row's request body, {"code": "..."}.
     */
    void onPromoCodeApplyClick(JsonObject data);
}
