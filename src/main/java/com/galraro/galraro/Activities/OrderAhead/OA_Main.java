/*
 * Activity that shows the order-ahead menu as tabs in a ViewPager, with a cart counter, a search
 * button and a summary of the order settings (delivery address or pickup store, plus order time).
 * onCreate reads the intent extras, binds the views, subscribes to quick-add, user-message and
 * cart LiveData, builds the tabs from MenuServiceManager and picks a starting tab. onResume and
 * onActivityResult compare the place ids saved at setup with the ones BusinessServiceManager now
 * reports, and rebuild the tabs when they differ. The cart count comes from
 * HomeActivityV1.allProductTotalQty and appears either on the floating button counter or as a
 * bottom menu badge.
 */
package com.galraro.galraro.Activities.OrderAhead;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Addresses.AddressServiceManager;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Menu.MenuServiceManager;
import com.galraro.galraro.APILayer.Menu.MenuSettingObject;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.NYCategory;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.APILayer.OrderAheadV2.ProductViewModel;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CartActivity;
import com.galraro.galraro.Activities.OrderSettings.OrderSettingActivity;
import com.galraro.galraro.Adapters.OrderAhead.menu.MenuTabViewAdapter;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Configuration.OrderAhead.Menu.MenuConfig;
import com.galraro.galraro.Extras.SmoothTabLayout;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.viewModelUtils.SnackbarMessage;
import com.galraro.galraroK.enums.BottomMenuItem;
import com.galraro.galraroK.enums.TypeOfMenu;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for the cart floating button and the search button, and
 * OnCartListener so that cart changes call updateCart.
 */
public class OA_Main extends BaseActivity implements View.OnClickListener, OnCartListener {
    private Toolbar toolbar;

    private ViewPager viewPager;
    private MenuTabViewAdapter menuTabViewAdapter;
    private SmoothTabLayout tabLayout;
    private ImageView btnSearch;
    private ProductViewModel productViewModel;
    /**
     * Starts as an empty list, so the size checks in selectTabPosition and reloadTab work even
     * before a menu has been loaded.
     */
    private List<NYCategory> categoryList = new ArrayList<>();
    /**
     * Leading tabs loaded from the MenuSettings.json asset; the adapter places them before the
     * menu categories.
     */
    private ArrayList<MenuSettingObject>menuSettingObjectArrayList;
    /**
     * Set to true by gotoCart and reset in onResume, so repeated taps on the cart button open the
     * cart only once until this screen is resumed.
     */
    private boolean cartFabSelector = false;
    /**
     * Offset that turns a category index into a pager position; for example, with 2 settings
     * entries the category at index 3 sits on page 5. It stays 0 when the asset list is null.
     */
    private int quantityOfPrecedingCategories;
    private TextView tvCounter, tvOrderLaterTime, activity_title,orderSettingsTitle, orderSettingsAddressText;
    /**
     * Category to open first, taken from the intent extra; when the extra is missing it defaults
     * to 0, which is looked up like any other id.
     */
    private int categoryId;
    private LinearLayout llLocation;
    private ImageView order_settings_location_navigation_arrow, ivDeliveryOrPickupModeIcon;
    /**
     * Place saved when the view model is set up and again on each reloadTab; later compared by id
     * with the current place to detect a store change.
     */
    private Place selectedPlaceData;
    /**
     * Child business place saved alongside selectedPlaceData; compared only when
     * KeysConfig.hasParentChildBusiness is set.
     */
    private Place childBusinessPlaceData;
    /**
     * When true and the bottom menu is full width, the cart count goes on the bottom menu badge
     * instead of the floating button.
     */
    private boolean isCartItemIncludedOnBottomMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_main);


        // Order matters: viewInflation reads isCartItemIncludedOnBottomMenu to hide the cart
        // button, and setUpTabViewPager needs both the bound views and categoryId.
        getArguments();
        viewInflation();
        setupViewModel();
        setUpTabViewPager();
        updateCartCounter();
        // In full-width bottom menu mode, order settings opens as a cleared-top, single-top
        // activity. Otherwise it is started for result with request code 0 and a slide-up
        // animation, and onActivityResult checks that code.
        llLocation.setOnClickListener(view -> {
            Utilities.avoidDoubleClicks(llLocation);
            if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU)) {
                Intent intent = new Intent(OA_Main.this, OrderSettingActivity.class);
                intent.putExtra("FROM", "menu");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                startActivityForResult(new Intent(OA_Main.this, OrderSettingActivity.class), 0);
                this.overridePendingTransition(R.anim.bottom_up, R.anim.stay);
            }
        });
    }

    /**
     * Reads the starting category and the bottom-menu cart flag from the launching intent.
     */
    private void getArguments() {
        categoryId = getIntent().getIntExtra("category_id",0);
        isCartItemIncludedOnBottomMenu = getIntent().getBooleanExtra("cart_item_included_on_bottom_menu", false);
    }

    /**
     * Saves the current place and child place for later comparison. Quick-add events from the view
     * model go to quickAdd, user messages go to an alerter, and any change to the cart LiveData
     * refreshes the counter through updateCart.
     */
    private void setupViewModel() {
        selectedPlaceData = BusinessServiceManager.getCurrentPlaceData();
        childBusinessPlaceData = BusinessServiceManager.getCurrentChildPlaceData();
        productViewModel = ViewModelProviders.of(this).get(ProductViewModel.class);
        productViewModel.getProductDataObservable().observe(this,this::quickAdd);

        productViewModel.getUserMessage().observe(this,(SnackbarMessage.SnackbarObserver) s -> Utilities.showAlerter(OA_Main.this,s));

        CartManager.getLiveMutableOAV2CartProducts().observe(this, dynamicProducts -> updateCart());

    }

    /**
     * Request code 0 comes back from order settings. If the current place id no longer matches the
     * saved one, the tabs are rebuilt and the method returns early, skipping the combo check.
     * Request code 2 with result 200 shows the combo-added message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* checking when we came back from order settings activity after updating the location*/
        if(
                requestCode == 0 &&
                selectedPlaceData != null &&
                        !selectedPlaceData.getId().equals(BusinessServiceManager.getCurrentPlaceData().getId())) {
            reloadTab();
            return;
        }
        if(requestCode == 2 && resultCode == 200) {
            showSuccessMessage();
        }
    }

    public void showSuccessMessage(){
        Utilities.showSuccessAlerter(OA_Main.this,getResources().getString(R.string.combo_added_to_cart));
    }

    /**
     * Binds the toolbar, cart button, counter, order-settings summary views and pager. It sets the
     * font-awesome icons and chooses whether the search and cart buttons are shown.
     */
    public void viewInflation(){
        toolbar = findViewById(R.id.toolbar);
        // Set before the base class builds the toolbar for the bottom menu.
        menuSelectedItem = BottomMenuItem.MENU;
        super.setupToolbarBasedOnBottomMenu(toolbar);
        activity_title = findViewById(R.id.activity_title);

        FloatingActionButton cartFab = findViewById(R.id.cartFabBotton);
        tvCounter = findViewById(R.id.txtcounter);
        tvOrderLaterTime = findViewById(R.id.orderLaterTime);
        cartFab.setOnClickListener(this);

        orderSettingsTitle = (TextView) findViewById(R.id.CardView_location_selector_title);
        orderSettingsAddressText = (TextView) findViewById(R.id.CardView_location_selector_location);
        llLocation = (LinearLayout) findViewById(R.id.location_layout);
        ImageView order_settings_location_spinner_arrow = (ImageView) findViewById(R.id.down_arrow);
        order_settings_location_navigation_arrow = (ImageView) findViewById(R.id.pin_location);
        ivDeliveryOrPickupModeIcon = (ImageView) findViewById(R.id.delivery_or_pickup_mode_icon);
        btnSearch = (ImageView) findViewById(R.id.searchBtn);
        btnSearch.setOnClickListener(this);

        activity_title.setText(getString(R.string.orderNow));
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);
        if (KeysConfig.isShoppingCartIconFontAwesome) {
            cartFab.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_cart, R.color.Menu_cart_font_awesome_color, FontManager.Cart_MenuScreen_FontAwesome_Dimen));
        }
        FontManager.setFontAwesomeOnImageView(order_settings_location_spinner_arrow, R.string.font_awesome_down_arrow, R.color.pickup_card_spinner_icon_color, KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(btnSearch, R.string.font_awesome_search,R.color.font_awesome_search_toolbar_color,KeysConfig.fontAwesomeFontSize);
        btnSearch.setVisibility(MenuConfig.showSearchOnTopBar ? View.VISIBLE : View.GONE);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The cart button is hidden only when the bottom menu is full width and also carries the
        // cart item; in every other case it is visible, matching the branches in
        // updateCartCounter.
        cartFab.setVisibility(HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU)
                && isCartItemIncludedOnBottomMenu ? View.GONE : View.VISIBLE);
        // Converts 2dp to pixels for the gap between pages; for example, at density 3.0 this is a
        // 6px gap filled with the grey drawable.
        int scaledDimen = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.getResources().getDisplayMetrics()));
        viewPager.setPageMargin(scaledDimen);
        viewPager.setPageMarginDrawable(R.color.grey);
    }
    /**
     * Called on each onResume, so existing observers for this owner are removed first; otherwise
     * every resume would add another callback on the order-type LiveData.
     */
    private void setUpOrderSettingSummary(){
        OrderSettingServiceManager.getOrderTypeObservable().removeObservers(this);
        OrderSettingServiceManager.getOrderTypeObservable().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                displaySummaryBasedOnOrdersettingMode(s);
            }
        });
    }
    /**
     * Fills the summary card for the given order-type string. Only "DELIVERY_MODE" and
     * "PICKUP_MODE" are handled; any other value leaves the card as it was.
     */
    private void displaySummaryBasedOnOrdersettingMode(String mode){
        switch (mode){
            case "DELIVERY_MODE":
                // The address text is only set when the user has at least one saved address; with
                // no saved addresses the previous text stays.
                List<AddressObject> addressObjectList = AddressServiceManager.getAddressObjectList();
                AddressObject currentAddress = OrderSettingServiceManager.getCurrentAddressObservable().getValue();
                orderSettingsTitle.setText(getString(R.string.delivering_to));
                order_settings_location_navigation_arrow.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_location_arrow))?
                        View.GONE:View.VISIBLE);

                ivDeliveryOrPickupModeIcon.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_delivery_location_icon)) ?
                        View.GONE : View.VISIBLE);
                FontManager.setFontAwesomeOnImageView(ivDeliveryOrPickupModeIcon, R.string.font_awesome_delivery_location_icon, R.color.font_awesome_pickup_delivery_location_icon_color, KeysConfig.fontAwesomeFontSize);
                String address = "";
                if(addressObjectList != null && addressObjectList.size() > 0){

                    // Prefers the address already chosen in order settings. If there is none, it
                    // falls back to the user's default address and writes that back to the
                    // observable so later readers see the same choice. If neither exists, address
                    // stays empty.
                    if (currentAddress != null) {
                        address =  Utilities.getDeliveryAddressStringForDisplay(currentAddress);
                    } else if (AddressServiceManager.getAddressServiceManager(this).getUserDefaultAddress() != null) {
                        currentAddress = AddressServiceManager.getAddressServiceManager(this).getUserDefaultAddress();
                        OrderSettingServiceManager.getCurrentAddressObservable().setValue(currentAddress);
                        address =  Utilities.getDeliveryAddressStringForDisplay(currentAddress);
                    }

                    //If no store can be delivered. user address is shown with warning message
                    if (Utilities.isCurrentPlaceOrderable()) {
                        order_settings_location_navigation_arrow.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_location_arrow))?
                                View.GONE:View.VISIBLE);
                        FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow,
                                R.string.font_awesome_location_arrow, R.color.pickup_card_spinner_icon_color, KeysConfig.fontAwesomeFontSize);
                        orderSettingsAddressText.setText(address);
                    } else {
                        order_settings_location_navigation_arrow.setVisibility(View.VISIBLE);
                        FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow,
                                R.string.font_awesome_not_accepting_order, R.color.warningColor, KeysConfig.fontAwesomeFontSize);
                        orderSettingsAddressText.setText(Utilities.createSpannableForNoAvailableStore(this, address));
                    }
                }

                // The delivery time observer is attached even when no address text was set.
                loadDeliveryTime();
                break;
            // A null place list shows the select-store prompt. A non-empty list with a current
            // place shows the store name. An empty list, or a null current place, leaves the text
            // unchanged.
            case "PICKUP_MODE":
                ArrayList<Place> placeArrayList = BusinessServiceManager.getPlaceArrayList();
                Place currentPickUpPlace = BusinessServiceManager.getCurrentPlaceData();
                orderSettingsTitle.setText(getString(R.string.pickupfrom));
                ivDeliveryOrPickupModeIcon.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_pick_up_location_icon))?
                        View.GONE : View.VISIBLE);

                FontManager.setFontAwesomeOnImageView(ivDeliveryOrPickupModeIcon, R.string.font_awesome_pick_up_location_icon,
                        R.color.font_awesome_pickup_delivery_location_icon_color, KeysConfig.fontAwesomeFontSize);
                if(placeArrayList != null){
                    if(placeArrayList.size() > 0 && currentPickUpPlace != null) {
                        //If the store is available display its name with the arrow, otherwise display it
                        //with a warning
                        if (Utilities.isCurrentPlaceOrderable()) {
                            order_settings_location_navigation_arrow.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_location_arrow))?
                                    View.GONE:View.VISIBLE);
                            FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow,
                                    R.string.font_awesome_location_arrow, R.color.pickup_card_spinner_icon_color, KeysConfig.fontAwesomeFontSize);
                            orderSettingsAddressText.setText(currentPickUpPlace.getName());
                        } else {
                            order_settings_location_navigation_arrow.setVisibility(View.VISIBLE);
                            FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow,
                                    R.string.font_awesome_not_accepting_order, R.color.warningColor, KeysConfig.fontAwesomeFontSize);
                            orderSettingsAddressText.setText(Utilities.createSpannableForNoAvailableStore(this,currentPickUpPlace.getName()));
                        }
                    }

                } else {
                    orderSettingsAddressText.setText(getString(R.string.click_here_select_store));
                }
                loadPickupTime();
                break;

        }

    }

    /**
     * Removes earlier observers of the pickup time LiveData before observing, so repeated summary
     * updates do not stack callbacks.
     */
    private void loadPickupTime(){
        OrderSettingServiceManager.getPickUpOrderTime().removeObservers(this);
        OrderSettingServiceManager.getPickUpOrderTime().observe(this, s -> displayTime(s));
    }
    /**
     * Same remove-then-observe pattern as loadPickupTime, for the delivery time LiveData.
     */
    private void loadDeliveryTime(){
        OrderSettingServiceManager.getDeliveryOrderTime().removeObservers(this);
        OrderSettingServiceManager.getDeliveryOrderTime().observe(this, s -> displayTime(s));
    }
    /**
     * A null time is shown as the ASAP label; the view is made visible in both cases.
     */
    private void displayTime(String time){
        if(time != null){
            tvOrderLaterTime.setVisibility(View.VISIBLE);
            tvOrderLaterTime.setText(time);
        } else {
            tvOrderLaterTime.setVisibility(View.VISIBLE);
            tvOrderLaterTime.setText(getString(R.string.asap));
        }
    }
    /**
     * Builds the pager from the loaded menu, or finishes the activity when no menu is available.
     * The adapter gets the settings tabs (possibly null) followed by the categories. Tab 0 gets a
     * search icon when search is shown on the menu tabs.
     */
    public void setUpTabViewPager(){
        if(MenuServiceManager.getMenu() != null){
            categoryList = MenuServiceManager.getMenu().getCategoryList();
            menuSettingObjectArrayList = Utilities.loadMenuSettingsJSONFromAsset(this,"MenuSettings.json");
            if(menuSettingObjectArrayList != null)
                quantityOfPrecedingCategories = menuSettingObjectArrayList.size(); //Quantity of preceding categories
            menuTabViewAdapter = new MenuTabViewAdapter(getSupportFragmentManager(),menuSettingObjectArrayList,categoryList);
            viewPager.setAdapter(menuTabViewAdapter);
            tabLayout.setupWithViewPager(viewPager);

            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (KeysConfig.isProductSearchVisibleOnMenuTabs && tab != null) {
                tab.setIcon(FontManager.setDrawableFromFontAwesomeBitmap(
                        FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_search,R.color.font_awesome_search_menu_category_color
                                , KeysConfig.fontAwesomeFontSize)));
            }
            selectTabPosition();
            viewPager.addOnPageChangeListener(viewPagerListener());
            tabLayout.addOnTabSelectedListener(tabLayoutListener());

        } else {
            finish();
        }
    }
    /**
     * Moves the pager to whichever tab the user selects.
     */
    private TabLayout.OnTabSelectedListener tabLayoutListener(){
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    /**
     * On page selection it sets the pager's current item to the selected position; the scroll
     * callbacks are empty.
     */
    private ViewPager.OnPageChangeListener viewPagerListener(){
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * Picks the starting page. A found category opens at its index plus the leading tab count; for
     * example, index 1 with 3 leading tabs gives page 4. If the category is not found, users with
     * past orders land on page 0. Otherwise, when categories exist, page 1 is used, or page 2 for
     * a guest user when search is shown on the tabs.
     */
    private void selectTabPosition(){
        NYCategory category = NYCategory.getCategoryById(categoryId,categoryList);
        int position = categoryList.indexOf(category);
        //If the category is found, select its tab, shifted by the quantity of preceding categories
        if (position != -1) {
            viewPager.setCurrentItem(position + quantityOfPrecedingCategories);
        } else if(PastOrdersServiceManager.isUserHasPastOrders()){
            viewPager.setCurrentItem(0);
        } else if(categoryList.size() > 0){
            //Without past orders the first category is selected instead of the leading tab
            if(isGuestUser() && KeysConfig.isProductSearchVisibleOnMenuTabs){
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Refreshes the saved place snapshots first so the next comparison in onResume or
     * onActivityResult uses the new store, then rebuilds the tabs. Page 1 then overrides the tab
     * chosen by selectTabPosition whenever categories exist.
     */
    public void reloadTab() {
        selectedPlaceData = BusinessServiceManager.getCurrentPlaceData();
        childBusinessPlaceData = BusinessServiceManager.getCurrentChildPlaceData();
        setUpTabViewPager();

        if(categoryList.size() > 0){
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Resetting cartFabSelector re-enables the cart button after returning from the cart.
     */
    @Override
    protected void onResume() {
        super.onResume();

        cartFabSelector = false;
        if(selectedPlaceData != null) {
            // With parent-child businesses, only the child place ids are compared, and only when
            // both are non-null. Otherwise the main place ids are compared, skipping the check
            // when the current id is null.
            if (KeysConfig.hasParentChildBusiness) {
                if (childBusinessPlaceData != null && BusinessServiceManager.getCurrentChildPlaceData() != null &&
                        !childBusinessPlaceData.getId().equals(BusinessServiceManager.getCurrentChildPlaceData().getId())) {
                    reloadTab();
                }
            } else {
                if (BusinessServiceManager.getCurrentPlaceData().getId() != null && !selectedPlaceData.getId().equals(BusinessServiceManager.getCurrentPlaceData().getId()))
                {
                    reloadTab();
                }
            }
        }
        // Re-attaches the summary observers and refreshes the counter on every resume, since the
        // cart or settings may have changed on another screen.
        setUpOrderSettingSummary();
        updateCartCounter();
    }

    @Override
    public void onClick(View view) {
        // The cart tap is ignored while cartFabSelector is true, which lasts from gotoCart until
        // the next onResume. The search tap is debounced before SearchActivity opens.
        switch (view.getId()) {
            case R.id.cartFabBotton:
                if (!cartFabSelector) {
                    gotoCart();
                }
                break;
            case R.id.searchBtn:
                Utilities.avoidDoubleClicks(btnSearch);
                Intent i = new Intent(this, SearchActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Lets the base class update first. A positive total goes either to the bottom menu badge or
     * to the floating button counter, following the same condition that hides the button in
     * viewInflation. A total of zero or less hides the counter.
     */
    @Override
    public void updateCartCounter() {
        super.updateCartCounter();
        if (HomeActivityV1.allProductTotalQty > 0) {
            if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU) && isCartItemIncludedOnBottomMenu) {
                setAmountOfCartItemOnBottomMenu();
            } else {
                setAmountOfCartItemOnFabButton();
            }
        } else {
            tvCounter.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the button counter and leaves the badge to the base class.
     */
    private void setAmountOfCartItemOnBottomMenu() {
        tvCounter.setVisibility(View.GONE);
        super.checkIfHasToAddBadgeToMenuItem();
    }

    /**
     * Shows the global product quantity on the counter; for example, a total of 3 displays "3".
     */
    private void setAmountOfCartItemOnFabButton() {
        tvCounter.setText(String.valueOf(HomeActivityV1.allProductTotalQty));
        tvCounter.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the flag before starting the cart, so a second tap arriving before this screen pauses
     * is ignored.
     */
    public void gotoCart() {

        cartFabSelector = true;
        Intent i = new Intent(this, OAV2_CartActivity.class);
        startActivity(i);
    }

    /**
     * Wraps the product together with its own options in a DynamicProduct, adds it to the cart and
     * refreshes the counter.
     */
    public void quickAdd (OAProductData oaProductData) {
        CartManager.addProductToCart(new DynamicProduct(oaProductData.getProduct(),oaProductData.getProduct().getProductOptions()));
        updateCartCounter();
    }

    /**
     * In full-width bottom menu mode with parent-child businesses, back clears the current child
     * place and returns to ChildBusinessesActivity with clear-top and single-top flags, then
     * finishes this screen. Otherwise the default back behavior runs.
     */
    @Override
    public void onBackPressed() {
        if(HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU) && KeysConfig.hasParentChildBusiness) {
            BusinessServiceManager.makeEmptyCurrentChildPlaceData();
            Intent intent = new Intent(OA_Main.this, ChildBusinessesActivity.class);
            intent.putExtra("FROM", "menu");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called both as the OnCartListener callback and by the cart LiveData observer; it only
     * refreshes the counter.
     */
    @Override
    public void updateCart() {
        updateCartCounter();
    }
}
