/*
 * Shows a combo's name, description, price and item groups. It lets the user pick or re-customize
 * the product of each group, then adds the combo to the cart or updates it there. The combo lives
 * in ComboCustomizerManager, and onResume reloads it into dynamicCombo each time, so changes made
 * by ComboProductSelectorActivity or verticalCustomizerActivity appear on return. The screen
 * closes when there is no combo or no combo data. Tapping a group whose products are not all in
 * the menu, with a business selected, first fetches products through ComboViewModel; the reply
 * fills the group at the remembered comboItemGroupPosition and opens the selector. Adding returns
 * 200, and confirmed exit returns 100.
 */
package com.galraro.galraro.Activities.OrderAhead.Combo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Combo.ComboCustomizerManager;
import com.galraro.galraro.APILayer.Combo.ComboViewModel;
import com.galraro.galraro.APILayer.Combo.GetProductsResponse;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Adapters.OrderAhead.combos.ComboProductItemGroupCardClickCallback;
import com.galraro.galraro.Adapters.OrderAhead.combos.ComboProductsDetailsAdapter;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAProductManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicComboProductItemGroup;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.SmoothTextUtils;
import com.galraro.galraro.R;

public class V2ComboDetailsActivity extends BaseActivity implements View.OnClickListener,
        ComboProductItemGroupCardClickCallback {

    private TextView tvComboName, tvComboDescription, tvComboPrice;
    private RecyclerView rvComboProductsDetails;
    private ComboProductsDetailsAdapter comboProductsDetailsAdapter;

    private ComboViewModel comboViewModel;
    private Button btnAddToCart;
    /**
     * Index of the group whose product fetch is pending. While it is -1, the fetch observer
     * ignores replies. It is not reset after a reply, so a later reply is applied to the last
     * index set.
     */
    private Integer comboItemGroupPosition = -1;

    /**
     * Placeholder until onResume replaces it with the shared combo; onBackPressed and onClick read
     * whichever object is current.
     */
    DynamicCombo dynamicCombo = new DynamicCombo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_combo_details);
        viewInflation();
        // Combo details are not bound here. onResume binds them, so binding runs on first display
        // and again after each return from the selector or customizer.
        setupViewModel();

    }

    private void setupViewModel() {
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);
        comboViewModel.getComboItemGroupProductsObservable().observe(this, new Observer<GetProductsResponse>() {
            @Override
            public void onChanged(GetProductsResponse getProductsResponse) {
                if (comboItemGroupPosition != -1) {
                    // Loads the fetched products into the group at the pending index, then opens
                    // the selector for that same group.
                    dynamicCombo.setDynamicProductToItemGroup(comboItemGroupPosition, getProductsResponse);
                    openSelectProductActivity(dynamicCombo.getDynamicComboProductItemGroups().get(comboItemGroupPosition), comboItemGroupPosition);
                }
            }
        });

        comboViewModel.getUserMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Utilities.showAlerter(getActivityWeakReference(), s);
            }
        });

    }

    private void viewInflation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView activity_title = findViewById(R.id.activity_title);
        tvComboName = findViewById(R.id.tv_combo_name);
        tvComboDescription = findViewById(R.id.tv_combo_description);
        tvComboPrice = findViewById(R.id.tv_combo_price);
        rvComboProductsDetails = findViewById(R.id.rv_combo_products_details);
        activity_title.setText(getString(R.string.special_offers));
        btnAddToCart = findViewById(R.id.btn_add_to_cart);
        btnAddToCart.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        /*
         * Render Back Button Icon
         * */
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_customizer_color));
        }



    }


    private void bindComboDetails() {
        tvComboName.setText(dynamicCombo.getCombo().getComboName());
        if (SmoothTextUtils.isEmpty(dynamicCombo.getCombo().getComboDescription())) {
            tvComboDescription.setVisibility(View.GONE);
        } else {
            tvComboDescription.setText(dynamicCombo.getCombo().getComboDescription());
        }
        tvComboPrice.setText(dynamicCombo.getCombo().getComboPriceString(this, true));

        // Mode 2 (editing a combo already in the cart) labels the button "update"; any other mode
        // labels it "add".
        String strBtn = getString(ComboCustomizerManager.getComboCustomizer().
                getComboCustomizationMode() == 2 ? R.string.update_to_cart : R.string.add_to_cart);
        btnAddToCart.setText(strBtn);

        // The adapter is rebuilt on every bind, that is on every resume, so the group cards
        // reflect the latest shared combo.
        loadProductsView();

    }

    private void loadProductsView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvComboProductsDetails.setLayoutManager(linearLayoutManager);
        rvComboProductsDetails.setHasFixedSize(true);
        comboProductsDetailsAdapter = new ComboProductsDetailsAdapter(this, this, dynamicCombo);
        rvComboProductsDetails.setAdapter(comboProductsDetailsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the shared combo each time the screen resumes. If it is null or carries no
        // combo data, the screen closes instead of binding.
        if (ComboCustomizerManager.getComboCustomizer()!=null){
            dynamicCombo = ComboCustomizerManager.getComboCustomizer();

            if (dynamicCombo.getCombo() != null) {
                bindComboDetails();

                // Firebase Event
                FBAProductManager.comboDetailOpenEvent(dynamicCombo);

            } else {
                finish();
            }
        }else {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // With no configured products, back closes directly. Otherwise the user must confirm,
        // because leaving drops the selections made so far.
        if (dynamicCombo.getComboConfiguredProduct().size() == 0)
            finish();
        else
            showExitAppDialog(this, getString(R.string.exit_from_combo_customization));
    }

    public void showExitAppDialog(Context context, String message) {

        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name_production)
                .setMessage(message)
                .setPositiveButton(getString(R.string.exit), (dialog1, which) -> {
                    // Confirmed exit logs an analytics event and returns 100, which differs from
                    // the 200 set after a cart change.
                    closeComboCustomizerEvent();
                    setResult(100);
                    finish();
                })
                .setNegativeButton(getString(R.string.Shared_alertView_okButton), (dialog12, which) -> dialog12.dismiss())
                .show();
    }

    public void closeComboCustomizerEvent() {
        FBAProductManager.comboDetailExitEvent(dynamicCombo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_to_cart:
                // Only a validated configuration reaches the cart; otherwise a toast asks the user
                // to select products. A valid combo whose mode is neither 1 nor 2 does nothing,
                // and the screen stays open.
                if (dynamicCombo.isValidatedConfiguration()) {

                    // Mode 1 adds a new combo, mode 2 updates one already in the cart
                    if (dynamicCombo.getComboCustomizationMode() == 1) {

                        CartManager.addComboToCart(dynamicCombo);
                        /*
                         * Firebase Event
                         * */
                        FBAProductManager.comboAddToCartEvent(dynamicCombo);
                        setResult(200);
                        finish();
                    } else if (dynamicCombo.getComboCustomizationMode() == 2) {
                        // Update replaces the cart entry at the combo's stored cart position, not
                        // a new slot.
                        CartManager.updateComboToCart(dynamicCombo, dynamicCombo.getCartItemPosition());
                        setResult(200);
                        finish();
                    }

                } else {
                    Utilities.showToastMessage(this, getString(R.string.select_combo_products));
                }
                break;

        }
    }


    @Override
    public void onComboProductItemGroupCardClick(DynamicComboProductItemGroup dynamicComboProductItemGroup, Integer comboItemGroupPosition) {
        // Products are fetched only when some are missing from the menu and a business ID is
        // available. If all are present, or no business is selected, the selector opens with what
        // the group already holds.
        if (!dynamicComboProductItemGroup.checkAllProductsAreInMenu() && BusinessServiceManager.getCurrentSelectedBusinessId() != null) {
            this.comboItemGroupPosition = comboItemGroupPosition;
            comboViewModel.getProductsForCombo(this, BusinessServiceManager.getCurrentSelectedBusinessId(), dynamicComboProductItemGroup);

        } else {
            openSelectProductActivity(dynamicComboProductItemGroup, comboItemGroupPosition);
        }
    }

    @Override
    public void onComboSelectedProductUpdateClick(DynamicProduct dynamicProduct, Integer comboProductPosition) {
        openProductCustomizer(dynamicProduct, comboProductPosition);
    }

    @Override
    public void onComboSelectedProductChangeClick(DynamicComboProductItemGroup dynamicComboProductItemGroup, Integer comboItemGroupPosition) {
        // Changing a selection reuses the card-click path, so the same fetch rule applies.
        onComboProductItemGroupCardClick(dynamicComboProductItemGroup, comboItemGroupPosition);
    }


    private void openSelectProductActivity(DynamicComboProductItemGroup dynamicComboProductItemGroup,
                                           int comboProductPosition) {
        Intent intent = new Intent(getActivityWeakReference(), ComboProductSelectorActivity.class);
        // Hands the group and its index over through the selector's static fields, which it reads
        // during onCreate. It is started without a result request; onResume picks up the change.
        ComboProductSelectorActivity.dynamicComboProductItemGroup = dynamicComboProductItemGroup;
        ComboProductSelectorActivity.comboProductPosition = comboProductPosition;
        startActivity(intent);
    }

    private void openProductCustomizer(DynamicProduct dynamicProduct, int comboProductPosition) {
        Intent intent = new Intent(getActivityWeakReference(), verticalCustomizerActivity.class);
        // Sets editMode "UPADTECOMBOPRODUCT" and the index on the customizer's static fields
        // before starting it. There is no result request; the edited combo is re-read in onResume.
        verticalCustomizerActivity.editMode = "UPADTECOMBOPRODUCT";
        verticalCustomizerActivity.comboProductPosition = comboProductPosition;
        Bundle bundle = new Bundle();
        bundle.putParcelable("product", dynamicProduct);
        intent.putExtra("product", dynamicProduct);
        startActivity(intent);
    }

}
