/*
 * Brand feature switches, kept as mutable statics that are read across the app and grouped by
 * area: entry, menu, offers and loyalty, Font Awesome icons and PayPal. The fields are public and
 * not final, so any code can change them at runtime, and every later reader sees the new value.
 * Nothing here is derived or recomputed; each value is read exactly as it is set.
 */
package com.galraro.galraro;

import com.galraro.galraroK.enums.TypeOfLoyaltyCard;
import com.paypal.android.sdk.payments.PayPalConfiguration;

/**
 * Build-time switches of this brand. Font sizes are the text size, in px, of the Font Awesome
 * glyphs that FontManager draws on a 100 px bitmap.
 */
public class KeysConfig {

    // Entry and business
    public static boolean NEW_LOGIN = false;
    public static boolean hasParentChildBusiness = false;
    public static boolean isGivexLoyaltyAvailable = false;
    public static boolean isPromoCodeAvailable = true;

    // Menu and ordering
    public static boolean isGridMenuEnabled = false;
    public static boolean isQuickAddAvailable = false;
    public static boolean isAddAllAvailable = false;
    public static boolean isMultiSelectionOfTagsEnabled = false;
    public static boolean isProductSearchVisibleOnMenuTabs = false;
    public static boolean isOrderingHoursAvailable = false;
    public static boolean isFavProductRemovableFromList = true;
    public static boolean isFavProfuctEditIcon = false;

    // Offers and loyalty
    public static boolean activateOfferOnCardClick = false;
    public static boolean isAllOffersCardVisible = true;
    public static boolean isSeeAllOffersTitleVisible = true;
    public static boolean showOfferProgressInOffersCard = true;
    public static boolean showOverlayAndLockImageInOffersCard = true;
    /**
     * Selects the loyalty card's presentation through an enum constant.
     */
    public static TypeOfLoyaltyCard loyaltyCardStyle = TypeOfLoyaltyCard.LoyaltyTypePointsStyleViewHolder;

    // Icons drawn from Font Awesome glyphs rather than drawables
    public static boolean isBackIconFontAwesome = true;
    public static boolean isCloseIconFontAwesome = true;
    public static boolean isCheckCircleIconFontAwesome = true;
    public static boolean isCreditCardIconFontAwesome = true;
    public static boolean isFavouriteIconFontAwesome = true;
    public static boolean isGiftCardIconFontAwesome = true;
    public static boolean isLocationUnselectedFontAwesome = true;
    public static boolean isOrderAheadIconFontAwesome = true;
    public static boolean isOrderSettingPickUpFontAwesome = true;
    public static boolean isPayPalIconFontAwesome = true;
    public static boolean isPlusMinusIconFontAwesome = true;
    public static boolean isProfileIconFontAwesome = true;
    public static boolean isQRCodeIconFontAwesome = true;
    public static boolean isShoppingCartIconFontAwesome = true;
    public static boolean isToppingsDoneIconFontAwesome = true;

    /**
     * Default glyph size; the expandable option header passes it for its up and down arrows.
     */
    public static int fontAwesomeFontSize = 60;
    /**
     * Sizes for the check circle, payment method and profile glyphs, in the same px text-size
     * units as the default.
     */
    public static int fontAwesomeCheckCircleFontSize = 50;
    public static int fontAwesomePaymentMethodFontSize = 60;
    public static int fontAwesomeProfileFontSize = 70;

    // PayPal in its offline mode: no PayPal server is reached
    public static PayPalConfiguration config = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_NO_NETWORK)
            .clientId("galraro-no-network-client");
}
