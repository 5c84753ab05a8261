/*
 * Robolectric tests that drive the store finder, store details, order settings and delivery
 * address screens against the fake server inherited from ServerTest, checking both the text on
 * screen and the JSON records in server.store(). Each test reaches its screen through the private
 * helpers: orderSettings signs in and opens order settings from home, locations continues to the
 * pickup store finder, and addresses continues to the delivery addresses. Steps whose effects are
 * not immediate are followed by waitUntil conditions. Tests that change global state, the
 * parent-child flag or the default time zone, put it back in finally blocks so later tests start
 * clean.
 */
package com.galraro.galraro;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Combo.ComboServiceManager;
import com.galraro.galraro.APILayer.Menu.MenuServiceManager;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.Activities.Address.DeliveryAddressActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Location.LocationActivity;
import com.galraro.galraro.Activities.OrderAhead.ChildBusinessesActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Activities.OrderSettings.OrderSettingActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Gets server, signIn, launch, next, tap, type, texts and waitUntil from ServerTest.
 */
public class StoresTest extends ServerTest {

    @Test
    public void findAStoreOnTheMapOrInTheListAndTapItsMarker() {
        LocationActivity screen = locations();
        GoogleMap map = LocationActivity.googleMap;
        // titles joins marker titles in map order, so this also fixes marker 0 as Harbour Lane and
        // marker 1 as Maple Market.
        assertEquals("[Harbour Lane, Maple Market]", titles(map));
        // A list row shows name, distance and street address joined by newlines.
        assertTrue(texts(screen).contains("Harbour Lane\n1.7 km\n12 Harbour Lane"));

        SearchView search = screen.findViewById(R.id.mSearch);
        search.setQuery("maple", false);
        // The filter is applied after the query changes, so the test waits for Harbour Lane to
        // disappear instead of asserting at once.
        waitUntil(() -> !texts(screen).contains("Harbour Lane"));
        assertTrue(texts(screen).contains("Maple Market"));
        search.setQuery("zzz", false);
        waitUntil(() -> texts(screen).contains("No locations found"));

        // Index 1 is Maple Market, by the marker order checked above.
        map.performMarkerClick(map.getMarkers().get(1));
        waitUntil(() -> textOrEmpty(screen, R.id.storeTitle).equals("Maple Market"));
        // Tapping the marker moves the camera onto it at zoom 18 and fills the detail view.
        assertEquals(43.6711, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(18f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void storeDetailsFavouriteCallAndOrderFromHere() {
        LocationActivity screen = locations();
        tap(screen, "Maple Market");
        waitUntil(() -> textOrEmpty(screen, R.id.storeTitle).equals("Maple Market"));
        // Hours start collapsed to an "Open until" line; show_all expands them to the full range.
        assertTrue(texts(screen).contains("Open until") && !texts(screen).contains("09:00 - 18:00"));
        screen.findViewById(R.id.show_all).performClick();
        assertTrue(texts(screen).contains("09:00 - 18:00"));

        screen.findViewById(R.id.iv_fav_business).performClick();
        // The favourite tap goes to the server, so the test waits for the cached place with id 2
        // to report favourite.
        waitUntil(() -> BusinessServiceManager.getPlaceByID(2).getFavourite());
        assertEquals("1.7 km", textOrEmpty(screen, R.id.storeDistance));
        // The server's account record lists the store's id as its first favourite.
        assertEquals(2, server.store().accountByEmail("sam@example.com").list("favourite_businesses").get(0).get("business_id").getAsInt());
        screen.findViewById(R.id.tvPhone).performClick();
        // The phone row starts an activity with a tel: URI built from the store's number.
        assertEquals("tel:4165550120", Shadows.shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.addressLayout).performClick();
        // Tapping the address asks for coarse location first.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, Shadows.shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        screen.findViewById(R.id.back_arrow).performClick();
        waitUntil(() -> screen.findViewById(R.id.pager_location) != null);
        ((ViewPager) screen.findViewById(R.id.pager_location)).setCurrentItem(1);
        // The second page leaves one marker on the map, matching the single favourite.
        waitUntil(() -> LocationActivity.googleMap.getMarkers().size() == 1);
        // clickId rather than findViewById, since the hidden first page also holds an
        // iv_fav_business.
        clickId(screen, R.id.iv_fav_business);
        waitUntil(() -> server.store().accountByEmail("sam@example.com").list("favourite_businesses").isEmpty());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the store name, a space, then the removed-from-favourites string.
        assertEquals("Maple Market " + screen.getString(R.string.removed_from_favourites), ShadowToast.getTextOfLatestToast());

        ((ViewPager) screen.findViewById(R.id.pager_location)).setCurrentItem(0);
        tap(screen, "Maple Market");
        waitUntil(() -> textOrEmpty(screen, R.id.storeTitle).equals("Maple Market"));
        screen.findViewById(R.id.btnDone).performClick();
        // btnDone picks this store and closes the finder with result code 200, leaving it as the
        // current place.
        waitUntil(screen::isFinishing);
        assertEquals(200, Shadows.shadowOf(screen).getResultCode());
        assertEquals("Maple Market", BusinessServiceManager.getCurrentPlaceData().getName());
    }

    @Test
    public void aStoreNotAcceptingOrdersShowsClosedAndOffersItsMenu() {
        // Edited before the screen opens, so store 1 is served as not accepting orders.
        server.store().find("stores", "id", 1).addProperty("accepting_orders", false);
        LocationActivity screen = locations();
        assertTrue(texts(screen).contains(screen.getString(R.string.store_closed)));
        tap(screen, "Harbour Lane");
        waitUntil(() -> textOrEmpty(screen, R.id.storeTitle).equals("Harbour Lane"));
        // For a closed store the done button offers the menu instead of ordering.
        assertEquals(screen.getString(R.string.order_ahead_store_closed_see_menu_message), textOrEmpty(screen, R.id.btnDone));
    }

    @Test
    public void chooseASubRestaurantInParentChildMode() {
        signIn();
        // Global flag; the finally block clears it so other tests see the normal single-store
        // flow.
        KeysConfig.hasParentChildBusiness = true;
        try {
            // Maple Market chosen before; the next launch signs in with the saved session
            BusinessServiceManager.setCurrentPlaceData(new Gson().fromJson(server.store().find("stores", "id", 2), Place.class));
            HomeActivityV1 home = launch(HomeActivityV1.class);
            home.findViewById(5).performClick();
            ChildBusinessesActivity screen = next(home, ChildBusinessesActivity.class);
            waitUntil(() -> texts(screen).contains("Maple Market Grill"));
            assertEquals("Maple Market", textOrEmpty(screen, R.id.parentLocationName));
            tap(screen, "Order now");
            waitUntil(screen::isFinishing);
            assertEquals(OA_Main.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertEquals("Maple Market Grill", BusinessServiceManager.getCurrentChildPlaceData().getName());
            assertEquals("Sandwiches", MenuServiceManager.getMenu().getCategoryList().get(0).getCategoryName());
            // Combos arrive later than the menu, so they are waited for while the menu is checked
            // directly.
            waitUntil(() -> ComboServiceManager.getCombosList().stream().anyMatch(combo -> "Lunch Combo".equals(combo.getComboName())));
        } finally {
            KeysConfig.hasParentChildBusiness = false;
        }
    }

    @Test
    public void orderSettingsPickupAsapOrAtATimeAfterTheMinimum() {
        // Kept so the finally block can restore the JVM default.
        TimeZone zone = TimeZone.getDefault();
        // Local noon, so that now plus the minimum time stays on today's date
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - LocalTime.now(ZoneOffset.UTC).getHour())));
        try {
            OrderSettingActivity screen = orderSettings();
            // the minimum pickup time comes with the store's order settings
            waitUntil(() -> textOrEmpty(screen, R.id.tv_order_later_minimum_preparation_time_required_message).contains("15"));
            assertTrue(textOrEmpty(screen, R.id.storeAddress).startsWith(BusinessServiceManager.getCurrentPlaceData().getName() + "\n"));
            Calendar time = Calendar.getInstance();
            for (int minutes : new int[]{5, 30}) {
                screen.findViewById(R.id.scheduleOrderLayout).performClick();
                TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
                // time accumulates, so the picks are now + 5 minutes, then now + 35; at 12:00
                // local that is 12:05, then 12:35.
                time.add(Calendar.MINUTE, minutes);
                picker.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // The 5-minute pick falls short of the 15-minute minimum, so the invalid-time message
            // is expected.
            assertTrue(texts(screen).contains(screen.getString(R.string.invalid_time)));
            // The 35-minute pick is accepted and shown in 12-hour form, e.g. "12:35 PM".
            assertEquals(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(time.getTime()), textOrEmpty(screen, R.id.txtScheduledTime));
            assertTrue(texts(screen).contains("Orders need at least 15 to prepare."));
            // The stored order-later string ends in 24-hour time with zero seconds, e.g.
            // "12:35:00".
            assertTrue(OrderSettingServiceManager.getOrderLaterDateTimeString().getValue().endsWith(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(time.getTime()) + ":00"));

            screen.findViewById(R.id.asapLayout).performClick();
            // Choosing ASAP clears the scheduled time back to the schedule prompt.
            assertEquals(screen.getString(R.string.schedule_order), textOrEmpty(screen, R.id.txtScheduledTime));
            screen.findViewById(R.id.btnDone).performClick();
            waitUntil(screen::isFinishing);
            assertEquals(200, Shadows.shadowOf(screen).getResultCode());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void addADeliveryAddressAndDeliverThere() {
        OrderSettingActivity settings = orderSettings();
        ((ViewPager) settings.findViewById(R.id.orderSettingPager)).setCurrentItem(1);
        settings.findViewById(R.id.btnDone).performClick();
        // Done on the delivery tab with no address chosen shows a prompt instead of closing.
        assertTrue(texts(settings).contains(settings.getString(R.string.select_delivery_or_switch_pickup)));
        DeliveryAddressActivity screen = addresses(settings);

        screen.findViewById(R.id.mfab_add).performClick();
        waitUntil(() -> screen.findViewById(R.id.btn_save_address) != null);
        screen.findViewById(R.id.btn_save_address).performClick();
        // An empty form marks the street number required and sends nothing, as the empty saved
        // list below confirms.
        assertEquals(screen.getString(R.string.Shared_requiredField_errorMessage), ((TextInputLayout) screen.findViewById(R.id.street_num_layout)).getError());
        // Fetched once here and read again after the save, so the test expects this list to show
        // later changes.
        List<JsonObject> saved = server.store().accountByEmail("sam@example.com").list("addresses");
        assertTrue(saved.isEmpty());
        type(screen, R.id.street_num, "10");
        type(screen, R.id.street_name, "Bay");
        type(screen, R.id.city, "Toronto");
        type(screen, R.id.order_type, "Home");
        type(screen, R.id.postal_code, "M5H 2N2");
        assertNull(((TextInputLayout) screen.findViewById(R.id.postal_code_layout)).getError());
        screen.findViewById(R.id.btn_save_address).performClick();
        // The row shows the type, then line1 and city; the two spaces come from how line1 is built
        // from the fields.
        waitUntil(() -> texts(screen).contains("Home\n10 Bay  , Toronto"));
        assertEquals("Toronto", saved.get(0).get("city").getAsString());
        assertEquals("M5H 2N2", saved.get(0).get("zip_code").getAsString());

        tap(screen, "Home");
        waitUntil(() -> screen.findViewById(R.id.btn_deliver_here) != null);
        screen.findViewById(R.id.btn_deliver_here).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(200, Shadows.shadowOf(screen).getResultCode());
        // Delivering here leaves the order settings tied to business 1, which becomes Harbour Lane
        // as the current place.
        assertEquals(1, OrderSettingServiceManager.getOrderSettingsResponseLiveData().getValue().getBusinessId().intValue());
        settings.findViewById(R.id.btnDone).performClick();
        waitUntil(settings::isFinishing);
        assertEquals("Harbour Lane", BusinessServiceManager.getCurrentPlaceData().getName());
    }

    @Test
    public void editOrDeleteASavedAddress() {
        List<JsonObject> saved = server.store().accountByEmail("sam@example.com").list("addresses");
        // Seeded before the screens open, so the list loads it from the server.
        saved.add(JsonParser.parseString("{customer_address_id: 7, line1: '10 Bay', line2: '', line3: '', city: 'Toronto', state: 'ON', zip_code: 'M5H2N2', type: 'Home'}").getAsJsonObject());
        OrderSettingActivity settings = orderSettings();
        ((ViewPager) settings.findViewById(R.id.orderSettingPager)).setCurrentItem(1);
        DeliveryAddressActivity screen = addresses(settings);
        waitUntil(() -> texts(screen).contains("10 Bay, Toronto"));

        tap(screen, "10 Bay, Toronto");
        waitUntil(() -> screen.findViewById(R.id.mfab_edit) != null);
        screen.findViewById(R.id.mfab_edit).performClick();
        type(screen, R.id.street_num, "12");
        type(screen, R.id.street_name, "Queen");
        type(screen, R.id.order_type, "Work");
        // the form shows the saved postal code, and takes the spaced form too
        assertEquals("M5H2N2", text(screen, R.id.postal_code));
        type(screen, R.id.postal_code, "M5H 2N2");
        assertNull(((TextInputLayout) screen.findViewById(R.id.postal_code_layout)).getError());
        screen.findViewById(R.id.btn_update).performClick();
        waitUntil(() -> texts(screen).contains("Work\n12 Queen  , Toronto"));
        // The updated line1 is stored with the same trailing spaces seen in the list row.
        assertEquals("12 Queen  ", saved.get(0).get("line1").getAsString());
        // The spaced postal code typed in the form replaces the unspaced one on the server.
        assertEquals("M5H 2N2", saved.get(0).get("zip_code").getAsString());

        screen.findViewById(R.id.iv_delete_address).performClick();
        // Deletion is checked on the server record first, then on screen.
        waitUntil(saved::isEmpty);
        waitUntil(() -> !texts(screen).contains("Queen"));
    }

    /** Home, then the order-settings bar: the order settings screen. */
    private OrderSettingActivity orderSettings() {
        // Every test in the class goes through this sign-in, and so does every other helper.
        HomeActivityV1 home = signIn();
        home.findViewById(R.id.orderSettingLayout).performClick();
        return next(home, OrderSettingActivity.class);
    }

    /** The store finder, from the pickup store of the order settings. */
    private LocationActivity locations() {
        OrderSettingActivity settings = orderSettings();
        settings.findViewById(R.id.pickupLayout).performClick();
        return next(settings, LocationActivity.class);
    }

    /** The delivery addresses, from the delivery tab of the order settings. */
    private DeliveryAddressActivity addresses(OrderSettingActivity settings) {
        settings.findViewById(R.id.deliveryLayout).performClick();
        return next(settings, DeliveryAddressActivity.class);
    }

    /**
     * Returns the titles in map order in List.toString form, e.g. "[Harbour Lane, Maple Market]".
     */
    private static String titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles.toString();
    }

    /** As ServerTest's, but "" while the screen has no such view. */
    private static String textOrEmpty(Activity screen, int id) {
        // findViewById returns null until the detail view is inflated, which waitUntil conditions
        // rely on.
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Clicks the first shown view with the id (the list's two pages share their ids). */
    private static void clickId(Activity screen, int id) {
        // Searches from the window's decor view, so views in any part of the layout count.
        shown(screen.getWindow().getDecorView(), id).performClick();
    }

    private static View shown(View view, int id) {
        // isShown is false if the view or any ancestor is hidden, which skips the pager page not
        // in view.
        View found = view.isShown() && view.getId() == id ? view : null;
        // Depth-first over the children, stopping at the first match; null comes back when no
        // shown view has the id.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shown(((ViewGroup) view).getChildAt(i), id);
        }
        return found;
    }
}
