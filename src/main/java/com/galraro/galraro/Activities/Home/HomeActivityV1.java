/*
 * Runs the home screen. A shimmer placeholder shows until a home feed list arrives on
 * HomeFeedViewModel.liveDataMerger; then a FeedAdapter is built and the shimmer stops.
 * setupViewModel sends the first requests and registers every observer, and those observers push
 * loyalty, offer, order, cart and address changes into the adapter, the badges and the
 * order-setting card. onResume re-syncs badges and counters, and reloads the feed only when the
 * current business has changed. A deep link stored in shared preferences is consumed each time a
 * feed list arrives. Product links pass an availability check and a product fetch before the
 * customizer opens.
 */
package com.galraro.galraro.Activities.Home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Addresses.AddressServiceManager;
import com.galraro.galraro.APILayer.Addresses.AddressViewModel;
import com.galraro.galraro.APILayer.Addresses.GetOrderSettings;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Cards.CardViewModel;
import com.galraro.galraro.APILayer.CheckAvailability.CheckAvailabilityViewModel;
import com.galraro.galraro.APILayer.Combo.ComboCustomizerManager;
import com.galraro.galraro.APILayer.Combo.ComboServiceManager;
import com.galraro.galraro.APILayer.Combo.ComboViewModel;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeed;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeedViewModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyData;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyHistoryData;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyViewModel;
import com.galraro.galraro.APILayer.LoyaltyHistory.LoyaltyHistoryServiceManager;
import com.galraro.galraro.APILayer.LoyaltyHistory.LoyaltyHistoryViewModel;
import com.galraro.galraro.APILayer.Menu.MenuServiceManager;
import com.galraro.galraro.APILayer.Menu.MenuViewModel;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.APILayer.Offers.OffersViewModel;
import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.OrderViewModel;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingViewModel;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersViewModel;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.APILayer.Transactions.TransactionServiceManager;
import com.galraro.galraro.Activities.Accounts.AccountActivity;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.Location.LocationActivity;
import com.galraro.galraro.Activities.Offers.OfferDetailsActivity;
import com.galraro.galraro.Activities.OrderAhead.ChildBusinessesActivity;
import com.galraro.galraro.Activities.OrderAhead.Combo.V2ComboDetailsActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CartActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Activities.OrderSettings.OrderSettingActivity;
import com.galraro.galraro.Activities.Pay.ScanToPayActivity;
import com.galraro.galraro.Activities.WebViews.ShowWebView;
import com.galraro.galraro.Adapters.Feed.FeedAdapter;
import com.galraro.galraro.Configuration.Features.FeaturesConfig;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.DeepLinks.DeepLinks;
import com.galraro.galraro.DeepLinks.DeepLinksCallbacksRequest;
import com.galraro.galraro.Extras.Router;
import com.galraro.galraro.Extras.SmoothDelayUtils;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAHomeFeedManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYOptions;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraroK.enums.BottomMenuItem;
import com.galraro.galraroK.enums.TypeOfMenu;
import com.galraro.galraro.R;
import com.vorlonsoft.android.rate.AppRate;
import com.vorlonsoft.android.rate.StoreType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class HomeActivityV1 extends BaseActivity implements View.OnClickListener, FloatingActionMenu.OnMenuToggleListener, DeepLinksCallbacksRequest {

    /**
     * Requests the feed for a business. Results come back on the static
     * HomeFeedViewModel.liveDataMerger, which also carries offers, addresses, loyalty and error
     * strings, and not through this instance.
     */
    private HomeFeedViewModel feedViewModel;
    /**
     * Null until the first feed list arrives. Every observer that notifies it checks for null
     * first, so updates that come before the feed are dropped. Each new feed emission replaces it
     * with a new adapter.
     */
    private FeedAdapter newHomeFeedAdapter = null;
    ////////// HomeScreen Fab Menu /////
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabOrderNow, fabCart, fabPayNow;
    /**
     * Stops repeated taps on the single fabbutton. It is set when that button opens the menu and
     * cleared in onResume, so fabbutton calls openMenuScreen at most once per visit to this
     * screen.
     */
    private Boolean orderNowFabSelector = false;

    ////////////// Views ////////////////
    private ShimmerFrameLayout mShimmerViewContainer;
    private RelativeLayout orderSettingLayout, appLogoLayout;
    private CardView orderSettingCardView;
    private LinearLayout parentBusinessTopBarLayout;
    private TextView txtLoyaltyProgress, txtMenuItemCounter, txtCartItemCounter, orderSettingsTitle, orderSettingsAddressText, orderLaterTime, parentLocationName, txtPersonalizeGreeting;
    private RecyclerView feedRecycler;
    /**
     * Item quantity written onto both cart counters. It is public and static and is not assigned
     * in this class, so its value has to be current before showAndConfigureFabOptions runs for the
     * counters to match the cart.
     */
    public static int allProductTotalQty;
    /**
     * Last past-orders reply. isLastOrderDelivery treats element 0 as the last order.
     */
    private ArrayList<Order> pastOrderList = new ArrayList<>();
    /**
     * Refilled from LoyaltyHistoryServiceManager each time the loyalty history event fires.
     */
    private List<LoyaltyData> loyaltyDataList;

    private ImageView ivAccountBadge, btnMyAccount, btnMyAccountCircular, img_gps_icon, order_settings_arrow_expand_sheet, order_settings_location_navigation_arrow, ivDeliveryOrPickupModeIcon;
    /**
     * Latest feed list. Each feed emission replaces it whole, and it is handed to a new
     * FeedAdapter.
     */
    private List<HomeFeed> homeFeeds = new ArrayList<>();
    /**
     * Product id from the last productDeepLinkCheck, kept so the availability success event can
     * request that product.
     */
    private int requestForCheckProductID;
    /**
     * Business the feed was last loaded for. checkForBusinessChange compares its id with the
     * current place to decide whether to reload.
     */
    private Place selectedPlaceData;
    ////////////  FloatingActionButton ////////////
    private FloatingActionButton fabButton;
    ////////////// Shared Preference ///////////
    private SharedPreferences sharedPreferences;
    ////////// Order Setting ////////
    private AddressViewModel addressViewModel;
    private OrderViewModel orderViewModel;
    private LoyaltyViewModel loyaltyViewModel;
    private LoyaltyHistoryViewModel loyaltyHistoryViewModel;
    // Combo and Menu
    private MenuViewModel menuViewModel;
    private ComboViewModel comboViewModel;
    private OrderSettingViewModel orderSettingViewModel;
    private PastOrdersViewModel pastOrdersViewModel;
    private CardViewModel cardViewModel;
    private OffersViewModel offersViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_v1);
        // Order matters here. Views and fab buttons must be found before
        // configureVisibilityOfControls and setFontAwesome touch them. setupViewModel goes last
        // because its observers may fire at once and write to those views.
        viewInflation();
        fabInflation();
        configureVisibilityOfControls();
        setFontAwesome();
        setupViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the fab guard here lets fabbutton open the menu again after the user comes back
        // from it.
        menuSelectedItem = BottomMenuItem.HOME;
        orderNowFabSelector = false;
        // Reloads the feed only if the business changed while the screen was away. The first load
        // comes from setupViewModel.
        checkForBusinessChange();
        // Runs before the two badge updates below, in the same order the payment-methods observer
        // uses.
        checkIfHasSomeCreditCardExpiredAndSaveOnTheList();
        setUserProfileImage();
        setUpOrderSettingSummary();
        updateCartCounter();
        checkIfHasToAddBadgeToMenuItem();
        setupMenuConfiguration();
        setAccountToolbarBadgeVisibility();
        ifPersonalizeGreetingEnabled();
    }

    /**
     * Reloads only when both places and the current id are non-null and the ids differ. A null on
     * either side leaves the feed as it is; this includes the case where no place was set at the
     * first load.
     */
    private void checkForBusinessChange() {
        if (selectedPlaceData != null && BusinessServiceManager.getCurrentPlaceData() != null && BusinessServiceManager.getCurrentPlaceData().getId() != null) {
            if (!selectedPlaceData.getId().equals(BusinessServiceManager.getCurrentPlaceData().getId())) {
                loadHomeFeedBasedOnBusiness();
            }
        }
    }

    /**
     * Also records the current place in selectedPlaceData, which later business-change checks
     * compare against. The feed is requested even when there is no place, with a null id. Loyalty
     * and offers are requested only for signed-in users.
     */
    private void loadHomeFeedBasedOnBusiness() {
        selectedPlaceData = BusinessServiceManager.getCurrentPlaceData();
        if (selectedPlaceData != null) {
            feedViewModel.getHomeFeedBasedOnBusinessId(this.getActivityWeakReference(), selectedPlaceData.getId());
        } else {
            feedViewModel.getHomeFeedBasedOnBusinessId(this.getActivityWeakReference(), null);
        }
        if (!isGuestUser()) {
            // With parent-child businesses, loyalty is requested for the selected place's id.
            // Otherwise a null id is passed.
            if (KeysConfig.hasParentChildBusiness) {
                loyaltyViewModel.getLoyaltyApiBasedOnBusinessId(this.getActivityWeakReference(), selectedPlaceData != null ? selectedPlaceData.getId() : null);
            } else {
                loyaltyViewModel.getLoyaltyApiBasedOnBusinessId(this.getActivityWeakReference(), null);
            }
            // Offers need a business id, so none are requested when there is no place.
            if (selectedPlaceData != null) {
                offersViewModel.getOffersBasedOnbusinessId(this.getActivityWeakReference(), selectedPlaceData.getId());
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Badge removal is put off through SmoothDelayUtils.delay with a delay argument of 1, not
        // done at once.
        SmoothDelayUtils.delay(1, () -> {
            removeBadgeFromAllMenuItems();
        });
    }


    /**
     * The greeting shows only when HomeFeedConfig enables it, the user is signed in and profile
     * details exist. A signed-in user without details keeps whatever visibility the view already
     * had.
     */
    private void ifPersonalizeGreetingEnabled() {
        if (HomeFeedConfig.isPersonalGreetingEnabled) {
            if (!isGuestUser()) {
                if (ProfileDetailsServiceManager.getUserProfileDetails() != null) {
                    // The hour comes from the device clock in 24-hour form, 0 to 23. The ranges
                    // are 0–11 for morning, 12–16 for afternoon and 17–23 for evening, and the
                    // plain greeting covers any value outside them. For example, 14 gives the
                    // afternoon text followed by ", ", the first name and "!". 20 gives the
                    // evening text.
                    int hours = Integer.parseInt(new SimpleDateFormat("HH", Locale.getDefault()).format(new Date()));
                    String greeting = hours >= 17 && hours < 24 ? getResources().getString(R.string.HomeFeed_greetingMessage_evening) :
                            hours > 11 && hours < 17 ? getResources().getString(R.string.HomeFeed_greetingMessage_afternoon) :
                                    (hours >= 0 && hours <= 11) ? getResources().getString(R.string.HomeFeed_greetingMessage_morning) :
                                            getResources().getString(R.string.HomeFeed_greetingMessage);
                    greeting = greeting + ", " + ProfileDetailsServiceManager.getUserProfileDetails().getFirstName() + "!";
                    txtPersonalizeGreeting.setText(greeting);
                    txtPersonalizeGreeting.setVisibility(View.VISIBLE);
                }
            } else {
                txtPersonalizeGreeting.setVisibility(View.GONE);
            }
        } else {
            txtPersonalizeGreeting.setVisibility(View.GONE);
        }

    }

    private void viewInflation() {
        // These preferences hold the stored deep link ("DL"), the profile image
        // ("IMAGEPREFERENCE") and the app-rate keys used later in this class.
        sharedPreferences = MyApplication.getAppContext().getSharedPreferences("credentialsodexoProduction", MODE_PRIVATE);
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        // The shimmer starts before any data arrives, so the screen shows a placeholder until
        // setupRecyclerView hides it.
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        mShimmerViewContainer.startShimmerAnimation();
        btnMyAccount = (ImageView) findViewById(R.id.btnMyAccount);
        btnMyAccountCircular = (ImageView) findViewById(R.id.btnMyAccountCircular);
        ivAccountBadge = (ImageView) findViewById(R.id.iv_account_badge);
        img_gps_icon = (ImageView) findViewById(R.id.gpsIcon);
        txtLoyaltyProgress = (TextView) findViewById(R.id.txtLoyaltyProgress);
        txtPersonalizeGreeting = findViewById(R.id.tv_personal_greetings);
        feedRecycler = (RecyclerView) findViewById(R.id.feed_recycler);
        orderSettingLayout = (RelativeLayout) findViewById(R.id.orderSettingLayout);
        appLogoLayout = (RelativeLayout) findViewById(R.id.appLogoLayout);
        parentBusinessTopBarLayout = (LinearLayout) findViewById(R.id.parentBusinessTopBarLayout);
        orderSettingCardView = (CardView) findViewById(R.id.cardView_location_selector);
        orderSettingsTitle = (TextView) findViewById(R.id.CardView_location_selector_title);
        orderLaterTime = (TextView) findViewById(R.id.orderLaterTime);
        orderSettingsAddressText = (TextView) findViewById(R.id.CardView_location_selector_location);
        order_settings_arrow_expand_sheet = (ImageView) findViewById(R.id.down_arrow);
        order_settings_location_navigation_arrow = (ImageView) findViewById(R.id.pin_location);
        ivDeliveryOrPickupModeIcon = findViewById(R.id.delivery_or_pickup_mode_icon);
        parentBusinessTopBarLayout = (LinearLayout) findViewById(R.id.parentBusinessTopBarLayout);
        parentLocationName = (TextView) findViewById(R.id.parentLocationName);

        txtCartItemCounter = findViewById(R.id.txtCounterOnCart);

        txtMenuItemCounter = findViewById(R.id.txtCounterOnMenu);

        // All these views share onClick, which dispatches on the view id.
        parentBusinessTopBarLayout.setOnClickListener(this);
        txtLoyaltyProgress.setOnClickListener(this);
        orderSettingLayout.setOnClickListener(this);
        btnMyAccount.setOnClickListener(this);
        btnMyAccountCircular.setOnClickListener(this);
    }

    private void fabInflation() {
        fabButton = findViewById(R.id.fabbutton);
        fabMenu = (FloatingActionMenu) findViewById(R.id.fabMenu);
        fabOrderNow = (FloatingActionButton) findViewById(R.id.fabOrderNow);
        fabPayNow = (FloatingActionButton) findViewById(R.id.fabPayNow);
        fabCart = (FloatingActionButton) findViewById(R.id.fabCart);
        // Each open or close of the menu re-runs setupMenuConfiguration and swaps the menu icon
        // and colours.
        fabMenu.setOnMenuToggleListener(this);
        fabOrderNow.setOnClickListener(this);
        fabPayNow.setOnClickListener(this);
        fabCart.setOnClickListener(this);
        fabButton.setOnClickListener(this);
        fabMenu.setClosedOnTouchOutside(true);
        // The icon depends on whether the home screen uses a full fab menu or a single button. The
        // same choice is made again in showAndConfigureFabOptions and when the menu closes.
        fabMenu.getMenuIconView().setImageResource(HomeFeedConfig.isHomeHasFabMenu ? R.drawable.home_main_fab_icon : R.drawable.home_main_fab_button_icon);
    }


    /**
     * Runs on every resume, on each fab toggle and on cart changes in FAB mode. Each branch
     * therefore sets visibility from scratch instead of relying on an earlier state.
     */
    private void setupMenuConfiguration() {
        switch (HomeFeedConfig.typeOfMenu) {
            case FAB_BUTTON_MENU:
                // FAB mode hides the full-width bottom bar and relies only on the floating menu.
                super.hideFullWidthBottomMenu();
                showAndConfigureFabOptions();
                break;
            case BOTTOM_FLOATING_MENU:
                // The floating mode hides the full-width bar and the fab controls, then sets up
                // the bottom navigation from BaseActivity.
                super.hideFullWidthBottomMenu();
                hideFabOptions();
                super.setupBottomNavigationMenu();
                break;
            case BOTTOM_FULL_WIDTH_MENU:
                super.setupBottomNavigationMenu();
                hideFabOptions();
                break;
        }
    }

    /**
     * Hides the menu, all three mini buttons and both counters, so no fab control shows in the
     * bottom-menu modes.
     */
    private void hideFabOptions() {
        fabMenu.setVisibility(View.GONE);
        txtCartItemCounter.setVisibility(View.GONE);
        txtMenuItemCounter.setVisibility(View.GONE);
        fabOrderNow.setVisibility(View.GONE);
        fabCart.setVisibility(View.GONE);
        fabPayNow.setVisibility(View.GONE);
    }

    /**
     * Both counters start hidden, and only the branch below can show one. When order ahead is off,
     * nothing more happens: the menu stays visible and the counters stay hidden.
     */
    private void showAndConfigureFabOptions() {
        fabMenu.setVisibility(View.VISIBLE);
        fabMenu.getMenuIconView().setImageResource(HomeFeedConfig.isHomeHasFabMenu ? R.drawable.home_main_fab_icon : R.drawable.home_main_fab_button_icon);
        txtCartItemCounter.setVisibility(View.GONE);
        txtMenuItemCounter.setVisibility(View.GONE);

        if (FeaturesConfig.isOrderAheadAvailable) {


            // With items in the cart, the single fabbutton gives way to the menu. The quantity
            // shows on the cart counter when the menu is open, or on the menu counter when it is
            // closed, never on both. Example: 3 items with the menu closed hides fabCart and shows
            // 3 on the menu button.
            if (CartManager.getOAV2CartProducts().size() > 0) {
                fabMenu.setVisibility(View.VISIBLE);
                fabButton.setVisibility(View.GONE);
                fabCart.setVisibility(View.VISIBLE);
                txtMenuItemCounter.setText(String.valueOf(allProductTotalQty));
                txtCartItemCounter.setText(String.valueOf(allProductTotalQty));
                if (fabMenu.isOpened()) {
                    txtMenuItemCounter.setVisibility(View.GONE);
                    txtCartItemCounter.setVisibility(View.VISIBLE);
                } else if (!fabMenu.isOpened()) {
                    fabCart.setVisibility(View.GONE);
                    txtMenuItemCounter.setVisibility(View.VISIBLE);
                    txtCartItemCounter.setVisibility(View.GONE);
                }
            } else {
                // With an empty cart, exactly one of fabMenu and fabButton shows, chosen by
                // isHomeHasFabMenu.
                fabMenu.setVisibility(HomeFeedConfig.isHomeHasFabMenu ? View.VISIBLE : View.GONE);
                fabButton.setVisibility(HomeFeedConfig.isHomeHasFabMenu ? View.GONE : View.VISIBLE);
                fabCart.setVisibility(View.GONE);
                txtCartItemCounter.setVisibility(View.GONE);
                txtMenuItemCounter.setVisibility(View.GONE);
            }
        }
    }

    private void setAccountToolbarBadgeVisibility() {
        // The badge shows only when the top-bar account button is enabled, the user is signed in,
        // and either an expired card is listed or global credits are available. For example, a
        // signed-in user with no expired cards and no credits gets no badge.
        if (!HomeFeedConfig.showAccountButtonOnHomeTopbar || isGuestUser() || (getExpiredCreditCardList().isEmpty() && !isGlobalCreditsAvailable())) {
            ivAccountBadge.setVisibility(View.GONE);
        } else {
            ivAccountBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the state before any data arrives. The feed is hidden behind the shimmer, the
     * order-setting card is hidden, and either the app logo or the parent-business bar shows,
     * never both.
     */
    private void configureVisibilityOfControls() {
        if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.FAB_BUTTON_MENU)) {
            fabOrderNow.setVisibility(HomeFeedConfig.isOrderAheadFabAvailable ? View.VISIBLE : View.GONE);
            fabCart.setVisibility(HomeFeedConfig.isCartFabAvailable ? View.VISIBLE : View.GONE);
            fabPayNow.setVisibility(HomeFeedConfig.isScanToPayFabAvailable ? View.VISIBLE : View.GONE);
            // The menu shows if either order ahead or scan-to-pay is available.
            fabMenu.setVisibility(FeaturesConfig.isOrderAheadAvailable || FeaturesConfig.isScanToPayAvailable ? View.VISIBLE : View.GONE);
            // fabCart is hidden here whatever isCartFabAvailable says. showAndConfigureFabOptions
            // shows it later when the cart has items and the menu is open.
            fabCart.setVisibility(View.GONE);
        }
        feedRecycler.setVisibility(View.GONE);
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        appLogoLayout.setVisibility(KeysConfig.hasParentChildBusiness ? View.GONE : View.VISIBLE);
        if (KeysConfig.hasParentChildBusiness) {
            parentBusinessTopBarLayout.setVisibility(View.VISIBLE);
            FontManager.setFontAwesomeOnImageView(img_gps_icon, R.string.font_awesome_location_arrow, R.color.pickup_card_spinner_icon_color, KeysConfig.fontAwesomeFontSize);
        } else {
            parentBusinessTopBarLayout.setVisibility(View.GONE);
        }
        orderSettingLayout.setVisibility(View.GONE);
        // The order-setting card takes its home-screen colours for background, title, time,
        // address and divider.
        orderSettingCardView.setCardBackgroundColor(getResources().getColor(R.color.pickup_card_home_background_color));
        orderSettingsTitle.setTextColor(getResources().getColor(R.color.pickup_card_home_spinner_heading_color));
        orderLaterTime.setTextColor(getResources().getColor(R.color.pickup_card_home_spinner_heading_color));
        orderSettingsAddressText.setTextColor(getResources().getColor(R.color.pickup_card_home_spinner_values_color));
        findViewById(R.id.CardView_location_selector_divider_view).setBackgroundColor(getResources().getColor(
                R.color.pickup_card_home_divider_viewline_color));
        // Guests are never sent a loyalty request, so the top-bar slot is set here the same way
        // loadLoyaltyPoint sets it for signed-in users. The choices are the pin icon, else the app
        // logo with clicks off, else an invisible slot that keeps its space.
        if (isGuestUser()) {
            if (HomeFeedConfig.showPinOnHomeTopBar) {
                setLocationPinIcon();
            } else if (HomeFeedConfig.showLogoOnHomeTopBar) {
                txtLoyaltyProgress.setVisibility(View.VISIBLE);
                txtLoyaltyProgress.setText("");
                txtLoyaltyProgress.setBackground(getResources().getDrawable(R.drawable.app_icon));
                txtLoyaltyProgress.setClickable(false);
            } else
                txtLoyaltyProgress.setVisibility(View.INVISIBLE);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        feedRecycler.setLayoutManager(mLayoutManager);
    }

    /**
     * Fonts Awesome
     */
    private void setFontAwesome() {
        FontManager.setFontAwesomeOnImageView(order_settings_arrow_expand_sheet, R.string.font_awesome_down_arrow, R.color.pickup_card_home_icon_color, KeysConfig.fontAwesomeFontSize);
        // The profile glyph replaces the account image only when both the top-bar button and the
        // font-awesome profile icon are enabled.
        if (HomeFeedConfig.showAccountButtonOnHomeTopbar) {
            if (KeysConfig.isProfileIconFontAwesome) {
                btnMyAccount.setImageBitmap(FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_profile_home, R.color.font_awesome_profile_home_color, KeysConfig.fontAwesomeProfileFontSize));
            }
        }
        // Mini-button glyphs are set only in FAB mode. Pay-now keeps its layout image when its
        // font-awesome flag is off, while order-now and cart fall back to drawables.
        if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.FAB_BUTTON_MENU)) {
            if (KeysConfig.isQRCodeIconFontAwesome) {
                fabPayNow.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_qr_code, R.color.font_awesome_qr_code_color, FontManager.QR_FontAwesome_Dimen));
            }
            if (KeysConfig.isOrderAheadIconFontAwesome) {
                fabOrderNow.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_order_ahead, R.color.font_awesome_order_ahead_color, FontManager.Cart_Done_FontAwesome_Dimen));
            } else {
                fabOrderNow.setImageResource(R.drawable.home_fab_order_now_icon);
            }
            if (KeysConfig.isShoppingCartIconFontAwesome) {
                fabCart.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_cart, R.color.font_awesome_cart_color, FontManager.Cart_Done_FontAwesome_Dimen));
            } else {
                fabCart.setImageResource(R.drawable.shopping_cart);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request 2 is the combo details screen, which answers 200 when the combo was added
        if (requestCode == 2 && resultCode == 200) {
            Utilities.showSuccessAlerter(this, getString(R.string.combo_added));
        }
    }

    private void setupViewModel() {
        // Read before loadHomeFeedBasedOnBusiness so the first feed load and the preload below use
        // the same place.
        selectedPlaceData = BusinessServiceManager.getCurrentPlaceData();
        // Every view model is scoped to this activity, so productDeepLinkCheck gets the same
        // CheckAvailabilityViewModel instance back from ViewModelProviders.
        feedViewModel = ViewModelProviders.of(this).get(HomeFeedViewModel.class);
        offersViewModel = ViewModelProviders.of(this).get(OffersViewModel.class);
        loyaltyViewModel = ViewModelProviders.of(this).get(LoyaltyViewModel.class);
        menuViewModel = ViewModelProviders.of(this).get(MenuViewModel.class);
        addressViewModel = ViewModelProviders.of(this).get(AddressViewModel.class);
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);
        cardViewModel = ViewModelProviders.of(this).get(CardViewModel.class);
        CheckAvailabilityViewModel checkAvailabilityViewModel = ViewModelProviders.of(this).get(CheckAvailabilityViewModel.class);
        pastOrdersViewModel = ViewModelProviders.of(this).get(PastOrdersViewModel.class);
        orderSettingViewModel = ViewModelProviders.of(this).get(OrderSettingViewModel.class);
        loyaltyHistoryViewModel = ViewModelProviders.of(this).get(LoyaltyHistoryViewModel.class);

        // Account data is fetched only for signed-in users: payment methods, past orders, loyalty
        // history, and addresses when delivery is on. The past-orders reply later decides the
        // starting order mode.
        if (!isGuestUser()) {

            cardViewModel.getPaymentMethods(this.getActivityWeakReference());
            pastOrdersViewModel.getPastOrders(this.getActivityWeakReference());
            loyaltyHistoryViewModel.getLoyaltyHistory(this.getActivityWeakReference());
            if (FeaturesConfig.isDeliveryEnabled) {
                addressViewModel.getAddress(this.getActivityWeakReference());
            }
        }
        loadHomeFeedBasedOnBusiness();

        // Menu and combos are preloaded only for single-business order ahead with a place, and
        // only when nothing is cached yet. The menu request passes false as its last argument,
        // unlike openMenuScreen.
        if (FeaturesConfig.isOrderAheadAvailable && !KeysConfig.hasParentChildBusiness && selectedPlaceData != null) {
            if (MenuServiceManager.getMenu() == null) {
                menuViewModel.getMenuApi(this.getActivityWeakReference(), selectedPlaceData.getId(), false);
            }
            if (ComboServiceManager.getCombosList().size() == 0) {
                comboViewModel.getCombos(this.getActivityWeakReference(), selectedPlaceData.getId());
            }
        }

        //if user edits payment methods this observer is responsible to show red badge
        //if user has credit card expired
        cardViewModel.getPaymentMethodsObservable().observe(this, paymentMethods -> {
            checkIfHasSomeCreditCardExpiredAndSaveOnTheList();
            setAccountToolbarBadgeVisibility();
            checkIfHasToAddBadgeToMenuItem();
        });
        // The badge also depends on isGlobalCreditsAvailable, so loyalty changes re-evaluate it.
        loyaltyViewModel.getLoyaltyObservable().observe(this, loyalty -> {
            setAccountToolbarBadgeVisibility();
        });
        // One stream carries several result types, told apart at runtime. A non-empty list is
        // routed by the class of its first element. A LoyaltyModel refreshes the top bar and the
        // loyalty cards. A String is shown as an alert. Empty lists and any other type are
        // ignored.
        HomeFeedViewModel.liveDataMerger.observe(this, data -> {
            if (data instanceof ArrayList) {
                if (((ArrayList) data).size() > 0) {
                    if (((ArrayList) data).get(0) instanceof HomeFeed) {
                        homeFeeds = ((ArrayList<HomeFeed>) data);
                        // A feed list first consumes any pending deep link and then rebuilds the
                        // adapter, so the stored link is read once per feed arrival.
                        deepLinkHandler();
                        setupRecyclerView();
                    } else if (((ArrayList) data).get(0) instanceof OffersObject) {
                        if (newHomeFeedAdapter != null)
                            newHomeFeedAdapter.notifyOffersUpdate();
                    } else if (((ArrayList) data).get(0) instanceof AddressObject) {
                        // When addresses arrive, the order-type observer is registered again and
                        // redraws the card summary with the new address list.
                        setUpOrderSettingSummary();
                    }
                }
            } else if (data instanceof LoyaltyModel) {
                loadLoyaltyPoint((LoyaltyModel) data);
                if (newHomeFeedAdapter != null) {
                    // The offers card is refreshed together with loyalty only when the all-offers
                    // card is configured to be visible.
                    if (KeysConfig.isAllOffersCardVisible) {
                        newHomeFeedAdapter.notifyOffersUpdate();
                    }
                    newHomeFeedAdapter.notifyLoyaltyUpdate();
                }
                setAccountToolbarBadgeVisibility();


            } else if (data instanceof String) {
                Utilities.showAlerter(this, data.toString());
            }
        });


        // Opens the menu screen on a menu event and passes whether the cart sits on the bottom
        // menu. The event is ignored when hasParentChildBusiness is set; fabOrderNow sends those
        // setups to ChildBusinessesActivity instead.
        menuViewModel.getMyMenuEvent().observe(this, eventTriggered -> {
            if (!KeysConfig.hasParentChildBusiness) {
                FBAHomeFeedManager.homeFeedOpenMenuEvent();
                Intent intent = new Intent(this.getContext(), OA_Main.class);
                intent.putExtra("cart_item_included_on_bottom_menu", checkIfThereIsCartItemOnBottomMenu());
                startActivity(intent);
            }
        });

        // A fetched combo is wrapped in a new DynamicCombo, registered with ComboCustomizerManager
        // and opened for a result with request code 2. onActivityResult matches that code to show
        // the combo-added alert.
        comboViewModel.getSingleComboObservable().observe(this, responseCombo -> {
            DynamicCombo localCombo = new DynamicCombo(responseCombo.getCombo());
            localCombo.setComboCustomizationMode(1);
            ComboCustomizerManager.startNewComboCustomizer(localCombo);
            FBAHomeFeedManager.homeFeedOpenComboEvent(localCombo);
            startActivityForResult(new Intent(this.getActivityWeakReference(), V2ComboDetailsActivity.class), 2);
        });

        menuViewModel.getSingleProductCallObservable().observe(this, productResponse -> {
            // Responses without a product id are dropped. The static editMode is set to "NEW"
            // before the customizer starts. CLEAR_TOP with SINGLE_TOP reuses a customizer already
            // in the task instead of stacking a second one.
            if (productResponse.getProductID() != null) {
                ArrayList<NYOptions> productOptionsList = productResponse.getProductOptions();
                DynamicProduct dynamicProduct = new DynamicProduct(productResponse, productOptionsList);
                FBAHomeFeedManager.homeFeedOpenDeepLinkProductEvent(dynamicProduct);
                Intent intent = new Intent(this.getContext(), verticalCustomizerActivity.class);
                verticalCustomizerActivity.editMode = "NEW";
                Bundle bundle = new Bundle();
                bundle.putParcelable("product", dynamicProduct);
                intent.putExtra("product", dynamicProduct);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        // An offer fetched by id, as from a deep link, is logged and opened in
        // OfferDetailsActivity.
        offersViewModel.getSingleOfferByIdObservable().observe(this, responseOffer -> {
            FBAHomeFeedManager.homeFeedOpenDeepLinkOfferEvent(responseOffer);
            Intent intent = new Intent(this.getContext(), OfferDetailsActivity.class);
            intent.putExtra("offer", responseOffer);
            startActivity(intent);
        });

        // The past-orders reply sets the starting order mode. If the last order's delivery address
        // is still saved, order settings are requested for it. Otherwise pickup mode is set.
        // openOrderSettingScreen(false) starts nothing, so no screen opens on this path.
        pastOrdersViewModel.getGetPastOrdersResponseMutableLiveData().observe(this, pastOrders -> {
            if (newHomeFeedAdapter != null)
                newHomeFeedAdapter.notifyReorderCellUpdate();
            // Assigned before isLastOrderDelivery runs, because that method reads this field.
            pastOrderList = (ArrayList<Order>) pastOrders;
            if (pastOrderList.size() > 0) {
                Order pastOrderObject = pastOrderList.get(0);
                if (isLastOrderDelivery()) {
                    orderSettingViewModel.getOrderSettingsForDelivery(this, pastOrderObject.getCustomerAddress().getCustomer_address_id());
                } else {
//                  either user has not ordered anything or user was ordered for pick up.
                    if (!KeysConfig.hasParentChildBusiness) {
                        // On the pickup path, single-business setups reload the feed for the
                        // current place when one is set.
                        if (BusinessServiceManager.getCurrentPlaceData() != null) {
                            loadHomeFeedBasedOnBusiness();
                        }
                    }
                    // Setting PICKUP_MODE reaches the observer registered in
                    // setUpOrderSettingSummary, which redraws the card for parent-child setups.
                    OrderSettingServiceManager.getOrderTypeObservable().setValue("PICKUP_MODE");
                    openOrderSettingScreen(false);
                }
            } else {
                //user has not ordered anything
                OrderSettingServiceManager.getOrderTypeObservable().setValue("PICKUP_MODE");
                openOrderSettingScreen(false);
            }
        });


        // Changes to current orders refresh only the adapter's current-order cell, once the
        // adapter exists.
        PastOrdersServiceManager.getCurrentOrdersLiveList().observe(this, new Observer<List<Order>>() {
            @Override
            public void onChanged(List<Order> orders) {
                if (newHomeFeedAdapter != null)
                    newHomeFeedAdapter.notifyCurrentOrderUpdate();
            }
        });

        // A new last order refreshes the same current-order cell.
        orderViewModel.getLastOrderObservable().observe(this, order -> {
            if (newHomeFeedAdapter != null)
                newHomeFeedAdapter.notifyCurrentOrderUpdate();

        });
        menuViewModel.getUserMessage().observe(this, msg -> Utilities.showAlerter(this, msg));

        // Checkproduct availability in Menu observable
        CheckAvailabilityViewModel.getProductForBusinessSuccessResultEvent().observe(this, responseFlag -> {
            if (responseFlag != null) {
                if (responseFlag) {
                    menuViewModel.getProduct(this, requestForCheckProductID, null, Boolean.TRUE);
                } else {
                    Utilities.showAlerter(this, getString(R.string.check_prodcut_availability_fail_detail));
                }
            }
        });

        CheckAvailabilityViewModel.getProductForBusinessFailEvent().observe(this, responseErrorResult -> {
            Utilities.showAlerter(this, responseErrorResult.getError());
        });


        // A reply stores the settings and makes the business it names the current place, even when
        // the lookup by id yields null. The pickup refresh then runs only for a found place. A
        // null reply goes straight to setUpPickUpMode.
        orderSettingViewModel.getOrderSettingsResponseObservable().observe(this, new Observer<GetOrderSettings>() {
            @Override
            public void onChanged(@Nullable GetOrderSettings responseOrderSettings) {
                if (responseOrderSettings != null) {
                    SetUpOrderSettingResponse(responseOrderSettings);
                    Place responseOrderSettingBusinessTemp = BusinessServiceManager.getPlaceByID(responseOrderSettings.getOrderSettingsResponse().getBusinessId());
                    BusinessServiceManager.setCurrentPlaceData(responseOrderSettingBusinessTemp);
                    if (responseOrderSettingBusinessTemp != null) {
                        setUpPickUpMode();
                    }
                } else {
                    setUpPickUpMode();
                }
            }
        });


        orderSettingViewModel.getUserMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                Utilities.showAlerter(HomeActivityV1.this, s);
            }
        });

        // Cart changes update the counter and the menu badge at once. Only FAB mode re-runs the
        // menu setup, because only that mode shows counters on the fab.
        CartManager.getLiveMutableOAV2CartProducts().observe(this, new Observer<ArrayList<DynamicCartItem>>() {
            @Override
            public void onChanged(@Nullable ArrayList<DynamicCartItem> dynamicCartItems) {
                updateCartCounter();
                checkIfHasToAddBadgeToMenuItem();
                if (HomeFeedConfig.typeOfMenu == TypeOfMenu.FAB_BUTTON_MENU) {
                    setupMenuConfiguration();
                }
            }
        });
        loyaltyHistoryViewModel.loyaltyHistoryDataSingleLiveEvent().observe(this, new Observer<LoyaltyHistoryData>() {
            @Override
            public void onChanged(@Nullable LoyaltyHistoryData loyaltyHistoryData) {
                loyaltyDataList = LoyaltyHistoryServiceManager.INSTANCE.getLoyaltyDataList();
            }
        });
    }

    /**
     * The order-type LiveData must already hold a value, or Objects.requireNonNull throws a
     * NullPointerException. In pickup mode the same value is set again so that observers redraw.
     * Any other mode registers the summary observer again, and it receives the current mode.
     */
    private void setUpPickUpMode() {
        if (Objects.requireNonNull(OrderSettingServiceManager.getOrderTypeObservable().getValue()).equalsIgnoreCase("PICKUP_MODE")) {
            OrderSettingServiceManager.getOrderTypeObservable().setValue("PICKUP_MODE");
        } else {
            setUpOrderSettingSummary();
        }
    }


    /**
     * The link is cleared from preferences before it is acted on, so the next feed emission finds
     * "" and opens nothing. Any link containing the text "http" anywhere opens in the web view;
     * every other link goes to Router.
     */
    private void deepLinkHandler() {
        String deepLinkLink = sharedPreferences.getString("DL", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DL", "");
        editor.apply();
        // Built for every feed emission, even when the link is empty. It is given this activity,
        // which implements DeepLinksCallbacksRequest.
        new DeepLinks(deepLinkLink, this);
        if (!deepLinkLink.isEmpty()) {
            Boolean isWebUrl = deepLinkLink.contains("http");
            if (isWebUrl) {
                FBAHomeFeedManager.homeFeedOpenWebViewEvent();
                Intent intent = new Intent(this, ShowWebView.class);
                intent.putExtra("url", deepLinkLink);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Router.performAction(this, deepLinkLink, this);
            }
        }
    }

    /**
     * Shows the rating dialog only when the prompt is still enabled, there are at least two
     * transactions, and more than 21 days have passed since the stored prompt date. With no stored
     * date, the current time is the default. Example: 3 transactions and a negative answer 30 days
     * ago lets the dialog show.
     */
    private void appRateHandler() {
        Date currentDate = new Date(System.currentTimeMillis());
        Boolean rate_available = sharedPreferences.getBoolean("rate_available", true);
        Date prev_date = new Date(sharedPreferences.getLong("previous_apprate_prompt", currentDate.getTime()));
        if (rate_available && TransactionServiceManager.getTransactionArrayList().size() >= 2 && Utilities.differenceDays(prev_date) > 21) {
            AppRate rate = AppRate.with(this);
            rate.setOnClickButtonListener(which -> {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Positive turns the prompt off for good. Negative records today, so the 21-day
                // wait starts again.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    editor.putBoolean("rate_available", false);
                    editor.apply();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    editor.putBoolean("rate_available", true);
                    editor.putLong("previous_apprate_prompt", currentDate.getTime());
                    editor.apply();
                }
            });
            rate.setTitle(R.string.app_rate_title);
            rate.setMessage(R.string.app_rate_message);
            rate.setStoreType(StoreType.GOOGLEPLAY);
            // With the later button off and cancel disabled, the listener above only acts on the
            // positive and negative buttons.
            rate.setShowLaterButton(false);
            rate.setDebug(false);
            rate.setCancelable(false);
            rate.setShowLaterButton(false);
            rate.showRateDialog(this);
        }
    }

    /**
     * Runs on every feed emission. It hides the shimmer, replaces the adapter so the whole feed
     * rebinds, and schedules the rating check with a delay argument of 4.
     */
    private void setupRecyclerView() {
        feedRecycler.setVisibility(View.VISIBLE);
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);
        newHomeFeedAdapter = new FeedAdapter(this.getActivityWeakReference(), homeFeeds, this);
        feedRecycler.setAdapter(newHomeFeedAdapter);
        SmoothDelayUtils.delay(4, () -> appRateHandler());
    }

    private void setUserProfileImage() {
        if (HomeFeedConfig.showAccountButtonOnHomeTopbar) {
            btnMyAccount.setVisibility(View.VISIBLE);
            // The image is stored Base64-encoded. An empty string keeps the plain account icon.
            // Otherwise the decoded bitmap goes into the circular view. Base64.decode throws
            // IllegalArgumentException on malformed input, and decodeByteArray returns null when
            // the bytes are not an image.
            String imgString = sharedPreferences.getString("IMAGEPREFERENCE", "");
            if (imgString.equalsIgnoreCase("")) {
                btnMyAccountCircular.setVisibility(View.GONE);
            } else {
                byte[] imageAsBytes = Base64.decode(imgString, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                btnMyAccount.setVisibility(View.GONE);
                btnMyAccountCircular.setVisibility(View.VISIBLE);
                btnMyAccountCircular.setImageBitmap(bitmap);
            }
        } else {
            btnMyAccount.setVisibility(View.GONE);
            btnMyAccountCircular.setVisibility(View.GONE);
        }
    }


    /**
     * Clears text and background before drawing the pin glyph. Only the showPinOnHomeTopBar case
     * sets a new background.
     */
    private void setLocationPinIcon() {
        txtLoyaltyProgress.setVisibility(View.VISIBLE);
        txtLoyaltyProgress.setText("");
        txtLoyaltyProgress.setBackground(null);
        if (HomeFeedConfig.showPinOnHomeTopBar) {
            txtLoyaltyProgress.setBackground(FontManager.setDrawableFromFontAwesomeBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_location_map, R.color.font_awesome_location_map_color, FontManager.LocationPin_FontAwesome_Dimen)));
        } else {
            txtLoyaltyProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses the top-bar slot content from HomeFeedConfig. The pin icon comes first, then the app
     * logo with clicks turned off. Otherwise the slot is made invisible, which keeps its layout
     * space.
     */
    private void loadLoyaltyPoint(LoyaltyModel loyaltyModel) {
        if (HomeFeedConfig.showPinOnHomeTopBar) {
            setLocationPinIcon();
        } else if (HomeFeedConfig.showLogoOnHomeTopBar) {
            txtLoyaltyProgress.setVisibility(View.VISIBLE);
            txtLoyaltyProgress.setText("");
            txtLoyaltyProgress.setBackground(getResources().getDrawable(R.drawable.app_icon));
            txtLoyaltyProgress.setClickable(false);
        } else
            txtLoyaltyProgress.setVisibility(View.INVISIBLE);
    }


    /**
     * Returns true only when the first past order is a delivery, with a positive address id that
     * matches a saved address. In that case it also selects that address and sets DELIVERY_MODE.
     * Example: the last order was of type "Delivery" to address 12 and addresses 5 and 12 are
     * saved, so 12 is selected and the result is true. Address id 0 returns false and changes
     * nothing.
     */
    private boolean isLastOrderDelivery() {
        if (pastOrderList.size() > 0) {
            Order pastOrderObject = pastOrderList.get(0);
            if (pastOrderObject.getOrderType().equalsIgnoreCase("delivery") && (pastOrderObject.getCustomerAddress().getCustomer_address_id() > 0)) {
                if (AddressServiceManager.getAddressObjectList().size() > 0) {

                    for (AddressObject adr : AddressServiceManager.getAddressObjectList()) {
                        int pastOrderAddressId = pastOrderObject.getCustomerAddress().getCustomer_address_id();
                        int customerAddressId = adr.getCustomer_address_id();
                        if (customerAddressId == pastOrderAddressId) {
                            OrderSettingServiceManager.getCurrentAddressObservable().setValue(adr);
                            OrderSettingServiceManager.getOrderTypeObservable().setValue("DELIVERY_MODE");
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Publishes the settings response for other screens. openOrderSettingScreen(false) opens
     * nothing.
     */
    private void SetUpOrderSettingResponse(GetOrderSettings responseOrderSettingResult) {
        OrderSettingServiceManager.getOrderSettingsResponseLiveData().setValue(responseOrderSettingResult.getOrderSettingsResponse());
        openOrderSettingScreen(false);
    }


    private void setUpOrderSettingSummary() {
        // Old observers are removed first, so repeated calls leave one observer; calls come on
        // every resume and every address update. The new observer receives the current mode once
        // the activity is active, and redraws the card only for parent-child setups.
        OrderSettingServiceManager.getOrderTypeObservable().removeObservers(this);
        OrderSettingServiceManager.getOrderTypeObservable().observe(this, mode -> {
            if (KeysConfig.hasParentChildBusiness) {
                displaySummaryBasedOnOrdersettingMode(mode);
            }
        });
    }

    private void displaySummaryBasedOnOrdersettingMode(String mode) {
        AddressObject currentAddresObject;
        List<AddressObject> addressObjectArrayList;
        // Mode strings other than the two cases leave the card unchanged. A null mode makes the
        // String switch throw a NullPointerException.
        switch (mode) {
            case "DELIVERY_MODE":
                addressObjectArrayList = AddressServiceManager.getAddressObjectList();
                currentAddresObject = OrderSettingServiceManager.getCurrentAddressObservable().getValue();
                orderSettingsTitle.setText(this.getString(R.string.delivering_to));
                order_settings_location_navigation_arrow.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_location_arrow)) ? View.GONE : View.VISIBLE);
                ivDeliveryOrPickupModeIcon.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_delivery_location_icon)) ? View.GONE : View.VISIBLE);
                FontManager.setFontAwesomeOnImageView(ivDeliveryOrPickupModeIcon, R.string.font_awesome_delivery_location_icon, R.color.font_awesome_pickup_delivery_location_icon_color, KeysConfig.fontAwesomeFontSize);
                if (addressObjectArrayList != null && addressObjectArrayList.size() > 0) {
                    // Set up the text view
                    String addressString = "";
                    // The address text comes from the selected address. If there is none, it comes
                    // from the user's default address, which also becomes the selected one. With
                    // neither, the text is "".
                    if (currentAddresObject != null) {
                        addressString = Utilities.getDeliveryAddressStringForDisplay(currentAddresObject);
                    } else if (AddressServiceManager.getAddressServiceManager(this).getUserDefaultAddress() != null) {
                        currentAddresObject = AddressServiceManager.getAddressServiceManager(this).getUserDefaultAddress();
                        OrderSettingServiceManager.getCurrentAddressObservable().setValue(currentAddresObject);
                        addressString = Utilities.getDeliveryAddressStringForDisplay(currentAddresObject);
                    }
                    // When the place cannot take orders, the arrow becomes a warning glyph and the
                    // text is wrapped by createSpannableForNoAvailableStore.
                    if (Utilities.isCurrentPlaceOrderable()) {
                        order_settings_location_navigation_arrow.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_location_arrow)) ? View.GONE : View.VISIBLE);
                        FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow, R.string.font_awesome_location_arrow, R.color.pickup_card_home_icon_color, KeysConfig.fontAwesomeFontSize);
                        orderSettingsAddressText.setText(addressString);
                    } else {
                        //no delivery available yet
                        order_settings_location_navigation_arrow.setVisibility(View.VISIBLE);
                        FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow, R.string.font_awesome_not_accepting_order, R.color.warningColor, KeysConfig.fontAwesomeFontSize);
                        orderSettingsAddressText.setText(Utilities.createSpannableForNoAvailableStore(this, addressString));
                    }
                }
                // The time observer is registered even when no addresses exist.
                loadDeliveryTime();
                break;
            case "PICKUP_MODE":
                ArrayList<Place> businessListDropDown = BusinessServiceManager.getPlaceArrayList();
                // Reads the current place afresh, not the selectedPlaceData field.
                Place selectedPlaceData = BusinessServiceManager.getCurrentPlaceData();
                orderSettingsTitle.setText(this.getString(R.string.pickupfrom));
                ivDeliveryOrPickupModeIcon.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_pick_up_location_icon)) ? View.GONE : View.VISIBLE);
                FontManager.setFontAwesomeOnImageView(ivDeliveryOrPickupModeIcon, R.string.font_awesome_pick_up_location_icon, R.color.font_awesome_pickup_delivery_location_icon_color, KeysConfig.fontAwesomeFontSize);
                // A null place list asks the user to pick a store. An empty list or no current
                // place leaves the earlier text in place.
                if (businessListDropDown != null) {
                    // Set up the text view
                    if (businessListDropDown.size() > 0 && selectedPlaceData != null) {
                        if (Utilities.isCurrentPlaceOrderable()) {
                            order_settings_location_navigation_arrow.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_location_arrow)) ? View.GONE : View.VISIBLE);
                            FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow, R.string.font_awesome_location_arrow, R.color.pickup_card_home_icon_color, KeysConfig.fontAwesomeFontSize);
                            orderSettingsAddressText.setText(selectedPlaceData.getName());
                        } else {

                            order_settings_location_navigation_arrow.setVisibility(View.VISIBLE);
                            FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow, R.string.font_awesome_not_accepting_order, R.color.warningColor, KeysConfig.fontAwesomeFontSize);
                            orderSettingsAddressText.setText(Utilities.createSpannableForNoAvailableStore(this, selectedPlaceData.getName()));
                        }
                        // The parent-business bar shows the same place name as the card.
                        parentLocationName.setText(selectedPlaceData.getName());
                    }
                } else {
                    orderSettingsAddressText.setText(this.getString(R.string.click_here_select_store));
                }
                loadPickupTime();
                break;
        }
    }


    private void loadPickupTime() {
        // Remove-then-observe keeps a single time observer however often the summary redraws.
        // loadDeliveryTime does the same with its own LiveData.
        OrderSettingServiceManager.getPickUpOrderTime().removeObservers(this);
        OrderSettingServiceManager.getPickUpOrderTime().observe(this, orderTime -> {
            displayTime(orderTime);
        });
    }

    private void loadDeliveryTime() {
        OrderSettingServiceManager.getDeliveryOrderTime().removeObservers(this);
        OrderSettingServiceManager.getDeliveryOrderTime().observe(this, orderTime -> {
            displayTime(orderTime);
        });
    }

    /**
     * A null time is shown as the ASAP text. The label is visible in both cases.
     */
    private void displayTime(String orderTime) {
        if (orderTime != null) {
            orderLaterTime.setVisibility(View.VISIBLE);
            orderLaterTime.setText(orderTime);
        } else {
            orderLaterTime.setVisibility(View.VISIBLE);
            orderLaterTime.setText(getString(R.string.asap));
        }
    }

    /**
     * Open Account screen with all options
     */
    private void openAccountScreen() {
        Intent intent = new Intent(this.getContext(), AccountActivity.class);
        startActivity(intent);
    }

    /**
     * Cart
     */
    private void openCartScreen() {
        // Does nothing when order ahead is unavailable.
        if (FeaturesConfig.isOrderAheadAvailable) {
            Intent intent;
            intent = new Intent(this.getContext(), OAV2_CartActivity.class);
            startActivity(intent);
        }
    }

    private void openLocationScreen() {
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra("FROM", "homescreen");
        startActivity(intent);
    }

    /**
     * FAB BUTTON
     */
    public void openMenuScreen() {
        // With a cached menu, OA_Main opens at once. Otherwise the menu is requested for the
        // current place with a last argument of true. With no place, the not-taking-orders toast
        // shows. Nothing happens when order ahead is off.
        if (FeaturesConfig.isOrderAheadAvailable) {
            if (MenuServiceManager.getMenu() != null) {
                FBAHomeFeedManager.homeFeedOpenMenuEvent();
                Intent intent;
                intent = new Intent(this.getContext(), OA_Main.class);
                intent.putExtra("cart_item_included_on_bottom_menu", checkIfThereIsCartItemOnBottomMenu());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (BusinessServiceManager.getCurrentPlaceData() != null) {
                menuViewModel.getMenuApi(this.getActivityWeakReference(), BusinessServiceManager.getCurrentPlaceData().getId(), true);
            } else {
                Utilities.showToastMessage(this, this.getString(R.string.notTakingOrders));
            }

        }
    }

    /**
     * Scan to Pay Menu Item Clicked
     */

    private void openScanToPayScreen() {
        // Guests are asked to log in before scan-to-pay. Signed-in users get an alert when the
        // feature is off.
        if (isGuestUser()) {
            Utilities.askUserToLogIn(this);
        } else {
            if (FeaturesConfig.isScanToPayAvailable) {
                FBAHomeFeedManager.homeFeedOpenScanToPayEvent();
                Intent intent;
                intent = new Intent(this.getContext(), ScanToPayActivity.class);
                startActivity(intent);
            } else {
                Utilities.showAlerter(this, getString(R.string.scan_to_pay_disable_message));
            }

        }
    }

    /**
     * Only true starts the settings screen, which slides up over a screen that stays still. false
     * does nothing; the response handlers use it.
     */
    private void openOrderSettingScreen(boolean shouldOpen) {
        if (shouldOpen) {
            Intent intent = new Intent(this, OrderSettingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.bottom_up, R.anim.stay);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnMyAccount:
            case R.id.btnMyAccountCircular:
                // Both account views are passed to avoidDoubleClicksForImageView, whichever one
                // was tapped.
                Utilities.avoidDoubleClicksForImageView(this.btnMyAccount);
                Utilities.avoidDoubleClicksForImageView(this.btnMyAccountCircular);
                if (isGuestUser()) {
                    Utilities.askUserToLogIn(this);
                } else {
                    Utilities.avoidDoubleClicks(btnMyAccountCircular);
                    FBAHomeFeedManager.homeFeedOpenAccountEvent();
                    openAccountScreen();
                }
                break;
            case R.id.fabCart:
                // The mini buttons close the menu before navigating.
                fabMenu.close(true);
                Utilities.avoidDoubleClicks(fabCart);
                openCartScreen();
                break;


            case R.id.fabOrderNow:
                Utilities.avoidDoubleClicks(fabOrderNow);
                fabMenu.close(true);
                // Parent-child setups choose a child business first, with FROM set to "home".
                // Other setups go straight to the menu.
                if (KeysConfig.hasParentChildBusiness) {
                    Intent intent = new Intent(this, ChildBusinessesActivity.class);
                    intent.putExtra("FROM", "home");
                    startActivity(intent);
                } else {
                    openMenuScreen();
                }
                break;

            case R.id.fabPayNow:
                Utilities.avoidDoubleClicks(fabPayNow);
                fabMenu.close(true);
                openScanToPayScreen();
                break;

            case R.id.fabbutton:
                // Only the first tap after onResume opens the menu. Later taps do nothing until
                // the guard is cleared.
                if (!orderNowFabSelector) {
                    orderNowFabSelector = true;
                    openMenuScreen();
                }
                break;

            case R.id.orderSettingLayout:
                Utilities.avoidDoubleClicks(orderSettingLayout);
                FBAHomeFeedManager.homeFeedOpenLocationSwitcherEvent();
                // Parent-child setups open the location screen. Others open order settings.
                if (KeysConfig.hasParentChildBusiness) {
                    openLocationScreen();
                } else {
                    openOrderSettingScreen(true);
                }
                break;

            case R.id.parentBusinessTopBarLayout:
                Utilities.avoidDoubleClicks(parentBusinessTopBarLayout);
                openLocationScreen();
                break;
            case R.id.txtLoyaltyProgress:
                // The loyalty slot opens order settings when it can be clicked. Logo mode turns
                // clicks off.
                Utilities.avoidDoubleClicks(txtLoyaltyProgress);
                FBAHomeFeedManager.homeFeedOpenLocationSwitcherEvent();
                openOrderSettingScreen(true);
                break;
        }

    }


    @Override
    public void onMenuToggle(boolean opened) {
        // The menu configuration is rebuilt first so the counter swap in
        // showAndConfigureFabOptions matches the new open state. Then the colours and icon change.
        setupMenuConfiguration();
        loadFabMenuIconBasedOnOpenClose(opened);
    }

    // Load Different Icon Based on Open and Close
    public void loadFabMenuIconBasedOnOpenClose(boolean fabMenuOpened) {
        // When open, the menu counter is hidden and the open colours and plus glyph are applied.
        // When closed, the cart counter is hidden and the closed colours and drawable icon come
        // back.
        if (fabMenuOpened) {
            txtMenuItemCounter.setVisibility(View.GONE);
            fabMenu.setMenuButtonColorNormal(getResources().getColor(R.color.Home_fab_menu_open_background_color));
            fabMenu.setMenuButtonColorPressed(getResources().getColor(R.color.Home_fab_menu_open_background_color));
            fabMenu.getMenuIconView().setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_plus, R.color.Home_fab_menu_close_font_awesome_color, FontManager.Fab_CLose_FontAwesome_Dimen));
        } else {
            txtCartItemCounter.setVisibility(View.GONE);
            fabMenu.setMenuButtonColorNormal(getResources().getColor(R.color.Home_fab_menu_close_background_color));
            fabMenu.setMenuButtonColorPressed(getResources().getColor(R.color.Home_fab_menu_close_background_color));
            fabMenu.getMenuIconView().setImageResource(HomeFeedConfig.isHomeHasFabMenu ? R.drawable.home_main_fab_icon : R.drawable.home_main_fab_button_icon);
        }
    }

    /**
     * Returns the activity itself as the Context for intents.
     */
    private Context getContext() {
        return this;
    }

    /**
     * Deep-link product entry point. The id is stored so the availability success can request
     * the product, and its availability at the current business is checked now.
     */
    @Override
    public void productDeepLinkCheck(int productID) {
        this.requestForCheckProductID = productID;
        // Same CheckAvailabilityViewModel instance as in setupViewModel, because both use this
        // activity as the owner.
        ViewModelProviders.of(this).get(CheckAvailabilityViewModel.class).checkAvailabilityOfProductForBusiness(this, productID);

    }
}
