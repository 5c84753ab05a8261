/*
 * Robolectric tests of order tracking against ServerTest's test server. An order is either placed
 * through the cart and checkout, or written into the account's stored orders by placed(). The
 * store's side is driven by posting form updates to the server with store(). The tests then wait
 * for Home's current-order card or the status screen to show the new state, and read screens as
 * text through shown(). Tests that change the default time zone restore it in finally.
 */
package com.galraro.galraro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.OrderAhead.DoorDashOrderTrackingActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CartActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CheckOutActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2_Order_StatusActivity;
import com.galraro.galraro.Activities.PaymentScreens.PaymentSuccessActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TrackingTest extends ServerTest {

    @Before
    public void noCurrentOrders() {
        // as in a fresh process
        PastOrdersServiceManager.getCurrentOrdersLiveList().setValue(null);
    }

    /** An order of the account for now plus minutes, kept as a placed one is: a copy of the seeded order. */
    private JsonObject placed(String email, int id, int minutes) {
        // This always copies the seeded account's first order, whatever email is passed; only the
        // list it is added to depends on email. deepCopy keeps the edits off the original.
        JsonObject order = server.store().accountByEmail("sam@example.com").list("orders").get(0).deepCopy();
        order.addProperty("order_id", id);
        order.addProperty("status", 0);
        // Toronto local time plus minutes, for example minutes 45 at 12:00 gives a date ending in
        // "12:45:00".
        order.addProperty("order_date", LocalDateTime.now(ZoneId.of("America/Toronto")).plusMinutes(minutes)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        // firebase_uri is pointed at the test server's orders/<id> path, for example orders/5002.
        order.addProperty("firebase_uri", server.url() + "orders/" + id);
        server.store().accountByEmail(email).list("orders").add(order);
        return order;
    }

    /** What the store's system sends to move the order on. */
    private void store(int id, String form) throws Exception {
        // execute() is synchronous, so the server holds the new status when this returns, though
        // the app may show it later; the response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "store/orders/" + id)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build()).execute().close();
    }

    /** Home once its current-order card shows the order received. */
    private static HomeActivityV1 card(HomeActivityV1 home) {
        // A card for a just-placed order shows "Order received", so this waits until the feed has
        // loaded it.
        waitUntil(() -> shown(home.findViewById(R.id.feed_recycler)).contains("Order received"));
        return home;
    }

    /** The status screen that the card's "Order details" opens. */
    private static OAV2_Order_StatusActivity statusScreen(HomeActivityV1 home) {
        card(home).findViewById(R.id.txtOrderDetails).performClick();
        return next(home, OAV2_Order_StatusActivity.class);
    }

    /** The number of orders in Home's current-order card. */
    private static int cards(View feed) {
        return ((RecyclerView) feed.findViewById(R.id.multiple_order_status_recyclerView)).getAdapter().getItemCount();
    }

    private static String shown(Activity screen) {
        return shown(screen.getWindow().getDecorView());
    }

    /** The texts shown under the view, one per line (empty ones left out). */
    private static String shown(View view) {
        // The recursion stops at a non-VISIBLE view, so GONE or INVISIBLE branches add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // For example, a label "  $2.25 " gives "$2.25\n", and a blank label adds nothing, so
            // expected texts can be joined with \n.
            return text.isEmpty() ? "" : text + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Waits for an alert's text, running only the tasks due (the alert leaves after its delay). */
    private static void alerts(View screen, String text) {
        // Fails with "timed out" after 10 seconds of wall time; Thread.yield lets other threads
        // run between passes.
        long end = System.currentTimeMillis() + 10000;
        while (!shown(screen).contains(text)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    /** Orders the product from the menu, pays by Sam's card at the checkout, and returns Home from the receipt. */
    private HomeActivityV1 placeOrder(String product) {
        // Gives the account a preferred card, which the status screen later shows as "4242" and
        // "Expires  04/31".
        server.store().accountByEmail("sam@example.com").list("payment_methods").add(JsonParser.parseString(
                "{id: 1, type: 'credit_card', is_preferred: true, details: {card_type: 'visa', last_four: '4242', expiry_date: '2031-04-30'}}").getAsJsonObject());
        OAV2_CartActivity cart = cart(signIn(), product);
        cart.findViewById(R.id.oa_place_order).performClick();
        OAV2_CheckOutActivity checkout = next(cart, OAV2_CheckOutActivity.class);
        // The place-order button in the CheckoutBottomDialog fragment is clicked only once
        // CartManager reports the cart validated.
        waitUntil(CartManager::isValidateCart);
        ((DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("CheckoutBottomDialog")).getDialog()
                .findViewById(R.id.btn_place_order).performClick();
        PaymentSuccessActivity receipt = next(checkout, PaymentSuccessActivity.class);
        receipt.findViewById(R.id.done).performClick();
        return next(receipt, HomeActivityV1.class);
    }

    @Test
    public void theStatusScreenFollowsAPlacedOrderAsTheStoreMovesItOn() throws Exception {
        View screen = statusScreen(placeOrder("Drip Coffee")).getWindow().getDecorView();
        waitUntil(() -> shown(screen).contains("Order received\nYour order has been sent to the store."));
        String shown = shown(screen);
        assertTrue(shown, shown.contains("Picking up from\nHarbour Lane 1.7 km\nHarbour Lane\n4165550110\nYour order\n"
                + "Drip Coffee\nSize\nSmall\n$2.25\nPaid with\n4242\nExpires  04/31\nSubtotal\n$2.25\n"));
        // $2.25 subtotal plus $0.29 tax and a $0.00 tip gives the $2.54 total.
        assertTrue(shown, shown.contains("Tax\n$0.29\nTip\n$0.00\nTotal\n$2.54"));
        List<JsonObject> orders = server.store().accountByEmail("sam@example.com").list("orders");
        // The order just placed is the last one in the account's stored orders.
        int id = orders.get(orders.size() - 1).get("order_id").getAsInt();
        store(id, "status=preparing");
        waitUntil(() -> shown(screen).contains("Making your order\nEstimated time 15 min"));
        ImageView steps = screen.findViewById(R.id.statusImg);
        // The step image is compared by the resource it was created from: order_status_2 while
        // preparing.
        assertEquals(R.drawable.order_status_2, Shadows.shadowOf(steps.getDrawable()).getCreatedFromResId());
        store(id, "status=ready");
        waitUntil(() -> shown(screen).contains("Your order is ready for pickup\nYour order is complete. Enjoy!"));
    }

    @Test
    public void aDeliveryIsTrackedOnTheDriversPage() throws Exception {
        // A delivery order for now; out_for_delivery with a tracking URL must turn its card into
        // "Track driver".
        placed("sam@example.com", 5002, 0).addProperty("order_type", "delivery");
        HomeActivityV1 home = card(signIn());
        store(5002, "status=out_for_delivery&delivery_tracking_url=https://drivers.example/5002");
        waitUntil(() -> shown(home.findViewById(R.id.feed_recycler)).contains("Your order is on its way\nTrack driver"));
        home.findViewById(R.id.ll_track_driver).performClick();
        Intent tracking = Shadows.shadowOf(home).getNextStartedActivity();
        // Robolectric only records started intents, so the intent Home started is fed to a newly
        // built tracking activity.
        WebView page = Robolectric.buildActivity(DoorDashOrderTrackingActivity.class, tracking).setup().get().findViewById(R.id.wv_doordash);
        assertEquals("https://drivers.example/5002", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void homeShowsACardPerCurrentOrFutureOrderUntilItIsPickedUp() throws Exception {
        // Saved for finally; the computed offset makes local time 12:xx, for example GMT+5 at
        // 07:xx UTC.
        TimeZone zone = TimeZone.getDefault();
        // Local noon, so that the later order stays on today's date
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - LocalTime.now(ZoneOffset.UTC).getHour())));
        try {
            // Order 5002 is for now and 5003 for 45 minutes later; both count as current, one card
            // each.
            placed("sam@example.com", 5002, 0);
            placed("sam@example.com", 5003, 45);
            View feed = card(signIn()).findViewById(R.id.feed_recycler);
            // each card titled with its date, the first one's shown
            waitUntil(() -> cards(feed) == 2 && shown(feed).contains(
                    PastOrdersServiceManager.getCurrentOrdersList().get(0).getFormattedDateForUI() + "\nOrder received"));
            store(5003, "status=preparing&estimated_time=00:20:00");
            store(5002, "status=picked_up");
            // 5003 preparing with a 00:20:00 estimate and 5002 picked up leaves one card, 5003's,
            // showing 20 min.
            waitUntil(() -> cards(feed) == 1 && shown(feed).contains("Making your order\nEstimated time 20 min"));
            assertEquals("5003", PastOrdersServiceManager.getCurrentOrdersList().get(0).getOrderID());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aRatingIsSentWithItsCommentAndThanked() {
        placed("sam@example.com", 5002, 0);
        View screen = statusScreen(signIn()).getWindow().getDecorView();
        waitUntil(() -> shown(screen).contains("Order received"));
        // The rating bar's parent holds the submit button and the instructions field, so the block
        // is searched from there.
        View rating = (View) screen.findViewById(R.id.rating).getParent();
        rating.findViewById(R.id.btnSubmit).performClick();
        assertTrue(shown(screen).contains("Please choose a rating before you submit."));

        ((RatingBar) rating.findViewById(R.id.rating)).setRating(4);
        ((TextView) rating.findViewById(R.id.instructions)).setText("Lovely latte");
        rating.findViewById(R.id.btnSubmit).performClick();
        alerts(screen, "Thanks for your feedback!");
        // Index 0 is the seeded order and index 1 the one placed here; the review is stored as a
        // rating of 4.0 and the comment.
        JsonObject review = server.store().accountByEmail("sam@example.com").list("orders").get(1).getAsJsonObject("review");
        assertEquals("{\"rating\":4.0,\"comment\":\"Lovely latte\"}", review.toString());
    }

    @Test
    public void aCancelledOrderShowsTheStoresWordAndAnotherAccountsOrderIsRefused() throws Exception {
        placed("sam@example.com", 5002, 0);
        OAV2_Order_StatusActivity status = statusScreen(signIn());
        View screen = status.getWindow().getDecorView();
        store(5002, "status=cancelled&status_change_message=Sorry, we are out of oat milk");
        waitUntil(() -> shown(screen).contains("Sorry, we are out of oat milk"));
        // The store's message must take the place of the status text.
        assertFalse(shown(screen).contains("Order received"));
        end(Collections.singletonList(status));

        // the status screen opened for an order of another account
        placed("alex@example.com", 5003, 0);
        // Only order_id 5003 is given, and that order was placed under the other account; the
        // status screen built next must answer "Order not found".
        PastOrdersServiceManager.openDetailScreen(new Gson().fromJson("{\"order_id\":\"5003\"}", Order.class));
        View refused = Robolectric.buildActivity(OAV2_Order_StatusActivity.class).setup().get().getWindow().getDecorView();
        alerts(refused, "Order not found");
    }
}
