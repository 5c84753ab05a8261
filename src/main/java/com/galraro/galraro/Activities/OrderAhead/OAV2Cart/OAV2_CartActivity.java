/*
 * Shows the order-ahead cart review screen: the cart items, offers and upsell products in a
 * RecyclerView, a summary of the pickup or delivery setting with its time, and buttons to check
 * out or go back to the menu. On each resume it observes the order type and sends the stored cart
 * to the server through CartViewModel. The validated items replace the cart kept in CartManager,
 * and fillUpdData rebuilds the adapter, which then asks for offers and upsells for signed-in
 * users. Results come in two ways: LiveData observers wired in setupViewModel, and EventBus events
 * that reach onEvent between onStart and onStop. Creating a favourite opens a naming screen for
 * result and keeps the product in createdFavProduct until that result returns.
 */
package com.galraro.galraro.Activities.OrderAhead.OAV2Cart;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Addresses.AddressServiceManager;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Combo.NYCombo;
import com.galraro.galraro.APILayer.Favourite.FavouriteViewModel;
import com.galraro.galraro.APILayer.Offers.OffersActivateDeActivateResponse;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartViewModel;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2ValidateCartResponse;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_OffersInCart_Request;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_ValidateCart_Request;
import com.galraro.galraro.APILayer.OrderAheadV2.ProductViewModel;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.ProductUpSell.ProductUpSellMenuViewModel;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.createFavouriteActivity;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Activities.OrderSettings.OrderSettingActivity;
import com.galraro.galraro.Adapters.OrderAhead.OAV2Cart.CartProductClickCallBacks;
import com.galraro.galraro.Adapters.OrderAhead.OAV2Cart.OAV2_CartAdapter;
import com.galraro.galraro.Configuration.Features.FeaturesConfig;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAOfferManager;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAOrderManager;
import com.galraro.galraro.Fragments.Orderahead.Checkout.AddCustomTipAmountFragment;
import com.galraro.galraro.Fragments.Orderahead.Checkout.CheckoutBottomModalFragment;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.OfferPositionSingleton;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.ViewHolder.Offers.Cart.CartOfferParentViewHolder;
import com.galraro.galraroK.enums.BottomMenuItem;
import com.galraro.galraroK.enums.TypeOfMenu;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Listens for clicks on the place-order button, the order-setting card and the empty-cart menu
 * button. It forwards custom tip amounts to the checkout dialog and handles offer activation taps
 * raised by the offer view holders.
 */
public class OAV2_CartActivity extends BaseActivity implements View.OnClickListener,
        AddCustomTipAmountFragment.SendCustomTipAmount,
        CartOfferParentViewHolder.HandleOfferActivationClick {

    /**
     * Empty-cart view, shown in place of the list, order-setting card and place-order button when
     * the cart has no items.
     */
    View no_product_view;
    private Button placeOrder, btnGOToMenu;
    TextView activity_title;
    private TextView orderLaterTime, orderSettingsTitle, orderSettingsAddressText;
    private RecyclerView cartRecyclerView;
    private ImageView expandSheetArrow,order_settings_location_navigation_arrow,ivDeliveryOrPickupModeIcon;
    private OAV2_CartAdapter adapter;
    private LinearLayout locationLayout;
    /**
     * Delivery address shown in the summary; onClick refuses delivery checkout while it is null.
     */
    private AddressObject userAddress;

    EventBus eventBus = EventBus.getDefault();
    CartViewModel cartViewModel;
    ProductUpSellMenuViewModel productUpSellMenuViewModel;
    ProductViewModel productViewModel;
    FavouriteViewModel favouriteViewModel;

    /**
     * Items the adapter and analytics read; fillUpdData reloads it from CartManager each time it
     * runs.
     */
    private ArrayList<DynamicCartItem> OAV2CartProducts =new ArrayList<>();
    /**
     * Cart as it was before the last validation request, kept so favourite data can be carried
     * over to the validated items.
     */
    private ArrayList<DynamicCartItem> oldOAV2CartProducts = new ArrayList<>();
    /**
     * Items rebuilt from the last validation response; the same list object is reused for every
     * response.
     */
    private ArrayList<DynamicCartItem> newOAV2CartProducts = new ArrayList<>();

    /**
     * Read from the launching intent before the toolbar is set up, because
     * setupToolbarBasedOnBottomMenu decides from it whether to show the bottom menu.
     */
    private boolean isCartItemIncludedOnBottomMenu = false;
    /**
     * Store the cart is ordered from; checkout, upsell requests and analytics read it, so it is
     * refreshed from BusinessServiceManager in fillUpdData and in pickup mode.
     */
    private Place SelectedPlaceData;
    /**
     * Child store, checked before checkout only when KeysConfig.hasParentChildBusiness is set.
     */
    private Place childBusinessPlaceData;
    /**
     * When non-null, updateLocationDetails makes this the current store after a menu load event.
     */
    private Place newReqestedPlaceData;
    CartProductClickCallBacks cartProductClickCallBacks;
    /**
     * Section types for the adapter, loaded from the CartAdapter.json asset each time the list is
     * rebuilt.
     */
    ArrayList<CustomFeedTypes> CartAdaptorFeedArrayList = new ArrayList<>();
    UpdateOfferViewModel updateOfferViewModel;//to activate or deactivate offer

    CardView orderSettingCardView;
    /**
     * Product waiting to be saved as a favourite while the naming screen is open; read again in
     * onActivityResult for request code 5.
     */
    DynamicProduct createdFavProduct = new DynamicProduct();

    /**
     * The order matters: the intent flag must be read before views are inflated, since the toolbar
     * setup reads it. The observers are wired after the views exist. The cart itself is loaded in
     * onResume, so the adapter stays null until fillUpdData first runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oav2_activity_cart);
        getArguments();
        viewInflation();
        setupViewModel();
    }

    private void getArguments(){
        isCartItemIncludedOnBottomMenu = getIntent().getBooleanExtra("cart_item_included_on_bottom_menu", false);
    }

    private void viewInflation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Marks the cart as the selected bottom menu item before the toolbar setup, which may
        // build that menu.
        menuSelectedItem = BottomMenuItem.CART;
        setupToolbarBasedOnBottomMenu(toolbar);
        placeOrder = findViewById(R.id.oa_place_order);
        btnGOToMenu = findViewById(R.id.btn_empty_view_go_to_menu);
        no_product_view = findViewById(R.id.no_product_view);//shown when the cart is empty
        activity_title = findViewById(R.id.activity_title);
        orderLaterTime = findViewById(R.id.orderLaterTime);//asap
        orderSettingsTitle = findViewById(R.id.CardView_location_selector_title);//delivering to text and icon
        orderSettingsAddressText = findViewById(R.id.CardView_location_selector_location);//address
        locationLayout = findViewById(R.id.location_layout);
        expandSheetArrow = findViewById(R.id.down_arrow);
        order_settings_location_navigation_arrow = findViewById(R.id.pin_location);
        ivDeliveryOrPickupModeIcon = findViewById(R.id.delivery_or_pickup_mode_icon);//delivering to store icon

        cartRecyclerView = findViewById(R.id.cart_recycler_view);
        TextView tvEmptyViewTitle = findViewById(R.id.tv_empty_view_title);
        // Empty-state title and description are hidden when their string resources are blank, so a
        // blank text leaves no gap.
        tvEmptyViewTitle.setVisibility(TextUtils.isEmpty(tvEmptyViewTitle.getText()) ? GONE : VISIBLE);
        TextView tvEmptyViewDescription = findViewById(R.id.tv_empty_view_description);
        tvEmptyViewDescription.setVisibility(TextUtils.isEmpty(tvEmptyViewDescription.getText()) ? GONE : VISIBLE);

        placeOrder.setOnClickListener(this);
        btnGOToMenu.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

        // Hidden until fillUpdData finds at least one cart item.
        placeOrder.setVisibility(GONE);

        cartRecyclerView.setHasFixedSize(false);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setStackFromEnd(false);
        cartRecyclerView.setLayoutManager(manager);

        activity_title.setText(getString(R.string.review_order));

        FontManager.setFontAwesomeOnImageView(expandSheetArrow, R.string.font_awesome_down_arrow,
                R.color.pickup_card_spinner_icon_color, KeysConfig.fontAwesomeFontSize);

        // Routed through onBackPressed so the offer position reset there also runs for the toolbar
        // arrow.
        toolbar.setNavigationOnClickListener((View v)->onBackPressed());
    }

    @Override
    public void setupToolbarBasedOnBottomMenu(Toolbar toolbar) {
        // The bottom menu replaces the back arrow only when the app uses the full-width bottom
        // menu and the caller said the cart is one of its items. Otherwise the menu is hidden, and
        // a font-drawn back arrow is set only when that option is configured.
        if(HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU) && isCartItemIncludedOnBottomMenu){
            toolbar.setNavigationIcon(null);
            super.setupBottomNavigationMenu();
        }else{
            super.hideFullWidthBottomMenu();
            if(KeysConfig.isBackIconFontAwesome){
                toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stores -1 in the shared offer position whenever this screen is left by going back.
        OfferPositionSingleton.getInstance();
        OfferPositionSingleton.setPosition(-1);
        super.onBackPressed();
    }

    private void setupViewModel(){
        productUpSellMenuViewModel = ViewModelProviders.of(this).get(ProductUpSellMenuViewModel.class);
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        productViewModel = ViewModelProviders.of(this).get(ProductViewModel.class);
        favouriteViewModel = ViewModelProviders.of(this).get(FavouriteViewModel.class);
        updateOfferViewModel = ViewModelProviders.of(this).get(UpdateOfferViewModel.class);

        // A successful validation rebuilds the cart from the response. An APIError shows an alert
        // and then redraws the locally stored cart unchanged, so the screen is never left blank by
        // a failed request.
        cartViewModel.getValidateCartMediatorLiveData().observe(this, response->{
            if(response instanceof OAV2ValidateCartResponse){
                handleValidateCartResponse((OAV2ValidateCartResponse)response);
            }else if(response instanceof APIError){
                Utilities.showAlerter(this, ((APIError) response).getError());
                handleFailureResponse();
            }
        });

        // The adapter receives the response only when it is a non-empty list whose first element
        // is an OffersObject. An empty list leaves the adapter's current offers as they are.
        cartViewModel.getOffersWithProductMediatorLiveData().observe(this, response->{
            if(response instanceof List){
                if(((List) response).size() > 0){
                    if(((List) response).get(0) instanceof OffersObject){
                        adapter.updateOfferList((ArrayList<OffersObject>) response);
                    }
                }
            }else if(response instanceof APIError){
                Utilities.showAlerter(this, ((APIError) response).getError());
            }
        });

        // Upsell results that arrive before fillUpdData has created the adapter are ignored.
        productUpSellMenuViewModel.getUpSellProductList().observe(this, list->{
            if(list != null && adapter != null){
                adapter.updateUpSellProductMenu(list);
            }
        });

        // Full details of an upsell product the user tapped; openUpSellProduct either customizes
        // it or adds it straight to the cart.
        productViewModel.getUpSellProductDataObservable().observe(this, oaProductData->{
            if(oaProductData != null){
                openUpSellProduct(oaProductData);
            }
        });

        // Favourites are loaded once here and again after every add or delete event, so the heart
        // state of cart items follows the server list.
        callGetFavouriteProduct();

        //Detect event, when add a favorite
        favouriteViewModel.getFavProductId().observe(this, id->{
            callGetFavouriteProduct();
        });

        //Detect event, when delete a favorite
        favouriteViewModel.getDeleteFavProductEvent().observe(this, response->{
            callGetFavouriteProduct();
        });

        //Detect observer, who provides the list of user favorite products
        favouriteViewModel.getGetFavProductsResponseMutableLiveData().observe(this, favProductList->{
            // Rebinds cart product rows so they reflect the newly loaded favourites list.
            if(adapter != null) {
                adapter.notifyCartProductViewHolder();
            }
        });

        // Every activate or deactivate result reloads the offers so the cart shows their new
        // state.
        updateOfferViewModel.getOfferStatusObservable().observe(this, response->{
            loadOffersBasedOnCartProduct();
        });
    }

    private void callGetFavouriteProduct(){
        // Guest users have no favourites, so no request is made for them.
        if(!isGuestUser()) {
            favouriteViewModel.getFavouriteProducts(getActivityWeakReference());
        }
    }

    /**
     * Falls back to the cart stored in CartManager and redraws it.
     */
    private void handleFailureResponse(){
        OAV2CartProducts = CartManager.getOAV2CartProducts();
        fillUpdData();
    }

    /**
     * Builds DynamicCombo items first, then DynamicProduct items, from the response. Favourite ID
     * and flag are copied from old items onto new ones whose configured product text matches. For
     * example, if the old cart had product A with favourite ID 7 and the response returns A and B,
     * the new A gets ID 7 and B keeps its defaults.
     */
    private void handleValidateCartResponse(OAV2ValidateCartResponse response){
        // Emptied first because the same list object is filled for every response.
        newOAV2CartProducts.clear();

        if(response.getComboArrayList() != null){
            for(NYCombo nyCombo : response.getComboArrayList()){
                DynamicCombo dynamicCombo = new DynamicCombo(nyCombo);
                newOAV2CartProducts.add(dynamicCombo);
            }
        }

        if(response.getProductArrayList() != null){
            for(NYProduct nyProduct : response.getProductArrayList()){
                DynamicProduct dynamicProduct = new DynamicProduct(nyProduct,nyProduct.getProductOptions());
                newOAV2CartProducts.add(dynamicProduct);
            }
        }

        //Keep favorite details, if it has in cart already
        for(DynamicCartItem cartItem : oldOAV2CartProducts){
            for(DynamicCartItem validCartItem : newOAV2CartProducts) {
                if (cartItem instanceof DynamicProduct && validCartItem instanceof DynamicProduct) {
                    DynamicProduct oldprod = (DynamicProduct) cartItem;
                    // Items match when the toString of their configured products is equal. The
                    // loop compares every old item with every new one, so one old item can update
                    // several identical new items.
                    String oldProductId = oldprod.getConfiguredProduct().toString();
                    DynamicProduct newLoadedProd = (DynamicProduct) validCartItem;
                    String newProdId = newLoadedProd.getConfiguredProduct().toString();

                    if (oldProductId.contentEquals(newProdId)) {
                        newLoadedProd.setFavID(oldprod.getFavID());
                        newLoadedProd.setFavourited(oldprod.getFavourited());
                    }
                }
            }
        }

        // An empty validation result does not overwrite the stored cart, so the next fillUpdData
        // still shows the previous items.
        if(newOAV2CartProducts.size() > 0){
            OAV2CartProducts = newOAV2CartProducts;
            CartManager.setOAV2CartProducts(OAV2CartProducts);
        }

        fillUpdData();
    }

    /**
     * Reloads the current store and cart from the shared managers. With items it shows the list
     * views, builds a new adapter from the CartAdapter.json feed and then requests offers and
     * upsells. With no items it shows the empty view. Because a new adapter is made on every call,
     * offers and upsells shown before are dropped until the requests answer.
     */
    public void fillUpdData() {
        SelectedPlaceData = BusinessServiceManager.getCurrentPlaceData();
        OAV2CartProducts = CartManager.getOAV2CartProducts();
        // Looked up here because ShowEmptyCartView uses it; the empty view can only be shown after
        // this method has run once.
        orderSettingCardView = (CardView) findViewById(R.id.cardView_location_selector);

        if (OAV2CartProducts.size() > 0) {
            no_product_view.setVisibility(GONE);
            placeOrder.setVisibility(View.VISIBLE);
            orderSettingCardView.setVisibility(View.VISIBLE);
            cartRecyclerView.setVisibility(View.VISIBLE);
            CartAdaptorFeedArrayList = Utilities.loadOrderAdaptorJSONFromAsset(this, "CartAdapter.json");
            // The callbacks must exist before the adapter is built, since the adapter receives
            // them in its constructor.
            cartProductClickCallBacks();
            adapter = new OAV2_CartAdapter(this, CartAdaptorFeedArrayList, cartProductClickCallBacks);
            cartRecyclerView.setAdapter(adapter);

            placeOrder.setEnabled(true);

            loadOffersBasedOnCartProduct();
        } else {
            ShowEmptyCartView();
        }
    }

    private void ShowEmptyCartView(){
        no_product_view.setVisibility(View.VISIBLE);
        orderSettingCardView.setVisibility(View.GONE);
        cartRecyclerView.setVisibility(View.GONE);
        placeOrder.setVisibility(View.GONE);
    }

    /**
     * Products with configuration open the vertical customizer in "NEW" mode with the product as
     * the "product" extra. Others go straight into the cart, and the list is rebuilt so the new
     * item appears.
     */
    private void openUpSellProduct(OAProductData data){
        DynamicProduct dynamicProduct = new DynamicProduct(data.getProduct(),data.getProduct().getProductOptions());
        if(dynamicProduct.hasConfiguration()){
            Intent intent = new Intent(this,  verticalCustomizerActivity.class);
            // Static mode is set before the activity starts so the customizer reads it when it
            // opens.
            verticalCustomizerActivity.editMode="NEW";
            Bundle bundle = new Bundle();
            bundle.putParcelable("product", dynamicProduct);
            intent.putExtra("product", dynamicProduct);
            startActivity(intent);
        }else {
            CartManager.addProductToCart(dynamicProduct);
            fillUpdData();
        }
    }

    /**
     * Builds the listener the adapter calls for row actions; it must run before the adapter is
     * constructed in fillUpdData.
     */
    public void cartProductClickCallBacks() {
        cartProductClickCallBacks = new CartProductClickCallBacks(new CartProductClickCallBacks.CartProductClickListener() {
            @Override
            public void onCartProductAddOrRemove(boolean isRemoveOrAdd) {
                adapter.notifyDataSetChanged();

                if(!OAV2CartProducts.isEmpty()) {
                    if(isRemoveOrAdd) {
                        loadOffersBasedOnCartProduct();
                    }
                }else {
                    CartAdaptorFeedArrayList.clear();
                    adapter.notifyDataSetChanged();
                    ShowEmptyCartView();
                }
            }

            @Override
            public void onProductUpSellClick(NYProduct product) {
                // Fetches the full product under the "UPSELLPRODUCTADD" tag; the answer arrives
                // through getUpSellProductDataObservable.
                productViewModel.getProduct(getActivityWeakReference(),"UPSELLPRODUCTADD",product.getProductID(),product.getVariantID(),product.isHasValidConfiguration());
            }

            @Override
            public void createFavouriteProduct(DynamicProduct product) {
                // Cart rows always ask the user for a favourite name first.
                createNewFavWithName(true,product,"CREATE_NEW_FAVORITE");
            }

            @Override
            public void deleteFavouriteProduct(int favID) {
                favouriteViewModel.deleteFavProduct(getActivityWeakReference(),"DELETE_FAVORITE",favID);
            }

            @Override
            public void updateCartCounter() {
                // Qualified super calls reach BaseActivity's versions from inside the anonymous
                // class, so the cart badge in the toolbar or menu is refreshed.
                OAV2_CartActivity.super.updateCartCounter();
                OAV2_CartActivity.super.checkIfHasToAddBadgeToMenuItem();
            }
        });
    }

    /**
     * Does nothing for guests. Otherwise it requests offers for the current cart contents. Upsells
     * are requested only when a store with an ID is selected and the upsell feature is on.
     */
    private void loadOffersBasedOnCartProduct(){
        if(!isGuestUser()) {
            JsonObject jsonObject = new OAV2_OffersInCart_Request(OAV2CartProducts).getOffersInCartJSon();
            cartViewModel.getOffersWithProduct(getActivityWeakReference(), jsonObject);
            if(SelectedPlaceData != null && SelectedPlaceData.getId() != null) {
                if (FeaturesConfig.isProductUpSellAvailable) {
                    productUpSellMenuViewModel.getProductUpSell(getActivityWeakReference(), SelectedPlaceData.getId());
                }
            }
        }
    }

    /**
     * Toggles the offer: an activated offer is deactivated, any other is activated. The result
     * returns through the offer status observer and the ACTIVATE_OFFER or DEACTIVATE_OFFER events.
     */
    @Override
    public void activateDeactivateOffer(OffersObject offer, int position){
        if(offer.getActivated()){
            updateOfferViewModel.deactivateOffer(this, offer.getOfferId());
        }else{
            updateOfferViewModel.activateOffer(this, offer.getOfferId());
        }
    }

    /**
     * Returns the text before the first comma: "Main St, Springfield" gives "Main St". A name with
     * no comma is returned whole, and a name starting with a comma gives an empty string.
     */
    public String getSplitAddress(String configAddress) {
        String[] config = configAddress.split(",");
        return config[0];
    }

    /**
     * Runs only while registered, between onStart and onStop, and dispatches on the endpoint name.
     * A menu load updates the store and revalidates a non-empty cart. An offers-by-cart result
     * goes to the adapter and is logged. Activate or deactivate results go to the adapter and are
     * logged when the body holds an offer.
     */
    @Subscribe
    public void onEvent(ApiResultEvent result) {
        if (result.getEnd_point().equals("get_menu_api")) {
            updateLocationDetails();
            if(CartManager.getOAV2CartProducts().size() > 0) {
                validateProductInCart();
            }
        }else if(result.getEnd_point().equals("GET_OFFERS_BY_CART_REQUEST")) {
            adapter.onApiResultEvent(result);
            OpenCartDetailPageEvent();
        }else if (result.getEnd_point().equals("ACTIVATE_OFFER") || result.getEnd_point().equals("DEACTIVATE_OFFER")){
            adapter.onApiResultEvent(result);
            // Unchecked cast; these two endpoints are expected to carry a Retrofit Response with
            // an OffersActivateDeActivateResponse body.
            Response<OffersActivateDeActivateResponse> response = (Response<OffersActivateDeActivateResponse>) result.getResponse();
            OffersObject offersObject = response.body().getOffersObject();
            if (offersObject != null){
                if (result.getEnd_point().equals("ACTIVATE_OFFER")){
                    FBAOfferManager.offerActivateEvent(offersObject);
                }else if(result.getEnd_point().equals("DEACTIVATE_OFFER")){
                    FBAOfferManager.offerDeactivateEvent(offersObject);
                }
            }
        }
    }

    /**
     * Logs a cart-open analytics event with item and offer counts. Auto-redeem is checked first,
     * so an auto-redeem offer that is also activated counts only as auto-redeem. Example: two
     * products, one combo, and offers that are auto-redeem, activated and inactive give 2, 1, 1,
     * 1, 1. The order type is "pickup" unless CartManager is in delivery mode.
     */
    public void OpenCartDetailPageEvent() {
        int productCount = 0, comboCount = 0, activateAutoRedeemCount = 0,
                activateCount = 0, notActivateCount = 0;
        String orderType = "pickup";

        for (DynamicCartItem dynamicCartItem : OAV2CartProducts) {
            if (dynamicCartItem instanceof DynamicCombo) {
                comboCount ++;
            } else if (dynamicCartItem instanceof DynamicProduct) {
                productCount ++;
            }
        }
        if (CartManager.getDeliveryMode()) {
            orderType = "delivery";
        }
        for (OffersObject offer : adapter.getOffersList()) {
            if (offer.getAutoRedeem()) {
                activateAutoRedeemCount++;
            } else if (offer.getActivated()) {
                activateCount ++;
            } else {
                notActivateCount ++;
            }
        }
        FBAOrderManager.cartOpenEvent(SelectedPlaceData.getId(), orderType, productCount, comboCount, activateAutoRedeemCount, activateCount, notActivateCount);
    }

    /**
     * Makes the requested store current both here and in BusinessServiceManager. It shows the part
     * of its name before the first comma and adds the closed notice on a new line when the store
     * is not accepting orders.
     */
    public void updateLocationDetails() {
        if (newReqestedPlaceData != null) {
            SelectedPlaceData = newReqestedPlaceData;
            BusinessServiceManager.setCurrentPlaceData(newReqestedPlaceData);
            String storeIsClosedMessage = "";
            if(!SelectedPlaceData.getAcceptingOrders()){
                storeIsClosedMessage = " \n" + getString(R.string.ordering_closed);
            }
                orderSettingsAddressText.setText(getSplitAddress(SelectedPlaceData.getName()) + storeIsClosedMessage);
            expandSheetArrow.animate().rotation(360).start();
        }
    }

    /**
     * Guests and empty carts skip the server and are drawn directly. Otherwise the current cart is
     * saved as the old list for the favourite carry-over, then sent for validation; the answer
     * arrives through the validate-cart observer.
     */
    public void validateProductInCart() {
        if(!isGuestUser()){
            if(CartManager.getOAV2CartProducts().size() > 0 ) {
                 oldOAV2CartProducts  = CartManager.getOAV2CartProducts();
                JsonObject jsonObject = new OAV2_ValidateCart_Request(0, CartManager.getOAV2CartProducts()).getValidateCartJSon();
                cartViewModel.validateCart(getActivityWeakReference(),jsonObject);
            }else {
                fillUpdData();
            }
        }else{
            fillUpdData();
        }
    }

    /**
     * Existing observers are removed first because onResume and order-setting results both call
     * this. Without that, each call would add another observer and draw the summary again.
     */
    private void setUpOrderSettingSummary() {
        OrderSettingServiceManager.getOrderTypeObservable().removeObservers(this);
        OrderSettingServiceManager.getOrderTypeObservable().observe(this, orderType -> {
            displaySummaryBasedOnOrdersettingMode(orderType);
        });
    }

    /**
     * Fills the order-setting card for the mode string. Values other than the two cases leave the
     * card unchanged.
     */
    private void displaySummaryBasedOnOrdersettingMode(String orderType) {
        switch (orderType) {
            case "DELIVERY_MODE":
                // In delivery mode the address text is set only when the user has saved addresses.
                List<AddressObject> addressObjects = AddressServiceManager.getAddressObjectList();
                // Current address from order settings; onClick checks it before delivery checkout.
                userAddress = OrderSettingServiceManager.getCurrentAddressObservable().getValue();

                orderSettingsTitle.setText(  getString(R.string.delivering_to));
                order_settings_location_navigation_arrow.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_location_arrow)) ? GONE : VISIBLE);
                ivDeliveryOrPickupModeIcon.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_delivery_location_icon)) ? GONE : VISIBLE);
                FontManager.setFontAwesomeOnImageView(ivDeliveryOrPickupModeIcon, R.string.font_awesome_delivery_location_icon,
                        R.color.font_awesome_pickup_delivery_location_icon_color, KeysConfig.fontAwesomeFontSize);

                if (addressObjects != null && addressObjects.size() > 0) {
                    String displayString = "";
                    if(userAddress != null){
                        displayString = Utilities.getDeliveryAddressStringForDisplay(userAddress);
                    }else if(AddressServiceManager.getAddressServiceManager(this).getUserDefaultAddress() != null){
                        userAddress = AddressServiceManager.getAddressServiceManager(this).getUserDefaultAddress();
                        OrderSettingServiceManager.getCurrentAddressObservable().setValue(userAddress);
                        displayString = Utilities.getDeliveryAddressStringForDisplay(userAddress);
                    }
                    // A store that cannot take orders gets a warning icon and a styled "no
                    // available store" text in place of the plain address.
                    if(Utilities.isCurrentPlaceOrderable()) {
                        order_settings_location_navigation_arrow.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_location_arrow)) ? GONE : VISIBLE);
                        FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow, R.string.font_awesome_location_arrow,
                                R.color.pickup_card_spinner_icon_color, KeysConfig.fontAwesomeFontSize);
                        orderSettingsAddressText.setText(displayString);
                    }else {
                        order_settings_location_navigation_arrow.setVisibility(VISIBLE);
                        FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow, R.string.font_awesome_not_accepting_order,
                                R.color.warningColor, KeysConfig.fontAwesomeFontSize);
                        orderSettingsAddressText.setText(Utilities.createSpannableForNoAvailableStore(this,displayString));
                    }
                }
                loadDeliveryTime();
                break;
            case "PICKUP_MODE":
                // The child store is read here so checkAndProceedIfTheStoreIsAvailable has it in
                // parent-child setups.
                ArrayList<Place> placeList = BusinessServiceManager.getPlaceArrayList();
                SelectedPlaceData = BusinessServiceManager.getCurrentPlaceData();
                childBusinessPlaceData = BusinessServiceManager.getCurrentChildPlaceData();

                orderSettingsTitle.setText(  getString(R.string.pickupfrom));
                ivDeliveryOrPickupModeIcon.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_pick_up_location_icon)) ? GONE : VISIBLE);
                FontManager.setFontAwesomeOnImageView(ivDeliveryOrPickupModeIcon, R.string.font_awesome_pick_up_location_icon,
                        R.color.font_awesome_pickup_delivery_location_icon_color, KeysConfig.fontAwesomeFontSize);

                // A null store list shows the prompt to pick a store. A non-empty list with a
                // selected store shows its name. An empty list leaves the text as it was.
                if (placeList != null) {
                    //Show Order Setting
                    if (placeList.size() > 0 && SelectedPlaceData != null) {
                        if(Utilities.isCurrentPlaceOrderable()) {
                            order_settings_location_navigation_arrow.setVisibility(TextUtils.isEmpty(getResources().getString(R.string.font_awesome_location_arrow)) ? GONE : VISIBLE);
                            FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow, R.string.font_awesome_location_arrow,
                                    R.color.pickup_card_spinner_icon_color, KeysConfig.fontAwesomeFontSize);
                            orderSettingsAddressText.setText(SelectedPlaceData.getName());
                        }else {
                            order_settings_location_navigation_arrow.setVisibility(VISIBLE);
                            FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow, R.string.font_awesome_not_accepting_order,
                                    R.color.warningColor, KeysConfig.fontAwesomeFontSize);
                            orderSettingsAddressText.setText(Utilities.createSpannableForNoAvailableStore(this,SelectedPlaceData.getName()));
                        }
                    }
                } else {
                    orderSettingsAddressText.setText(getString(R.string.click_here_select_store));
                }
                loadPickupTime();
                break;
        }
    }

    /**
     * Replaces any earlier pickup-time observer so only one updates the time label.
     */
    private void loadPickupTime() {
        OrderSettingServiceManager.getPickUpOrderTime().removeObservers(this);
        OrderSettingServiceManager.getPickUpOrderTime().observe(this, pickUpTime -> {
            displayTime(pickUpTime);
        });
    }

    /**
     * Replaces any earlier delivery-time observer so only one updates the time label.
     */
    private void loadDeliveryTime() {
        OrderSettingServiceManager.getDeliveryOrderTime().removeObservers(this);
        OrderSettingServiceManager.getDeliveryOrderTime().observe(this, deliveryTime -> {
            displayTime(deliveryTime);
        });
    }

    /**
     * A null time means no time was scheduled, and the ASAP text is shown; the label is made
     * visible in both cases.
     */
    private void displayTime(String time) {
        if (time != null) {
            orderLaterTime.setVisibility(View.VISIBLE);
            orderLaterTime.setText(time);
        } else {
            orderLaterTime.setVisibility(View.VISIBLE);
            orderLaterTime.setText(getString(R.string.asap));
        }
    }

    /**
     * Each button is guarded against double taps before acting.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oa_place_order:
                Utilities.avoidDoubleClicks(placeOrder);
                // Guests are asked to log in. In delivery mode an address must be set first;
                // pickup goes straight to the store check.
                if(!isGuestUser()) {
                    String selectedMode = OrderSettingServiceManager.getOrderTypeObservable().getValue();
                    if (selectedMode.equals("DELIVERY_MODE")) {
                        if (userAddress == null) {
                            Utilities.showAlerter(this, getString(R.string.add_address_first));
                        } else {
                            checkAndProceedIfTheStoreIsAvailable();
                        }
                    }else {
                        checkAndProceedIfTheStoreIsAvailable();
                    }
                }else {
                    Utilities.askUserToLogIn(this);
                }
                break;

            case R.id.location_layout:
                Utilities.avoidDoubleClicks(locationLayout);
                Intent intent = new Intent(this, OrderSettingActivity.class);
                // Opened as a result-returning screen except with the full-width bottom menu. A
                // result with request code 0 rebuilds the order summary.
                intent.putExtra("FROM","cart");
                if(HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU)){
                    startActivity(intent);
                }else {
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.bottom_up, R.anim.stay);
                }
                break;
            case R.id.btn_empty_view_go_to_menu:
                Utilities.avoidDoubleClicks(btnGOToMenu);
                // Returns to the menu with the bottom-menu flag. CLEAR_TOP plus finish keeps the
                // cart off the back stack.
                intent = new Intent(this, OA_Main.class);
                intent.putExtra("cart_item_included_on_bottom_menu", BaseActivity.checkIfThereIsCartItemOnBottomMenu());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Checkout opens only when the selected store has order-ahead enabled and, in parent-child
     * setups, the child store does too. The child store is read only when that setting is on,
     * because of short-circuit evaluation.
     */
    private void checkAndProceedIfTheStoreIsAvailable(){
        if (SelectedPlaceData.getOrderAheadEnabled()
                && (!KeysConfig.hasParentChildBusiness || childBusinessPlaceData.getOrderAheadEnabled())) {
            Intent intent = new Intent(this, OAV2_CheckOutActivity.class);
            startActivity(intent);
        } else {
            Utilities.showAlerter(this, getResources().getString(R.string.error_store_not_taking_order));
        }
    }

    /**
     * Keeps the product for the naming result, then opens the naming screen with request code 5 or
     * saves the favourite at once under the product's name.
     */
    public void createNewFavWithName(boolean showDialogName, DynamicProduct product, String favoriteFor) {
        createdFavProduct = product;
        if(showDialogName) {
            Intent createFavIntent = new Intent(this, createFavouriteActivity.class);
            createFavIntent.putExtra("favFor", favoriteFor);
            startActivityForResult(createFavIntent, 5);
        }else{
            favouriteViewModel.createFavProduct(getActivityWeakReference(), favoriteFor, product.getProduct().getProductName(), product);
        }
    }

    /**
     * Runs on the first show as well, so this is where the cart is first validated and drawn, and
     * where it is refreshed after returning from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpOrderSettingSummary();
        validateProductInCart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 is order settings, 2 is combo editing and 5 is favourite naming. The last two
        // act only on result code 200.
        if (requestCode == 0) {
            setUpOrderSettingSummary();
        } else if (requestCode == 2) {
            if (resultCode == 200) {
                adapter.notifyDataSetChanged();
                showUpdateMessage(getString(R.string.combo_updated_success));
            }
        }else if(requestCode == 5) {
            if (resultCode == 200) {
                String favoriteName = data.getExtras().get("favName").toString();
                String favoriteFor = data.getExtras().get("favFor").toString();

                // An empty purpose falls back to "CREATE_FAVOURITE"; an empty name falls back to
                // the product's own name.
                if(TextUtils.isEmpty(favoriteFor)){
                    favoriteFor = "CREATE_FAVOURITE";
                }

                if(TextUtils.isEmpty(favoriteName)){//When Favorite Name is empty, create favorite by Product.productName
                    favouriteViewModel.createFavProduct(this, favoriteFor, createdFavProduct.getProduct().getProductName(), createdFavProduct);
                }else{
                    favouriteViewModel.createFavProduct(this,favoriteFor,favoriteName,createdFavProduct);
                }
            }
        }
    }

    public void showUpdateMessage(String msg) {
        Utilities.showSuccessAlerter(this, msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while visible, so onEvent never updates views of a stopped screen.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Sends the amount to the checkout dialog found by the "CheckoutBottomDialog" tag; if that
     * dialog is not open, the amount is dropped.
     */
    @Override
    public void setCustomTipAmount(String amount) {
        CheckoutBottomModalFragment checkoutBottomModalFragment = (CheckoutBottomModalFragment) getSupportFragmentManager().findFragmentByTag("CheckoutBottomDialog");
        if (checkoutBottomModalFragment != null) {
            checkoutBottomModalFragment.sendCustomTipInViewHolder(amount);
        }
    }

}
