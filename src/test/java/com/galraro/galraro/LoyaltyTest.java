/*
 * Drives the app's loyalty screens in Robolectric against the test server that ServerTest exposes,
 * and asserts both the rendered text and the server-side records each action leaves behind. The
 * flows covered are the loyalty hub card styles, offer activation and expiry, the referral share,
 * points transfers and their cancellation, and linking and showing a loyalty card. Most tests
 * start from home() or hub(), which first clear the app's static caches and wait for fresh data.
 * View lookups go through find(), row() and tap(), which search the decor view depth-first by
 * exact text and then climb to the clickable or identified ancestor. Bottom-sheet state is read
 * through sheet() and sheetText(), which tolerate no sheet being shown.
 */
package com.galraro.galraro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.APILayer.LoyaltyHistory.LoyaltyHistoryServiceManager;
import com.galraro.galraro.APILayer.Offers.OffersServiceManager;
import com.galraro.galraro.Activities.Accounts.AccountActivity;
import com.galraro.galraro.Activities.GivexLoyalty.AddLoyaltyNumberActivity;
import com.galraro.galraro.Activities.GivexLoyalty.CreateLoyaltyNumberActivity;
import com.galraro.galraro.Activities.GivexLoyalty.GivexLoyaltyRegistrationActivity;
import com.galraro.galraro.Activities.GivexLoyalty.GivexLoyaltyRewardsActivity;
import com.galraro.galraro.Activities.GivexLoyalty.ScanBarcodeActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Offers.LoyaltyHistoryActivity;
import com.galraro.galraro.Activities.Offers.OfferDetailsActivity;
import com.galraro.galraro.Activities.Offers.OffersActivity;
import com.galraro.galraro.Activities.Offers.RewardsProgramDetailsActivity;
import com.galraro.galraro.Activities.PointsTransfer.TransferPointsActivity;
import com.galraro.galraroK.enums.TypeOfLoyaltyCard;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoyaltyTest extends ServerTest {
    /**
     * KeysConfig fields are statics shared by every test in the JVM, so each test's brand changes
     * are put back here to keep later tests on the default points card with loyalty-card linking
     * off.
     */
    @After
    public void brandDefaults() {
        KeysConfig.loyaltyCardStyle = TypeOfLoyaltyCard.LoyaltyTypePointsStyleViewHolder;
        KeysConfig.isGivexLoyaltyAvailable = false;
    }

    @Test
    public void theHubShowsTheLoyaltyCardInItsStyleAndTheOffers() {
        // The style is set before hub() opens the screen, because the card's view holder is chosen
        // when the hub first binds its list.
        KeysConfig.loyaltyCardStyle = TypeOfLoyaltyCard.LoyaltyTypeHalfArcStyleViewHolder;
        OffersActivity hub = hub();
        // Both texts are waited on together because the card binds after the loyalty fetch
        // completes; with the fixture balance of 750 the card shows 50%, and the arc below must
        // agree at progress 50.
        waitUntil(() -> text(hub, R.id.txtPoint).equals("750 PTS") && text(hub, R.id.txtProgress).equals("50%"));
        assertEquals("Free lunch", text(hub, R.id.txtMessaege));
        assertEquals(50, ((ArcSeekBar) hub.findViewById(R.id.loyalty_arc_progress_bar)).getProgress());
        ((RecyclerView) hub.findViewById(R.id.loyaltyCard).getParent()).scrollToPosition(2);
        waitUntil(() -> find(hub.getWindow().getDecorView(), "$2 off any latte") != null);
        assertEquals("200 PTS", ((TextView) row(hub, "$2 off any latte").findViewById(R.id.btn_offer_action)).getText().toString());
    }

    @Test
    public void aTierIsReachedAtItsMinimumPoints() {
        KeysConfig.loyaltyCardStyle = TypeOfLoyaltyCard.LoyaltyTypeTierStyleViewHolder;
        // The balance is set on the server record before the screen opens, so the tier is computed
        // from exactly 1000 points; the next-level text then implies Black lies 1000 points
        // further on.
        sam().points = 1000;
        OffersActivity hub = hub();
        waitUntil(() -> text(hub, R.id.txtLevelName).equals("Red"));
        assertEquals("1000 points to Black", text(hub, R.id.txtNextLevel));
    }

    @Test
    public void anOfferIsActivatedAndDeactivatedUntilItExpires() {
        OffersActivity hub = hub();
        waitUntil(() -> find(hub.getWindow().getDecorView(), "$2 off any latte") != null);
        // row() climbs from the title to the offer_cell container, because the click listener sits
        // on the card rather than on the title text.
        row(hub, "$2 off any latte").performClick();
        OfferDetailsActivity offer = next(hub, OfferDetailsActivity.class);
        assertEquals(1, ((RecyclerView) offer.findViewById(R.id.productView)).getAdapter().getItemCount());
        TextView done = offer.findViewById(R.id.btnDone);
        assertEquals("Redeem 200 PTS", done.getText().toString());
        // The first tap activates the offer; the button flips to Deactivate, and the server's
        // activated_offers list gains an entry for offer_id 4.
        done.performClick();
        waitUntil(() -> done.getText().toString().equals("Deactivate"));
        assertEquals(4, sam().list("activated_offers").get(0).get("offer_id").getAsInt());
        // A second tap on the same button deactivates it, emptying the list again and raising the
        // "Offer deactivated" alert.
        done.performClick();
        waitUntil(() -> done.getText().toString().equals("Redeem 200 PTS"));
        assertTrue(sam().list("activated_offers").isEmpty());
        assertEquals("Offer deactivated", alert(offer));

        // The offer's expiry on the server is moved into the past, so the next activation attempt
        // must be refused with the expiry alert and activate nothing.
        server.store().find("offers", "offer_id", 4).addProperty("expires_at", "2020-01-01 00:00:00");
        done.performClick();
        assertEquals("This offer has expired", alert(offer));
        assertTrue(sam().list("activated_offers").isEmpty());
    }

    @Test
    public void theRewardsProgrammeSharesAnInvitation() {
        RewardsProgramDetailsActivity details = Robolectric.buildActivity(RewardsProgramDetailsActivity.class).setup().get();
        waitUntil(() -> details.findViewById(R.id.btn_child_refer_friend_share) != null);
        assertEquals("Rewards Program", text(details, R.id.activity_title));
        details.findViewById(R.id.btn_child_refer_friend_share).performClick();
        // The share button starts a chooser, so the real share intent is read from the
        // EXTRA_INTENT extra of the started intent; its text must match the message shown on
        // screen.
        Intent share = Shadows.shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text(details, R.id.tv_child_refer_friend_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theHistoryOpensAPendingTransferAndCancelsIt() {
        // home() is called only so that the loyalty history cache holds this server's data before
        // the history screen opens.
        home();
        LoyaltyHistoryActivity history = Robolectric.buildActivity(LoyaltyHistoryActivity.class).setup().get();
        waitUntil(() -> find(history.getWindow().getDecorView(), "-100.0 points") != null);
        // The fixture's pending transfer appears as "-100.0 points"; tap() climbs to whichever
        // ancestor carries the click listener.
        tap(find(history.getWindow().getDecorView(), "-100.0 points"));
        waitUntil(() -> history.findViewById(R.id.tv_points_transfer_status) != null);
        assertEquals("Pending", text(history, R.id.tv_points_transfer_status));
        assertEquals("alex@example.com", text(history, R.id.tv_points_transfer_recipient));
        history.findViewById(R.id.btn_cancel_points_transfer).performClick();
        waitUntil(() -> text(history, R.id.tv_points_transfer_status).equals("Cancelled"));
        // Cancelling refunds the 100 pending points: 750 + 100 = 850 on the server, and the stored
        // transfer's status becomes "cancelled".
        assertEquals(850, sam().points);
        assertEquals("cancelled", sam().list("points_transfers").get(0).get("status").getAsString());
    }

    @Test
    public void pointsAreSentToAFriendFoundByEmail() {
        HomeActivityV1 home = home();
        home.findViewById(R.id.navigationView).findViewById(1).performClick();
        AccountActivity account = next(home, AccountActivity.class);
        waitUntil(() -> find(account.getWindow().getDecorView(), "Transfer Points") != null);
        tap(find(account.getWindow().getDecorView(), "Transfer Points"));
        TransferPointsActivity transfer = next(account, TransferPointsActivity.class);
        // The screen shows the fixture balance of 750 before anything is sent.
        assertEquals("750.0 cents", text(transfer, R.id.tvRewardsPoints));
        send(transfer, "alex@example.com", "100");
        waitUntil(() -> sheetText(transfer, R.id.tvTitle).equals("Points sent"));
        // Sending 100 leaves 750 - 100 = 650. The new transfer is at index 1 because index 0 holds
        // the fixture's pending transfer.
        assertEquals(650, sam().points);
        JsonObject sent = sam().list("points_transfers").get(1);
        assertEquals("alex@example.com", sent.get("recipient_email").getAsString());
        assertEquals("created", sent.get("status").getAsString());
    }

    @Test
    public void aTransferAboveTheBalanceToOneselfOrToAnUnknownEmailIsRefused() {
        home();
        TransferPointsActivity transfer = Robolectric.buildActivity(TransferPointsActivity.class).setup().get();
        ((EditText) transfer.findViewById(R.id.etEmail)).setText("alex@example.com");
        ((EditText) transfer.findViewById(R.id.etPointsAmount)).setText("751");
        transfer.findViewById(R.id.btnProceedPointsTransfer).performClick();
        assertEquals("Enter a valid amount of points", ((TextInputLayout) transfer.findViewById(R.id.tlPointsAmount)).getError());
        ((EditText) transfer.findViewById(R.id.etPointsAmount)).setText("99999999999");
        transfer.findViewById(R.id.btnProceedPointsTransfer).performClick();
        assertEquals("Enter a valid amount of points", ((TextInputLayout) transfer.findViewById(R.id.tlPointsAmount)).getError());
        // No fragment means neither refused amount got as far as the confirmation sheet.
        assertTrue(transfer.getSupportFragmentManager().getFragments().isEmpty());
        // Sending to the signed-in user's own email and then to an unregistered email must each
        // end in an alert, with the balance still 750 afterwards.
        send(transfer, "sam@example.com", "100");
        assertEquals("You can't send points to yourself", alert(transfer));
        send(transfer, "nobody@example.com", "100");
        assertEquals("No account with this email", alert(transfer));
        assertEquals(750, sam().points);
    }

    @Test
    public void aLoyaltyCardIsCreatedOrLinkedFromItsScannedNumber() {
        KeysConfig.isGivexLoyaltyAvailable = true;
        home();
        GivexLoyaltyRegistrationActivity registration = registration();
        // The create path makes the server issue a new card number. The test then checks that this
        // same number sits both in the user's loyalty_cards and in the givex_cards store.
        registration.findViewById(R.id.btnCreateCode).performClick();
        CreateLoyaltyNumberActivity created = next(registration, CreateLoyaltyNumberActivity.class);
        String number = sam().list("loyalty_cards").get(0).get("loyalty_number").getAsString();
        assertEquals(number, server.store().find("givex_cards", "loyalty_number", number).get("loyalty_number").getAsString());
        created.findViewById(R.id.btnContinue).performClick();
        next(created, HomeActivityV1.class);

        GivexLoyaltyRegistrationActivity link = registration();
        link.findViewById(R.id.btnLoyaltyNumber).performClick();
        AddLoyaltyNumberActivity add = next(link, AddLoyaltyNumberActivity.class);
        // Camera permission is granted first so that tapping scan starts the scanner screen; the
        // following assertion checks that it was that activity which was started.
        Shadows.shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.txtScanBarCode).performClick();
        Intent scan = Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(ScanBarcodeActivity.class.getName(), scan.getComponent().getClassName());
        Barcode barcode = new Barcode();
        barcode.displayValue = "6036100000000000123";
        // The scanner's result is simulated by handing back a Barcode under the "barCodeNumber"
        // extra, as the add screen reads it.
        Shadows.shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCodeNumber", barcode));
        add.findViewById(R.id.btnAddLoyaltyNumber).performClick();
        // Robolectric does not route a finished activity's result to its caller, so the add
        // screen's result code and intent are passed to the registration screen by hand.
        Shadows.shadowOf(link).receiveResult(new Intent(link, AddLoyaltyNumberActivity.class),
                Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
        next(link, HomeActivityV1.class);
        assertEquals("6036100000000000123", sam().list("loyalty_cards").get(0).get("loyalty_number").getAsString());
    }

    @Test
    public void theRewardsCardShowsTheLinkedCardAndItsBarcode() throws Exception {
        KeysConfig.isGivexLoyaltyAvailable = true;
        // The fixture card is linked directly on the server before home() runs, so the rewards
        // screen loads it from the fresh cache.
        sam().list("loyalty_cards").add(server.store().find("givex_cards", "loyalty_number", "6036100000000000123"));
        home();
        GivexLoyaltyRewardsActivity rewards = Robolectric.buildActivity(GivexLoyaltyRewardsActivity.class).setup().get();
        assertEquals("120 PTS", text(rewards, R.id.txtBalance));
        assertEquals("6036100000000000123", text(rewards, R.id.giftCardNumber));
        Bitmap barcode = ((BitmapDrawable) ((ImageView) rewards.findViewById(R.id.barCodeImage)).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied out and decoded with ZXing (luminance source, hybrid
        // binarizer, multi-format reader), proving the drawn barcode encodes the card number
        // rather than just showing an image.
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        assertEquals("6036100000000000123", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)))).getText());
    }

    /** Home, once this server's loyalty, offers and history have reached the app's caches. */
    private HomeActivityV1 home() {
        // The three caches are emptied first so that the wait below can only pass once this
        // server's data has arrived, not data left over from an earlier test.
        LoyaltyServiceManager.getLoyaltyServiceInstance(null).setLoyalty(null);
        OffersServiceManager.setOffersList(new ArrayList<>());
        LoyaltyHistoryServiceManager.INSTANCE.setLoyaltyHistoryData(null);
        HomeActivityV1 home = signIn();
        // Home needs the loyalty, offers and history fetches all finished; waiting on just one
        // would let later screens read empty or stale caches.
        waitUntil(() -> LoyaltyServiceManager.getLoyaltyServiceInstance(home).getLoyalty() != null
                && !OffersServiceManager.getOffersList().isEmpty() && LoyaltyHistoryServiceManager.INSTANCE.getLoyaltyHistoryData() != null);
        // the sign-in screens left behind hand on to Home too
        Shadows.shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** The bottom menu's Loyalty item. */
    private OffersActivity hub() {
        HomeActivityV1 home = home();
        home.findViewById(R.id.navigationView).findViewById(4).performClick();
        // The item's click starts OffersActivity, which next() collects. The loyaltyCard view is
        // then awaited because the card only exists once the hub's list has bound.
        OffersActivity hub = next(home, OffersActivity.class);
        waitUntil(() -> hub.findViewById(R.id.loyaltyCard) != null);
        return hub;
    }

    /** As the home card opens it (the caller's name in "activity"). */
    private static GivexLoyaltyRegistrationActivity registration() {
        // The "activity" extra carries the caller's name; this test passes "HomeActivityV1", and
        // after registration the tests expect Home to be started next.
        return Robolectric.buildActivity(GivexLoyaltyRegistrationActivity.class, new Intent().putExtra("activity", "HomeActivityV1")).setup().get();
    }

    private static void send(TransferPointsActivity transfer, String email, String points) {
        ((EditText) transfer.findViewById(R.id.etEmail)).setText(email);
        ((EditText) transfer.findViewById(R.id.etPointsAmount)).setText(points);
        transfer.findViewById(R.id.btnProceedPointsTransfer).performClick();
        // The proceed click opens a confirmation sheet asynchronously, so its title is polled
        // until non-empty before the positive button is pressed.
        waitUntil(() -> !sheetText(transfer, R.id.tvTitle).isEmpty());
        sheet(transfer).findViewById(R.id.btnPositive).performClick();
    }

    /** The bottom sheet the screen shows last. */
    private static View sheet(FragmentActivity activity) {
        List<?> shown = activity.getSupportFragmentManager().getFragments();
        // Takes the last fragment in the support manager and casts it to DialogFragment; it
        // returns null when nothing is shown, so callers can poll without failing.
        return shown.isEmpty() ? null : ((DialogFragment) shown.get(shown.size() - 1)).getView();
    }

    private static String sheetText(FragmentActivity activity, int id) {
        View sheet = sheet(activity);
        // Returns an empty string when no sheet is shown, so waitUntil conditions can compare text
        // without a null check.
        return sheet == null ? "" : ((TextView) sheet.findViewById(id)).getText().toString();
    }

    /** The offer card with this title. */
    private static View row(Activity activity, String title) {
        View view = find(activity.getWindow().getDecorView(), title);
        // Assumes the title exists: if find() returns null this throws, so callers wait for the
        // text first. It also assumes an offer_cell ancestor exists.
        while (view.getId() != R.id.offer_cell) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void tap(View view) {
        // Climbs from the matched text to the nearest ancestor with a click listener, since rows
        // usually listen on their container.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static TextView find(View view, String text) {
        // Depth-first search that returns the first TextView, in child order, whose text equals
        // the given string exactly, with no trimming and no visibility check.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
