/*
 * Shows the products of one combo item group as a vertical list. When one is tapped, it asks
 * ProductViewModel for that product's full data under the "COMBOPRODUCTADD" tag. The caller must
 * set the static dynamicComboProductItemGroup and comboProductPosition before starting this
 * screen: bindData reads the group, and the observers use the position to index into the shared
 * combo held by ComboCustomizerManager. A product without configuration is stored straight into
 * that group's selection and the screen returns 200. A product with configuration goes to
 * verticalCustomizerActivity, and a 200 result from it closes this screen too. View-model errors
 * show an alert and close.
 */
package com.galraro.galraro.Activities.OrderAhead.Combo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Combo.ComboCustomizerManager;
import com.galraro.galraro.APILayer.OrderAheadV2.ProductViewModel;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Adapters.OrderAhead.combos.ComboProductClickCallback;
import com.galraro.galraro.Adapters.OrderAhead.combos.ComboProductSelectorAdapter;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicComboProductItemGroup;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class ComboProductSelectorActivity extends BaseActivity implements ComboProductClickCallback {

    Toolbar toolbar;
    TextView activity_title;
    RecyclerView comboProductRecyclerView;
    ComboProductSelectorAdapter comboProductSelectorAdapter;
    /**
     * Static so the opening screen can hand the group over before calling startActivity; bindData
     * reads it during onCreate, so it must be assigned first.
     */
    public static DynamicComboProductItemGroup dynamicComboProductItemGroup = new DynamicComboProductItemGroup();
    ArrayList<DynamicProduct> dynamicProductArrayList = new ArrayList<>();
    /**
     * Index of this item group in the shared combo's group list. Both product observers pass it to
     * get(), so it must be within that list's range.
     */
    public static int comboProductPosition;

    ProductViewModel productViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_product_selector);
        viewInflation();
        setupViewModel();
        bindData();
    }

    void setupViewModel() {
        productViewModel = ViewModelProviders.of(this).get(ProductViewModel.class);

        // Wraps the returned product and its options, stores it as the selected product of group
        // comboProductPosition in the combo from ComboCustomizerManager, writes the combo back,
        // and closes without setting a result.
        productViewModel.getProductDataObservable().observe(this, oaProductData -> {
            if (oaProductData != null) {
                DynamicProduct dynamicProduct = new DynamicProduct(oaProductData.getProduct(),
                        oaProductData.getProduct().getProductOptions());

                DynamicCombo comboCustomizer = ComboCustomizerManager.getComboCustomizer();
                DynamicComboProductItemGroup dynamicComboProductItemGroup = comboCustomizer.getDynamicComboProductItemGroups().get(comboProductPosition);
                dynamicComboProductItemGroup.setSelectedDynamicProduct(dynamicProduct);
                ComboCustomizerManager.setComboCustomizer(comboCustomizer);
                finish();
            }
        });

        productViewModel.getComboProductAddObservable().observe(this, oaProductData -> {
            // Unlike the observer above, this one also passes the variant ID into the
            // DynamicProduct, so the chosen variant travels with the selection.
            DynamicProduct dynamicProduct = new DynamicProduct(oaProductData.getProduct(),
                    oaProductData.getProduct().getProductOptions(), oaProductData.getProduct().getVariantID());

            if (dynamicProduct.hasConfiguration()) {
                // A product with options is opened in the customizer. Before it starts, editMode
                // "NEWCOMBOPRODUCT" and the group index are written to the customizer's static
                // fields.
                Intent intent = new Intent(getActivityWeakReference(), verticalCustomizerActivity.class);
                verticalCustomizerActivity.editMode = "NEWCOMBOPRODUCT";
                verticalCustomizerActivity.comboProductPosition = comboProductPosition;
                Bundle bundle = new Bundle();
                bundle.putParcelable("product", dynamicProduct);
                intent.putExtra("product", dynamicProduct);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
            } else {
                verticalCustomizerActivity.editMode = "NEWCOMBOPRODUCT";
                verticalCustomizerActivity.comboProductPosition = comboProductPosition;
                // Nothing to configure, so the product becomes the group's selection at once. The
                // combo is written back to ComboCustomizerManager before result 200 is set and the
                // screen closes.
                DynamicCombo comboCustomizer = ComboCustomizerManager.getComboCustomizer();
                DynamicComboProductItemGroup dynamicComboProductItemGroup = comboCustomizer.getDynamicComboProductItemGroups().get(comboProductPosition);
                dynamicComboProductItemGroup.setSelectedDynamicProduct(dynamicProduct);
                ComboCustomizerManager.setComboCustomizer(comboCustomizer);
                setResult(200);
                finish();
            }
        });

        productViewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any error message shows an alert and then closes the selector. This path changes
                // no group selection here.
                Utilities.showAlerter(getActivityWeakReference(), s);
                finish();
            }
        });
    }

    private void viewInflation() {
        //View Initialization
        toolbar = findViewById(R.id.toolbar);
        activity_title = findViewById(R.id.activity_title);
        activity_title.setText(getString(R.string.select_combo_products_title));
        comboProductRecyclerView = findViewById(R.id.comboProductRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        comboProductRecyclerView.setLayoutManager(linearLayoutManager);
        comboProductRecyclerView.setHasFixedSize(true);

        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        /*
         * Render Back Button Icon
         * */
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
    }

    private void bindData() {

        // The adapter receives this list and the group's comboItemGroupId; taps come back through
        // onComboProductClick because this activity is passed as the callback.
        dynamicProductArrayList = dynamicComboProductItemGroup.getDynamicProductArrayList();
        comboProductSelectorAdapter = new ComboProductSelectorAdapter(this,
                dynamicProductArrayList, this,
                dynamicComboProductItemGroup.getComboItemGroups().getComboItemGroupId());
        comboProductRecyclerView.setAdapter(comboProductSelectorAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when the customizer started with request 1 returns 200. Any other result
        // leaves the list open so another product can be chosen.
        if (requestCode == 1 && resultCode == 200) {
            finish();
        }
    }

    @Override
    public void onComboProductClick(DynamicProduct dynamicProduct) {

        // Requests the full product by ID and variant, with the product's isHasValidConfiguration
        // flag. The reply is handled by the observers registered in setupViewModel.
        productViewModel.getProduct(getActivityWeakReference(), "COMBOPRODUCTADD",
                dynamicProduct.getProduct().getProductID(),
                dynamicProduct.getVariantID(), dynamicProduct.getProduct().isHasValidConfiguration());
    }
}
