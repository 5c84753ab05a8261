package com.galraro.galraro.Configuration.Features;

/**
 * It controls the visibility of all the features of the app.
 */
public class FeaturesConfig {

    public static boolean isReferralCodeAvailable = false;
    public static boolean isBirthdayAvailable = true;
    public static boolean isTipAvailable = false;
    public static boolean isOrderAheadAvailable = true;
    public static boolean isProductUpSellAvailable = false;
    /**
     * Router.openScanToPayScreen checks this flag, so when it is false a pay-in-store link opens
     * nothing for signed-in users.
     */
    public static boolean isScanToPayAvailable = true;
    public static boolean isDeliveryEnabled = false;


}
