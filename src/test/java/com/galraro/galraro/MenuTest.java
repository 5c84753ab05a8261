/*
 * Robolectric tests of the order-ahead menu against the test server. openMenu signs in and opens
 * the menu screen, page() brings up a tab and returns its view, and row() finds a list row by its
 * text, so most steps tap a button in a row and then check the cart or the server's stored lists.
 * Some tests switch on KeysConfig flags, which are reset after every test, and the menu, combo and
 * cart statics are reset before every test. back() delivers a finished sub-screen's result to the
 * screen that opened it.
 */
package com.galraro.galraro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galraro.galraro.APILayer.Combo.ComboServiceManager;
import com.galraro.galraro.APILayer.Menu.MenuServiceManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.OrderAhead.Combo.ComboProductSelectorActivity;
import com.galraro.galraro.Activities.OrderAhead.Combo.V2ComboDetailsActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Activities.OrderAhead.PreviousOrderActivity;
import com.galraro.galraro.Activities.OrderAhead.SearchActivity;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.createFavouriteActivity;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// A tall screen, so that a list lays out all its rows
@Config(qualifiers = "h2000dp")
public class MenuTest extends ServerTest {

    /** The app's statics outlive a test in this JVM: an empty cart, and the menu as the server has it. */
    @Before
    public void freshMenuAndCart() {
        // With the cached menu nulled, openMenu's wait can end only once this sign-in has loaded
        // the menu again.
        MenuServiceManager.setMenu(null);
        ComboServiceManager.setCombosList(null);
        CartManager.startNewOrder();
    }

    @After
    public void brandFlags() {
        // The chained assignment turns off all four flags that tests here set, so a test that sets
        // none sees them off.
        KeysConfig.isGridMenuEnabled = KeysConfig.isQuickAddAvailable = KeysConfig.isMultiSelectionOfTagsEnabled = KeysConfig.isAddAllAvailable = false;
    }

    @Test
    public void browseTheCategoriesInAGridAndQuickAdd() {
        KeysConfig.isGridMenuEnabled = KeysConfig.isQuickAddAvailable = true;
        ActivityController<OA_Main> screen = openMenu();
        OA_Main menu = screen.get();
        TabLayout tabs = menu.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // Four fixed tabs come before the server's categories, so page 4 is Coffee and page 5 is
        // Bakery.
        assertEquals("[Special Offers, Favourites, Past Orders, My Orders, Coffee, Bakery]", titles.toString());

        View coffee = page(menu, 4);
        // With the grid flag on, the category list uses a grid layout manager.
        assertTrue(((RecyclerView) coffee.findViewById(R.id.recyclerview)).getLayoutManager() instanceof GridLayoutManager);
        // row() waits for each product, so getting past these calls means all three are listed.
        // Quick add then puts one item in the cart without opening a customiser.
        row(coffee, "Iced Tea");
        row(coffee, "Latte");
        row(coffee, "Drip Coffee").findViewById(R.id.btnQuickAdd).performClick();
        waitUntil(() -> CartManager.getOAV2CartProducts().size() == 1);
        assertEquals("Drip Coffee", ((DynamicProduct) CartManager.getOAV2CartProducts().get(0)).getProduct().getProductName());
        assertEquals("1", ((TextView) menu.findViewById(R.id.txtcounter)).getText().toString());
        // An unavailable product shows but can't be opened
        assertFalse(row(page(menu, 5), "Blueberry Muffin").findViewById(R.id.product_card).isEnabled());

        // Turned, the screen is rebuilt and its tabs keep their products
        row(page(screen.recreate().get(), 5), "Blueberry Muffin");
    }

    @Test
    public void searchByNameAndFilterByATag() {
        OA_Main menu = openMenu().get();
        menu.findViewById(R.id.searchBtn).performClick();
        SearchActivity search = next(menu, SearchActivity.class);
        ((TextView) search.findViewById(R.id.search_src_text)).setText("lat");
        // Typing lat lists Latte, and row() fails if it never shows.
        row(search.findViewById(R.id.searchProductList), "Latte");

        ((TextView) search.findViewById(R.id.search_src_text)).setText("");
        // The text is cleared first so the list is filtered by the tag alone.
        row(search.findViewById(R.id.tagsRecyclerView), "Vegetarian").findViewById(R.id.tag_item_click).performClick();
        View list = search.findViewById(R.id.searchProductList);
        row(list, "Croissant");
        row(list, "Iced Tea");
        // find returns null at once here; the row() calls above have already waited for the
        // filtered list.
        assertNull(find(list, "Latte"));
    }

    @Test
    public void aSearchWithNoMatchAndTagsThatNoProductCarriesShowNothing() {
        // With multi-selection on, two tags can be chosen together and the filter waits for Apply.
        KeysConfig.isMultiSelectionOfTagsEnabled = true;
        OA_Main menu = openMenu().get();
        menu.findViewById(R.id.searchBtn).performClick();
        SearchActivity search = next(menu, SearchActivity.class);
        ((TextView) search.findViewById(R.id.search_src_text)).setText("pizza");
        // A search with no match shows the empty view and hides the list.
        waitUntil(() -> search.findViewById(R.id.no_search_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.searchProductList).getVisibility());

        ((TextView) search.findViewById(R.id.search_src_text)).setText("");
        View tags = search.findViewById(R.id.tagsRecyclerView);
        row(tags, "Vegetarian").findViewById(R.id.tag_item_click).performClick();
        row(tags, "Nut free").findViewById(R.id.tag_item_click).performClick();
        search.findViewById(R.id.btnApplyFilter).performClick();
        RecyclerView list = search.findViewById(R.id.searchProductList);
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        // The list shows but holds no items, since no product carries both tags.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void saveAFavouriteThenAddItToTheCartAndRemoveIt() {
        ActivityController<OA_Main> screen = openMenu();
        OA_Main menu = screen.get();
        row(page(menu, 4), "Latte").findViewById(R.id.product_card).performClick();
        verticalCustomizerActivity customizer = next(menu, verticalCustomizerActivity.class);
        // Waits on the customiser's static product, which is set once the product has loaded.
        waitUntil(() -> verticalCustomizerActivity.dynamicProduct != null);
        // The favourite button starts the naming screen, which finishes when OK is tapped.
        customizer.findViewById(R.id.btnFav).performClick();
        createFavouriteActivity name = next(customizer, createFavouriteActivity.class);
        ((TextView) name.findViewById(R.id.favName)).setText("Morning latte");
        name.findViewById(R.id.btnOk).performClick();
        // back() passes the naming screen's result intent to the customiser, which then saves the
        // favourite on the server.
        back(customizer, name);
        waitUntil(() -> sam().list("favourites").size() == 1);
        JsonObject saved = sam().list("favourites").get(0);
        assertEquals("Morning latte", saved.get("name").getAsString());
        // The saved favourite records its product under config_products.
        assertEquals(101, saved.getAsJsonObject("config_products").get("product_id").getAsInt());
        // Finishing the customiser and pausing then resuming the menu returns to the menu as after
        // closing a screen; the favourites tab must then show the new favourite.
        customizer.finish();
        screen.pause().resume();
        View favourites = page(menu, 1);
        row(favourites, "Morning latte").findViewById(R.id.add_favProduct).performClick();
        waitUntil(() -> CartManager.getOAV2CartProducts().size() == 1);
        // The cart line keeps the id of the favourite it came from.
        assertEquals(saved.get("favourite_id").getAsInt(), ((DynamicProduct) CartManager.getOAV2CartProducts().get(0)).getFavID());

        row(favourites, "Morning latte").findViewById(R.id.removeFavProduct).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog removes the row, and the server's list ends up empty.
        waitUntil(() -> find(favourites, "Morning latte") == null);
        assertTrue(sam().list("favourites").isEmpty());
    }

    @Test
    public void aFavouriteWhoseProductLeftTheMenuIsNotAdded() {
        // Seeds a favourite for a product that the store's menu is then made to drop, by removing
        // the first product id of the menu's second category.
        sam().list("favourites").add(JsonParser.parseString("{\"favourite_id\": 1, \"name\": \"Usual\", \"business_id\": 1, \"config_products\": "
                + "{\"product_id\": 104, \"quantity\": 1, \"configuration\": {\"variant_id\": 1041, \"options\": []}}}").getAsJsonObject());
        server.store().find("menus", "menu_id", 1).getAsJsonArray("categories").get(1).getAsJsonObject().getAsJsonArray("product_ids").remove(0);
        OA_Main menu = openMenu().get();
        row(page(menu, 1), "Usual").findViewById(R.id.add_favProduct).performClick();
        // Adding that favourite is refused with an alert, and the cart stays empty.
        assertEquals("This product is not offered at this store", alert(menu));
        assertTrue(CartManager.getOAV2CartProducts().isEmpty());
    }

    @Test
    public void pickAProductForEachComboGroupAndAddTheCombo() {
        OA_Main menu = openMenu().get();
        View combos = page(menu, 0);
        // The combo row shows its price in the text the adapter formats.
        assertNotNull(find(row(combos, "Breakfast Combo"), "Combo price $ $5.25"));
        row(combos, "Breakfast Combo").findViewById(R.id.comboCard).performClick();
        ActivityController<V2ComboDetailsActivity> screen = open(menu, V2ComboDetailsActivity.class);
        V2ComboDetailsActivity details = screen.get();
        View groups = details.findViewById(R.id.rv_combo_products_details);
        // A required group left empty keeps the combo out of the cart
        details.findViewById(R.id.btn_add_to_cart).performClick();
        assertEquals(details.getString(R.string.select_combo_products), alert(details));

        // A group that already holds a product opens its selector through the change layout. The
        // selector lists each alternative with its surcharge, and it is closed here without a
        // choice.
        row(groups, "Drip Coffee").findViewById(R.id.rl_combo_product_change_selection_layout).performClick();
        ComboProductSelectorActivity coffee = next(details, ComboProductSelectorActivity.class);
        assertNotNull(find(row(coffee.findViewById(R.id.comboProductRecyclerView), "Latte"), "+ $1.00"));
        coffee.finish();

        // An empty group opens its selector through a different layout.
        row(groups, "Pastry").findViewById(R.id.rl_combo_product_empty_layout).performClick();
        ComboProductSelectorActivity pastry = next(details, ComboProductSelectorActivity.class);
        row(pastry.findViewById(R.id.comboProductRecyclerView), "Croissant").findViewById(R.id.product_card).performClick();
        // Picking a product finishes the selector. Pausing and resuming the details screen comes
        // before checking that the group lists the croissant.
        waitUntil(pastry::isFinishing);
        screen.pause().resume();
        row(groups, "Croissant");
        details.findViewById(R.id.btn_add_to_cart).performClick();
        assertTrue(details.isFinishing());
        DynamicCombo combo = (DynamicCombo) CartManager.getOAV2CartProducts().get(0);
        assertEquals("Breakfast Combo", combo.getCombo().getComboName());
        // Two configured products, one for each group.
        assertEquals(2, combo.getComboConfiguredProduct().size());
        // The details screen's result makes the menu show the combo-added alert.
        back(menu, details);
        assertEquals(menu.getString(R.string.combo_added_to_cart), alert(menu));
    }

    @Test
    public void reorderAWholePastOrderOrOneOfItsProducts() {
        // With this flag on, the past orders tab shows an add-all button.
        KeysConfig.isAddAllAvailable = true;
        OA_Main menu = openMenu().get();
        // Waits until the past order's rows are listed before tapping add all.
        row(page(menu, 2), "Croissant");
        page(menu, 2).findViewById(R.id.addAllBtn).performClick();
        List<String> names = new ArrayList<>();
        for (DynamicCartItem item : CartManager.getOAV2CartProducts()) {
            names.add(((DynamicProduct) item).getProduct().getProductName());
        }
        // Add all puts each product of the order in the cart, in the order's sequence.
        assertEquals("[Latte, Croissant]", names.toString());

        // The home reorder card opens the order with its position
        PreviousOrderActivity order = Robolectric.buildActivity(PreviousOrderActivity.class,
                new Intent(menu, PreviousOrderActivity.class).putExtra("position", 0)).setup().get();
        // Adding one product again from the same order makes three items in the cart.
        row(order.findViewById(R.id.past_order_view), "Latte").findViewById(R.id.btn_reorder_add_product).performClick();
        assertEquals(3, CartManager.getItemCountInCare());
        // The order screen's own counter shows the same count.
        assertEquals("3", ((TextView) order.findViewById(R.id.txtPastOrdercounter)).getText().toString());
    }

    /** Signs in and opens the menu from the bottom menu's Order item, once Home has the menu. */
    private ActivityController<OA_Main> openMenu() {
        // Waits for the menu before selecting item 5 of the bottom navigation, so the menu screen
        // that open() builds has its data.
        HomeActivityV1 home = signIn();
        waitUntil(() -> MenuServiceManager.getMenu() != null);
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(5);
        return open(home, OA_Main.class);
    }

    /** The view of the menu's tab at position, once shown. */
    private static View page(OA_Main menu, int position) {
        // Selects the page, then asks the adapter for the fragment at that position. The wait
        // lasts until the fragment has a view, and the array lets the lambda pass the fragment
        // out.
        ViewPager pager = menu.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        Fragment[] page = new Fragment[1];
        waitUntil(() -> (page[0] = (Fragment) pager.getAdapter().instantiateItem(pager, position)).getView() != null);
        return page[0].getView();
    }

    /** The row of a list under root that shows the text, once shown. */
    private static View row(View root, String text) {
        waitUntil(() -> find(root, text) != null);
        View view = find(root, text);
        // Climbs to the direct child of a RecyclerView, the whole row, so callers can reach the
        // buttons in it. Text outside any RecyclerView climbs past the root and fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Trims the shown text, unlike the find in CustomizerTest, so labels with padding spaces
        // still match, and only shown views count.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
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

    /** Hands the result a finished sub-screen set back to the screen that opened it. */
    private static void back(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // Unlike CustomizerTest.back, this also passes the sub-screen's result intent along with
        // its code.
        Shadows.shadowOf(to).receiveResult(new Intent(to, from.getClass()), Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
