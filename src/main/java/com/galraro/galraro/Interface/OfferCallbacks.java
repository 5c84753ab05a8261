/*
 * Declares a single no-argument callback that an implementer provides to open rewards details.
 */
package com.galraro.galraro.Interface;

public interface OfferCallbacks {

    void OpenRewardsDetail();
}
