/*
 * Robolectric tests of the product customisers against the test server. Each test builds a
 * customiser for a product the server returns, taps option rows by their shown text, and checks
 * prices, alerts and the selection string of the cart item that results. Before each test a new
 * order and a sign-in give an empty cart and a session whose token product() sends. Sub-screens
 * are opened from a customiser, and back() hands their result to it, because Robolectric does not
 * deliver a finished activity's result by itself.
 */
package com.galraro.galraro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.LoginV2.SessionManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.OrderAhead.CustomizerV2.CV2ProductCustomizerMainScreen;
import com.galraro.galraro.Activities.OrderAhead.CustomizerV2.CV2ProductCustomizerOptionTabsActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CartActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.subOptionCustomizerActivity;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.subOptionCustomizerLikeFiveStepBuilderActivity;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Managers.CustomizerManager;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CustomizerTest extends ServerTest {

    /**
     * Home from the sign-in, used after adding to reach the menu and read its cart counter.
     */
    private HomeActivityV1 home;

    @Before
    public void signInWithAnEmptyCart() {
        // Starts a new order before signing in, so items left in the cart by an earlier test do
        // not change the counts.
        CartManager.startNewOrder();
        home = signIn();
    }

    /** The product as the server gives it at the store the app chose. */
    private NYProduct product(int id) throws Exception {
        // Asks for the product with its options and default customisation at the currently chosen
        // store. The token header reads the session that sign-in stored, so this has to run after
        // signInWithAnEmptyCart.
        URLConnection call = new URL(server.url() + "consumer/v2/products/" + id + "?include=options&default_customization=true&business_id="
                + BusinessServiceManager.getCurrentPlaceData().getId()).openConnection();
        call.setRequestProperty("X-SP-API-Token", SessionManager.getSessionIDFromSharedPreferences());
        try (InputStreamReader in = new InputStreamReader(call.getInputStream())) {
            // Parses the response into OAProductData and returns its product, the same NYProduct
            // the customiser receives in its intent.
            return new Gson().fromJson(in, OAProductData.class).getProduct();
        }
    }

    /** The customiser as the menu's product cell opens it (until the menu is in). */
    private verticalCustomizerActivity open(int productId) throws Exception {
        NYProduct product = product(productId);
        // editMode is a static of the activity, so it is set to NEW before the activity is built.
        verticalCustomizerActivity.editMode = "NEW";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), verticalCustomizerActivity.class)
                .putExtra("product_new", product).putExtra("taglist", product.getTagsList());
        verticalCustomizerActivity customizer = Robolectric.buildActivity(verticalCustomizerActivity.class, intent).setup().get();
        // Waits until the scroll view is visible, because find() skips views that are not shown
        // and would miss the option rows.
        waitUntil(() -> customizer.findViewById(R.id.nscrollview).getVisibility() == View.VISIBLE);
        return customizer;
    }

    @Test
    public void customiseAProductAndAddItToTheCart() throws Exception {
        verticalCustomizerActivity customizer = open(101);
        // Choosing Large raises the unit price from $3.75 to $4.75. With a quantity of 2 the price
        // reads as count times unit price, 2x$4.75.
        assertEquals("$3.75", text(customizer, R.id.txtprice));
        tapRow(customizer, "Size");
        tapRow(customizer, "Large");
        waitUntil(() -> text(customizer, R.id.txtprice).equals("$4.75"));
        tapRow(customizer, "Milk");
        tapRow(customizer, "Oat milk");
        customizer.findViewById(R.id.btnPlus).performClick();
        assertEquals("2x$4.75", text(customizer, R.id.txtprice));

        customizer.findViewById(R.id.btnAddtoCart).performClick();
        assertTrue(customizer.isFinishing());
        // One line of quantity 2 counts as two items. The selection string joins the picked option
        // names, each followed by a comma.
        assertEquals(2, CartManager.getItemCountInCare());
        assertEquals("Large ,Oat milk,", ((DynamicProduct) CartManager.getOAV2CartProducts().get(0)).getSelectionString());
        // The view with id 5 in Home opens the menu, whose counter must show the cart's 2.
        home.findViewById(5).performClick();
        assertEquals("2", text(next(home, OA_Main.class), R.id.txtcounter));
    }

    @Test
    public void subOptionScreensKeepTheirChoices() throws Exception {
        verticalCustomizerActivity customizer = open(106);
        tapRow(customizer, "Crunch");
        // Turned, the screen is rebuilt with its pages
        subOptionCustomizerLikeFiveStepBuilderActivity builder = open(customizer, subOptionCustomizerLikeFiveStepBuilderActivity.class).recreate().get();
        // The tap lands in the recreated builder, so its pages and state have to survive
        // recreation.
        tapRow(builder, "Granola");
        assertTrue(find(builder.findViewById(R.id.selection_tags), "Granola") != null);
        builder.findViewById(R.id.btnDone).performClick();
        // The builder's result goes back to the customiser, which then lists the chosen topping
        // among its options.
        back(customizer, builder);
        assertTrue(find(customizer.findViewById(R.id.optionCustomizer), "Granola") != null);

        tapRow(customizer, "Syrups");
        subOptionCustomizerActivity list = next(customizer, subOptionCustomizerActivity.class);
        tapRow(list, "Honey");
        list.findViewById(R.id.btnDone).performClick();
        back(customizer, list);
        assertTrue(find(customizer.findViewById(R.id.optionCustomizer), "Honey") != null);

        customizer.findViewById(R.id.btnAddtoCart).performClick();
        // The string carries the default size and fruit together with both picked toppings and the
        // syrup, each group's names ending in commas.
        assertEquals("Regular ,Banana,Granola,,Honey,,", ((DynamicProduct) CartManager.getOAV2CartProducts().get(0)).getSelectionString());
    }

    @Test
    public void aGroupBasedProductIsCustomisedOptionByOption() throws Exception {
        // This customiser takes its product and mode from CustomizerManager statics rather than an
        // intent, so both are set before it is built.
        CustomizerManager.setNyProduct(product(107));
        CustomizerManager.setCustomizerMode("NewProductCustomizer");
        CV2ProductCustomizerMainScreen main = Robolectric.buildActivity(CV2ProductCustomizerMainScreen.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.nscrollview).getVisibility() == View.VISIBLE);
        tapRow(main, "Large");
        // Large prices this product at $5.95, and choosing Mango in the tabs leaves that
        // configured price unchanged.
        waitUntil(() -> text(main, R.id.txtprice).equals("$5.95"));
        tapRow(main, "Fruit");
        // Turned, the screen is rebuilt with its pages
        CV2ProductCustomizerOptionTabsActivity tabs = open(main, CV2ProductCustomizerOptionTabsActivity.class).recreate().get();
        tapRow(tabs, "Mango");
        assertEquals("$5.95", text(tabs, R.id.txt_product_configured_price));
        tapRow(tabs, "Boosts");
        tapRow(tabs, "Protein");
        // After Mango and Protein the tabs report 2 out of 2 selected.
        assertTrue(find(tabs, "2 out of 2 selected") != null);
        tabs.findViewById(R.id.btn_done).performClick();
        back(main, tabs);
        assertTrue(find(main.findViewById(R.id.optionCustomizer), "Mango") != null);

        // On this screen buttonPanel adds the item to the cart and finishes the activity.
        main.findViewById(R.id.buttonPanel).performClick();
        assertTrue(main.isFinishing());
        assertEquals("Large ,Apple juice,Mango,Protein,,", ((DynamicProduct) CartManager.getOAV2CartProducts().get(0)).getSelectionString());
    }

    @Test
    public void theCartsEditOpensTheItemsChoicesAndSavesTheChange() throws Exception {
        verticalCustomizerActivity customizer = open(101);
        tapRow(customizer, "Milk");
        tapRow(customizer, "Oat milk");
        customizer.findViewById(R.id.btnAddtoCart).performClick();

        // The cart is built directly, and its edit button starts the customiser again for the line
        // already in the cart.
        OAV2_CartActivity cart = Robolectric.buildActivity(OAV2_CartActivity.class).setup().get();
        waitUntil(() -> find(cart, "Latte") != null);
        cart.findViewById(R.id.btnEditProduct).performClick();
        verticalCustomizerActivity edit = next(cart, verticalCustomizerActivity.class);
        // In edit the add button reads Update cart instead.
        assertEquals("Update cart", text(edit, R.id.btnAddtoCart));
        tapRow(edit, "Milk");
        // The row is two parents above the label, and its price marker shows for the option
        // already in the cart item.
        View oat = (View) find(edit, "Oat milk").getParent().getParent();
        assertEquals(View.VISIBLE, oat.findViewById(R.id.selected_price_logo).getVisibility());
        tapRow(edit, "Whole milk");
        edit.findViewById(R.id.btnAddtoCart).performClick();

        assertTrue(edit.isFinishing());
        // Updating replaces the line rather than adding one: a single item remains, with the
        // default small size and whole milk.
        assertEquals(1, CartManager.getOAV2CartProducts().size());
        assertEquals("Small ,Whole milk,", ((DynamicProduct) CartManager.getOAV2CartProducts().get(0)).getSelectionString());
    }

    @Test
    public void theRulesOfOptionsAndQuantity() throws Exception {
        verticalCustomizerActivity customizer = open(106);
        // The minimum: the required toppings left empty
        tapRow(customizer, "Fruit");
        subOptionCustomizerLikeFiveStepBuilderActivity builder = next(customizer, subOptionCustomizerLikeFiveStepBuilderActivity.class);
        // Taps are scoped to the pager, so a label with the same text elsewhere on the screen is
        // not matched.
        tapRow(builder.findViewById(R.id.pager), "Banana");
        builder.findViewById(R.id.btnDone).performClick();
        back(customizer, builder);
        customizer.findViewById(R.id.btnAddtoCart).performClick();
        // The add is refused with the required-option alert, and nothing reaches the cart.
        assertEquals(customizer.getString(R.string.make_sure_selected_required_option), alert(customizer));
        assertEquals(0, CartManager.getItemCountInCare());

        // The maximum: a fourth topping of three
        tapRow(customizer, "Crunch");
        builder = next(customizer, subOptionCustomizerLikeFiveStepBuilderActivity.class);
        // The fourth tap goes past the limit of three, and the maximum-pick alert shows on the
        // builder.
        for (String topping : new String[]{"Granola", "Almonds", "Banana", "Berries"}) {
            tapRow(builder.findViewById(R.id.pager), topping);
        }
        assertEquals(customizer.getString(R.string.maximum_pick), alert(builder));

        // An extra priced item, and the quantity never below one
        customizer = open(101);
        tapRow(customizer, "Extra shots");
        tapRow(customizer, "Espresso shot");
        assertTrue(find(customizer, "Extra $0.90") != null);
        // Minus at quantity 1 keeps 1. The line's configuration price is $3.75 plus the $0.90
        // shot, which makes $4.65.
        customizer.findViewById(R.id.btnMinus).performClick();
        assertEquals("1", text(customizer, R.id.productQty));
        customizer.findViewById(R.id.btnAddtoCart).performClick();
        assertEquals(4.65, ((DynamicProduct) CartManager.getOAV2CartProducts().get(0)).configurationPrice(), 0.001);
    }

    /** Hands the result a sub-screen set back to the screen that opened it. */
    private static void back(Activity to, Activity from) {
        // Delivers the finished sub-screen's result code with an intent naming its class and no
        // data.
        assertTrue(from.isFinishing());
        Shadows.shadowOf(to).receiveResult(new Intent(to, from.getClass()), Shadows.shadowOf(from).getResultCode(), null);
        // Idling the main looper runs the work the result handler posts before the next check.
        ShadowLooper.idleMainLooper();
    }


    /**
     * Searches from the decor view, so every view in the window is covered, the content as well as
     * any bar above it.
     */
    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row that shows the text. */
    private static void tapRow(Activity activity, String text) {
        tapRow(activity.getWindow().getDecorView(), text);
    }

    /**
     * If the text is not shown, find returns null and this fails.
     */
    private static void tapRow(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched label to its nearest clickable ancestor, since a row can take
        // its clicks on a container rather than on the label.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idles so the work the click posts has run before the next step.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first match in child order. Only shown views count, and
     * the text must match exactly, untrimmed, unlike the find in MenuTest.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
