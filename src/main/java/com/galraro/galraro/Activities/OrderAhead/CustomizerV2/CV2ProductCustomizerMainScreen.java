/*
 * Screen where a user customizes a product before adding it to the cart or to a combo, or updates
 * an existing entry. onCreate reads the product, the partial or full DynamicProduct and the mode
 * string from CustomizerManager. It either asks ProductViewModel to fetch the product, whose
 * observer builds the DynamicProduct and fills the UI, or loads the stored DynamicProduct straight
 * away. A shimmer placeholder stays visible until fillUpdData swaps in the content. Option pills
 * open CV2ProductCustomizerOptionTabsActivity, and on return the shared DynamicProduct is read
 * again from CustomizerManager. The quantity buttons and the bottom panel change that product and
 * commit it through CartManager or CustomizerManager, depending on editMode.
 */
package com.galraro.galraro.Activities.OrderAhead.CustomizerV2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.ProductViewModel;
import com.galraro.galraro.APILayer.Tags.TagsData;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.CV2MainScreenOptionsCustomizerAdaptor;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.CV2ProductVariantsAdaptor;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.OnOptionEditClickListener;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.OnVariantClickedListener;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAProductManager;
import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_AbstractCellViewHolder;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Managers.CustomizerManager;
import com.galraro.galraro.Pojo.AllData;
import com.galraro.galraro.Pojo.OrderAhead.ConfiguredProduct;
import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.SmoothCustomWidget.SmoothReadMoreTextView;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.SmoothTextUtils;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for the plus and minus buttons, the bottom panel, variant taps from the
 * variants adapter, and option pill and remove taps from the options adapter.
 */
public class CV2ProductCustomizerMainScreen extends BaseActivity implements FlexibleAdapter.OnItemClickListener, View.OnClickListener, OnVariantClickedListener, OnOptionEditClickListener {

    NestedScrollView nScrollView;

    Toolbar toolbar;

    AppBarLayout appBar;

    ImageView productImage;

    TextView txtName;

    SmoothReadMoreTextView txtDescription;

    TextView tXProductTag;

    TextView txtTagLine;

    public TextView txtPrice;

    private TextView txtProductConfiguredPrice;

    private TextView txtProductConfiguredCalorie;

    View circleSeparator;

    LinearLayout productQuantityIncreaseFeature;

    TextView productQty;

    TextView txtQtyLabel;

    ImageView btnMinus;

    ImageView btnPlus;

    TextView btnAddToCart;

    RecyclerView optionsRecyclerView;

    RecyclerView variantsRecyclerView;

    private ShimmerFrameLayout mShimmerViewContainer;

    private RelativeLayout buttonPanel;

    /**
     * This default instance is replaced in onCreate by whatever CustomizerManager holds, which can
     * be null; the observer then replaces it again after each fetch.
     */
    public DynamicProduct dynamicProduct= new DynamicProduct();

    //Option Adapter Items
    CV2MainScreenOptionsCustomizerAdaptor optionsCustomizerAdaptor;

    /**
     * Rebuilt from dynamicProduct on every fillUpdData call and handed to a new options adapter.
     */
    public List<CV2_AbstractCellViewHolder> optionsViewHolderList=new ArrayList<>();

    //Variant Adaptor

    CV2ProductVariantsAdaptor variantsAdaptor;

    /**
     * Holds the previous selections across a refetch, so the observer can reapply them to the
     * newly fetched product; it is set for partial products and on variant taps.
     */
    ConfiguredProduct configurationForOldProductVariant;

    NYProduct product;
    /**
     * One of "NewProductCustomizer", "UpdateProductCustomizer", "NewComboProductCustomizer" or
     * "UpdateComboProductCustomizer", as compared throughout this class.
     */
    public String editMode;
    ProductViewModel productViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv2_product_customizer_main_screen);
        viewInflation();
        // setupViewModel must run before the getProduct calls below, because they dereference
        // productViewModel and rely on its observers to deliver the result.
        setupViewModel();
        product = CustomizerManager.getNyProduct();
        dynamicProduct = CustomizerManager.getDynamicProduct();
        editMode= CustomizerManager.getCustomizerMode();

        // An NYProduct takes priority; it always triggers a fetch, and the UI is filled later by
        // the load observer.
        if (product != null) {
            productViewModel.getProduct(getActivityWeakReference(), "LOADCUSTOMIZERPRODUCT", product.getProductID(), product.getVariantID(), product.isHasValidConfiguration());
            return;
        } else if (dynamicProduct != null) {
            // A partial DynamicProduct keeps its configuration and refetches the full product,
            // while a complete one is shown immediately without a network call.
            if (dynamicProduct.isIs_partial()) {
                configurationForOldProductVariant = dynamicProduct.getConfiguredProduct();
                productViewModel.getProduct(getActivityWeakReference(), "LOADCUSTOMIZERPRODUCT", dynamicProduct.getProductID(), dynamicProduct.getVariantID(), dynamicProduct.getProduct().isHasValidConfiguration());
                return;
            } else {
                loadDynamicProductToCustomizer();
                return;
            }
        } else {
            // Neither source is set, so there is nothing to customize and the screen closes.
            finish();
        }
    }

    void setupViewModel(){
        productViewModel= ViewModelProviders.of(this).get(ProductViewModel.class);
        // A null payload is ignored. Otherwise a fresh DynamicProduct is built from the fetched
        // product and its options, and any saved configuration is reapplied. It is then stored
        // back in CustomizerManager, so the option tabs activity and onItemRemoveClick work on
        // this same instance.
        productViewModel.getLoadCustomizerProductObservable().observe(this,productData -> {
            if(productData!=null) {
                DynamicProduct fetchedProduct = new DynamicProduct(productData.getProduct(), productData.getProduct().getProductOptions());
                if (configurationForOldProductVariant != null) {
                    fetchedProduct.setUpWithConfiguration(configurationForOldProductVariant);
                }
                dynamicProduct = fetchedProduct;
                CustomizerManager.setDynamicProduct(dynamicProduct);
                loadDynamicProductToCustomizer();
            }
        });
        // Any error from the view model shows an alert and closes the screen, including a failure
        // while switching variants.
        productViewModel.getErrorMessage().observe(this, message -> {
            Utilities.showAlerter(getActivityWeakReference(),message);
            finish();
        });
    }


    void viewInflation() {
        nScrollView = findViewById(R.id.nscrollview);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appbar);
        productImage = findViewById(R.id.productImage);
        txtName = findViewById(R.id.txtProductName);
        txtDescription = findViewById(R.id.txtdescription);
        tXProductTag = findViewById(R.id.tXProductTag);
        txtTagLine = findViewById(R.id.txtTagline);
        txtPrice = findViewById(R.id.txtprice);
        TextView txtCalorie = findViewById(R.id.txtCalorie);
        productQty = findViewById(R.id.productQty);
        txtProductConfiguredPrice = findViewById(R.id.txt_product_configured_price);
        txtProductConfiguredCalorie = findViewById(R.id.txt_product_configured_calories);
        productQuantityIncreaseFeature = findViewById(R.id.productQuantityIncreaseFeature);
        circleSeparator = findViewById(R.id.customizer_circle_separator_price_calorie);
        txtQtyLabel = findViewById(R.id.txt_qty_label);

        btnMinus = findViewById(R.id.btnMinus);
        btnPlus = findViewById(R.id.btnPlus);
        btnAddToCart = findViewById(R.id.btn_add_to_cart);
        optionsRecyclerView = findViewById(R.id.optionCustomizer);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        buttonPanel = findViewById(R.id.buttonPanel);
        variantsRecyclerView = findViewById(R.id.variantRV);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        variantsRecyclerView.setLayoutManager(linearLayoutManager);
        optionsRecyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        optionsRecyclerView.setHasFixedSize(false);
        optionsRecyclerView.setNestedScrollingEnabled(false);
        optionsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The label's visibility depends only on the text it has in the layout at inflation time.
        if (TextUtils.isEmpty(txtQtyLabel.getText().toString())) {
            txtQtyLabel.setVisibility(View.GONE);
        } else {
            txtQtyLabel.setVisibility(View.VISIBLE);
        }
        btnPlus.setOnClickListener(this);
        btnMinus.setOnClickListener(this);
        buttonPanel.setOnClickListener(this);
        // Content and the bottom panel stay hidden behind the shimmer until fillUpdData runs after
        // the data arrives.
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        nScrollView.setVisibility(View.GONE);
        buttonPanel.setVisibility(View.GONE);
        mShimmerViewContainer.setMaskShape(ShimmerFrameLayout.MaskShape.LINEAR);
        mShimmerViewContainer.setDuration(1000);
        mShimmerViewContainer.setRepeatDelay(-1);
        mShimmerViewContainer.setRelativeWidth(4);

        mShimmerViewContainer.startShimmerAnimation();

        // The back arrow is replaced with a font icon only when the KeysConfig flag is on;
        // otherwise the toolbar keeps its layout icon.
        if (KeysConfig.isBackIconFontAwesome){
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_customizer_color));
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        FontManager.setFontAwesomeOnImageView(btnPlus, R.string.font_awesome_plus, R.color.font_awesome_plus_color, KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(btnMinus, R.string.font_awesome_minus, R.color.font_awesome_minus_color, KeysConfig.fontAwesomeFontSize);
    }

    public void FBACustomizerLogEvent() {
        FBAProductManager.productDetailOpenEvent(dynamicProduct);
    }

    private void bindData() {
        txtName.setText(dynamicProduct.getProduct().getProductName());
        if (TextUtils.isEmpty(dynamicProduct.getProduct().getProductTag())) {
            txtTagLine.setVisibility(android.view.View.GONE);
        } else {
            txtTagLine.setText(dynamicProduct.getProduct().getProductTag());
        }
        //Setting Tags
        if (!dynamicProduct.getProduct().getTagsList().isEmpty()) {
            tXProductTag.setVisibility(View.VISIBLE);
            HashMap<Integer, TagsData> tagsDataHashMap = AllData.getTagsDataHashMap();
            StringBuilder stringBuilder = new StringBuilder();
            for (int tagId : dynamicProduct.getProduct().getTagsList()) {
                if (tagsDataHashMap.containsKey(tagId)) {
                    stringBuilder.append(tagsDataHashMap.get(tagId).getName());
                    stringBuilder.append(" . ");
                }
            }
            tXProductTag.setText(stringBuilder.toString());
        } else {
            tXProductTag.setVisibility(View.GONE);
        }
        if (SmoothTextUtils.isEmpty(dynamicProduct.getProduct().getProductDescription())) {
            txtDescription.setVisibility(View.GONE);
        } else {
            txtDescription.setText(dynamicProduct.getProduct().getProductDescription());
        }
        // validAddToCartButton runs here, so the enabled state of the bottom panel matches the
        // current configuration every time data is bound.
        configureImageLessCustomizer();
        validAddToCartButton();

        // A mode outside these four cases leaves the button with its layout text.
        switch (editMode){
            case "NewProductCustomizer":
                btnAddToCart.setText(getString(R.string.add_to_cart));
                break;
            case "UpdateProductCustomizer":
                btnAddToCart.setText(getString(R.string.update_to_cart));
                break;
            case "NewComboProductCustomizer":
                btnAddToCart.setText(getString(R.string.add_to_combo));
                break;
            case "UpdateComboProductCustomizer":
                btnAddToCart.setText(getString(R.string.update_to_combo));
                break;
        }
        // Quantity controls exist only for cart modes. In the combo modes updatePriceAndCalories
        // takes its else branch, so the price, separator and configured price are hidden.
        if(editMode.equals("NewProductCustomizer")||editMode.equals("UpdateProductCustomizer")) {
            updateProductQuantity();
            productQuantityIncreaseFeature.setVisibility(View.VISIBLE);
        }else{
            updatePriceAndCalories();
            productQuantityIncreaseFeature.setVisibility(View.GONE);
        }
    }

    private void configureImageLessCustomizer() {
        productImage.setVisibility(View.GONE);
    }

    public void fillUpdData() {
        // Ends the loading state started in viewInflation and reveals the toolbar, content and
        // bottom panel.
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);
        nScrollView.setVisibility(View.VISIBLE);
        buttonPanel.setVisibility(View.VISIBLE);
        appBar.setVisibility(View.VISIBLE);
        // Empties the old list before the reference is replaced by the list the product builds,
        // with this activity passed as the option listener.
        optionsViewHolderList.clear();
        optionsViewHolderList = dynamicProduct.getOptionsViewHolderListForCV2(this);
        optionsCustomizerAdaptor = new CV2MainScreenOptionsCustomizerAdaptor(optionsViewHolderList, this);
        optionsRecyclerView.setAdapter(optionsCustomizerAdaptor);
    }

    public void loadVariants() {
        // The horizontal variant strip appears only when there are at least two variants and the
        // screen is not updating a combo item; it is then scrolled to the current variant.
        if (dynamicProduct.getVariants().size() > 1 && !editMode.equals("UpdateComboProductCustomizer")) {
            variantsRecyclerView.setVisibility(View.VISIBLE);
            variantsAdaptor = new CV2ProductVariantsAdaptor(this, dynamicProduct.getVariants(), dynamicProduct.getVariantID(), this);
            variantsRecyclerView.setAdapter(variantsAdaptor);
            handleVariantScroll(dynamicProduct.getVariantID());
        } else {
            variantsRecyclerView.setVisibility(View.GONE);
        }
    }

    public void updateProductQuantity() {
        // The minus button is dimmed at quantity 1, matching onClick, which never lets the
        // quantity fall below 1.
        if (dynamicProduct.getSelectedQuantity() < 2) {
            btnMinus.setAlpha(0.5f);
        } else {
            btnMinus.setAlpha(1f);
        }
        productQty.setText(dynamicProduct.getSelectedQuantity().toString());
        updatePriceAndCalories();
    }

    /**
     * A price is shown only in cart modes and only once a configured product exists. With quantity
     * 3 the text is "3x" followed by the rounded unit price from getPrice(); with quantity 1 it is
     * the rounded price alone. The same text goes to both price views.
     */
    public void updatePriceAndCalories() {
        if((editMode.equals("NewProductCustomizer")||editMode.equals("UpdateProductCustomizer"))
                &&dynamicProduct.getConfiguredProduct()!=null) {
            txtPrice.setVisibility(View.VISIBLE);
            txtProductConfiguredPrice.setVisibility(View.VISIBLE);

            String price;
            if (dynamicProduct.getSelectedQuantity() > 1) {
                price = dynamicProduct.getSelectedQuantity() + "x" + Utilities.roundString(String.valueOf(dynamicProduct.getPrice()), 2, 2);
            } else {
                price = Utilities.roundString(String.valueOf(dynamicProduct.getPrice()), 2, 2);
            }
            txtPrice.setText(price);
            txtProductConfiguredPrice.setText(price);
        }else{
            txtPrice.setVisibility(View.GONE);
            circleSeparator.setVisibility(View.GONE);
            txtProductConfiguredPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Full load used after onCreate or a fetch: binding, the variants strip, options and the
     * product-detail analytics event.
     */
    public void loadDynamicProductToCustomizer() {
        bindData();
        loadVariants();
        fillUpdData();
        FBACustomizerLogEvent();
    }

    /**
     * Lighter refresh used after returning from the option tabs; it rebinds and rebuilds options
     * but leaves the variants strip and analytics untouched.
     */
    public void reLoadDynamicProductToCustomizer() {
        bindData();
        fillUpdData();
    }

    public void openCustomizer() {
        if (CustomizerManager.getDynamicProduct() != null) {
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(new Intent(this, CV2ProductCustomizerOptionTabsActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; whatever the tabs activity left in CustomizerManager becomes
        // the current product and the screen is refreshed.
        if (requestCode == 1) {
            if (CustomizerManager.getDynamicProduct() != null) {
                dynamicProduct=CustomizerManager.getDynamicProduct();
                reLoadDynamicProductToCustomizer();
            }
        }
    }

    private void validAddToCartButton() {

        // The two branches set the same text colors, so the panel background and the enabled flags
        // are what differ between a valid and an invalid configuration.
        if (dynamicProduct.isValidatedConfiguration()) {
            buttonPanel.setBackgroundColor(getResources().getColor(R.color.active_app_button));
            txtProductConfiguredPrice.setTextColor(getResources().getColor(R.color.cv2_customizer_add_to_cart_button_text_color));
            txtProductConfiguredCalorie.setTextColor(getResources().getColor(R.color.cv2_customizer_add_to_cart_button_text_color));
            btnAddToCart.setTextColor(getResources().getColor(R.color.cv2_customizer_add_to_cart_button_text_color));
            buttonPanel.setEnabled(true);
            btnAddToCart.setEnabled(true);
            txtProductConfiguredPrice.setEnabled(true);
        } else {
            buttonPanel.setBackgroundColor(getResources().getColor(R.color.inactive_app_button));
            txtProductConfiguredPrice.setTextColor(getResources().getColor(R.color.cv2_customizer_add_to_cart_button_text_color));
            txtProductConfiguredCalorie.setTextColor(getResources().getColor(R.color.cv2_customizer_add_to_cart_button_text_color));
            btnAddToCart.setTextColor(getResources().getColor(R.color.cv2_customizer_add_to_cart_button_text_color));
            buttonPanel.setEnabled(false);
            btnAddToCart.setEnabled(false);
            txtProductConfiguredPrice.setEnabled(false);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return true;
    }

    @Override
    public void OnVariantClick(Integer variantId) {
        // Saves the current selections before refetching the tapped variant. The observer
        // reapplies them and calls loadDynamicProductToCustomizer, which rebuilds the variants
        // strip with the new variant selected.
        configurationForOldProductVariant = dynamicProduct.getConfiguredProduct();
        productViewModel.getProduct(getActivityWeakReference(), "LOADCUSTOMIZERPRODUCT", dynamicProduct.getProductID(), variantId, dynamicProduct.getProduct().isHasValidConfiguration());
    }

    public void handleVariantScroll(Integer variantId) {
        int variantPosition = dynamicProduct.getVariantPositionBasedOnId(variantId);
        // A position of -1 means the id was not found among the variants, so no scroll happens.
        if (variantPosition != -1) {
            variantsRecyclerView.scrollToPosition(variantPosition);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMinus:
                // Decrements only while the result stays above zero, e.g. 2 becomes 1 but 1 stays
                // 1. The plus branch below has no upper limit in this code.
                if (dynamicProduct.getSelectedQuantity() - 1 > 0) {
                    dynamicProduct.setSelectedQuantity(dynamicProduct.getSelectedQuantity() - 1);
                    updateProductQuantity();
                }
                break;
            case R.id.btnPlus:
                dynamicProduct.setSelectedQuantity(dynamicProduct.getSelectedQuantity() + 1);
                updateProductQuantity();
                break;
            case R.id.buttonPanel:
                // The panel is also disabled by validAddToCartButton when the configuration is
                // invalid, but the check is repeated here and shows the required-option alert
                // instead.
                if (dynamicProduct.isValidatedConfiguration()) {
                    switch (editMode) {
                        case "NewProductCustomizer":
                            // Adding a new product always succeeds from this screen's point of
                            // view: the add-to-cart analytics event is logged and the screen
                            // closes.
                            CartManager.addProductToCart(dynamicProduct);
                            FBAProductManager.productAddToCartEvent(dynamicProduct);
                            finish();
                            break;
                        case "UpdateProductCustomizer":
                            // Uses the cart index stored in CustomizerManager by the caller; on
                            // failure the screen stays open with an alert.
                            if (CartManager.updateProductToCart(dynamicProduct,CustomizerManager.getCartItemPosition())) {
                                finish();
                            } else {
                                Utilities.showAlerter(getActivityWeakReference(),"fail to update product");
                            }
                            break;
                        case "NewComboProductCustomizer":
                        case "UpdateComboProductCustomizer":
                            // Both combo modes go through one path; result code 200 lets the
                            // calling screen know that the combo changed.
                            if (CustomizerManager.AddOrUpdateProductToCombo(dynamicProduct)) {
                                setResult(200);
                                finish();
                            } else {
                                Utilities.showAlerter(getActivityWeakReference(),"fail to update combo product");
                            }
                            break;
                    }
                } else {
                    Utilities.showAlerter(this, getString(R.string.make_sure_selected_required_option));
                }
                break;
        }
    }

    @Override
    public void onOptionPillsClick(DynamicOptions options) {
        // The chosen option is stored before the tabs activity starts, so that activity can read
        // which option to show.
        CustomizerManager.setCurrentSelectedOption(options);
        openCustomizer();
    }

    @Override
    public void onItemRemoveClick(DynamicItems items) {
        // Works on the CustomizerManager instance, which is the same object as dynamicProduct
        // after each load. The negated item quantity is passed so that the item's whole quantity
        // is removed. On success the options list, the price and the button state are refreshed;
        // otherwise a toast is shown.
        if (CustomizerManager.getDynamicProduct().attemptToDecrementItemQuantity(items.getItemId(), items.getItem().getItemParentID(), items.getItem().getProductOptionID(), -items.getQuantity())) {
            optionsCustomizerAdaptor.notifyDataSetChanged();
            updatePriceAndCalories();
            validAddToCartButton();
        } else {
            Utilities.showToastMessage(this, getString(R.string.fail_to_remove));
        }
    }
}
