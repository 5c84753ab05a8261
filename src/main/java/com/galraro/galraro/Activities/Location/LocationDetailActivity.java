/*
 * Shows one store, passed in as a parcelable "place": its photo, address, phone, today's and
 * weekly hours, and a map marker, and lets the user switch ordering to that store. onCreate binds
 * views and view models before loadPlaceData fills them, and the map is drawn later, once
 * onMapReady delivers the GoogleMap. Pressing Done runs ChangeLocation, which asks MenuViewModel
 * for the store's menu. The menu observer then stores the place as current and either validates a
 * non-empty cart through CartViewModel or opens OA_Main. The user's saved coordinates, read in
 * loadPlaceData, decide whether the camera zooms onto the store.
 */
package com.galraro.galraro.Activities.Location;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.Addresses.OrderSettingsResponse;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Menu.MenuViewModel;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartViewModel;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_ValidateCart_Request;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Extras.SmoothAlertDialog;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Fragments.Location.WorkaroundMapFragment;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.eventbus.EventBus;

public class LocationDetailActivity extends BaseActivity implements OnMapReadyCallback , View.OnClickListener {
    TextView tv_hours, tvAddress, tvPhone, placeTitle, placeAddress, placeTime, placeDistance, showAll, activity_title, monHours, tueHours,
            wedHours, thurHours, friHours, satHours, sunHours;
    ImageView ivPlace;
    private ScrollView mScrollView;
    LinearLayout storeHoursLayout;
    /**
     * The store being shown: set from the intent in onCreate, assigned again in ChangeLocation,
     * and read by the menu observer when it makes the place current.
     */
    Place place;
    WorkaroundMapFragment mapFragment;
    Toolbar toolbar;
    Button btnDone;
    private GoogleMap mMap;
    /**
     * User coordinates read from shared preferences; a latitude of 0.0 stands for no stored
     * location, and setUpMap then skips the camera move.
     */
    Double latPoint, lngPoint;
    MenuViewModel menuViewModel;
    CartViewModel cartViewModel;

    public LocationDetailActivity() {
        EventBus.getDefault();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        viewInflation();

        // When the extras carry no "place" parcelable, place is null and the activity closes at
        // once rather than binding views to nothing.
        Bundle extras = getIntent().getExtras();

        place = extras.getParcelable("place");

        if (place != null)
            loadPlaceData();
        else
            finish();

    }

    /**
     * Binds every view that loadPlaceData and onClick write to, so it must run before them; it
     * also registers the menu observer through setUpViewModel.
     */
    public void viewInflation() {
        ivPlace = (ImageView) findViewById(R.id.ivLocation);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
        placeTitle = (TextView) findViewById(R.id.storeTitle);
        placeAddress = (TextView) findViewById(R.id.storeAddress);
        placeTime = (TextView) findViewById(R.id.storeHours);
        placeDistance = (TextView) findViewById(R.id.storeDistance);
        showAll = (TextView) findViewById(R.id.show_all);
        showAll.setOnClickListener(this);
        storeHoursLayout = findViewById(R.id.store_hours_layout);
        tv_hours = findViewById(R.id.tvHours);
        monHours = findViewById(R.id.mon_hours);
        tueHours = findViewById(R.id.tue_hours);
        wedHours = findViewById(R.id.wed_hours);
        thurHours = findViewById(R.id.thur_hours);
        friHours = findViewById(R.id.fri_hours);
        satHours = findViewById(R.id.sat_hours);
        sunHours = findViewById(R.id.sun_hours);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_location_color));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        activity_title = (TextView) findViewById(R.id.activity_title);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        setUpViewModel();
    }

    private void setUpViewModel() {
        menuViewModel = ViewModelProviders.of(this).get(MenuViewModel.class);
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        // Fires after a menu load started by reloadMenu: the shown place becomes the current
        // business place, and the cart is checked against the new store before this screen is
        // left.
        menuViewModel.getAfterMenuEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                BusinessServiceManager.setCurrentPlaceData(place);
                ChangeMenuAndCart();
            }
        });
    }

    public void loadPlaceData() {

        // Saved coordinates are strings; a missing key yields the default pair, and an empty
        // string is mapped to 0.0. For example, a stored latitude of "" gives latPoint 0.0, so
        // setUpMap leaves the camera alone.
        SharedPreferences settings = getSharedPreferences("credentialsodexoProduction", 0);
        String latitude = settings.getString("latitude", "43.6562488");
        String longitude = settings.getString("longitude", "-79.3800697");
        if(latitude.equals("")){
            latPoint = 0.0;
        }else
            latPoint = Double.valueOf(settings.getString("latitude", "43.6562488"));
        if(longitude.equals("")){
            lngPoint = 0.0;
        }else
            lngPoint = Double.valueOf(settings.getString("longitude", "-79.3800697"));

        // The map arrives asynchronously: getMapAsync later calls onMapReady on this activity,
        // which draws the marker from place, so place must already be set here.
        mapFragment = (WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(LocationDetailActivity.this);
        // Touches on the map tell the enclosing ScrollView not to intercept the gesture, so
        // dragging pans the map instead of scrolling the page.
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        ((WorkaroundMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map)).setListener(new WorkaroundMapFragment.OnTouchListener() {
            @Override
            public void onTouch() {
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }
        });

        // A null or empty URL loads the preload drawable itself, so the image view never stays
        // blank; otherwise preload shows only until the remote image arrives.
        if (place.getImageUrl() == null || place.getImageUrl().contentEquals("")) {
            Picasso.get()
                    .load(R.drawable.preload)
                    .placeholder(R.drawable.preload)
                    .into(ivPlace);

        } else {

            Picasso.get()
                    .load(place.getImageUrl())
                    .placeholder(R.drawable.preload)
                    .into(ivPlace);
        }

        String address = Utilities.getFullLocationString(place);

        activity_title.setText(getString(R.string.location_details_activity));
        tvPhone.setText(place.getPhone());
        tvAddress.setText(address);
        // Today's hours fill both the summary line and the hours row. An empty string hides both,
        // and the show_all toggle later decides which of them is seen.
        tv_hours.setText(Utilities.getTodayHours(place));
        placeTitle.setText(place.getName());
        placeAddress.setText(place.getLine1());

        placeTime.setText(Utilities.getTodayHours(place));
        placeDistance.setText(place.getDistance());
        if (Utilities.getTodayHours(place).contentEquals("")) {
            placeTime.setVisibility(View.GONE);
            tv_hours.setVisibility(View.GONE);
        }

        // Each weekday row shows only the first entry in that day's list; a day with an empty list
        // keeps whatever text the layout gave the row.
        if(place.getHours().getMonday().size() > 0)
            monHours.setText(place.getHours().getMonday().get(0).toString());
        if(place.getHours().getTuesday().size() > 0)
            tueHours.setText(place.getHours().getTuesday().get(0).toString());
        if(place.getHours().getWednesday().size() > 0)
            wedHours.setText(place.getHours().getWednesday().get(0).toString());
        if(place.getHours().getThursday().size() > 0)
            thurHours.setText(place.getHours().getThursday().get(0).toString());
        if(place.getHours().getFriday().size() > 0)
            friHours.setText(place.getHours().getFriday().get(0).toString());
        if(place.getHours().getSaturday().size() > 0)
            satHours.setText(place.getHours().getSaturday().get(0).toString());
        if(place.getHours().getSunday().size() > 0)
            sunHours.setText(place.getHours().getSunday().get(0).toString());
    }


    /**
     * In delivery mode the menu is reloaded only when the order settings belong to this same
     * business. A different business shows the choose_near_by alert, and missing order settings do
     * nothing. Every other order type reloads.
     */
    public void ChangeLocation(Place place) {
        if (OrderSettingServiceManager.getOrderTypeObservable().getValue() == "DELIVERY_MODE"){
            OrderSettingsResponse orderSettingsResponse = OrderSettingServiceManager.getOrderSettingsResponseLiveData().getValue();
            if(orderSettingsResponse!=null){
                if(orderSettingsResponse.getBusinessId().equals(place.getId())){
                    reloadMenu(place);
                    this.place = place;
                }else
                    Utilities.showAlerter(LocationDetailActivity.this, getString(R.string.choose_near_by));

            }
        } else {
            reloadMenu(place);
            this.place = place;
        }
    }

    /**
     * Only starts the request; the result comes back through the afterMenuEvent observer set in
     * setUpViewModel, which continues with ChangeMenuAndCart.
     */
    private void reloadMenu(Place place) {
        menuViewModel.getMenuApi(getActivityWeakReference(), place.getId(), false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the closing animation mirrors the left-in pair used when the
        // activity opened.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setUpMapIfNeeded();
    }

    /***** Clears the map, adds the place marker and positions the camera once {@link #mMap} is available.*****/
    private void setUpMapIfNeeded() {
        if (mMap != null) {
            // Clearing first keeps a repeated call from stacking duplicate markers.
            mMap.clear();
            loadMarker();
            setUpMap();
            View mapView = mapFragment.getView().findViewById(R.id.map);
            if (mapView != null &&
                    mapView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                // pin the map view to the top right with no margin
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) mapView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                layoutParams.setMargins(margin, margin, margin, margin);
            }
        }
    }

    private void loadMarker(){

            // The marker sits on the store's own coordinates with the selected pin icon; the
            // user's position gets no marker. String.valueOf turns a null name or address into the
            // text "null".
            LatLng latLng = new LatLng(place.getLatitude(), place.getLongitude());
            String title = String.valueOf(place.getName());
            String address =  String.valueOf(place.getLine1());
            GoogleMap map = mMap;
        MarkerOptions markerOptions =
                new MarkerOptions().position(latLng)
                        .title(title)
                        .snippet( address)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.selected_pin));


        map.addMarker(markerOptions);
    }


    /***** Zooms the camera onto the place when a current location is known.
     * <p>
     * Should only be called when {@link #mMap} is not null.******/
    private void setUpMap() {
        // Without a place there is nothing to frame.
        if (place == null)
            return;
        LatLng currentLatLnt = null;
        // Only the latitude decides whether a user location exists: with latPoint 0.0, both the
        // user LatLng and the camera move are skipped, so the map keeps its initial camera.
        if(latPoint != 0){
           currentLatLnt = new LatLng(latPoint, lngPoint);

        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        try {
            LatLng placeLatLng = new LatLng(place.getLatitude(), place.getLongitude());
            builder.include(placeLatLng);

            if(latPoint !=0){
                builder.include(currentLatLnt);

                // The camera targets the store itself at a close zoom of 18 rather than fitting
                // both points into view.
                CameraPosition.Builder cameraPosition = new CameraPosition.Builder();
                cameraPosition.target(placeLatLng);
                cameraPosition.zoom(18.0f);
                CameraPosition newCamera = cameraPosition.build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(newCamera));
            }

        } catch (Exception e) {
            // Any exception while building positions or moving the camera is only logged, leaving
            // the map with its marker and unchanged camera.
            e.printStackTrace();
        }
    }


    /**
     * Reached from the menu observer. A non-empty cart is sent for validation against the new
     * store; an empty cart goes straight to the ordering screen.
     */
    public void ChangeMenuAndCart(){

        if (CartManager.getOAV2CartProducts().size() > 0)
            validateProductInCart();
        else
            redirectToMenu();
    }

    public void validateProductInCart() {
            // Builds the validation body from all products in CartManager and hands it to
            // CartViewModel; this activity does not observe the response.
            OAV2_ValidateCart_Request validateCartRquest = new OAV2_ValidateCart_Request(0, CartManager.getOAV2CartProducts());
            JsonObject validateCartJSon = validateCartRquest.getValidateCartJSon();
            cartViewModel.validateCart(getActivityWeakReference(), validateCartJSon);
    }

    public void redirectToMenu() {
        // finish removes this screen, so going back from OA_Main does not return here; the extra
        // passes the result of checkIfThereIsCartItemOnBottomMenu along.
        Intent intent = new Intent(LocationDetailActivity.this, OA_Main.class);
        intent.putExtra("cart_item_included_on_bottom_menu", BaseActivity.checkIfThereIsCartItemOnBottomMenu());
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnDone:
                // Stores without order ahead only get the try_again_soon alert. With items in the
                // cart, the user must confirm first because switching may change the cart;
                // cancelling does nothing.
                if(place.getOrderAheadEnabled() == true){
                    if (CartManager.getOAV2CartProducts().size() > 0) {
                        SmoothAlertDialog.showAlertDialog(LocationDetailActivity.this,
                                getString(R.string.are_you_sure_change_location),
                                getString(R.string.current_cart_may_change),
                                getString(R.string.Shared_alertView_okButton),
                                getString(R.string.Shared_alertView_cancelButton),
                                ((dialog, which) -> ChangeLocation(place)),
                                ((dialog, which) -> {}),
                                false);
                    }else{
                        ChangeLocation(place);
                    }

                }else{
                    Utilities.showAlerter(LocationDetailActivity.this, getString(R.string.try_again_soon));
                }

                break;
            case R.id.show_all:
                // Any of three conditions collapses to today's hours: the weekly list is showing,
                // today's line is INVISIBLE from an earlier expand, or the label matches
                // show_today. Otherwise the weekly list expands and today's line turns INVISIBLE,
                // keeping its space. Collapsing makes today's line VISIBLE even when loadPlaceData
                // had set it GONE.
                if (storeHoursLayout.getVisibility() == View.VISIBLE || tv_hours.getVisibility() == View.INVISIBLE || showAll.getText() == getString(R.string.show_today)) {
                    storeHoursLayout.setVisibility(View.GONE);
                    tv_hours.setVisibility(View.VISIBLE);
                    showAll.setText(getString(R.string.show_all));

                } else {
                    storeHoursLayout.setVisibility(View.VISIBLE);
                    tv_hours.setVisibility(View.INVISIBLE);
                    showAll.setText(getString(R.string.show_today));
                }
                break;
        }

    }
}
