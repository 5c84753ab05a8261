/*
 * Lets the user configure one menu product (variant, options, items, sub-items and quantity) and
 * then add it to the cart, update a cart line, save it as a favourite or place it into a combo
 * slot. The product comes from the launching Intent, either as a ready DynamicProduct or as an
 * NYProduct that triggers a fetch. API results arrive through EventBus as ApiResultEvent objects
 * whose endpoint string picks the handler, and the "MENU" handler rebuilds the product and redraws
 * the screen. Callers set state through the static fields (editMode, cartItemPostion,
 * comboProductPosition, dynamicProduct), and the static updatePrice and updateCalories read that
 * same state. Favourite creation goes through createFavouriteActivity (request code 5), whose
 * returned name and endpoint tag drive the API call.
 */
package com.galraro.galraro.Activities.OrderAhead.verticalcustomizer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galraro.galraro.APILayer.Combo.ComboCustomizerManager;
import com.galraro.galraro.APILayer.Favourite.favResponse;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.APILayer.Tags.TagsData;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Adapters.OrderAhead.verticalcustomizer.optionsCustomizerAdaptor;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.ProductVariantChangeEvent;
import com.galraro.galraro.Extras.SmoothAlertDialog;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAProductManager;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2AbstractViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2CellItemViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2CellSubItemViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2CellSubOptionViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2CellVariantPriceViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2ExpandableLevel0ViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2ExpandableLevel1ViewHolder;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.AllData;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicComboProductItemGroup;
import com.galraro.galraro.Pojo.OrderAhead.ConfiguredProduct;
import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYPrice;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.GenericAPICalls;
import com.galraro.galraro.Utils.GenericAnimationCalls;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class verticalCustomizerActivity extends BaseActivity implements FlexibleAdapter.OnItemClickListener,View.OnClickListener {
    /**
     * Rows shown by the options adapter. fillUpdData clears and refills this list on every
     * rebuild, so it always holds only the current product's rows.
     */
    public static List<OAV2AbstractViewHolder> list = new ArrayList<>();
    /**
     * Chooses the button label and what the add button does. The values checked are "NEW",
     * "UPADTE", "NEWFAV", "UPADTEFAV", "NEWCOMBOPRODUCT" and "UPADTECOMBOPRODUCT", and they must
     * match exactly. Any other value leaves the layout's default label, and a valid configuration
     * then triggers no action.
     */
    public static String editMode="NEW";

    /**
     * Cart index passed to CartManager.updateProductToCart in the update modes and after favourite
     * changes that sync the cart line.
     */
    public static int cartItemPostion;
    /**
     * Product being customised. The "MENU" event handler replaces it, and the static price and
     * calorie updaters read it.
     */
    public static DynamicProduct dynamicProduct = new DynamicProduct();
    /**
     * Index into the combo's item groups that AddOrUpdateProductToCombo writes the configured
     * product into.
     */
    public static int comboProductPosition = 0;
    /**
     * Cleared when any item has sub-items. fillUpdData then raises the adapter's minimum
     * collapsible level from 0 to 1.
     */
    boolean isMinCollapsibleLevelZero = true;
    /**
     * Keeps the favourite's name across the delete-then-recreate flow, so the recreated favourite
     * can reuse it.
     */
    String updateFavOldName;

    Button btnAddtoCart;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Static so the static updatePrice and updateCalories can reach them. They point at the views
     * of the most recently created instance.
     */
    static TextView txtprice;
    static TextView txtCalorie;
    static TextView tXProductTag;
    /**
     * Reused buffer for the tag line. bindData resets its length before each build.
     */
    StringBuilder tagString = new StringBuilder();

    /**
     * Maps a tag id to its TagsData. bindData replaces it from allData before each lookup.
     */
    private HashMap<Integer, TagsData> tagsDataHashMap = new HashMap<>();

    EventBus eventBus = EventBus.getDefault();

    private  AllData allData = new AllData();

    AppBarLayout appBar;
    CollapsingToolbarLayout collapse_Layout;
    NestedScrollView nscrollview;
    Toolbar toolbar;
    ImageView productImage;
    TextView txtName;
    TextView txtdescription;
    TextView txtName2;
    ImageView btnFav;
    RecyclerView mRecyclerView;

    optionsCustomizerAdaptor mAdapter;

    LinearLayout productQuantityIncreaseFeature;

    ImageView btnPlus;
    ImageView btnMinus;

    TextView productQty;

    /**
     * Configuration saved before a product re-fetch. The "MENU" handler applies it to the fresh
     * product so the user's choices carry over.
     */
    ConfiguredProduct configurationForOldProductVariant;
    /**
     * Product from the "product_new" extra. When present, its full data is fetched and the screen
     * is built only when the "MENU" result arrives.
     */
    NYProduct product;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_customizer);
        viewInflation();


        // The shimmer placeholder stays visible and the scroll content hidden until fillUpdData
        // swaps them.
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        nscrollview.setVisibility(View.GONE);
        mShimmerViewContainer.setMaskShape(ShimmerFrameLayout.MaskShape.LINEAR);
        mShimmerViewContainer.setDuration(1000);
        mShimmerViewContainer.setRepeatDelay(-1);
        mShimmerViewContainer.setRelativeWidth(4);
        mShimmerViewContainer.startShimmerAnimation();

        Bundle origBundle = getIntent().getExtras();

        product = (NYProduct) origBundle.getParcelable("product_new");


        // The "MENU" tag routes the response to the onEvent branch that builds the DynamicProduct.
        if (product != null)
            GenericAPICalls.getProduct(this, "MENU", product.getProductID(), product.getVariantID(), product.isHasValidConfiguration());

        // Overwrites the static product with the "product" extra. If that extra is absent, the
        // field becomes null and the screen waits for the "MENU" event.
        dynamicProduct = (DynamicProduct) origBundle.getParcelable("product");
        if (dynamicProduct != null) {
            // A partial product is still bound right away below. The fetch only refines it later,
            // reapplying the saved configuration.
            if (dynamicProduct.isIs_partial()) {
                // partial product, so fetch the full data from the API
                configurationForOldProductVariant = dynamicProduct.getConfiguredProduct();
                GenericAPICalls.getProduct(this, "MENU", dynamicProduct.getProductID(), dynamicProduct.getVariantID(), dynamicProduct.getProduct().isHasValidConfiguration());

            }
            // Binding right away shows content without waiting for the network. The "MENU" event
            // later rebinds with the full product.
            bindData();
            fillUpdData();
            FBACustomizerLogEvent();
        }


        toolbar.setOnClickListener(v -> onBackPressed());
        // Hides the toolbar when the app bar is fully collapsed and shows it again on the first
        // offset after that. isVisible keeps the show branch from repeating on every scroll tick.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isVisible = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Total scroll range is read on the first callback, once layout has produced it,
                // and is cached from then on.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset runs from 0 down to minus the range. With a range of 300, an offset
                // of -300 sums to 0, which means fully collapsed. An offset of -120 sums to 180,
                // which counts as not collapsed.
                if (scrollRange + verticalOffset == 0) {
                    isVisible = true;
                    toolbar.setVisibility(View.GONE);
                    collapse_Layout.setVisibility(View.GONE);
                } else {
                    if (isVisible) {
                        collapse_Layout.setTitleEnabled(false);
                        toolbar.setVisibility(View.VISIBLE);
                        collapse_Layout.setVisibility(View.VISIBLE);
                        toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.Transparent));
                        isVisible = false;
                    }
                }
            }
        });

    }

    public void FBACustomizerLogEvent(){
        FBAProductManager.productDetailOpenEvent(dynamicProduct);
    }

    @Override
    public void onBackPressed() {
        // Logs the exit and unregisters from EventBus before finishing, so no event reaches this
        // instance while it closes.
        productDetailExitEvent();
        eventBus.unregister(this);
        finish();
        super.onBackPressed();
    }

    public void productDetailExitEvent()
    {
        if(dynamicProduct!=null)
            FBAProductManager.productDetailExitEvent(dynamicProduct);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 3 with result 200 refreshes price, calories and every row after another screen
        // changed the shared product.
        if (requestCode == 3) {
            if (resultCode == 200) {
                updatePrice();
                updateCalories();
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 5) {
            if (resultCode == 200) {
                String favName = data.getExtras().get("favName").toString();
                String favFor = data.getExtras().get("favFor").toString();
                // Without a returned tag, the plain "CREATE_FAVORITE" flow is used.
                if(favFor==null || favFor.isEmpty())
                {
                    favFor= "CREATE_FAVORITE";
                }
                // An empty name falls back to the product's own name.
                if(favName == null || favName.isEmpty())
                {
                    GenericAPICalls.OAV2_CreateFavouriteProduct(this, favFor, dynamicProduct.getProduct().getProductName(), dynamicProduct);
                }
                else {
                    GenericAPICalls.OAV2_CreateFavouriteProduct(this, favFor, favName, dynamicProduct);
                }
            }
        }
    }


    /**
     * Binds every view and click listener and picks icon fonts from KeysConfig. It ends by hiding
     * the favourite button in every case.
     */
    private void viewInflation() {
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appbar);
        nscrollview = findViewById(R.id.nscrollview);
        collapse_Layout = findViewById(R.id.collapse_Layout);
        collapse_Layout.setTitleEnabled(false);
        txtName = findViewById(R.id.txtName);
        txtName2 = findViewById(R.id.txtProductName);
        tXProductTag = findViewById(R.id.tXProductTag);
        txtprice = findViewById(R.id.txtprice);
        txtCalorie = findViewById(R.id.txtCalorie);
        txtdescription = findViewById(R.id.txtdescription);
        productImage = (ImageView) findViewById(R.id.productImage);
        btnFav = findViewById(R.id.btnFav);
        btnFav.setOnClickListener(this);
        btnAddtoCart = (Button) findViewById(R.id.btnAddtoCart);
        btnAddtoCart.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.optionCustomizer);
        productQuantityIncreaseFeature = findViewById(R.id.productQuantityIncreaseFeature);
        btnPlus = findViewById(R.id.btnPlus);
        btnMinus = findViewById(R.id.btnMinus);
        productQty = findViewById(R.id.productQty);
        btnPlus.setOnClickListener(this);
        btnMinus.setOnClickListener(this);
        // The icon-font back arrow and plus/minus glyphs replace the layout's images only when the
        // KeysConfig flags are set.
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_customizer_color));
        }

        if (KeysConfig.isPlusMinusIconFontAwesome) {
            FontManager.setFontAwesomeOnImageView(btnPlus, R.string.font_awesome_plus, R.color.font_awesome_plus_color, KeysConfig.fontAwesomeFontSize);
            FontManager.setFontAwesomeOnImageView(btnMinus, R.string.font_awesome_minus, R.color.font_awesome_minus_color, KeysConfig.fontAwesomeFontSize);

        }

            btnFav.setVisibility(View.GONE);
    }


    private void configureImageLessCustomizer() {
        productImage.setVisibility(View.GONE);
    }

    /**
     * Fills the header from dynamicProduct: names, tags, price, calories, description, button
     * label, favourite icon and quantity stepper. It is called both for the initial extra and
     * after each "MENU" fetch.
     */
    private void bindData() {
        txtName.setText(dynamicProduct.getProduct().getProductName());
        txtName2.setText(dynamicProduct.getProduct().getProductName());
        // Each tag id found in the map appends its name and " . ". Unknown ids are skipped. For
        // tags [1, 7] where only 1 maps to "Vegan", the line reads "Vegan . ".
        if(!dynamicProduct.getProduct().getTagsList().isEmpty()){
            tXProductTag.setVisibility(View.VISIBLE);
            tagsDataHashMap = allData.getTagsDataHashMap();
            tagString.setLength(0);
            for(int TagID : dynamicProduct.getProduct().getTagsList()) {
                if (tagsDataHashMap.containsKey(TagID)) {
                    tagString.append(tagsDataHashMap.get(TagID).getName()).append(" . ");
                }
            }
            tXProductTag.setText(tagString.toString());
        }else{
            tXProductTag.setVisibility(View.GONE);
        }
        updatePrice();
        // Calories come from the selected variant, looked up by its id.
        txtCalorie.setText(dynamicProduct.getCalorieForVariant(dynamicProduct.getSelectedVariant().getVariantID()));
        txtdescription.setText(dynamicProduct.getProduct().getProductDescription());
        // The product image is hidden unconditionally.
        configureImageLessCustomizer();

        // Update modes show the update label, while the new and favourite-new modes share the
        // add-to-cart label. Combo modes use the combo labels.
        if (editMode.equals("NEW")) {
            btnAddtoCart.setText(getString(R.string.add_to_cart));
        } else if (editMode.equals("UPADTE")) {
            btnAddtoCart.setText(getString(R.string.update_to_cart));
        }
        else if (editMode.equals("NEWFAV")) {
            btnAddtoCart.setText(getString(R.string.add_to_cart));
        }
        else if (editMode.equals("UPADTEFAV")) {
            btnAddtoCart.setText(getString(R.string.update_to_cart));
        }
        else if (editMode.equals("NEWCOMBOPRODUCT")) {
            btnAddtoCart.setText(getString(R.string.add_to_combo));
        }
        else if (editMode.equals("UPADTECOMBOPRODUCT")) {
            btnAddtoCart.setText(getString(R.string.update_to_combo));
        }


        if (dynamicProduct.getFavourited()) {
            btnFav.setImageDrawable(getDrawable(R.drawable.is_fav_product_true));
        } else {
            btnFav.setImageDrawable(getDrawable(R.drawable.is_fav_product_false));
        }

        updateProductQuantity();
        // In combo modes the quantity stepper is hidden. updatePrice hides the price in these
        // modes too.
        if(editMode.equals("NEWCOMBOPRODUCT") || editMode.equals("UPADTECOMBOPRODUCT") ) {
            productQuantityIncreaseFeature.setVisibility(View.GONE);

        }
        else
            productQuantityIncreaseFeature.setVisibility(View.VISIBLE);


    }

    public void updateFavButton() {
        if (dynamicProduct.getFavourited()) {
            btnFav.setImageDrawable(getDrawable(R.drawable.is_fav_product_true));
        } else {
            btnFav.setImageDrawable(getDrawable(R.drawable.is_fav_product_false));
        }
        btnFav.startAnimation(GenericAnimationCalls.favButtonBounceAnimation(this));
    }


    /**
     * Appends the rows for the current product to list. It first adds a variant picker, then one
     * group per option, and fillUpdData clears the list beforehand.
     */
    public void createlistForOptionAndItemsandsubItems() {
        // Level-0 group holding one price cell per variant. Its header is built from the selected
        // variant.
        OAV2ExpandableLevel0ViewHolder selectedVariant = new OAV2ExpandableLevel0ViewHolder("selected_variant_id_" + dynamicProduct.getSelectedVariant().getVariantID(), dynamicProduct.getSelectedVariant());
        // Tells each variant cell whether the product has any options.
        boolean addTobeExpanded = false;
        if (dynamicProduct.getDynamicOptionsArrayList().size() != 0) {
            addTobeExpanded = true;
        }

        if (dynamicProduct.getVariants() != null) {
            if (dynamicProduct.getVariants().size() > 0) {
                for (NYPrice variant : dynamicProduct.getVariants()) {
                    OAV2CellVariantPriceViewHolder subVariantViewHolder = new OAV2CellVariantPriceViewHolder("variant_id_" + variant.getVariantID(), variant, addTobeExpanded);
                    selectedVariant.addSubItem(subVariantViewHolder);
                }
            }
        }

        // With one variant or none, the picker is left out.
        if (selectedVariant.getSubItems().size() > 1) {
            list.add(selectedVariant);
        }

        // Each option gets two level-0 groups with the same id: one for its items and one for its
        // nested sub-options. Only non-empty groups are added, and an option with items never
        // fills the sub-option group.
        for (DynamicOptions dynamicOption : dynamicProduct.getDynamicOptionsArrayList()) {
            OAV2ExpandableLevel0ViewHolder optionViewHolder = new OAV2ExpandableLevel0ViewHolder("option_id_" + dynamicOption.getOptionID(), dynamicOption);
            OAV2ExpandableLevel0ViewHolder subOptionViewHolder = new OAV2ExpandableLevel0ViewHolder("option_id_" + dynamicOption.getOptionID(), dynamicOption);

            if (dynamicOption.getDynamicItemsArrayList() != null && dynamicOption.getDynamicItemsArrayList().size() > 0) {
                for (DynamicItems dynamicItem : dynamicOption.getDynamicItemsArrayList()) {
                    // An item with sub-items becomes an expandable level-1 row. Its sub-item cells
                    // receive the parent item id, the parent's qMax and countAs as floats. An item
                    // without sub-items becomes a plain cell. Both receive the option's max pick,
                    // min pick and included count.
                    if (dynamicItem.getSubItems() != null && dynamicItem.getSubItems().size() > 0) {
                        OAV2ExpandableLevel1ViewHolder optionItemViewHolder = new OAV2ExpandableLevel1ViewHolder("option_item_id_" + dynamicItem.getItem().getItemID(), dynamicItem, dynamicOption.getOption().getMaxPick(), dynamicOption.getOption().getMinPick(), dynamicOption.getOption().getIncluded());
                        for (DynamicItems dynamicSubItem : dynamicItem.getSubItems()) {
                            OAV2CellSubItemViewHolder subItemViewHolder = new OAV2CellSubItemViewHolder("subOption_sub_ITEM_ID_" + dynamicSubItem.getItem().getItemID(), dynamicSubItem, dynamicItem.getItem().getItemID(), dynamicItem.getQMax().floatValue(), dynamicItem.getItem().getCountAs().floatValue());
                            optionItemViewHolder.addSubItem(subItemViewHolder);
                        }
                        optionViewHolder.addSubItem(optionItemViewHolder);
                        // A nested level exists, so fillUpdData raises the adapter's minimum
                        // collapsible level.
                        isMinCollapsibleLevelZero = false;
                    } else {
                        OAV2CellItemViewHolder optionItemViewHolder = new OAV2CellItemViewHolder("item_id_" + dynamicItem.getItem().getItemID(), dynamicItem, dynamicOption.getOption().getMaxPick(), dynamicOption.getOption().getMinPick(), dynamicOption.getOption().getIncluded());
                        optionViewHolder.addSubItem(optionItemViewHolder);
                    }
                }
            } else if (dynamicOption.getDynamicOptionsArrayList() != null && dynamicOption.getDynamicOptionsArrayList().size() > 0) {
                for (DynamicOptions dynamicOption2 : dynamicOption.getDynamicOptionsArrayList()) {
                    OAV2CellSubOptionViewHolder subOptionViewHolder2 = new OAV2CellSubOptionViewHolder("option_id_" + dynamicOption2.getOption().getOptionID(), dynamicOption2, dynamicOption.getOption().getMinPick(),dynamicOption.getOption().getMaxPick(),dynamicOption.getOption().getIncluded());
                    // Marks the sub-option group as expanded. Repeating this on each pass has no
                    // further effect.
                    subOptionViewHolder.setExpanded(true);
                    subOptionViewHolder.addSubItem(subOptionViewHolder2);
                }
            }

            if (optionViewHolder.getSubItems().size() > 0) {
                list.add(optionViewHolder);
            }
            if (subOptionViewHolder.getSubItems().size() > 0) {
                list.add(subOptionViewHolder);
            }

        }


    }

    /**
     * Replaces the shimmer with content and rebuilds the rows and a new adapter from the current
     * dynamicProduct. It must run after bindData's product is in place, since it reads the same
     * static product.
     */
    public void fillUpdData() {

        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);
        nscrollview.setVisibility(View.VISIBLE);

        appBar.setVisibility(View.VISIBLE);

        //adding options

        list.clear();

        createlistForOptionAndItemsandsubItems();

        mAdapter = new optionsCustomizerAdaptor(list, this);

        // All groups open at start, and auto-collapse on expand then closes the other groups
        // whenever one is opened.
        mAdapter.expandItemsAtStartUp();
        mAdapter.setAutoCollapseOnExpand(true);

        mAdapter.setMinCollapsibleLevel(0);
        mAdapter.setRecursiveCollapse(true);
        mAdapter.setAutoScrollOnExpand(true);
        // With level-1 expandable items, the minimum collapsible level becomes 1 instead of 0.
        if (!isMinCollapsibleLevelZero) {
            mAdapter.setMinCollapsibleLevel(1);
        }

        mRecyclerView.setLayoutManager(createNewLinearLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Static so it can run without an instance reference. It works on the static views and the
     * static product.
     */
    public static void updatePrice() {
        if(editMode.equals("NEWCOMBOPRODUCT") || editMode.equals("UPADTECOMBOPRODUCT") ) {
            txtprice.setVisibility(View.GONE);}
        else {
            txtprice.setVisibility(View.VISIBLE);
            // Without a configured product, "--" is shown instead of a price. For quantity 3 and
            // price 4.5, the text is "3x" followed by the price rounded by Utilities.roundString.
            if (dynamicProduct.getConfiguredProduct() != null) {
                if (dynamicProduct.getSelectedQuantity() > 1)
                    txtprice.setText(dynamicProduct.getSelectedQuantity() + "x" + Utilities.roundString(String.valueOf(dynamicProduct.getPrice()), 2, 2));
                else
                    txtprice.setText(Utilities.roundString(String.valueOf(dynamicProduct.getPrice()), 2, 2));
            } else {
                txtprice.setText("--");
            }
        }
    }

    /**
     * Uses the static view and product, like updatePrice.
     */
    public static void updateCalories() {
        txtCalorie.setText(dynamicProduct.getCalorieForVariant(dynamicProduct.getSelectedVariant().getVariantID()));
    }



    /**
     * FlexibleAdapter's smooth-scrolling manager, set on the list in fillUpdData.
     */
    protected LinearLayoutManager createNewLinearLayoutManager() {
        return new SmoothScrollLinearLayoutManager(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPlus:
                dynamicProduct.setSelectedQuantity(dynamicProduct.getSelectedQuantity() + 1);
                updateProductQuantity();
                break;
            // Quantity never goes below 1. From 2 it drops to 1, and at 1 the click changes
            // nothing.
            case R.id.btnMinus:
                if (dynamicProduct.getSelectedQuantity() - 1 > 0) {
                    dynamicProduct.setSelectedQuantity(dynamicProduct.getSelectedQuantity() - 1);
                    updateProductQuantity();
                }
                break;
            case R.id.btnAddtoCart:
                // Every action below requires a validated configuration. Otherwise only the
                // required-option toast is shown.
                if (dynamicProduct.isValidatedConfiguration()) {

                    if (editMode.equals("NEW")) {
                        CartManager.addProductToCart(dynamicProduct);
                        FBAProductManager.productAddToCartEvent(dynamicProduct);
                        finish();
                    } else if (editMode.equals("UPADTE")) {
                        CartManager.updateProductToCart(dynamicProduct, cartItemPostion);
                        finish();
                    }
                    else if (editMode.equals("NEWFAV")) {
                        // When an already favourited product has a configuration, a dialog offers
                        // to update the favourite or add a new one. Update deletes it under
                        // "DELETE_FAVORITE_AND_ADD_AS_NEW", and onEvent then recreates it and adds
                        // it to the cart. Add-new opens the name screen with
                        // "CREATE_NEW_FAVORITE", whose result leads to the cart add in onEvent. In
                        // all other cases the product goes straight to the cart.
                        if(dynamicProduct.getFavourited())
                        {
                            if(!dynamicProduct.hasConfiguration()) {
                                CartManager.addProductToCart(dynamicProduct);
                                FBAProductManager.productAddToCartEvent(dynamicProduct);
                                finish();
                            }else{
                                SmoothAlertDialog.showAlertDialog(this, getString(R.string.fav_modify_warning_title),getString(R.string.fav_modify_warning_msg_detail),  getString(R.string.update),getString(R.string.add_new), (dialog, which) -> {
                                    // Update the Fav For the product Fav
                                    updateFavOldName =  dynamicProduct.getFavName();
                                    GenericAPICalls.OAV2_deleteFavouriteProduct(this, "DELETE_FAVORITE_AND_ADD_AS_NEW", dynamicProduct.getFavID());
                                }, (dialog, which) -> {
                                    // Add Similar and Don't Update
                                    createNewFavWithName(true, "CREATE_NEW_FAVORITE");

                                }, true);
                            }
                        }
                        else {
                            CartManager.addProductToCart(dynamicProduct);
                            FBAProductManager.productAddToCartEvent(dynamicProduct);
                            finish();
                        }

                    }
                    else if (editMode.equals("UPADTEFAV")) {
                        // Same dialog flow as NEWFAV, but the final step updates the cart line at
                        // cartItemPostion instead of adding a new one.
                        if(dynamicProduct.getFavourited())
                        {
                            if(!dynamicProduct.hasConfiguration()) {
                                CartManager.updateProductToCart(dynamicProduct, cartItemPostion);
                                finish();
                            }
                            else{
                                SmoothAlertDialog.showAlertDialog(this, getString(R.string.fav_modify_warning_title),getString(R.string.fav_modify_warning_msg_detail),  getString(R.string.update),getString(R.string.add_new), (dialog, which) -> {
                                    // Update the Fav For the product Fav
                                    updateFavOldName =  dynamicProduct.getFavName();
                                    GenericAPICalls.OAV2_deleteFavouriteProduct(this, "DELETE_FAVORITE_AND_ADD_AS_NEW", dynamicProduct.getFavID());
                                }, (dialog, which) -> {
                                    // Add Similar and Don't Update
                                    createNewFavWithName(true, "CREATE_NEW_FAVORITE");

                                }, true);
                            }
                        }
                        else {
                            CartManager.updateProductToCart(dynamicProduct, cartItemPostion);
                            finish();
                        }
                    }
                    else if (editMode.equals("NEWCOMBOPRODUCT") || editMode.equals("UPADTECOMBOPRODUCT") ) {
                        AddOrUpdateProductToCombo(dynamicProduct);
                    }
                } else {
                    Utilities.showToastMessage(this, getString(R.string.make_sure_selected_required_option));
                }
                break;
            case R.id.btnFav:
                // Guests are asked to log in. For a favourited product with a non-zero id the
                // favourite is deleted, and otherwise the name screen starts creation.
                if (!isGuestUser()) {
                    if (dynamicProduct.isValidatedConfiguration()) {
                        if (dynamicProduct.getFavourited() && dynamicProduct.getFavID() != 0) {
                            GenericAPICalls.OAV2_deleteFavouriteProduct(this, "DELETE_FAVORITE", dynamicProduct.getFavID());
                        } else {
                            createNewFavWithName(true, "CREATE_FAVORITE");
                        }
                    } else {
                        Utilities.showToastMessage(this, getString(R.string.make_sure_selected_required_option));
                    }
                } else {
                    Utilities.askUserToLogIn(this);
                }
                break;
        }
    }

    /**
     * Keeps the stepper and price in step with the quantity. Minus is dimmed at quantity 1, where
     * a further decrement is refused.
     */
    public void updateProductQuantity() {
        if (dynamicProduct.getSelectedQuantity() < 2) {
            btnMinus.setAlpha(0.5f);
        } else {
            btnMinus.setAlpha(1f);
        }
        productQty.setText(dynamicProduct.getSelectedQuantity().toString());
        updatePrice();
    }

    /**
     * With openActivity true, the name screen opens for result 5 and receives FavFor as the
     * endpoint tag it hands back. With false, the favourite is created directly under the product
     * name. Each shown caller passes true.
     */
    public void createNewFavWithName(boolean openActivity, String FavFor) {
        if (openActivity) {
            Intent intent = new Intent(this, createFavouriteActivity.class);
            intent.putExtra("favFor", FavFor);
            startActivityForResult(intent, 5);
        } else {
            GenericAPICalls.OAV2_CreateFavouriteProduct(this, FavFor, dynamicProduct.getProduct().getProductName(), dynamicProduct);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop. An API result that arrives while
        // stopped is not handled by this instance.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }


    @Override
    public boolean onItemClick(View view, int position) {
        return true;
    }

    @Subscribe
    public void onEvent(ApiResultEvent event) {

        // Each branch casts the response to the type that its endpoint tag's request returns.
        if (event.getEnd_point().equals("CREATE_FAVORITE")) {
            Response<favResponse> result = (Response<favResponse>) event.getResponse();
            dynamicProduct.setFavourited(true);
            dynamicProduct.setFavID(result.body().getFavData().getFavourite_id());
            // New and combo modes only refresh the icon. Update modes also push the new favourite
            // state into the cart line.
            if(editMode.equals("NEWFAV") || editMode.equals("NEW")|| editMode.equals("NEWCOMBOPRODUCT") || editMode.equals("UPADTECOMBOPRODUCT") ) {
                updateFavButton();
            }
            else if(editMode.equals("UPADTEFAV") || editMode.equals("UPADTE")) {
                updateFavButton();
                CartManager.updateProductToCart(dynamicProduct, cartItemPostion);
            }

            FBAProductManager.productAddToFavouriteEvent(dynamicProduct);
        }
        else if(event.getEnd_point().equals("CREATE_NEW_FAVORITE")){
            Response<favResponse> result = (Response<favResponse>) event.getResponse();
            dynamicProduct.setFavourited(true);
            dynamicProduct.setFavID(result.body().getFavData().getFavourite_id());
            FBAProductManager.productAddToFavouriteEvent(dynamicProduct);
            if(editMode.equals("NEWFAV")) {
                CartManager.addProductToCart(dynamicProduct);
                FBAProductManager.productAddToCartEvent(dynamicProduct);
                finish();
            }
            else if (editMode.equals("UPADTEFAV")) {
                CartManager.updateProductToCart(dynamicProduct, cartItemPostion);
                finish();
            }
        }
        else if(event.getEnd_point().equals("CREATE_NEW_FAVORITE_THAT_DEL")) {
            Response<favResponse> result = (Response<favResponse>) event.getResponse();
            dynamicProduct.setFavourited(true);
            dynamicProduct.setFavID(result.body().getFavData().getFavourite_id());
            FBAProductManager.productAddToFavouriteEvent(dynamicProduct);
            if(editMode.equals("NEWFAV")) {
                CartManager.addProductToCart(dynamicProduct);
                FBAProductManager.productAddToCartEvent(dynamicProduct);
                finish();
            }
            else if (editMode.equals("UPADTEFAV")) {
                CartManager.updateProductToCart(dynamicProduct, cartItemPostion);
                finish();
            }
        }
        else if( event.getEnd_point().equals("DELETE_FAVORITE_AND_ADD_AS_NEW"))
        {
            // Recreates the deleted favourite under its old name, or under the product name if it
            // had none.
            if (updateFavOldName == null || updateFavOldName.isEmpty()) {
                GenericAPICalls.OAV2_CreateFavouriteProduct(this, "CREATE_NEW_FAVORITE_THAT_DEL", dynamicProduct.getProduct().getProductName(), dynamicProduct);
            } else {
                GenericAPICalls.OAV2_CreateFavouriteProduct(this, "CREATE_NEW_FAVORITE_THAT_DEL", updateFavOldName, dynamicProduct);
            }
        }
        else if (event.getEnd_point().equals("DELETE_FAVORITE")) {
            // A favourite id of 0 means no favourite, matching the btnFav check. The cart line is
            // updated in every mode.
            dynamicProduct.setFavourited(false);
            dynamicProduct.setNotifyuserForFavChange(false);
            dynamicProduct.setFavID(0);
            updateFavButton();
            CartManager.updateProductToCart(dynamicProduct, cartItemPostion);
        } else if (event.getEnd_point().equals("MENU")) {

            Response<OAProductData> result = (Response<OAProductData>) event.getResponse();

            // Builds the full product from the response's product and its options, replacing
            // whatever partial or older product was shown.
            DynamicProduct dynamicProduct2 = new DynamicProduct(result.body().getProduct(), result.body().getProduct().getProductOptions());

            // Reapplies the user's earlier choices, saved before the fetch, so a variant switch or
            // partial load keeps them.
            if (configurationForOldProductVariant != null) {
                dynamicProduct2.setUpWithConfiguration(configurationForOldProductVariant);
            }

            dynamicProduct = dynamicProduct2;

            bindData();
            fillUpdData();
            FBACustomizerLogEvent();

        }

    }

    @Subscribe
    public void onEvent(ProductVariantChangeEvent event) {
        // Saves the current choices, then refetches the product for the newly chosen variant. The
        // "MENU" handler restores the choices.
        configurationForOldProductVariant = dynamicProduct.getConfiguredProduct();
        GenericAPICalls.getProduct(this, "MENU", dynamicProduct.getProduct().getProductID(), event.getVariantID(), dynamicProduct.getProduct().isHasValidConfiguration());
    }

    /**
     * Reads the combo from ComboCustomizerManager, sets the product into the group at
     * comboProductPosition, and stores the combo back. It then finishes with result code 200, the
     * same code this activity checks for its own child results.
     */
    public void AddOrUpdateProductToCombo(DynamicProduct updatedDynamicProduct)
    {
        DynamicCombo tempComboCustomizer = ComboCustomizerManager.getComboCustomizer();
        DynamicComboProductItemGroup tempDynamicComboProductItemGroup = tempComboCustomizer.getDynamicComboProductItemGroups().get(comboProductPosition);
        tempDynamicComboProductItemGroup.setSelectedDynamicProduct(updatedDynamicProduct);
        ComboCustomizerManager.setComboCustomizer(tempComboCustomizer);
        setResult(200);
        finish();
    }



}
