/*
 * Lets the user pick an order method (pickup or delivery) on a tabbed pager, and checks that
 * choice before the screen closes. Settings from OrderSettingViewModel build the tabs. Selecting a
 * page writes a mode string into the shared order type LiveData on OrderSettingServiceManager, and
 * changes to that LiveData move the pager to the matching page. The toolbar arrow, Done and system
 * back all run checkOrderSettings, which picks a Place and asks the menu and combo view models to
 * reload. When the menu event arrives, that place becomes current, the cart is revalidated if it
 * has items, and the activity finishes, routing by the "FROM" extra.
 */
package com.galraro.galraro.Activities.OrderSettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Addresses.AddressServiceManager;
import com.galraro.galraro.APILayer.Addresses.OrderSettingsResponse;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Combo.ComboViewModel;
import com.galraro.galraro.APILayer.Menu.MenuViewModel;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartViewModel;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2ValidateCartResponse;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_ValidateCart_Request;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingObject;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingViewModel;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CartActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Adapters.OrderSetting.OrderSettingsTabAdapter;
import com.galraro.galraro.Extras.SmoothTabLayout;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.viewModelUtils.SnackbarMessage;
import com.galraro.galraro.R;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener only to handle the Done button; the toolbar arrow uses its own
 * listener.
 */
public class OrderSettingActivity extends BaseActivity implements View.OnClickListener {
    TextView activity_title;
    OrderSettingViewModel orderSettingViewModel;
    MenuViewModel menuViewModel;
    CartViewModel cartViewModel;
    ComboViewModel comboViewModel;
    /**
     * Starts empty and is replaced by the list delivered to the settings observer, which may be
     * null.
     */
    ArrayList<OrderSettingObject> orderSettingsList = new ArrayList<>();
    OrderSettingsTabAdapter orderSettingsTabAdapter;
    private SmoothTabLayout orderSettingTab;
    /**
     * Latest settings response, kept by the observer registered in onResume; checkOrderSettings
     * reads the business id from the LiveData itself, not from this field.
     */
    OrderSettingsResponse orderSettingsResponse;
    private ViewPager orderSettingPager;
    Toolbar toolbar;
    /**
     * Place chosen by a successful checkOrderSettings; while it is null, actionAfterGettingMenu
     * does nothing, so a menu event before any successful check is ignored.
     */
    private Place newReqestedPlaceData;
    TextView orderSettingsHeader;
    Button btnDone;
    /**
     * Filled from the "FROM" intent extra; it picks the destination screen when the parent-child
     * flow finishes.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_setting);

        // Views must be bound before setupViewModel, because its observers write to the tab layout
        // and the pager.
        viewInflation();
        setupViewModel();
    }

    private void setupViewModel() {
        orderSettingViewModel = ViewModelProviders.of(this).get(OrderSettingViewModel.class);
        menuViewModel = ViewModelProviders.of(this).get(MenuViewModel.class);
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);
        // LiveData hands its current value to an observer once the activity is active, so
        // registering the observer after this request still delivers the result.
        orderSettingViewModel.getOrderSettings();

        orderSettingViewModel.getObservableSettings().observe(this, new Observer<ArrayList<OrderSettingObject>>() {
            @Override
            public void onChanged(ArrayList<OrderSettingObject> settings) {
                setUpOrderSettingTab(settings);
            }
        });

        menuViewModel.getAfterMenuEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                actionAfterGettingMenu();
            }
        });

        // Success and error both reach the same finish step; an error only shows an alert first,
        // so a failed validation still leaves this screen.
        cartViewModel.getValidateCartMediatorLiveData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                if (object instanceof OAV2ValidateCartResponse) {
                    actionAfterValidatingCart();
                } else if (object instanceof APIError) {
                    APIError apiError = (APIError) object;
                    Utilities.showAlerter(OrderSettingActivity.this, apiError.getError());
                    actionAfterValidatingCart();
                }
            }
        });

        // The snackbar is anchored on the tab layout view.
        orderSettingViewModel.getUserMessage().observe(this, new SnackbarMessage.SnackbarObserver() {
            @Override
            public void onNewMessage(String message) {
                Utilities.showSnackBar(orderSettingTab, message);
            }
        });
    }

    private void viewInflation() {
        toolbar = findViewById(R.id.toolbar);
        activity_title = findViewById(R.id.activity_title);
        activity_title.setText(getString(R.string.order_method));
        orderSettingsHeader = findViewById(R.id.order_settings_header);
        orderSettingTab = findViewById(R.id.orderSettingTab);
        orderSettingPager = findViewById(R.id.orderSettingPager);
        btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
        // The arrow goes through onBackPressed, so it runs the same checks as Done and the system
        // back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
        from = getIntent().getStringExtra("FROM");
        // The header is hidden when its layout text is empty; this is checked once, at inflation.
        orderSettingsHeader.setVisibility(orderSettingsHeader.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnDone) {
            onBackPressed();
        }
    }

    private void setUpOrderSettingTab(ArrayList<OrderSettingObject> orderSettings) {
        orderSettingsList = orderSettings;
        if (orderSettingsList != null) {
            // With one setting the tabs are hidden and swiping is disabled, so only that single
            // page shows; with two or more, both are enabled.
            if (orderSettingsList.size() > 1) {
                orderSettingTab.setVisibility(View.VISIBLE);
                orderSettingPager.setEnabled(true);
            } else {
                orderSettingTab.setVisibility(View.GONE);
                orderSettingPager.setEnabled(false);
            }
            orderSettingsTabAdapter = new OrderSettingsTabAdapter(getSupportFragmentManager(), orderSettingsList);
            orderSettingPager.setAdapter(orderSettingsTabAdapter);
            orderSettingTab.setupWithViewPager(orderSettingPager);
        }
        // Each call to this method adds another listener; the pager is left without an adapter
        // when the list is null, but the listener is still added.
        orderSettingPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 maps to pickup and every other page to delivery; for example, selecting
                // page 1 sets "DELIVERY_MODE", which the onResume observer passes back to
                // setUpTabPosition.
                if (i == 0) {
                    OrderSettingServiceManager.getOrderTypeObservable().setValue("PICKUP_MODE");
                } else {
                    OrderSettingServiceManager.getOrderTypeObservable().setValue("DELIVERY_MODE");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Inverse of the page mapping: catering shares page 1 with delivery, and any other string
     * leaves the pager where it is. Setting the page that is already current does not fire
     * onPageSelected again, so this round trip through the LiveData stops there.
     */
    private void setUpTabPosition(String order_type) {
        switch (order_type) {
            case "PICKUP_MODE":
                orderSettingPager.setCurrentItem(0);
                break;
            case "DELIVERY_MODE":
                orderSettingPager.setCurrentItem(1);
                break;
            case "CATERING_MODE":
                orderSettingPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Old observers for this activity are removed first, so each resume leaves exactly one
        // observer on each shared LiveData instead of adding another.
        OrderSettingServiceManager.getOrderTypeObservable().removeObservers(this);
        OrderSettingServiceManager.getOrderTypeObservable().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String type) {
                setUpTabPosition(type);
            }
        });
        OrderSettingServiceManager.getOrderSettingsResponseLiveData().removeObservers(this);
        OrderSettingServiceManager.getOrderSettingsResponseLiveData().observe(this, new Observer<OrderSettingsResponse>() {
            @Override
            public void onChanged(OrderSettingsResponse orderSettingsResponse) {
                OrderSettingActivity.this.orderSettingsResponse = orderSettingsResponse;
            }
        });
    }

    /**
     * Delivery needs a date/time, a current address, that address present in the address list, and
     * a Place for the response's business id. Pickup needs a date/time and the current place (the
     * child place when parent-child businesses are on). Any failed check shows an alert and the
     * screen stays open; success only starts the reloads, and the screen closes later in
     * actionAfterGettingMenu.
     */
    private void checkOrderSettings() {
        String orderType = OrderSettingServiceManager.getOrderTypeObservable().getValue();
        if (orderType.equals("DELIVERY_MODE")) {
            if (OrderSettingServiceManager.getOrderLaterDateTimeString().getValue() != null) {
                if (OrderSettingServiceManager.getCurrentAddressObservable().getValue() == null) {
                    Utilities.showAlerter(this, getString(R.string.select_delivery_or_switch_pickup));
                } else {
                    if (AddressServiceManager.checkCurrentAddressInAddressList(OrderSettingServiceManager.getCurrentAddressObservable().getValue().getCustomer_address_id())) {
                        // The business id is read from the settings response LiveData at call
                        // time.
                        Integer businessId = OrderSettingServiceManager.getOrderSettingsResponseLiveData().getValue().getBusinessId();
                        Place place = BusinessServiceManager.getPlaceByID(businessId);
                        if (place != null) {
                            newReqestedPlaceData = place;
                            reloadMenuAndCombo(place);
                        } else {
                            Utilities.showAlerter(this, getString(R.string.place_not_found));
                        }
                    } else {
                        Utilities.showAlerter(this, getString(R.string.select_delivery_or_switch_pickup));
                    }
                }
            } else {
                Utilities.showAlerter(this, getString(R.string.select_date_time));
            }

        } else {
            if (OrderSettingServiceManager.getOrderLaterDateTimeString().getValue() != null) {
                Place place;
                // With parent-child businesses the child place is reloaded, matching the setter
                // chosen in actionAfterGettingMenu.
                if (KeysConfig.hasParentChildBusiness) {
                    place = BusinessServiceManager.getCurrentChildPlaceData();
                } else {
                    place = BusinessServiceManager.getCurrentPlaceData();
                }
                if (place != null) {
                    newReqestedPlaceData = place;
                    reloadMenuAndCombo(place);
                } else {
                    Utilities.showAlerter(this, getString(R.string.place_not_found));
                }
            } else {
                Utilities.showAlerter(this, getString(R.string.select_date_time));
            }
        }
        // The transition override runs on every call, whether or not a check passed.
        overridePendingTransition(R.anim.stay, R.anim.bottom_down);
    }

    /**
     * Runs on the menu view model's after-menu event; the combo reload started alongside it is not
     * waited for.
     */
    private void actionAfterGettingMenu() {
        if (newReqestedPlaceData != null) {
            if (KeysConfig.hasParentChildBusiness) {
                BusinessServiceManager.setCurrentChildPlaceData(newReqestedPlaceData);
            } else {
                BusinessServiceManager.setCurrentPlaceData(newReqestedPlaceData);
            }
            // For example, a cart with 2 products sends a validation request and the finish waits
            // for the cart observer, while an empty cart finishes at once.
            if (CartManager.getOAV2CartProducts().size() > 0) {
                validateProductInCart();
            } else {
                handleBackPressActionAfterGettingMenuAndValidatingCart();
            }
        }
    }

    private void actionAfterValidatingCart() {
        handleBackPressActionAfterGettingMenuAndValidatingCart();
    }

    /**
     * With parent-child businesses, "menu" or "Location" opens OA_Main with a flag saying whether
     * the bottom menu has a cart item, "cart" opens the cart screen, and any other value also
     * opens OA_Main. Without them, the show-order-setting flag is cleared and result code 200 goes
     * back to the caller.
     */
    private void handleBackPressActionAfterGettingMenuAndValidatingCart() {
        if (KeysConfig.hasParentChildBusiness) {
            if (from.equals("menu") || from.equals("Location")) {
                Intent intent = new Intent(OrderSettingActivity.this, OA_Main.class);
                intent.putExtra("cart_item_included_on_bottom_menu", BaseActivity.checkIfThereIsCartItemOnBottomMenu());
                startActivity(intent);
                finish();
            } else if (from.equals("cart") || from.equals("Location")) {
                startActivity(new Intent(OrderSettingActivity.this, OAV2_CartActivity.class));
                finish();
            } else {
                Intent intent = new Intent(OrderSettingActivity.this, OA_Main.class);
                intent.putExtra("cart_item_included_on_bottom_menu", BaseActivity.checkIfThereIsCartItemOnBottomMenu());
                startActivity(intent);
                finish();
            }
        } else {
            OrderSettingServiceManager.setShowOrderSetting(false);
            setResult(200);
            finish();
        }
    }

    private void reloadMenuAndCombo(Place place) {
        // Both requests use the same place id; the menu response raises the after-menu event
        // observed in setupViewModel.
        menuViewModel.getMenuApi(getActivityWeakReference(), place.getId(), false);
        comboViewModel.getCombos(getActivityWeakReference(), place.getId());
    }

    public void validateProductInCart() {
        // The request is built from the current cart products; its response or error comes back
        // through getValidateCartMediatorLiveData.
        OAV2_ValidateCart_Request validateCart_request = new OAV2_ValidateCart_Request(0, CartManager.getOAV2CartProducts());
        JsonObject validateCartObject = validateCart_request.getValidateCartJSon();
        cartViewModel.validateCart(getActivityWeakReference(), validateCartObject);
    }

    /**
     * The default back behaviour is never called, so the screen closes only through the finish
     * calls that follow a successful reload.
     */
    @Override
    public void onBackPressed() {
        checkOrderSettings();
    }
}
