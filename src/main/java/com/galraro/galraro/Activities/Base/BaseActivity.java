/*
 * Shared base for the app's screens. On creation it records the last four digits of saved cards
 * close to expiry. It can also build a bottom navigation bar from a JSON asset, mark the current
 * screen, badge the account and cart items, and open the screen for a tapped item. The bar view is
 * held in a static field, so it refers to whichever activity last ran setupBottomMenu, and the
 * static cart-item check reads that same view. Subclasses must set menuSelectedItem before
 * setupBottomNavigationMenu runs or an item is tapped, because the selection and navigation code
 * switches on it and compares against it. A connectivity receiver is registered on each
 * post-resume and unregistered on destroy, and forward and back navigation get transitions chosen
 * by the menu type.
 */
package com.galraro.galraro.Activities.Base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.Activities.Accounts.AccountActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Location.LocationActivity;
import com.galraro.galraro.Activities.Offers.OffersActivity;
import com.galraro.galraro.Activities.OrderAhead.ChildBusinessesActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CartActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Activities.Pay.ScanToPayActivity;
import com.galraro.galraro.Configuration.Features.FeaturesConfig;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Network.NetworkChangeReceiver;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraroK.enums.BottomMenuItem;
import com.galraro.galraroK.enums.JsonFileNames;
import com.galraro.galraroK.enums.TypeOfMenu;
import com.galraro.galraroK.model.JsonMenuData;
import com.galraro.galraroK.model.JsonMenuItem;
import com.galraro.galraroK.util.FontAwesomeUtil;
import com.galraro.galraroK.util.JsonUtil;
import com.galraro.galraro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// Every activity should extend this class if wants to enabled features
// 1) to monitor internet connection on every activity
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * The bottom-menu entry for the screen this activity represents. The open methods compare
     * against it so that tapping the current screen's item does nothing, and the account badge is
     * hidden while it is ACCOUNT.
     */
    public BottomMenuItem menuSelectedItem;
    private final BroadcastReceiver networkBroadcast = new NetworkChangeReceiver(this);
    /**
     * Last-four strings of cards close to expiry; each check call rebuilds the list from scratch.
     */
    public List<String> expiredCreditCardList = null;
    protected static BottomNavigationView bottomNavigationView;
    /**
     * Items parsed from the bottom-menu JSON asset in addBottomMenuItems. getSelectedHomeMenuItem
     * searches them, so the menu must be built before an item is selected.
     */
    private List<JsonMenuItem> menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkIfHasSomeCreditCardExpiredAndSaveOnTheList();
    }

    /**
     * Starts a fresh list on each call, so a card that is no longer close to expiry drops out.
     * Cards without details or with an empty expiry date are skipped. A card counts when
     * Utilities.verifyHowManyDaysToExpiry returns 60 or less, which includes any value below zero.
     */
    public void checkIfHasSomeCreditCardExpiredAndSaveOnTheList() {
        List<PaymentCardObject> paymentCardObjectArrayList = CardServiceManager.getPaymentMethodsArrayList();
        expiredCreditCardList = new ArrayList<>();
        for (PaymentCardObject paymentCardObject : paymentCardObjectArrayList) {
            String expiryDate = paymentCardObject.getDetails() != null ? paymentCardObject.getDetails().getExpiryDate() : null;
            if (paymentCardObject.getDetails() != null && !TextUtils.isEmpty(expiryDate)) {
                if (Utilities.verifyHowManyDaysToExpiry(expiryDate) <= 60) {
                    setExpiredCreditCardList(paymentCardObject.getDetails().getLastFour());
                }
            }
        }
    }

    public void setExpiredCreditCardList(String lastFour) {
        expiredCreditCardList.add(lastFour);
    }

    /**
     * Creates the list on first use, so callers get an empty list rather than null if the check
     * has not run yet.
     */
    public List getExpiredCreditCardList() {
        if (expiredCreditCardList == null) {
            expiredCreditCardList = new ArrayList<>();
        }
        return expiredCreditCardList;
    }

    protected Boolean isGuestUser() {
        return ProfileDetailsServiceManager.isGuestUser();
    }

    /**
     * True only when a loyalty model exists and its available credits are above zero; the account
     * badge depends on this.
     */
    public boolean isGlobalCreditsAvailable() {
        LoyaltyModel loyaltyModel = LoyaltyServiceManager.getLoyaltyServiceInstance(this).getLoyalty();
        return loyaltyModel != null && loyaltyModel.getCreditsAvailable() > 0;
    }

    public void setupBottomMenu() {
        // Picks the bar view matching the configured menu type, either the full-width or the
        // floating layout.
        int resource = 0;
        if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU))
            resource = R.id.navigationView;
        else if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FLOATING_MENU))
            resource = R.id.bnv_bottom_floating_menu;
        bottomNavigationView = findViewById(resource);
        bottomNavigationView.setVisibility(View.VISIBLE);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        Menu menu = bottomNavigationView.getMenu();
        // Clearing first keeps a repeated setup from adding every item twice.
        menu.clear();
        addBottomMenuItems(menu);
    }

    private void addBottomMenuItems(Menu menu) {
        // The asset is read and parsed again each time the menu is built.
        JsonMenuData jsonMenuData = JsonUtil.Companion.getJsonFromAsset(this, JsonFileNames.BOTTOM_MENU_CONFIGURATION.getFileName(), JsonMenuData.class);
        menuItems = jsonMenuData.getMenuItems();
        if (menuItems != null) {
            for (JsonMenuItem menuItem : menuItems) {
                Integer menuItemId = menuItem.getId();

                // Items without an id, and items hidden from guests, are left out of the bar.
                if (menuItemId == null
                        || !checkIfCanAddMenuItem(menuItemId)
                ) {
                    continue;
                }

                Drawable icon = getBottomMenuItemIcon(menuItem);
                String menuItemTitle = menuItem.getTitle();
                // The titles "Home", "Scan", "Order", "Loyalty" and "Account" are replaced with
                // localized strings; any other title is shown as written in the JSON. A null title
                // throws here.
                switch (Objects.requireNonNull(menuItemTitle)) {
                    case "Home":
                        menuItemTitle = getString(R.string.HomeFeed_newsTab);
                        break;
                    case "Scan":
                        menuItemTitle = getString(R.string.HomeFeed_scanTab);
                        break;
                    case "Order":
                        menuItemTitle = getString(R.string.HomeFeed_menuTab);
                        break;
                    case "Loyalty":
                        menuItemTitle = getString(R.string.HomeFeed_rewardsTab);
                        break;
                    case "Account":
                        menuItemTitle = getString(R.string.HomeFeed_accountTab);
                        break;
                }

                // The JSON id becomes the menu item id, which the badge, selection and navigation
                // code later look up by number.
                menu.add(Menu.NONE, menuItemId, Menu.NONE, menuItemTitle).setIcon(icon);
            }

            // Badges are applied only after every item exists, because they are attached to the
            // item views.
            checkIfHasToAddBadgeToMenuItem();
        }
    }

    /**
     * For guests, ids 4 and 6 are not added; these are the items given the loyalty and scan-to-pay
     * icons below. Other users get every item.
     */
    private boolean checkIfCanAddMenuItem(Integer menuItemId) {
        if (isGuestUser()) {
            return menuItemId != 4 && menuItemId != 6;
        }

        return true;
    }

    /**
     * A Font Awesome inactive icon string from the JSON takes priority; otherwise a bundled
     * drawable is chosen by item id.
     */
    private Drawable getBottomMenuItemIcon(JsonMenuItem menuItem) {
        if (menuItem.getFontAwesomeInActiveIcon() != null) {
            return getFontAwesomeBottomMenuIcon(menuItem);
        }

        return getDrawableBottomMenuIcon(menuItem);
    }

    private Drawable getFontAwesomeBottomMenuIcon(JsonMenuItem menuItem) {
        return FontAwesomeUtil.Companion.getDrawableFromFontAwesomeString(Objects.requireNonNull(menuItem.getFontAwesomeInActiveIcon()), R.color.font_awesome_barcode_color, KeysConfig.fontAwesomeFontSize);
    }

    private Drawable getDrawableBottomMenuIcon(JsonMenuItem menuItem) {
        Drawable icon = null;
        // Ids map to icons as follows: 7 home, 1 account, 3 location, 6 scan to pay, 5 order now,
        // 4 loyalty, 2 cart. Any other id gets a null icon.
        switch (Objects.requireNonNull(menuItem.getId())) {
            case 7:
                icon = getDrawable(R.drawable.ic_bottom_menu_home);
                break;
            case 1:
                icon = getDrawable(R.drawable.ic_bottom_menu_account);
                break;
            case 3:
                icon = getDrawable(R.drawable.ic_bottom_menu_location);
                break;
            case 6:
                icon = getDrawable(R.drawable.ic_bottom_menu_scan_to_pay);
                break;
            case 5:
                icon = getDrawable(R.drawable.ic_bottom_menu_order_now);
                break;
            case 4:
                icon = getDrawable(R.drawable.ic_bottom_menu_loyalty);
                break;
            case 2:
                icon = getDrawable(R.drawable.ic_bottom_menu_cart);
                break;
        }

        return icon;
    }


    /**
     * Recomputes the cart total shared through HomeActivityV1.allProductTotalQty. Each product
     * adds its selected quantity, each combo adds one, and other item types add nothing. For
     * example, products with quantities 2 and 3 plus one combo give 6. The cart badge reads this
     * value, so call this before checkIfHasToAddBadgeToMenuItem to show a current count.
     */
    public void updateCartCounter() {
        ArrayList<DynamicCartItem> dynamicCartItems = CartManager.getOAV2CartProducts();
        HomeActivityV1.allProductTotalQty = 0;

        for (DynamicCartItem item : dynamicCartItems) {
            if (item instanceof DynamicProduct) {
                DynamicProduct dp = (DynamicProduct) item;
                HomeActivityV1.allProductTotalQty = HomeActivityV1.allProductTotalQty + dp.getSelectedQuantity();
            } else if (item instanceof DynamicCombo) {
                HomeActivityV1.allProductTotalQty++;
            }
        }
    }

    public void checkIfHasToAddBadgeToMenuItem() {
        // Clearing first keeps repeated calls from stacking a second badge view onto an item.
        removeBadgeFromAllMenuItems();
        checkIfHasToAddBadgeToAccountItem();
        checkIfHasToAddBadgeToCartItem();
    }

    private void checkIfHasToAddBadgeToAccountItem() {
        if (bottomNavigationView == null) {
            return;
        }

        // Id 1 is the account item. It gets a badge when it is present, is not the current screen,
        // and either a card is close to expiry or loyalty credits are available.
        MenuItem accountItem = bottomNavigationView.getMenu().findItem(1);
        if (accountItem != null
                && menuSelectedItem != BottomMenuItem.ACCOUNT
                && (!getExpiredCreditCardList().isEmpty() || isGlobalCreditsAvailable())
        ) {
            addBadgeToMenuItem(accountItem);
        }
    }

    private void checkIfHasToAddBadgeToCartItem() {
        if (bottomNavigationView == null) {
            return;
        }

        // Id 2 is the cart item; its numbered badge shows the stored total only when that total is
        // above zero.
        MenuItem cartItem = bottomNavigationView.getMenu().findItem(2);
        int totalProducts = HomeActivityV1.allProductTotalQty;
        if (totalProducts > 0 && cartItem != null) {
            addBadgeWithNumberToMenuItem(cartItem, totalProducts);
        }
    }

    private void addBadgeToMenuItem(MenuItem accountItem) {
        BottomNavigationItemView itemView = bottomNavigationView.findViewById(accountItem.getItemId());
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Inflating against the menu view gives the badge its layout params without attaching it
        // there; it is then added as a child of the item view.
        View badge = LayoutInflater.from(this).inflate(R.layout.menu_item_with_badge, menuView, false);
        itemView.addView(badge);
    }

    private void addBadgeWithNumberToMenuItem(MenuItem cartItem, int totalCartItems) {
        BottomNavigationItemView itemView = bottomNavigationView.findViewById(cartItem.getItemId());
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        View badge = LayoutInflater.from(this).inflate(R.layout.menu_item_with_badge_number, menuView, false);
        TextView tvBadge = badge.findViewById(R.id.tv_badge);
        tvBadge.setText(String.valueOf(totalCartItems));
        itemView.addView(badge);
    }

    public void removeBadgeFromAllMenuItems() {
        if (bottomNavigationView == null) {
            return;
        }

        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            removeBadgeFromMenuItem(i);
        }
    }

    private void removeBadgeFromMenuItem(int position) {
        // Treats child index 2 of the item view as the badge that addBadgeToMenuItem or
        // addBadgeWithNumberToMenuItem appended. When there is no child at that index, getChildAt
        // returns null and nothing is removed.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(position);;
        View badge = itemView.getChildAt(2);
        if (badge != null) {
            itemView.removeViewAt(2);
        }
    }

    /**
     * Builds the menu before selecting, so menuItems and the menu entries exist for the lookup.
     */
    protected void setupBottomNavigationMenu() {
        setupBottomMenu();
        selectTheCurrentItemOnMenu();
    }

    private void selectTheCurrentItemOnMenu() {
        // Each enum value maps to the same id that onNavigationItemSelected uses. menuSelectedItem
        // must be set, since a switch on null throws.
        switch (menuSelectedItem) {
            //home is the default case
            case LOYALTY:
                updateCurrentItem(4);
                break;
            case SCAN:
                updateCurrentItem(6);
                break;
            case MENU:
                updateCurrentItem(5);
                break;
            case LOCATION:
                updateCurrentItem(3);
                break;
            case CART:
                updateCurrentItem(2);
                break;
            case ACCOUNT:
                updateCurrentItem(1);
                break;
            default:
                updateCurrentItem(7);
                break;
        }
    }

    /**
     * Marks the item as selected in the bar, and swaps in the JSON entry's Font Awesome active
     * icon when it has one. An id absent from the built menu changes nothing. Selecting
     * programmatically behaves like a tap, so onNavigationItemSelected runs for it too.
     */
    private void updateCurrentItem(int menuItemId) {
        JsonMenuItem homeMenuItem = getSelectedHomeMenuItem(menuItemId);

        MenuItem bottomMenuItem = bottomNavigationView.getMenu().findItem(menuItemId);
        if (bottomMenuItem != null) {
            bottomNavigationView.setSelectedItemId(bottomMenuItem.getItemId());
            if (homeMenuItem.getFontAwesomeActiveIcon() != null) {
                Drawable icon = FontAwesomeUtil.Companion.getDrawableFromFontAwesomeString(
                        Objects.requireNonNull(homeMenuItem.getFontAwesomeActiveIcon()),
                        R.color.font_awesome_barcode_color,
                        KeysConfig.fontAwesomeFontSize
                );
                bottomMenuItem.setIcon(icon);
            }
        }
    }

    /**
     * Linear search of the parsed JSON items by id; returns null when none matches.
     */
    private JsonMenuItem getSelectedHomeMenuItem(int menuItemId) {
        for (JsonMenuItem menuItem : menuItems) {
            if (menuItem.getId() == menuItemId) {
                return menuItem;
            }
        }

        return null;
    }

    /**
     * Used when the floating menu type is configured, to hide the full-width bar's container.
     */
    protected void hideFullWidthBottomMenu() {
        ConstraintLayout constraintLayout = findViewById(R.id.bottomMenuLayout);
        constraintLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Register BroadcastReceiver to track network connection changes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Any failure to register is swallowed, so a resume never fails because of it.
        try {
            registerReceiver(networkBroadcast, intentFilter);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister BroadcastReceiver
        try {
            // Any exception is ignored, such as the one thrown when unregistering a receiver that
            // is not registered.
            unregisterReceiver(networkBroadcast);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity start made through a subclass plays the enter transition.
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, plays the exit transition and rebuilds the
        // expiring-card list, so badges checked later reflect the current cards.
        super.onBackPressed();
        overridePendingTransitionExit();
        checkIfHasSomeCreditCardExpiredAndSaveOnTheList();
    }

    /**
     * Overrides the pending Activity transition by performing the "Enter" animation.
     */
    protected void overridePendingTransitionEnter() {
        if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU))
            overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
        else
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU))
            overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
        else
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Wraps this activity in a WeakReference and reads it straight back, so the result is this
     * activity as a Context.
     */
    public Context getActivityWeakReference() {
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(this);
        return contextWeakReference.get();
    }

    public void setupToolbarBasedOnBottomMenu(Toolbar myToolbar) {
        // With the full-width menu, the toolbar loses its navigation icon and the bar is built and
        // selected. Otherwise the full-width container is hidden, and a Font Awesome back arrow is
        // set when configured.
        if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU)) {
            myToolbar.setNavigationIcon(null);
            setupBottomNavigationMenu();
        } else {
            hideFullWidthBottomMenu();

            if (KeysConfig.isBackIconFontAwesome) {
                myToolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Activity activity = (Activity) getActivityWeakReference();

        // Ids match those in getDrawableBottomMenuIcon, and unknown ids do nothing. Returning true
        // lets the bar show the tapped item as selected.
        switch (item.getItemId()) {
            case 7:
                openHomeScreen();
                break;
            case 5:
                openMenuScreen(activity);
                break;
            case 6:
                openScanToPayScreen(activity);
                break;
            case 4:
                openLoyaltyScreen(activity);
                break;
            case 1:
                openAccountScreen(activity);
                break;
            case 3:
                openLocationScreen(activity);
                break;
            case 2:
                openCartScreen(activity);
                break;
        }

        return true;
    }

    private void openAccountScreen(Activity activity) {
        // Each open method does nothing when its item is the current screen. After starting the
        // target, any activity other than HomeActivityV1 finishes itself, so the home screen stays
        // underneath while the other screens replace one another.
        if (!menuSelectedItem.equals(BottomMenuItem.ACCOUNT)) {
            Intent intent = new Intent(this, AccountActivity.class);
            startActivity(intent);

            if (!(activity instanceof HomeActivityV1)) {
                finish();
            }
        }
    }

    private void openCartScreen(Activity activity) {
        if (!menuSelectedItem.equals(BottomMenuItem.CART)) {
            // When order-ahead is off, the tap starts nothing and this activity stays open.
            if (FeaturesConfig.isOrderAheadAvailable) {
                Intent intent = new Intent(this, OAV2_CartActivity.class);
                // Tells the cart screen whether the bar has a cart item, as read from the static
                // bar view.
                intent.putExtra("cart_item_included_on_bottom_menu", checkIfThereIsCartItemOnBottomMenu());
                startActivity(intent);

                if (!(activity instanceof HomeActivityV1)) {
                    finish();
                }
            }
        }
    }

    private void openLocationScreen(Activity activity) {
        if (!menuSelectedItem.equals(BottomMenuItem.LOCATION)) {
            Intent intent = new Intent(this, LocationActivity.class);
            intent.putExtra("FROM", "homescreen");
            startActivity(intent);

            if (!(activity instanceof HomeActivityV1)) {
                finish();
            }
        }
    }

    private void openLoyaltyScreen(Activity activity) {
        if (!menuSelectedItem.equals(BottomMenuItem.LOYALTY)) {
            Intent intent = new Intent(this, OffersActivity.class);
            startActivity(intent);

            if (!(activity instanceof HomeActivityV1)) {
                finish();
            }
        }
    }

    private void openScanToPayScreen(Activity activity) {
        if (!menuSelectedItem.equals(BottomMenuItem.SCAN)) {
            // Guests are asked to log in. When scan-to-pay is off, an alert with the disable
            // message is shown and nothing else happens.
            if (isGuestUser()) {
                Utilities.askUserToLogIn(this);
            } else if (FeaturesConfig.isScanToPayAvailable) {
                Intent intent = new Intent(this, ScanToPayActivity.class);
                startActivity(intent);

                if (!(activity instanceof HomeActivityV1)) {
                    finish();
                }
            } else {
                Utilities.showAlerter(this, getString(R.string.scan_to_pay_disable_message));
            }
        }
    }

    private void openMenuScreen(Activity activity) {
        if (!menuSelectedItem.equals(BottomMenuItem.MENU)) {
            // With parent and child businesses, the order menu opens only once a child place is
            // chosen; otherwise the child business list opens with "FROM" set to "base".
            if (KeysConfig.hasParentChildBusiness) {
                if (BusinessServiceManager.getCurrentChildPlaceData() != null) {
                    Intent intent = new Intent(this, OA_Main.class);
                    intent.putExtra("cart_item_included_on_bottom_menu", checkIfThereIsCartItemOnBottomMenu());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ChildBusinessesActivity.class);
                    intent.putExtra("FROM", "base");
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, OA_Main.class);
                intent.putExtra("cart_item_included_on_bottom_menu", checkIfThereIsCartItemOnBottomMenu());
                startActivity(intent);
            }

            if (!(activity instanceof HomeActivityV1)) {
                finish();
            }
        }
    }

    /**
     * Reads the static bar view. Returns true when its menu has an item with id 2, and also true
     * when the lookup throws, for example when no bar has been set up yet.
     */
    public static boolean checkIfThereIsCartItemOnBottomMenu() {
        boolean cartItemIsIncludedOnBottomMenu = true;

        try {
            if (bottomNavigationView.getMenu().findItem(2) == null) {
                cartItemIsIncludedOnBottomMenu = false;
            }
        } catch (Exception ignored) {
        }

        return cartItemIsIncludedOnBottomMenu;
    }

    private void openHomeScreen() {
        if (!menuSelectedItem.equals(BottomMenuItem.HOME)) {
            Intent intent = new Intent(this, HomeActivityV1.class);
            // Clear-top with single-top brings back the existing home instance and closes any
            // activities above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
