/*
 * Holds the app's remote configuration as Gson reads it from JSON: feature switches, platform
 * version numbers, delivery and pickup settings, and lists of payment methods and languages. Each
 * field takes its value from the snake_case key named in its annotation. AppConfigurationResponse
 * supplies an instance from its data field.
 */
package com.galraro.galraro.APILayer.AppConfig

import com.google.gson.annotations.SerializedName

/**
 * Only name has no annotation, so it is read from the JSON key name. Four fields are nullable and
 * may be absent. Gson does not enforce Kotlin nullability, so when the JSON omits a key, a
 * non-null field can still end up null, false or zero.
 */
data class AppConfiguration (
    val name: String,

    @SerializedName("ios_version")
    val iOsVersion: Int,

    @SerializedName("get_birthday")
    val getBirthday: Boolean,

    @SerializedName("program_type")
    val programType: String,

    @SerializedName("show_rate_app")
    val showRateApp: Boolean,

    @SerializedName("is_tip_enabled")
    val isTipEnabled: Boolean,

    @SerializedName("android_version")
    val androidVersion: Int,

    @SerializedName("ios_min_version")
    val iOsMinVersion: Int,

    @SerializedName("payment_methods")
    val paymentMethods: ArrayList<String>?,

    @SerializedName("languages")
    val supportedLanguagesList: ArrayList<String>?,

    @SerializedName("is_tiers_enabled")
    val isTiersEnabled: Boolean,

    @SerializedName("points_descriptor")
    val pointsDescriptor: String?,

    @SerializedName("preferred_delivery")
    val preferredDelivery: String,

    @SerializedName("show_referral_code")
    val showReferralCode: Boolean,

    @SerializedName("android_min_version")
    val androidMinVersion: Int?,

    @SerializedName("is_delivery_enabled")
    val isDeliveryEnabled: Boolean,

    @SerializedName("upsell_cart_enabled")
    val upSellCartEnabled: Boolean,

    @SerializedName("gift_card_buy_enabled")
    val giftCardBuyEnabled: Boolean,

    @SerializedName("pickup_estimated_time")
    val pickupEstimatedTime: Int,

    @SerializedName("is_order_ahead_enabled")
    val isOrderAheadEnabled: Boolean,

    @SerializedName("is_scan_to_pay_enabled")
    val isScanToPayEnabled: Boolean,

    @SerializedName("gift_card_reload_enabled")
    val giftCardReloadEnabled: Boolean,

    @SerializedName("scan_for_loyalty_enabled")
    val scanForLoyaltyEnabled: Boolean,

    @SerializedName("calories_disclaimer_enabled")
    val caloriesDisclaimerEnabled: Boolean
)
