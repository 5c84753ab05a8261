/*
 * Hosts SearchFragment in searchFrame under a "Search" toolbar and reacts to ProductViewModel
 * events. Any product-data event shows a success alert for adding to the cart, and user messages
 * appear as a snackbar. The fragment is placed before the observers are registered; the toolbar's
 * back action calls onBackPressed.
 */
package com.galraro.galraro.Activities.OrderAhead;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.APILayer.OrderAheadV2.ProductViewModel;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Fragments.Orderahead.SearchFragment;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.viewModelUtils.SnackbarMessage;
import com.galraro.galraro.R;

public class SearchActivity extends BaseActivity {

    Toolbar toolbar;
    ProductViewModel productViewModel;
    TextView activity_title;

    /**
     * Used by setUpSearchFragment to place the fragment.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        viewInflation();
        setUpSearchFragment();
        setupViewModel();
        // Looks up the same toolbar view that viewInflation stored in the field, to attach the
        // back action.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    void viewInflation(){
        activity_title = findViewById(R.id.activity_title);
        activity_title.setText(getString(R.string.search));
        toolbar = findViewById(R.id.toolbar);
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
    }

    public void setUpSearchFragment() {
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // replace removes any fragment already in searchFrame, so only one SearchFragment is
        // shown, even after the activity is recreated.
        transaction.replace(R.id.searchFrame, new SearchFragment());
        transaction.commit();
    }

    void setupViewModel(){
        productViewModel = ViewModelProviders.of(this).get(ProductViewModel.class);
        productViewModel.getProductDataObservable().observe(this, new Observer<OAProductData>() {
            @Override
            public void onChanged(OAProductData oaProductData) {
                // Every product-data emission is reported as a successful add; its content is not
                // read.
                Utilities.showSuccessAlerter(SearchActivity.this,getString(R.string.successfully_addto_cart));
            }
        });
        productViewModel.getUserMessage().observe(this, new SnackbarMessage.SnackbarObserver() {
            @Override
            public void onNewMessage(String s) {
                // The snackbar is anchored to the title view, which serves only as the view it is
                // shown from.
                Utilities.showSnackBar(activity_title, s);
            }
        });
    }
}
