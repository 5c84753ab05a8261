package com.galraro.galraro;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.Activities.OrderAhead.DoorDashOrderTrackingActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2_Order_StatusActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrackingTest extends ServerTest {

    private ActivityController<OAV2_Order_StatusActivity> status;

    /** The status screen keeps its order in a static live data until it ends. */
    @After
    public void closeStatus() {
        if (status != null) {
            status.pause().stop().destroy();
        }
    }

    /** An order of the account placed just now (as the order call keeps it), a copy of its first order. */
    private JsonObject placed(String email, int id) {
        JsonObject order = server.store().accountByEmail("sam@example.com").list("orders").get(0).deepCopy();
        order.addProperty("order_id", id);
        order.addProperty("status", 0);
        order.addProperty("order_date", LocalDateTime.now(ZoneId.of("America/Toronto")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        order.addProperty("firebase_uri", server.url() + "orders/" + id);
        server.store().accountByEmail(email).list("orders").add(order);
        return order;
    }

    /** What the store's system sends to move the order on. */
    private void store(int id, String form) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "store/orders/" + id)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build()).execute().close();
    }

    /** Opens the status screen as the current-order card does, with the order as the orders call lists it. */
    private View status(int id) {
        PastOrdersServiceManager.openDetailScreen(new Gson().fromJson("{\"order_id\":\"" + id + "\"}", Order.class));
        status = Robolectric.buildActivity(OAV2_Order_StatusActivity.class).setup();
        return status.get().getWindow().getDecorView();
    }

    /** The texts shown under the view, one per line (empty ones left out). */
    private static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            return text.isEmpty() ? "" : text + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void theStatusScreenFollowsTheOrderAsTheStoreMovesItOn() throws Exception {
        signIn();
        placed("sam@example.com", 5002);
        View screen = status(5002);
        waitUntil(() -> shown(screen).contains("Order received\nYour order has been sent to the store."));
        String shown = shown(screen);
        assertTrue(shown, shown.contains("Picking up from\nHarbour Lane 1.7 km\nHarbour Lane\n4165550110\nYour order\nLatte\n$4.75\nCroissant\n$3.50"));
        assertTrue(shown, shown.contains("Paid with\n4242") && shown.contains("Subtotal\n$8.25") && shown.contains("Total\n$9.32"));
        store(5002, "status=preparing&estimated_time=00:10:00");
        waitUntil(() -> shown(screen).contains("Making your order\nEstimated time 10 min"));
        store(5002, "status=ready");
        waitUntil(() -> shown(screen).contains("Your order is ready for pickup\nYour order is complete. Enjoy!"));
    }

    @Test
    public void aDeliveryIsTrackedOnTheDriversPage() throws Exception {
        signIn();
        placed("sam@example.com", 5002).addProperty("order_type", "delivery");
        View screen = status(5002);
        waitUntil(() -> shown(screen).contains("Order received"));
        store(5002, "status=out_for_delivery&delivery_tracking_url=https://drivers.example/5002");
        waitUntil(() -> shown(screen).contains("Your order is on its way\nTrack driver"));
        screen.findViewById(R.id.ll_track_driver).performClick();
        Intent tracking = Shadows.shadowOf(status.get()).getNextStartedActivity();
        WebView page = Robolectric.buildActivity(DoorDashOrderTrackingActivity.class, tracking).setup().get().findViewById(R.id.wv_doordash);
        assertEquals("https://drivers.example/5002", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aCancelledOrderShowsTheStoresWordAndAnotherAccountsOrderIsRefused() throws Exception {
        signIn();
        placed("sam@example.com", 5002);
        View screen = status(5002);
        waitUntil(() -> shown(screen).contains("Order received"));
        store(5002, "status=cancelled&status_change_message=Sorry, we are out of oat milk");
        waitUntil(() -> shown(screen).contains("Sorry, we are out of oat milk"));
        assertTrue(!shown(screen).contains("Order received"));
        closeStatus();

        placed("alex@example.com", 5003);
        View refused = status(5003);
        waitUntil(() -> shown(refused).contains("Order not found"));
    }
}
