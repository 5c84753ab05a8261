package com.galraro.galraro.Configuration.Home;

import com.galraro.galraroK.enums.TypeOfMenu;

/**
 * There are many variable in which one you have to choose.
 * These can control the updated Ui of the home Feed
 */

public class HomeFeedConfig {

    /**
     * Which buttons are shown on the home top bar.
     */

    public static boolean showAccountButtonOnHomeTopbar = false;
    /**
     * These are non-final public statics, so an assignment anywhere changes the top bar for every
     * screen that reads them afterwards.
     */
    public static boolean showLogoOnHomeTopBar = false;
    public static boolean showPinOnHomeTopBar = false;

   /**
    * Here,All style and positioning is controlled for home feed
    */

    /**
     * Home single card style
     */

    public static String CUSTOM_SINGLE_CARD_STYLE = "CUSTOM_SINGLE_CARD_STACKED";

    /**
     * Home compact card style
     */

    public static String CUSTOM_COMPACT_CARD_STYLE = "CUSTOM_COMPACT_CARD_NORMAL";

    /**
     * Here the location of feed title is selected-top/bottom
     * By default,feed title is at bottom portion but
     * it can be set at top by changing the configuration
     */

    public static String HOME_FEED_TITLE_POSITION = "HOME_FEED_TITLE_POSITION_BOTTOM";

    /**
     * Here we are setting the feed cards ratio
     */

    public static Double HEIGHT_RATIO_FEED_CARDS = 0.5;

    //-----------------------------------------------------------------------------------------------//

    // single card configuration
    // ratios

    /**
     * Offer card style set to single card so that we can get the view at home
     */

    public static String OFFER_CARD_STYLE = "CUSTOM_SINGLE_CARD_STACKED";

    /**
     * Starts at the same bottom position as HOME_FEED_TITLE_POSITION but is a separate string, so
     * changing one does not move the other. Plain strings are not checked at compile time, so a
     * misspelled value still builds.
     */
    public static String OFFER_CARD_TITLE_POSITION = "HOME_FEED_TITLE_POSITION_BOTTOM";


    /**
     * Here the padding of the offer action button is set.
     */

    public static int[] OFFER_ACTION_BUTTON_PADDING = {20, 10, 20, 10};

    /**
     * Whether the offer cards are grouped inside one horizontal pager
     */

    public static Boolean OFFER_CARD_STYLE_PAGER = false;
    /**
     * Separate from HEIGHT_RATIO_FEED_CARDS, so offer cards and feed cards can be sized
     * independently.
     */
    public static Double HEIGHT_RATIO_OFFERS_CARDS = 1.01;

    /**
     * Here we'll see offers horizontal scroll type
     */

    public static String HORIZONTAL_OFFER_SCROLL_TYPE = "HORIZONTAL_OFFER_PAGER_SCROLL";

    /**
     * Whether the Home screen has a fab menu
     */

    public static boolean isHomeHasFabMenu = true;

    //------------------------------------------------------------------------------//

    public static int[] OFFER_ACTION_BUTTON_MARGIN = {20, 20, 20, 50};

    /**
     * Here we are configuring the title layout of cards
     */

    public static int[] FEED_CARD_TITLE_LAYOUT_MARGIN = {20, 20, 20, 20};

    /**
     * Here the margin of the cart offer action button is set
     */

    public static int[] CART_OFFER_ACTION_BUTTON_MARGIN = {20, 20, 20, 20};

    /**
     * Here the maximum number of lines to be shown is set.There are three text elements:
     * <p>
     * 1-Title ->Here we are setting 2 as maximum title lines
     * <p>
     * 2-CardSubtitle ->Here we are setting 1 as maximum card subtitle lines
     * <p>
     * 3-CardDescription ->Here we are setting 2 as maximum card description lines
     * </p>
     */

    public static Integer HomeCardTitleMaxLines = 2;
    /**
     * These are boxed Integers, so setting one to null makes it throw wherever it is unboxed to an
     * int.
     */
    public static Integer HomeCardSubTitleMaxLines = 1;
    public static Integer HomeCardDescriptionMaxLines = 2;

    /**
     * Here the personal greeting is naming for the user is set
     */

    public static boolean isPersonalGreetingEnabled = false;

    /**
     * Here boolean value is set to
     * true- Loyalty history can be seen from the home screen
     * false- Loyalty history can't be seen from the home screen
     */

    public static boolean isLoyaltyHistoryFromHomeEnabled = false;

    /**
     * Here boolean value is set to
     * true- Order ahead main button fab is shown
     * false- Order ahead main button fab is hidden
     */

    public static boolean isOrderAheadFabAvailable = true;

    /**
     * Here, the Reorder is visible from the Home screen
     */

    public static boolean isReorderFromHomeEnabled = false; // Reorder is visible from the Home Screen

    /**
     * Here, Reorder cell is placed at top or below offer cards
     */

    public static String REORDER_CELL_POSITION = "BELOW_OFFER"; // Reorder cell is placed at top or below offer cards

    /**
     * Here, amount of products to be seen in Reorder cell is set
     */

    public static Integer productCountOnReOrderCell = 2; // Amount of products that are shown in Reorder Cell

    /**
     * Separate from FeaturesConfig.isScanToPayAvailable, which is what Router checks before
     * opening the scan-to-pay screen from a link.
     */
    public static boolean isScanToPayFabAvailable = false;
    public static boolean isCartFabAvailable = true;

    /**
     * Here the Home screen menu type is selected
     */

    public static TypeOfMenu typeOfMenu = TypeOfMenu.BOTTOM_FULL_WIDTH_MENU; // menu type will change according to the selection

}
