/*
 * Shows the businesses' places as map markers above a non-hideable bottom sheet that holds the
 * store list or store details. Place data and the selected business tab come from
 * BusinessServiceManager live data, and each change rebuilds the markers. Markers are built only
 * once onMapReady has supplied the map, which then frames the first places and the saved user
 * position. Tapping a marker, getting an adapter event, or launching with a business id selects a
 * pin by swapping it for a selected-icon marker. Markers and places are linked only by the place
 * name, which is used as the marker title.
 */
package com.galraro.galraro.Activities.Location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.collect.Iterables;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.EventBus.MapMarkerChangeEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class LocationActivity extends BaseLocationActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener{

    //Views
    TextView activity_title;
    LinearLayout locationSheetLayout;
    Toolbar toolbar;

    //Variables
    ArrayList<Place> placeDataArrayList = new ArrayList<>();
    ArrayList<Marker> markerArrayList = new ArrayList<>();
    /**
     * Public static, so this bottom sheet, the map and the selected marker stay reachable outside
     * the activity instance.
     */
    public static BottomSheetBehavior mBottomSheetBehavior;

    SupportMapFragment mapFragment;
    public static GoogleMap googleMap;

    private int businessId;

    /**
     * The marker most recently passed to selectPin; unSelectPin reads its title to find the
     * selected-icon marker that replaced it.
     */
    public static Marker mMarker;


    LocationManager locationManager;
    private int screenWidth;


    /**
     * The saved user position from shared preferences, or 0 when a stored string is empty;
     * centralizeMap only includes it when both values are nonzero.
     */
    Double latPoint, lngPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        getArguments();

        viewInflation();

        setUpLocationOnMap();
    }

    private void getArguments() {

        Intent intent = getIntent();

        from = intent.getStringExtra("FROM");
        // A default of 0 means no business is preselected, which selectPinOnBegin checks before
        // doing anything.
        businessId = intent.getIntExtra("business_id", 0);
    }

    private void viewInflation() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        activity_title = findViewById(R.id.activity_title);
        activity_title.setText(getString(R.string.location_activity_title));

        toolbar = findViewById(R.id.toolbar);

        // When launched from the entry screen, the navigation icon is removed, and onBackPressed
        // ignores Back, so the user cannot leave this way.
        if (from.equals("entryScreen")) {
            toolbar.setNavigationIcon(null);
        } else if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }

        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
            Utilities.hideKeyboard(v);
        });

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        locationSheetLayout = findViewById(R.id.location_sheet_layout);
        FrameLayout locationFrameLayout = findViewById(R.id.store_location_frame_layout);

        setUpStoreLocationsFragment(businessId);


        mBottomSheetBehavior = BottomSheetBehavior.from(locationSheetLayout);
        // Sizing the sheet to the full screen height lets it cover the whole map when expanded;
        // setHideable(false) means it can never be swiped away entirely.
        locationSheetLayout.getLayoutParams().height = Utilities.getScreenHeight(this);
        mBottomSheetBehavior.setHideable(false);
    }

    private void setUpLocationOnMap() {

        placeDataArrayList = BusinessServiceManager.getLivePlaceArrayList().getValue();
        SharedPreferences sp = getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE);
        String latitude = sp.getString("latitude", "43.6562488");
        String longitude = sp.getString("longitude", "-79.3800697");
        latPoint = latitude.isEmpty() ? 0 : Double.parseDouble(sp.getString("latitude", "43.6562488"));
        lngPoint = !longitude.isEmpty() ? Double.parseDouble(sp.getString("longitude", "-79.3800697")) : 0;
        // Each new place list replaces the local copy and rebuilds the markers under the current
        // tab; null emissions are ignored, so the previous list stays on the map.
        BusinessServiceManager.getLivePlaceArrayList().observe(this, places -> {
            if (places != null) {
                placeDataArrayList = places;
                loadMarkers(BusinessServiceManager.getBusinessTabValueObservable().getValue());
            }
        });

        // A tab change redraws the markers from the current list, which switches between all
        // places and favourites only.
        BusinessServiceManager.getBusinessTabValueObservable().observe(this, this::loadMarkers);

        //get device width
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;

        //get map fragment to inflate map
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frag_map);
        if (mapFragment != null) {
            //inflate map.
            mapFragment.getMapAsync(this);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LocationActivity.googleMap = googleMap;
        LocationActivity.googleMap.setOnMarkerClickListener(this);

        // Markers requested by the observers before the map existed were skipped in loadMarkers,
        // so they are drawn here.
        loadMarkers(BusinessServiceManager.getBusinessTabValueObservable().getValue());

        centralizeMap();

        // The my-location layer and button are enabled only when either location permission is
        // granted and the GPS provider is on; a network-only location leaves them off.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED ||
         ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED
        ) {
                if (locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
                LocationActivity.googleMap.setMyLocationEnabled(true);
                LocationActivity.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            }
        }
        // Runs after loadMarkers so the marker for the launch business id already exists and can
        // be found by title.
        selectPinOnBegin();
    }

    /**
     * Does nothing until onMapReady sets googleMap. Otherwise it clears every map marker and the
     * list tracking them, then re-adds a marker per place, or only for favourites when the tab
     * equals "FAVOURITE_BUSINESSES" in any letter case.
     */
    private void loadMarkers(String selectedBusinessTab) {
        if (googleMap != null) {
            googleMap.clear();
            markerArrayList.clear();
            if(selectedBusinessTab.equalsIgnoreCase("FAVOURITE_BUSINESSES")){
                for (Place place : (placeDataArrayList)) {
                    if(place.getFavourite()) {
                        addMarkerOnMap(place, getLocationPinBitmap());
                    }
                }
            } else {
                for (Place place: (placeDataArrayList)) {
                    addMarkerOnMap(place, getLocationPinBitmap());
                }
            }
        }
    }

    private void addMarkerOnMap(Place place, BitmapDescriptor icon) {
        LatLng latLngMarker = new LatLng(place.getLatitude(), place.getLongitude());
        String markerTitle = place.getName();
        String markerLine1 = place.getLine1();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLngMarker);
        markerOptions.title(markerTitle);
        markerOptions.snippet(markerLine1);
        markerOptions.icon(icon);
        // The tracked list is what the title lookups search, so a marker added without this step
        // could never be selected or unselected.
        Marker marker = googleMap.addMarker(markerOptions);
        markerArrayList.add(marker);
    }

    /**
     * Builds a new descriptor on every call, either from the font-awesome glyph or from the
     * unselected-pin drawable, depending on KeysConfig.
     */
    public BitmapDescriptor getLocationPinBitmap() {
        if (KeysConfig.isLocationUnselectedFontAwesome) {
            return BitmapDescriptorFactory.fromBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_location_pin,
                    R.color.font_awesome_location_pin_color,
                    FontManager.Search_Copy_FontAwesome_Dimen));
        } else {
            return BitmapDescriptorFactory.fromResource(R.drawable.unselected_pin);
        }
    }

    private static final int WIDHT_DIFF = 100;
    private static final int HEIGHT_DIFF = 100;
    private static final int PADDING = 25;

    public void centralizeMap() {

        if (placeDataArrayList.isEmpty()) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Only the first seven places shape the bounds. With 20 places, indices 0 to 6 are
        // included and the rest may fall outside the view.
        int mCount = Math.min(placeDataArrayList.size(), 7);
        for (int i = 0; i < mCount; i++) {
            Place place = placeDataArrayList.get(i);
            builder.include(new LatLng(place.getLatitude(), place.getLongitude()));
        }

        LatLngBounds bounds;

        // The saved user point is added only when both coordinates are nonzero, so an empty stored
        // string (read as 0) leaves it out.
        if (latPoint.doubleValue() != 0.0 && lngPoint.doubleValue() != 0.0) {
            CameraUpdate cu = CameraUpdateFactory.zoomTo(50.0f);
            googleMap.moveCamera(cu);

            builder.include(new LatLng(latPoint, lngPoint));
        }
        bounds = builder.build();

        // The bounds box is square: both sides derive from the screen width. On a 1080-pixel-wide
        // screen it is 980 by 980 with 25 pixels of padding.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, screenWidth - WIDHT_DIFF, screenWidth - HEIGHT_DIFF, PADDING);
        googleMap.animateCamera(cu);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The place is found by marker title, which is the place name, so with duplicate names the
        // first matching place in the list wins.
        Place place = getPlaceByName(marker.getTitle());
        if(place != null) {
            selectPin(marker, place);
            setUpStoreDetailsFragment(place);
        }
        // Returning true consumes the click, so the Maps default of centering and showing the info
        // window does not run; selectPin does its own camera move.
        return true;
    }

    /**
     * Marker icons are not changed in place. The tapped marker is removed and a selected-icon
     * marker with the same title is added at the same position, and the camera then animates there
     * at zoom 18.
     */
    private void selectPin(Marker marker, Place storeLocation) {
        mMarker = marker;
        LatLng pos = marker.getPosition();
        marker.remove();
        markerArrayList.remove(marker);
        addMarkerOnMap(storeLocation, BitmapDescriptorFactory.fromResource(R.drawable.selected_pin));


        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(pos);
        builder.zoom(18.0f);
        CameraPosition cameraPosition = builder.build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void selectPinOnBegin(){
        if(businessId != 0) {
            Place place = getPlaceById(businessId);
            Marker marker = place != null ? getmMarkerByTitle(place.getName()) : null;
            if(marker != null) {
                selectPin(marker, place);
            }
        }
    }

    /**
     * Finds the current selected-icon marker by the stored title and replaces it with a marker
     * using the normal pin icon, undoing selectPin.
     */
    public void unSelectPin(){
        Marker marker = getmMarkerByTitle(mMarker.getTitle());
        if(marker != null) {
            markerArrayList.remove(marker);
            marker.remove();
            addMarkerOnMap(getPlaceByName(mMarker.getTitle()), getLocationPinBitmap());
        }
    }

    /**
     * Only events whose source is "Adapter" act here. They highlight the pin without opening the
     * details fragment, unlike a marker tap.
     */
    @Subscribe
    public void onEvent(MapMarkerChangeEvent event) {
        if(event.getFrom().equals("Adapter")) {
            Place place = getPlaceByName(event.getStoreName());
            Marker marker = getmMarkerByTitle(event.getStoreName());
            if(place != null && marker != null) {
                selectPin(marker, place);
            }
        }
    }

    public Place getPlaceById(int id) {
        // Compares the primitive int of each place id; the first match is returned, or null when
        // none matches.
        return Iterables.tryFind(placeDataArrayList, place -> id == Objects.requireNonNull(place).getId().intValue()).orNull();
    }

    private Place getPlaceByName(String name) {
        return Iterables.tryFind(placeDataArrayList, place -> name.equals(place != null ? place.getName() : null)).orNull();
    }

    private Marker getmMarkerByTitle(String title) {
        // Marker titles are place names, so this is the inverse of getPlaceByName, and with
        // duplicate names it returns the earliest added marker.
        return Iterables.tryFind(markerArrayList, marker -> title.equals(marker != null ? marker.getTitle() : null)).orNull();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed entirely on the entry-screen route. Otherwise the default handling
        // runs and the activity is then finished.
        if (!from.equals("entryScreen")) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
