package com.galraro.galraro.Configuration.ScanToPay;

/**
 * Separate from FeaturesConfig.isScanToPayAvailable, which is what Router checks for pay-in-store
 * links.
 */
public interface ScanToPayConfig {

    /**
     * Whether the scan to pay or loyalty component is enabled
     */

    Boolean isScanToPayOrLoyaltyComponentEnabled = true;
}
