/*
 * Shows one loyalty offer in detail and lets the user act on it: activate or deactivate it, tap
 * its products to open the customizer, or jump to the menu, the child-business list or the cart.
 * On creation the offer from the launching intent is swapped for a stored copy with the same id
 * and the views are bound. Each resume then redraws the status badge, Done button, product list
 * and text from the current offer field. Activate and deactivate requests are sent from the Done
 * button, and their results come back later as ApiResultEvent posts on the default EventBus, which
 * this activity hears only between onStart and onStop. Leaving through back hands the current
 * offer to the caller with result code 200.
 */
package com.galraro.galraro.Activities.Offers;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.CheckAvailability.CheckAvailabilityViewModel;
import com.galraro.galraro.APILayer.Offers.OffersActivateDeActivateResponse;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.APILayer.Offers.OffersServiceManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.OrderAhead.ChildBusinessesActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CartActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Adapters.Offers.productCellClickCallBack;
import com.galraro.galraro.Adapters.Offers.productsInOfferAdapter;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAOfferManager;
import com.galraro.galraro.ImageLoadingManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.GenericAPICalls;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Serves as the click listener for the Done and cart buttons and as the product-cell callback
 * handed to the products adapter.
 */
public class OfferDetailsActivity extends BaseActivity implements View.OnClickListener, productCellClickCallBack {

    RelativeLayout eligibleProductList;
    productsInOfferAdapter productOfferAdapter;
    /**
     * The offer on screen. It is replaced by the stored copy in viewInflation and by the server's
     * copy after each activate or deactivate result. Every load method and onClick reads it, so it
     * must be non-null once onCreate returns.
     */
    OffersObject offer;

    //UI Views
    TextView tvOfferName, tvofferSubTitle, tvOfferDescription;
    ImageView offerImage;
    FloatingActionButton cartFabButton;
    Button btnCallToAction;
    TextView tvcounter;
    Button btnDone;
    TextView productTitle;
    RecyclerView productView;
    Animation animFadein;

    //Toolbar Manipulating
    AppBarLayout appbar;
    Toolbar toolbar;

    /**
     * Reassigned in loadProductList to the offer's own product list, so this empty list only lasts
     * until the first resume.
     */
    List<NYProduct> productArrayList = new ArrayList<>();

    /**
     * The app-wide default bus. It is registered in onStart and unregistered in onStop.
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * Last product tapped in the list; the availability observer opens the customizer with it and
     * skips the launch while it is still null.
     */
    NYProduct requestProduct = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws, so this call
        // has to stay above the next line.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_offer_detail);
        // Must follow setContentView, because it looks up views in the inflated layout.
        viewInflation();
        CartManager.getOAV2CartProducts();
        setupViewModel();
    }

    /**
     * ViewModelProviders.of(this) scopes the model to this activity, so it survives configuration
     * changes. Observers bound with this as lifecycle owner get values only while the activity is
     * started and are dropped on destroy.
     */
    private void setupViewModel() {

        CheckAvailabilityViewModel model = ViewModelProviders.of(this)
                .get(CheckAvailabilityViewModel.class);

        model.getProductForBusinessSuccessResultEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAvailable) {
                // The LiveData value is unboxed here, so the model is expected to post a non-null
                // Boolean.
                if(isAvailable){
                    if (requestProduct!=null){
                        // Sets the same static mode and extra key as onProductCellClick, so both
                        // paths launch the customizer the same way.
                        verticalCustomizerActivity.editMode = "NEW";
                        Intent i = new Intent(OfferDetailsActivity.this, verticalCustomizerActivity.class);
                        i.putExtra("product_new", requestProduct);
                        startActivity(i);
                    }
                }
                else {
                    Utilities.showAlerter(OfferDetailsActivity.this,
                            getString(R.string.check_prodcut_availability_fail_detail));
                }
            }
        });

        model.getProductForBusinessFailEvent().observe(this, new Observer<APIError>() {
            @Override
            public void onChanged(APIError apiError) {
                // Shows the message text carried by the APIError.
                Utilities.showAlerter(OfferDetailsActivity.this,
                        apiError.getError());
            }
        });



    }

    /**
     * Binds views, resolves which offer copy to show, sets icons and shared-element transitions,
     * and logs the open event. Texts and buttons are filled later by the load methods called from
     * onResume.
     */
    private void viewInflation() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appbar = (AppBarLayout) findViewById(R.id.appbar);

        Intent intent = getIntent();
        // Called ahead of the static getOffersList read below; the returned instance is not kept.
        OffersServiceManager.getOffersServiceInstance(OfferDetailsActivity.this);
        List<OffersObject> db_offersList = OffersServiceManager.getOffersList();
        // The caller must put an offer under the "offer" extra with a non-null id, or the
        // comparison below throws a NullPointerException.
        offer = intent.getParcelableExtra("offer");
        // Prefer the stored copy of the offer when one with the same id exists
        for (int i = 0; i < db_offersList.size(); i++) {
            // The break keeps the first stored match. With three stored offers where the second
            // shares the intent offer's id, the second one is shown; with no match the intent copy
            // stays.
            if (offer.getOfferId().equals(db_offersList.get(i).getOfferId())) {
                offer = db_offersList.get(i);
                break;
            }
        }
        productTitle = findViewById(R.id.productTitle);

        btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);

        final NestedScrollView nsv = (NestedScrollView) findViewById(R.id.nscrollview);

        tvOfferName = findViewById(R.id.offerName);
        tvofferSubTitle = findViewById(R.id.offerSubTitle);
        tvOfferDescription = findViewById(R.id.offerDescription);
        tvcounter = findViewById(R.id.tvcounter);
        offerImage = findViewById(R.id.ivOfferImage);
        productView = findViewById(R.id.productView);
        btnCallToAction = findViewById(R.id.btnAction);

        cartFabButton = (FloatingActionButton) findViewById(R.id.cartFabButton);
        cartFabButton.setOnClickListener(this);
        // One Animation instance drives all four views, so they fade in together.
        animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // Start animation
        tvOfferName.startAnimation(animFadein);
        tvofferSubTitle.startAnimation(animFadein);
        tvOfferDescription.startAnimation(animFadein);
        btnDone.startAnimation(animFadein);

        // A tap anywhere on the toolbar goes through onBackPressed, so the result intent is still
        // set.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_customizer_color));
        }

        if (KeysConfig.isShoppingCartIconFontAwesome) {
            cartFabButton.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_cart,
                    R.color.Menu_cart_font_awesome_color,
                    FontManager.Cart_MenuScreen_FontAwesome_Dimen));
        }

        // This runs under the same flag as the block above, so when the flag is set, the bitmap
        // sized with the Done dimension is the one that stays on the button.
        if (KeysConfig.isShoppingCartIconFontAwesome) {
            cartFabButton.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_cart,
                    R.color.Menu_cart_font_awesome_color,
                    FontManager.Cart_Done_FontAwesome_Dimen));
        }

        // Shared-element transitions need API 21. The names pair these views with views of the
        // same transition name on the screen that started this one, and both the enter and return
        // transitions last 350 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getSharedElementEnterTransition().setDuration(350);
            getWindow().getSharedElementReturnTransition().setDuration(350);
            offerImage.setTransitionName("offerImage");
            tvOfferName.setTransitionName("offerName");
            btnCallToAction.setTransitionName("btnAction");
            tvOfferDescription.setTransitionName("description");
        }

        eligibleProductList = findViewById(R.id.eligibleProductList);


        // Logs once per creation, using the resolved offer rather than the raw intent copy.
        FBAOfferManager.offerDetailOpenEvent(offer);
    }

    /**
     * Fills the header from the offer. The title falls back to the label, and if both are empty
     * the name view keeps whatever text it had. An empty subtitle hides its view. The description
     * view stays visible and only gets new text when the description is non-empty.
     */
    private void loadOffer() {

        if (!TextUtils.isEmpty(offer.getTitle())) {
            tvOfferName.setText(offer.getTitle());
        } else if (!TextUtils.isEmpty(offer.getLabel())) {
            tvOfferName.setText(offer.getLabel());
        }

        if (TextUtils.isEmpty(offer.getSubtitle())) {
            tvofferSubTitle.setVisibility(View.GONE);
        } else {
            tvofferSubTitle.setVisibility(View.VISIBLE);
            tvofferSubTitle.setText(offer.getSubtitle());
        }
        if (TextUtils.isEmpty(offer.getDescription())) {
            tvOfferDescription.setVisibility(View.VISIBLE);
        } else {
            tvOfferDescription.setVisibility(View.VISIBLE);
            tvOfferDescription.setText(offer.getDescription());
        }

        // The app bar is passed along with the image view and URL to
        // ImageLoadingManager.loadParallaxImageView.
        ImageLoadingManager.loadParallaxImageView(this, offerImage, offer.getImageUrl(), appbar);

    }

    /**
     * Sets the round call-to-action badge and the Done label from the state returned by
     * getCallToAction. These labels must match the branches in onClick, which decide what Done
     * actually does. There is no default case, so any other state leaves both buttons unchanged.
     */
    public void loadOffersStatus() {
        switch (offer.getCallToAction(offer)) {
            //  Activate
            case OffersObject.ACTIVATED:
                btnCallToAction.setText("✓");
                btnCallToAction.setEnabled(true);
                btnCallToAction.setTextColor(ContextCompat.getColor(this, R.color.points_color));

                if (!offer.getActivated()) {
                    if (KeysConfig.hasParentChildBusiness) {
                        btnDone.setText(getString(R.string.activate_go_to_menu));
                    } else {
                        // The label joins the redeem string, a space, and either the FREE string
                        // or the cost plus the PTS string. A cost of 0 gives redeem plus " FREE",
                        // and a cost of 150 gives redeem plus " 150 " plus PTS.
                        if (offer.getOfferDetails().getPointsCost().intValue() == 0) {
                            btnDone.setText(getString(R.string.button_redeem) + " " + getString(R.string.FREE));
                        } else {
                            btnDone.setText(getString(R.string.button_redeem) +
                                    " " + offer.getOfferDetails().getPointsCost() + " " + getString(R.string.PTS));
                        }
                    }
                } else {
                    if (KeysConfig.hasParentChildBusiness) {

                        // For carryover-loyalty, Deactivate is offered only when the balance is 0
                        // or has reached totalAmount. With a total of 100, a balance of 0 or 100
                        // shows Deactivate and a balance of 40 shows Close. onClick applies the
                        // same test.
                        if (offer.getOfferType().equals("carryover-loyalty")) {
                            if (offer.getOfferDetails()!=null) {
                                if (offer.getCurrentBalance() == 0
                                        || (offer.getCurrentBalance() >= offer.getOfferDetails().getTotalAmount()))
                                    btnDone.setText(getString(R.string.button_deactivate));
                                else
                                    btnDone.setText(getString(R.string.offer_close));
                            }
                            else
                                btnDone.setText(getString(R.string.offer_close));
                            }
                        else
                            btnDone.setText(getString(R.string.button_deactivate));
                        }
                    else
                        btnDone.setText(getString(R.string.button_deactivate));
                }
                break;

            //  Auto
            case OffersObject.AUTOREDEEM:
                // The Auto badge is shown but not clickable.
                btnCallToAction.setText(getString(R.string.Auto));
                btnCallToAction.setEnabled(true);
                btnCallToAction.setBackground(ContextCompat.getDrawable(this, R.drawable.offer_action_active_button));
                btnCallToAction.setClickable(false);
                btnCallToAction.setTextColor(ContextCompat.getColor(this, R.color.auto_text_color));
                if (KeysConfig.hasParentChildBusiness) {
                    btnDone.setText(getString(R.string.go_to_menu));
                }
                // This check runs after the parent-child one, so for discounted-item its label
                // wins.
                if (offer.getOfferType().equals("discounted-item")) {
                    btnDone.setText(getResources().getString(R.string.offer_go_to_menu));
                }

                break;

            //  Get
            case OffersObject.ELIGIBLE:
                btnCallToAction.setText(getString(R.string.GET));
                btnCallToAction.setBackground(ContextCompat.getDrawable(this, R.drawable.offer_action_active_button));
                btnCallToAction.setEnabled(true);
                btnCallToAction.setTextColor(ContextCompat.getColor(this, R.color.points_color));

                if (!offer.getActivated()) {
                    if (KeysConfig.hasParentChildBusiness) {
                        btnDone.setText(getString(R.string.activate_go_to_menu));
                    } else {
                        if (offer.getOfferDetails().getPointsCost().intValue() == 0) {
                            btnDone.setText(getString(R.string.button_redeem) + " " + getString(R.string.FREE));
                        } else {
                            btnDone.setText(getString(R.string.button_redeem) +
                                    " " + offer.getOfferDetails().getPointsCost() + " " + getString(R.string.PTS));
                        }
                    }
                } else {
                    btnDone.setText(getString(R.string.button_deactivate));
                }

                break;

            //  Eligible
            case OffersObject.ELIGIBLEWITHPTS:
                btnCallToAction.setBackground(ContextCompat.getDrawable(this, R.drawable.offer_action_active_button));
                btnCallToAction.setTextColor(ContextCompat.getColor(this, R.color.points_color));
                if (offer.getOfferDetails().getPointsCost() != null) {
                    if (offer.getOfferDetails().getPointsCost().intValue() == 0) {
                        btnCallToAction.setVisibility(View.VISIBLE);
                        btnCallToAction.setText(getString(R.string.FREE));
                        if (KeysConfig.hasParentChildBusiness) {
                            btnDone.setText(getString(R.string.activate_go_to_menu));
                        } else {
                            btnDone.setText(getString(R.string.button_redeem) + " " + getString(R.string.FREE));
                        }
                    } else {
                        btnCallToAction.setVisibility(View.VISIBLE);
                        btnCallToAction.setText(offer.getOfferDetails().getPointsCost() + " " + getString(R.string.PTS));

                        if (KeysConfig.hasParentChildBusiness) {
                            if (offer.getOfferType().equals("carryover-loyalty")) {
                                btnDone.setText(getString(R.string.button_redeem) + " " + offer.getOfferDetails().getPointsCost() + " " + getString(R.string.PTS));
                            }
                            else
                                btnDone.setText(getString(R.string.activate_go_to_menu));
                        }
                        else{
                            btnDone.setText(getString(R.string.button_redeem) + " " + offer.getOfferDetails().getPointsCost() + " " + getString(R.string.PTS));
                        }
                    }
                } else {
                    if (KeysConfig.hasParentChildBusiness) {
                        btnDone.setText(getString(R.string.activate_go_to_menu));
                    } else {
                        btnDone.setText(getString(R.string.button_redeem));
                    }
                    btnCallToAction.setVisibility(View.GONE);
                }
                btnCallToAction.setEnabled(true);
                break;

            //  Points
            case OffersObject.NOTELIGIBLEWITHPTS:
                if (offer.getOfferDetails().getPointsCost() != null) {
                    if (offer.getOfferDetails().getPointsCost().intValue() == 0) {
                        btnCallToAction.setText(getString(R.string.FREE));
                        btnCallToAction.setBackground(ContextCompat.getDrawable(this, R.drawable.offer_action_active_button));
                        btnCallToAction.setTextColor(ContextCompat.getColor(this, R.color.points_color));
                    } else {
                        btnCallToAction.setText(offer.getOfferDetails().getPointsCost() + " " + getString(R.string.PTS));
                        btnCallToAction.setBackground(ContextCompat.getDrawable(this, R.drawable.offer_action_inactive_button));
                        btnCallToAction.setTextColor(ContextCompat.getColor(this, R.color.InActivePointsTextColor));
                    }
                    btnCallToAction.setEnabled(false);
                } else {
                    btnCallToAction.setText(getResources().getString(R.string.FREE));
                    btnCallToAction.setVisibility(View.VISIBLE);
                    if (KeysConfig.hasParentChildBusiness) {
                        btnDone.setText(getString(R.string.activate_go_to_menu));
                    } else {
                        btnDone.setText(getString(R.string.button_redeem) + " " + getString(R.string.FREE));
                    }
                }
                break;

            //  Locked
            case OffersObject.LOCKED:
                // The badge stays visible but not clickable, and Done becomes Close.
                btnCallToAction.setText("\uD83D\uDD12");
                btnCallToAction.setEnabled(true);
                btnCallToAction.setClickable(false);
                btnCallToAction.setBackground(ContextCompat.getDrawable(this, R.drawable.offer_action_inactive_button));
                btnDone.setText(getString(R.string.offer_close));
                btnCallToAction.setTextColor(ContextCompat.getColor(this, R.color.points_color));
                break;
        }
    }

    /**
     * Hides the product list, its title, the cart button and the counter on every call. onResume
     * runs this after loadProductList, so these views end hidden after each resume.
     */
    public void updateFabCartCounter() {
        CartManager.getOAV2CartProducts();
        productView.setVisibility(View.GONE);
        cartFabButton.setVisibility(View.GONE);
        productTitle.setVisibility(View.GONE);
        tvcounter.setVisibility(View.GONE);

    }

    /**
     * Discounted and birthday-discounted offers list their discounted products, and every other
     * type lists its eligible products. The list shows only when the offer is eligible and has at
     * least one product, and a new adapter is built on each call. The chosen list must be non-null
     * for the size check.
     */
    private void loadProductList() {

        if (offer.getOfferType().equals("discounted-item") || offer.getOfferType().equals("birthday-discounted-item"))
            productArrayList = offer.getDiscountedProducts();
        else {
            productArrayList = offer.getEligible_products();
        }

        if (offer.getEligible()) {
            if (productArrayList.size() > 0) {
                eligibleProductList.setVisibility(View.VISIBLE);
                productView.setLayoutManager(new LinearLayoutManager(this));
                productOfferAdapter = new productsInOfferAdapter(this, productArrayList, offer, this);
                productView.setAdapter(productOfferAdapter);
            }
            else
                eligibleProductList.setVisibility(View.GONE);
        }
        else
            eligibleProductList.setVisibility(View.GONE);
    }

    /**
     * For Done, the branches are checked in order and the first match wins. The order is
     * discounted-item to the main menu, first-time back, auto-redeem to the child-business list or
     * back, eligible and inactive to activate, eligible and active to deactivate (with the
     * carryover balance rule), and anything else back.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnDone:
                if (offer.getOfferType().equals("discounted-item")) {
                    Intent in = new Intent(this, OA_Main.class);
                    in.putExtra("cart_item_included_on_bottom_menu", BaseActivity.checkIfThereIsCartItemOnBottomMenu());
                    startActivity(in);
                    return;
                } else if (offer.getOfferType().equals("first-time")) {
                    onBackPressed();
                return;
                } else  if (offer.getAutoRedeem()){
                    if(KeysConfig.hasParentChildBusiness)
                        goToChildBusinessScreen();
                    else
                        onBackPressed();
                    return;
                }

                else if (offer.getEligible() && !offer.getActivated()){
                    // The request is asynchronous. The screen refreshes in onEvent when
                    // ACTIVATE_OFFER arrives, which only happens while the activity is started.
                    GenericAPICalls.ActivateOffer(this, offer.getOfferId());
                    return;
                }
                else if (offer.getEligible() && offer.getActivated()) {
                    if (KeysConfig.hasParentChildBusiness) {

                        if (offer.getOfferType().equals("carryover-loyalty")) {
                            if (offer.getOfferDetails()!=null) {
                                // Same rule as in loadOffersStatus. A balance of 0, or one at or
                                // above totalAmount, deactivates; a partial balance just goes
                                // back.
                                if (offer.getCurrentBalance() == 0
                                        || (offer.getCurrentBalance() >= offer.getOfferDetails().getTotalAmount()))
                                    GenericAPICalls.DeActivateOffer(this, offer.getOfferId());
                                else {
                                    onBackPressed();
                                }
                            }
                            else {
                                onBackPressed();
                            }

                        } else {
                            GenericAPICalls.DeActivateOffer(this, offer.getOfferId());
                        }

                    }
                    else
                        GenericAPICalls.DeActivateOffer(this, offer.getOfferId());
                    return;
                }
                onBackPressed();
                break;

            case R.id.cartFabButton:
                Intent i = new Intent(this, OAV2_CartActivity.class);
                // Passes the same bottom-menu cart flag as the discounted-item path to the main
                // menu.
                i.putExtra("cart_item_included_on_bottom_menu", BaseActivity.checkIfThereIsCartItemOnBottomMenu());
                startActivity(i);
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop. EventBus throws if the same subscriber is registered
        // twice, so the pairing must be kept.
        eventBus.register(this);
    }

    /**
     * setResult has to come before super.onBackPressed, which finishes the activity. The caller
     * receives the latest offer, including any change from an activate or deactivate result, with
     * code 200.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("offer", offer);
        setResult(200, intent);
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    /**
     * Events for other endpoints are ignored. For these two, the response body is cast to
     * OffersActivateDeActivateResponse, and the offer it carries replaces the current one.
     */
    @Subscribe
    public void onEvent(ApiResultEvent event) {

        Response response = (Response) event.getResponse();

        if (event.getEnd_point().equals("ACTIVATE_OFFER")) {
            offer = ((OffersActivateDeActivateResponse) response.body()).getOffersObject();
            // The activated flag is forced to match the action just taken, whatever the returned
            // object held. This way loadOffersStatus and the next Done tap see the new state.
            offer.setActivated(true);
            Utilities.showSuccessAlerter(this, getString(R.string.offer_active));
            // Requests a fresh offers list and then redraws the text and buttons from the updated
            // offer.
            GenericAPICalls.getOffers(this);
            loadOffer();
            loadOffersStatus();

            // With parent-child businesses, a successful activation moves on to the child-business
            // list and finishes this screen.
            if (KeysConfig.hasParentChildBusiness)
                goToChildBusinessScreen();

            FBAOfferManager.offerActivateEvent(offer);
        } else if (event.getEnd_point().equals("DEACTIVATE_OFFER")) {
            offer = ((OffersActivateDeActivateResponse) response.body()).getOffersObject();
            offer.setActivated(false);
            Utilities.showSuccessAlerter(this, getString(R.string.offer_deactivated));
            GenericAPICalls.getOffers(this);
            loadOffer();
            loadOffersStatus();

            FBAOfferManager.offerDeactivateEvent(offer);
        }

    }

    /**
     * Rechecks the flag itself, so callers need not. finish() removes this screen without going
     * through onBackPressed, so no result intent is set on this path.
     */
    private void goToChildBusinessScreen() {
        if (KeysConfig.hasParentChildBusiness) {
            Intent intent = new Intent(this, ChildBusinessesActivity.class);
            intent.putExtra("FROM", "offers");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Runs after onCreate and again on return from the customizer or cart, so the buttons, list
     * and text always reflect the current offer. The order matters: updateFabCartCounter runs
     * after loadProductList and hides its views.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadOffersStatus();
        loadProductList();
        loadOffer();
        updateFabCartCounter();
        CartManager.getOAV2CartProducts();
    }

    @Override
    public void onProductCellClick(NYProduct product) {
        if (product!=null) {
            requestProduct = product;

            verticalCustomizerActivity.editMode = "NEW";
            Intent i = new Intent(this, verticalCustomizerActivity.class);
            i.putExtra("product_new", requestProduct);
            startActivity(i);
        }
    }
}
