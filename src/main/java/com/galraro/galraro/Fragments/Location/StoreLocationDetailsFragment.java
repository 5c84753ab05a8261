/*
 * Shows one store's details from a Place passed in the fragment arguments: name, address,
 * distance, today's and weekly store and ordering hours, logo, favourite state and an order
 * button. It also drives the flow that makes that store, or one of its child businesses, the
 * current ordering location. Selecting a store reloads menu and combos. When the menu view model
 * reports back, the cart is validated if it holds items, and the host then either returns result
 * 200 or opens the order-ahead screen, depending on the "from" origin string. Shared state lives
 * in BusinessServiceManager and CartManager.
 */
package com.galraro.galraro.Fragments.Location;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Addresses.OrderSettingsResponse;
import com.galraro.galraro.APILayer.Business.BusinessManagerUtility;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.BusinessViewModel;
import com.galraro.galraro.APILayer.Business.FavouriteBusinessViewModel;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Combo.ComboViewModel;
import com.galraro.galraro.APILayer.Menu.MenuViewModel;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartViewModel;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2ValidateCartResponse;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_ValidateCart_Request;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.Base.BaseFragment;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Location.LocationActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Activities.OrderSettings.OrderSettingActivity;
import com.galraro.galraro.Adapters.Location.ChildBusinessAdapter;
import com.galraro.galraro.EventBus.ChildBusinessMenuEvent;
import com.galraro.galraro.Extras.SmoothAlertDialog;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAGenericManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoreLocationDetailsFragment extends BaseFragment implements View.OnClickListener {
    private TextView store_title;
    private TextView store_address;
    private TextView store_distance, tv_address, tv_hours, tv_phone, store_hours, locationOpen;
    private TextView mon_hours, tue_hours, wed_hours, thur_hours, fri_hours, sat_hours, sun_hours;
    private TextView order_mon_hours, order_tue_hours, order_wed_hours, order_thur_hours, order_fri_hours, order_sat_hours, order_sun_hours;
    private ImageView storeLogo, ivFavBusiness;
    /**
     * Set from the arguments, then replaced by favourite responses and by ChangeLocation; almost
     * every handler dereferences it, so it must be non-null by the time binding runs.
     */
    public Place place;
    private RecyclerView childBusinessView;
    private CartViewModel cartViewModel;
    private ComboViewModel comboViewModel;
    /**
     * Starts empty, then holds whatever the child-business observer last delivered, which may be
     * null.
     */
    private ArrayList<Place> childPlaceDataArrayList;
    private FavouriteBusinessViewModel favouriteBusinessViewModel;
    private MenuViewModel menuViewModel;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Origin key that chooses where the flow ends; it is compared with "cart", "ordersetting",
     * "homescreen", "childBusinessScreen" and "orderSettingForChildBusiness".
     */
    private String from = "";
    private ConstraintLayout locationAllDetailsLayout, orderingHoursLayout, storehoursLayout;
    private Button btnOrder;
    private TextView showAll;

    public StoreLocationDetailsFragment() {
        childPlaceDataArrayList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_location_details, container, false);
    }

    /**
     * Order matters: views must be found before binding, and binding must read place before
     * setUpViewModel uses place.getId() for the child-business request.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInflation(view);
        loadStoreLocationDetails();
        setUpViewModel();
    }

    /**
     * Finds every view once and routes the back arrow, phone, address, favourite, order and
     * show-all taps to this fragment's onClick.
     */
    private void viewInflation(View view) {
        locationAllDetailsLayout = view.findViewById(R.id.locationAllDetailsLayout);
        ImageView backArrow = view.findViewById(R.id.back_arrow);
        tv_address = view.findViewById(R.id.tvAddress);
        tv_phone = view.findViewById(R.id.tvPhone);
        tv_phone.setOnClickListener(this);
        tv_hours = view.findViewById(R.id.tvHours);
        store_title = view.findViewById(R.id.storeTitle);
        store_address = view.findViewById(R.id.storeAddress);
        store_hours = view.findViewById(R.id.storeHours);
        locationOpen = view.findViewById(R.id.locationOpen);
        store_distance = view.findViewById(R.id.storeDistance);
        showAll = view.findViewById(R.id.show_all);

        mon_hours = view.findViewById(R.id.mon_hours);
        tue_hours = view.findViewById(R.id.tue_hours);
        wed_hours = view.findViewById(R.id.wed_hours);
        thur_hours = view.findViewById(R.id.thur_hours);
        fri_hours = view.findViewById(R.id.fri_hours);
        sat_hours = view.findViewById(R.id.sat_hours);
        sun_hours = view.findViewById(R.id.sun_hours);

        order_mon_hours = view.findViewById(R.id.order_mon_hours);
        order_tue_hours = view.findViewById(R.id.order_tue_hours);
        order_wed_hours = view.findViewById(R.id.order_wed_hours);
        order_thur_hours = view.findViewById(R.id.order_thur_hours);
        order_fri_hours = view.findViewById(R.id.order_fri_hours);
        order_sat_hours = view.findViewById(R.id.order_sat_hours);
        order_sun_hours = view.findViewById(R.id.order_sun_hours);

        storehoursLayout = view.findViewById(R.id.store_hours_included_layout);
        orderingHoursLayout = view.findViewById(R.id.ordering_hours_included_layout);

        view.findViewById(R.id.addressLayout).setOnClickListener(this);
        storeLogo = view.findViewById(R.id.ivLocation);
        ivFavBusiness = view.findViewById(R.id.iv_fav_business);
        btnOrder = view.findViewById(R.id.btnDone);

        ivFavBusiness.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        showAll.setOnClickListener(this);

        childBusinessView = view.findViewById(R.id.childBusinessView);
        childBusinessView.setHasFixedSize(true);
        // When the config flag is set, the back icon is replaced by a bitmap rendered from a font
        // icon.
        if (KeysConfig.isBackIconFontAwesome) {
            backArrow.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_back_arrow, R.color.font_awesome_back_arrow_location_color, FontManager.Toolbar_Back_Fontawesome_Dimen));
        }
    }

    private void loadStoreLocationDetails() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing FROM becomes "menu", so the later contentEquals checks on from always have
            // a string to compare against.
            from = bundle.getString("FROM");
            if (from == null) {
                from = "menu";
            }

            place = bundle.getParcelable("store_location_obj");
        }
        bindStoreLocationDetails();
    }

    /**
     * Runs on first display and again after every favourite change, so the order button, status
     * label and favourite icon are set in both branches each time. bindStoreLocationDetails
     * dereferences place without a null check, so the arguments must carry store_location_obj.
     */
    private void bindStoreLocationDetails() {
        requireActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        String fullAddress = Utilities.getFullLocationString(place);
        store_title.setText(place.getName());
        store_address.setText(fullAddress);
        store_distance.setText(place.getDistance());
        store_hours.setText(Utilities.getTodayHours(place));
        tv_hours.setText(Utilities.getTodayHours(place));
        // An empty today's-hours string hides both the header hours and the detail hours label.
        if (Utilities.getTodayHours(place).contentEquals("")) {
            store_hours.setVisibility(View.GONE);
            tv_hours.setVisibility(View.GONE);
        }
        tv_address.setText(fullAddress);
        tv_phone.setText(place.getPhone());

        // Each weekday shows only the first entry of its list; an empty list leaves that label
        // with its layout text.
        if (place.getHours().getMonday().size() > 0) {
            mon_hours.setText(place.getHours().getMonday().get(0));
        }
        if (place.getHours().getTuesday().size() > 0) {
            tue_hours.setText(place.getHours().getTuesday().get(0));
        }
        if (place.getHours().getWednesday().size() > 0) {
            wed_hours.setText(place.getHours().getWednesday().get(0));
        }
        if (place.getHours().getThursday().size() > 0) {
            thur_hours.setText(place.getHours().getThursday().get(0));
        }
        if (place.getHours().getFriday().size() > 0) {
            fri_hours.setText(place.getHours().getFriday().get(0));
        }
        if (place.getHours().getSaturday().size() > 0) {
            sat_hours.setText(place.getHours().getSaturday().get(0));
        }
        if (place.getHours().getSunday().size() > 0) {
            sun_hours.setText(place.getHours().getSunday().get(0));
        }

        // Ordering hours follow the same rule: only the first entry per day, and an empty day is
        // left untouched.
        if (place.getOrderingHours().getMonday().size() > 0) {
            order_mon_hours.setText(place.getOrderingHours().getMonday().get(0));
        }
        if (place.getOrderingHours().getTuesday().size() > 0) {
            order_tue_hours.setText(place.getOrderingHours().getTuesday().get(0));
        }
        if (place.getOrderingHours().getWednesday().size() > 0) {
            order_wed_hours.setText(place.getOrderingHours().getWednesday().get(0));
        }
        if (place.getOrderingHours().getThursday().size() > 0) {
            order_thur_hours.setText(place.getOrderingHours().getThursday().get(0));
        }
        if (place.getOrderingHours().getFriday().size() > 0) {
            order_fri_hours.setText(place.getOrderingHours().getFriday().get(0));
        }
        if (place.getOrderingHours().getSaturday().size() > 0) {
            order_sat_hours.setText(place.getOrderingHours().getSaturday().get(0));
        }
        if (place.getOrderingHours().getSunday().size() > 0) {
            order_sun_hours.setText(place.getOrderingHours().getSunday().get(0));
        }

        // The logo is loaded with a placeholder only for a non-null, non-empty URL; otherwise the
        // image view is hidden.
        if (place.getImageUrl() != null && !place.getImageUrl().contentEquals("")) {
            RequestCreator creator = Picasso.get().load(place.getImageUrl());
            creator.placeholder(R.drawable.preload);
            creator.into(storeLogo);
        } else {
            storeLogo.setVisibility(View.GONE);
        }

        // With the parent/child business configuration the full details block is hidden, because
        // the child grid takes its place.
        if (KeysConfig.hasParentChildBusiness) {
            locationAllDetailsLayout.setVisibility(View.GONE);
        } else {
            locationAllDetailsLayout.setVisibility(View.VISIBLE);
        }

        // There are three states. With order-ahead disabled, the button is disabled and shows the
        // unavailable text plus the status message. With order-ahead enabled but the store not
        // accepting orders, the button stays enabled with the see-menu text and the same message.
        // Otherwise the button reads order-from-here and the message is hidden.
        if (!place.getOrderAheadEnabled()) {
            btnOrder.setEnabled(false);
            btnOrder.setText(getString(R.string.Locations_OrderingUnavailable_actionButtonTitle));
            locationOpen.setVisibility(View.VISIBLE);
            locationOpen.setText(getResources().getString(R.string.order_ahead_disable_message));
        } else {
            btnOrder.setEnabled(true);
            if (!place.getAcceptingOrders()) {
                btnOrder.setText(getResources().getString(R.string.order_ahead_store_closed_see_menu_message));
                locationOpen.setVisibility(View.VISIBLE);
                locationOpen.setText(getResources().getString(R.string.order_ahead_disable_message));
            } else {
                btnOrder.setText(getString(R.string.Locations_OrderFromHere_actionButtonTitle));
                locationOpen.setVisibility(View.GONE);
            }
        }

        // The favourite icon is drawn from a font glyph, choosing filled or unfilled glyph and
        // colour from place.getFavourite().
        if (place.getFavourite()) {
            FontManager.setFontAwesomeOnImageView(ivFavBusiness, R.string.font_awesome_fav_business_icon, R.color.font_awesome_fav_business_icon_color, KeysConfig.fontAwesomeFontSize);
        } else {
            FontManager.setFontAwesomeOnImageView(ivFavBusiness, R.string.font_awesome_un_fav_business_icon, R.color.font_awesome_un_fav_business_icon_color, KeysConfig.fontAwesomeFontSize);
        }
    }

    /**
     * View models are scoped to this fragment. The observers are tied to the fragment's view
     * lifecycle.
     */
    private void setUpViewModel() {
        BusinessViewModel businessViewModel = ViewModelProviders.of(this).get(BusinessViewModel.class);
        favouriteBusinessViewModel = ViewModelProviders.of(this).get(FavouriteBusinessViewModel.class);
        menuViewModel = ViewModelProviders.of(this).get(MenuViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);

        // Child data is requested only under the parent/child configuration, but the observer
        // below is registered in every case.
        if (KeysConfig.hasParentChildBusiness)
            businessViewModel.getChildBusinessData(getActivityWeakReference(), place.getId());
        // The stored list is replaced even by null or empty results, but the grid adapter is built
        // only when there is at least one child.
        businessViewModel.getChildBusinessObservable().observe(getViewLifecycleOwner(), childPlaces -> {
            this.childPlaceDataArrayList = childPlaces;
            if (childPlaces != null && childPlaces.size() > 0) {
                loadChildBusinessView(childPlaces);
            }
        });

        // Fires after a menu load started by reloadMenu. It records this place as current, routes
        // on cart contents and origin, and logs the analytics event.
        menuViewModel.getAfterMenuEvent().observe(getViewLifecycleOwner(), o -> {
            BusinessServiceManager.setCurrentPlaceData(place);
            ChangeMenuAndCart();
            FBAGenericManager.businessSelectedForOrderEvent(place);
        });

        // The mediator emits either a validation response or an APIError. On an error the message
        // is shown first, then navigation continues through the failure handler.
        cartViewModel.getValidateCartMediatorLiveData().observe(getViewLifecycleOwner(), o -> {
            if (o instanceof OAV2ValidateCartResponse) {
                actionAfterValidatingCart();
            } else if (o instanceof APIError) {
                APIError error = (APIError) o;
                Utilities.showAlerter(getActivity(), error.getError());
                handleFailureResponseOfValidateCart();
            }
        });

        // Messages from the business view model are shown as alerter banners.
        businessViewModel.getUserMessage().observe(getViewLifecycleOwner(), message -> {
            Utilities.showAlerter(getActivity(), message);
        });

        businessViewModel.getUserMessage().observe(getViewLifecycleOwner(), message -> {
            Utilities.showAlerter(getActivity(), message);
        });

        // A create-favourite response carries the server's copy of the place, which replaces the
        // local one and the shared list entry before rebinding.
        favouriteBusinessViewModel.getFavBusinessObservable().observe(getViewLifecycleOwner(), response -> {
            place = response.getPlaceData();
            BusinessManagerUtility.INSTANCE.updatePlaceList(response.getPlaceData());
            bindStoreLocationDetails();
        });
        // A delete response carries no place, so the local flag is cleared by hand, pushed into
        // the shared list and the view rebound.
        favouriteBusinessViewModel.getDeleteFavBusinessEvent().observe(getViewLifecycleOwner(), unit -> {
            place.setFavourite(false);
            BusinessManagerUtility.INSTANCE.updatePlaceList(place);
            bindStoreLocationDetails();
        });
    }

    /**
     * A two-column grid with a new adapter is built on each non-empty delivery.
     */
    private void loadChildBusinessView(List<Place> placeArrayList) {
        childBusinessView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ChildBusinessAdapter childBusinessAdapter = new ChildBusinessAdapter(placeArrayList, getActivity());
        childBusinessView.setAdapter(childBusinessAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The host is cast to LocationActivity; the null check only covers a detached
            // fragment. The three calls clear the pin, return to the list and recentre the map.
            case R.id.back_arrow:
                LocationActivity activity = (LocationActivity) getActivity();
                if (activity != null) {
                    activity.unSelectPin();
                    activity.backToStoreLocation();
                    activity.centralizeMap();
                }
                break;

            // Order-ahead disabled shows a try-again alert. Otherwise a non-empty cart asks for
            // confirmation first, because switching stores may change the cart, and an empty cart
            // switches at once.
            case R.id.btnDone:
                Place location = place;
                if (location.getOrderAheadEnabled()) {
                    if (CartManager.getOAV2CartProducts().size() > 0) {
                        showChangeAlert(location);
                    } else {
                        ChangeLocation(location);
                    }
                } else {
                    Utilities.showAlerter(getActivity(), getString(R.string.try_again_soon));
                }
                break;

            // The toggle direction comes from the current flag; the observers in setUpViewModel
            // rebind when the server answers.
            case R.id.iv_fav_business:
                if (place.getFavourite()) {
                    favouriteBusinessViewModel.deleteFavouriteBusiness(getActivity(), place.getId());
                } else {
                    favouriteBusinessViewModel.createFavouriteBusiness(getActivity(), place.getId());
                }
                break;
            case R.id.show_all:
                // check if the layout is visible or not, if its visible, close it
                if (storehoursLayout.getVisibility() == View.VISIBLE || tv_hours.getVisibility() == View.INVISIBLE || !showAll.getText().equals(getString(R.string.show_all))) {
                    storehoursLayout.setVisibility(View.GONE);
                    orderingHoursLayout.setVisibility(View.GONE);
                    tv_hours.setVisibility(View.VISIBLE);
                    showAll.setText(getString(R.string.show_all));
                } else {
                    if (KeysConfig.isOrderingHoursAvailable)
                        orderingHoursLayout.setVisibility(View.VISIBLE);
                    else
                        orderingHoursLayout.setVisibility(View.GONE);

                    storehoursLayout.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the today label's space, and it is also one
                    // of the signs checked above.
                    tv_hours.setVisibility(View.INVISIBLE);
                    showAll.setText(getString(R.string.show_today));
                }
                break;

            case R.id.addressLayout:
                if (place != null) {
                    // Builds a directions request with an empty start point and the store's
                    // coordinates as the destination.
                    String geoUri = "http://maps.google.com/maps?saddr=&daddr=" + place.getLatitude() + "," + place.getLongitude();
                    // Directions open only with coarse location granted, and only if the maps app
                    // resolves the intent. Otherwise permission is requested with code 200, and
                    // this handler does not retry on its own.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                        intent.setPackage("com.google.android.apps.maps");
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
                    }
                }
                break;

            case R.id.tvPhone:
                if (place != null) {
                    String phone = place.getPhone();
                    // A tel: URI with ACTION_VIEW opens the dialer pre-filled with the store's
                    // number.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone)));
                }
                break;
        }
    }

    /**
     * In delivery mode the switch is allowed only when the saved order settings point at this same
     * business; a null settings value does nothing. Otherwise the parent/child configuration
     * navigates away directly, while the plain configuration reloads the menu and lets the menu
     * observer route.
     */
    private void ChangeLocation(Place location) {
        if (OrderSettingServiceManager.getOrderTypeObservable().getValue() == "DELIVERY_MODE") {
            OrderSettingsResponse orderSettingsResponse = OrderSettingServiceManager.getOrderSettingsResponseLiveData().getValue();
            if (orderSettingsResponse != null) {
                if (orderSettingsResponse.getBusinessId().equals(location.getId())) {
                    reloadMenu(location);
                    place = location;
                    BusinessServiceManager.setCurrentPlaceData(location);
                } else {
                    Utilities.showAlerter(getActivity(), getString(R.string.choose_near_by));
                }
            }

        } else {
            if (KeysConfig.hasParentChildBusiness) {
                // Guest users get the parent place set as current before the child selection is
                // cleared.
                if (isGuestUser()) {
                    BusinessServiceManager.setCurrentPlaceData(location);
                }
                BusinessServiceManager.makeEmptyCurrentChildPlaceData();
                // Origins other than the three listed start the home screen and finish. Those
                // three finish with result 200 so the calling screen can continue.
                if (!from.contentEquals("homescreen") && !from.contentEquals("childBusinessScreen") && !from.contentEquals("orderSettingForChildBusiness")) {
                    startActivity(new Intent(getActivity(), HomeActivityV1.class));
                    getActivity().finish();
                } else {
                    getActivity().setResult(200);
                    getActivity().finish();
                }
            } else {
                reloadMenu(location);
            }

            place = location;
            BusinessServiceManager.setCurrentPlaceData(location);
        }
    }

    /**
     * Loads menu and combos for the given id. Completion of the menu load is what triggers the
     * after-menu observer and the routing that follows.
     */
    private void reloadMenu(Place location) {
        menuViewModel.getMenuApi(getActivityWeakReference(), location.getId(), false);
        comboViewModel.getCombos(getActivityWeakReference(), location.getId());
    }

    /**
     * The cart and ordersetting origins always finish with result 200. Elsewhere, a non-empty cart
     * is validated before routing, and an empty cart routes at once. The parent/child
     * configuration goes either to order settings or to OA_Main without clearing; the plain
     * configuration opens OA_Main clearing the stack.
     */
    private void ChangeMenuAndCart() {
        if (CartManager.getOAV2CartProducts().size() > 0) {
            if (from.contentEquals("cart") || from.contentEquals("ordersetting")) {
                getActivity().setResult(200);
                getActivity().finish();
            } else {
                validateProductInCart();
            }
        } else {
            if (from.contentEquals("cart") || from.contentEquals("ordersetting")) {
                getActivity().setResult(200);
                getActivity().finish();
            } else {
                if (KeysConfig.hasParentChildBusiness) {
                    if (from.equals("orderSettingForChildBusiness")) {
                        Intent intent = new Intent(getContext(), OrderSettingActivity.class);
                        intent.putExtra("FROM", "Location");
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        openOrderAheadActivity(false);
                    }
                } else {
                    openOrderAheadActivity(true);
                }
            }
        }
    }

    /**
     * A non-empty cart needs confirmation before switching to a child business, because the cart
     * may change.
     */
    private void checkCartAndLoadMenu(Place location) {
        if (CartManager.getOAV2CartProducts().size() > 0) {
            showAlertForChildBusinessChange(location);
        } else {
            loadChildBusinessMenu(location);
        }
    }

    /**
     * Returns without effect if either the child or the current place is null. If the current
     * place is not this screen's parent place, the parent is made current first. The menu is then
     * loaded for the child's id and the child recorded as the current child place.
     */
    private void loadChildBusinessMenu(Place location) {
        if (location == null || BusinessServiceManager.getCurrentPlaceData() == null)
            return;
        if (!BusinessServiceManager.getCurrentPlaceData().getId().equals(place.getId())) {
            BusinessServiceManager.setCurrentPlaceData(place);
            reloadMenu(location);
        } else {
            reloadMenu(location);
        }
        BusinessServiceManager.setCurrentChildPlaceData(location);
    }

    /**
     * The cart products are wrapped into a request JSON; the result arrives through the
     * validate-cart observer.
     */
    private void validateProductInCart() {
        OAV2_ValidateCart_Request validateCart_request = new OAV2_ValidateCart_Request(0, CartManager.getOAV2CartProducts());
        JsonObject validateCartJSon = validateCart_request.getValidateCartJSon();
        cartViewModel.validateCart(getActivityWeakReference(), validateCartJSon);
    }

    /**
     * Same routing as the empty-cart branch of ChangeMenuAndCart, reached once the cart has
     * validated.
     */
    private void actionAfterValidatingCart() {
        if (from.contentEquals("cart") || from.contentEquals("ordersetting")) {
            getActivity().setResult(200);
            getActivity().finish();
        } else {
            if (KeysConfig.hasParentChildBusiness) {
                if (from.equals("orderSettingForChildBusiness")) {
                    Intent intent = new Intent(getContext(), OrderSettingActivity.class);
                    intent.putExtra("FROM", "Location");
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    openOrderAheadActivity(false);
                }
            } else {
                openOrderAheadActivity(true);
            }
        }
    }

    /**
     * With true, the flags reuse an existing OA_Main and clear activities above it, the
     * cart-in-bottom-menu flag is passed, and the host is finished before starting. With false,
     * OA_Main is simply started on top of the host.
     */
    private void openOrderAheadActivity(Boolean isFinishToTopActive) {
        Intent intent = new Intent(getContext(), OA_Main.class);
        if (isFinishToTopActive) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("cart_item_included_on_bottom_menu", BaseActivity.checkIfThereIsCartItemOnBottomMenu());
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        startActivity(intent);
    }

    /**
     * Routes exactly like a successful validation, so a failed check only adds the alert already
     * shown by the observer.
     */
    private void handleFailureResponseOfValidateCart() {
        if (from.contentEquals("cart") || from.contentEquals("ordersetting")) {
            getActivity().setResult(200);
            getActivity().finish();
        } else {
            if (KeysConfig.hasParentChildBusiness) {
                if (from.equals("orderSettingForChildBusiness")) {
                    Intent intent = new Intent(getContext(), OrderSettingActivity.class);
                    intent.putExtra("FROM", "Location");
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    openOrderAheadActivity(false);
                }
            } else {
                openOrderAheadActivity(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means child-business events are received only between onStart and
        // onStop.
        eventBus.unregister(this);
        favouriteBusinessViewModel.onCleared();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(ChildBusinessMenuEvent childBusinessMenuEvent) {
        Place location = childBusinessMenuEvent.getPlace();
        checkCartAndLoadMenu(location);
    }

    private void showChangeAlert(Place location) {
        // Confirming runs ChangeLocation with the chosen place; cancelling does nothing.
        SmoothAlertDialog.showAlertDialog(getContext(), getString(R.string.are_you_sure_change_location), getString(R.string.current_cart_may_change), getString(R.string.Shared_alertView_okButton), getString(R.string.Shared_alertView_cancelButton), (dialog, which) -> ChangeLocation(location), (dialog, which) -> {
        }, false);
    }

    private void showAlertForChildBusinessChange(Place place) {
        // Confirming loads the child business menu; cancelling leaves the current selection and
        // cart untouched.
        SmoothAlertDialog.showAlertDialog(getContext(), getString(R.string.are_you_sure_change_child_location), getString(R.string.current_cart_may_change_for_new_child_location), getString(R.string.change), getString(R.string.Shared_alertView_cancelButton), (dialog, which) -> loadChildBusinessMenu(place), (dialog, which) -> {
        }, false);
    }

}
