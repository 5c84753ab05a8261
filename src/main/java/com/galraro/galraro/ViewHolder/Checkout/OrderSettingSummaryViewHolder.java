/*
 * Shows how and where the order will be fulfilled: a mode label, the delivery address or pickup
 * place, the chosen time and a map pin. All data is read once in the constructor from static
 * managers. The text is set immediately, while the map is requested asynchronously and drawn in
 * onMapReady. setUpMap reuses fields filled by the text pass: selectedDeliveryAddress in delivery
 * mode, and parentBusinessData in pickup mode without parent/child businesses. The constructor
 * therefore runs the summary before requesting the map.
 */
package com.galraro.galraro.ViewHolder.Checkout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.R;

public class OrderSettingSummaryViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {

    private Context context;
    private TextView tvOrderSettingMode;
    private TextView tvLocationTitle;
    private TextView tvOrderTime;
    private LinearLayout llOrderTime;
    /**
     * Stays null until onMapReady delivers the map.
     */
    private GoogleMap mMap;
    private MapView mapViewLocation;
    /**
     * Position of the single pin, which is also used to centre the camera.
     */
    private LatLng eventLatLng;
    private Place parentBusinessData;
    private AddressObject selectedDeliveryAddress;

    public OrderSettingSummaryViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        tvOrderSettingMode = (TextView) itemView.findViewById(R.id.tv_order_setting_mode);
        tvLocationTitle = (TextView) itemView.findViewById(R.id.tv_location_title);
        tvOrderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
        llOrderTime = (LinearLayout) itemView.findViewById(R.id.ll_order_time);
        mapViewLocation = (MapView) itemView.findViewById(R.id.mapview_location);

        setUpOrderSettingSummary();
        setUpLocationMap();
    }

    private void setUpOrderSettingSummary() {
        // With no mode set, no text is written and the views keep their layout defaults; the map
        // is still requested afterwards.
        if (OrderSettingServiceManager.orderTypeObservable.getValue() != null) {
            String orderSettingMode = OrderSettingServiceManager.orderTypeObservable.getValue();
            displaySummaryBasedOnOrderSettingMode(orderSettingMode);
        }
    }

    private void displaySummaryBasedOnOrderSettingMode(String orderSettingMode) {
        // Only the two literal mode strings are handled; any other value leaves the text views
        // untouched.
        switch (orderSettingMode) {
            case "DELIVERY_MODE":
                // Kept in a field because setUpMap later reads it to place the delivery pin.
                selectedDeliveryAddress = OrderSettingServiceManager.getCurrentAddressObservable().getValue();
                String fullDeliveryAddress = Utilities.getDeliveryAddressStringForDisplay(selectedDeliveryAddress);
                tvOrderSettingMode.setText(context.getString(R.string.delivering_to));
                tvLocationTitle.setText(fullDeliveryAddress);
                loadDeliveryTime();
                break;

            case "PICKUP_MODE":
                parentBusinessData = BusinessServiceManager.getCurrentPlaceData();
                Place childPlaceData = BusinessServiceManager.getCurrentChildPlaceData();

                tvOrderSettingMode.setText(context.getString(R.string.pickupfrom));
                String pickupDataText = "";
                // The config flag decides which place is shown. For a child place the text is its
                // name, plus a closed note when it is not accepting orders. For the parent it is
                // the name, the closed note if any, then a new line with line1, ", " and city.
                if (KeysConfig.hasParentChildBusiness) {
                    pickupDataText = childPlaceData.getName();
                    if (!childPlaceData.getAcceptingOrders()) {
                        pickupDataText += " " + "\n" + context.getResources().getString(R.string.ordering_closed);
                    }
                    tvLocationTitle.setText(pickupDataText);
                } else {
                    pickupDataText = parentBusinessData.getName();
                    if (!parentBusinessData.getAcceptingOrders()) {
                        pickupDataText += " " + "\n" + context.getResources().getString(R.string.ordering_closed);
                    }
                    pickupDataText += "\n" + parentBusinessData.getLine1() + ", " + parentBusinessData.getCity();
                    tvLocationTitle.setText(pickupDataText);
                }
                loadPickupTime();
                break;
        }
    }

    private void loadPickupTime() {
        llOrderTime.setVisibility(View.VISIBLE);
        // An empty or null pickup time shows the ASAP label instead of a time.
        if (!TextUtils.isEmpty(OrderSettingServiceManager.getPickUpOrderTime().getValue())) {
            String pickupTime = OrderSettingServiceManager.getPickUpOrderTime().getValue();
            displayTime(pickupTime);
        } else {
            tvOrderTime.setText(context.getString(R.string.asap));
        }
    }

    private void loadDeliveryTime() {
        llOrderTime.setVisibility(View.VISIBLE);
        // Same rule as pickup: an empty or null delivery time shows ASAP.
        if (!TextUtils.isEmpty(OrderSettingServiceManager.getDeliveryOrderTime().getValue())) {
            String deliveryTime = OrderSettingServiceManager.getDeliveryOrderTime().getValue();
            displayTime(deliveryTime);
        } else {
            tvOrderTime.setText(context.getString(R.string.asap));
        }
    }

    private void displayTime(String orderTime) {
        tvOrderTime.setText(orderTime);
    }

    private void setUpLocationMap() {
        if (mapViewLocation != null) {
            // A MapView needs onCreate before getMapAsync. Passing null means no saved state is
            // restored.
            mapViewLocation.onCreate(null);
            mapViewLocation.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setUpMap();
    }

    private void setUpMap() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Any exception from the lookups or map calls is printed and swallowed, so a failed map
        // setup leaves the map blank instead of stopping the holder.
        try {
            if (OrderSettingServiceManager.orderTypeObservable.getValue() != null) {
                if (OrderSettingServiceManager.orderTypeObservable.getValue().equals("PICKUP_MODE")) {
                    // The pickup place is chosen by the same flag as the text pass, so the pin
                    // matches the name shown.
                    Place pickupPlace = KeysConfig.hasParentChildBusiness ? BusinessServiceManager.getCurrentChildPlaceData() : parentBusinessData;
                    if (pickupPlace != null) {
                        eventLatLng = new LatLng(pickupPlace.getLatitude(), pickupPlace.getLongitude());
                        builder.include(eventLatLng);
                        mMap.addMarker(new MarkerOptions().position(eventLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.checkout_pickup_location_pin)));
                    }
                } else {
                    if (selectedDeliveryAddress != null) {
                        eventLatLng = new LatLng(selectedDeliveryAddress.getLatitude(), selectedDeliveryAddress.getLongitude());
                        builder.include(eventLatLng);
                        mMap.addMarker(new MarkerOptions().position(eventLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.checkout_delivery_address_pin)));
                    }
                }
            }
            // Zoom level 19 gives a street-level close-up centred on the one pin.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(eventLatLng, 19));
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
