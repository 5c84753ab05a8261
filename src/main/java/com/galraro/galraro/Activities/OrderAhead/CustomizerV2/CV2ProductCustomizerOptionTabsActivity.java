/*
 * Shows a product's dynamic options as swipeable tabs, one page per option, using the product and
 * the selected option held in CustomizerManager's shared state. onCreate inflates the views, reads
 * that state, and builds the pager only when a product is present. The pager then opens on the
 * previously selected option if that option is found in the product's list. Next moves forward one
 * page and Done closes the screen. From onStart until onDestroy the activity listens on the
 * default EventBus, and each CV2_ItemAddSuccess event refreshes the price label.
 */
package com.galraro.galraro.Activities.OrderAhead.CustomizerV2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.NewProductCustomizerPagerAdaptor;
import com.galraro.galraro.EventBus.CV2_ItemAddSuccess;
import com.galraro.galraro.Extras.SmoothTabLayout;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Managers.CustomizerManager;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CV2ProductCustomizerOptionTabsActivity extends BaseActivity implements FlexibleAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Option the pager should open on, read from CustomizerManager in onCreate and passed to
     * setUpCategoryPager.
     */
    private DynamicOptions currentSelectedOption = null;
    private SmoothTabLayout categoryTabs;
    private ViewPager categoryPager;
    private NewProductCustomizerPagerAdaptor newProductCustomizerPagerAdaptor;

    private TextView txtProductConfiguredPrice;

    private RelativeLayout btnDone;
    private Button btnNext;

    private DynamicProduct dynamicProduct;
    private EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_product_customizer_new);
        viewInflation();
        // Both values come from CustomizerManager rather than the intent, so they must be set
        // before this screen starts. With no product, the pager is left without an adapter.
        dynamicProduct = CustomizerManager.getDynamicProduct();
        currentSelectedOption = CustomizerManager.getCurrentSelectedOption();

        if(dynamicProduct!=null)setUpCategoryPager(currentSelectedOption);
    }

    private void viewInflation(){
        btnDone=findViewById(R.id.btn_done);
        btnNext=findViewById(R.id.btn_next);
        // Both buttons are routed through the single switch in onClick.
        btnDone.setOnClickListener(this::onClick);
        btnNext.setOnClickListener(this::onClick);

        txtProductConfiguredPrice=findViewById(R.id.txt_product_configured_price);
        TextView txtProductConfiguredCalories=findViewById(R.id.txt_product_configured_calories);

        categoryPager=findViewById(R.id.categoryPager);
        categoryTabs=findViewById(R.id.categoryTabs);
        categoryPager.setId(R.id.categoryPager);
    }
    /**
     * Builds one page per dynamic option and lets the tabs mirror the pager.
     * findOptionPositionFromList returning -1 means the option was not found, so the pager stays
     * on its default first page. The page listener re-evaluates the Next button after every page
     * selection.
     */
    public void setUpCategoryPager(DynamicOptions currentSelectedOption) {
        newProductCustomizerPagerAdaptor= new NewProductCustomizerPagerAdaptor(getSupportFragmentManager(), dynamicProduct.getDynamicOptionsArrayList());

        categoryPager.setAdapter(newProductCustomizerPagerAdaptor);
        categoryTabs.setupWithViewPager(categoryPager);
        if(currentSelectedOption !=null) {
            int index = dynamicProduct.findOptionPositionFromList(currentSelectedOption);
            if (index != -1) categoryPager.setCurrentItem(index);
        }
        categoryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                categoryPager.setCurrentItem(i);
                nextButtonState();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }


    /**
     * Compares the current page index with the number of options. Next is disabled only when the
     * two are equal and is enabled otherwise.
     */
    public void nextButtonState(){
        if(dynamicProduct.getDynamicOptionsArrayList().size()==categoryPager.getCurrentItem())
        {
            btnNext.setEnabled(false);
        }
        else{
            btnNext.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                finish();
                break;
            case R.id.btn_next:
                // Applies the same index-versus-count check as nextButtonState before advancing
                // exactly one page.
                if(dynamicProduct.getDynamicOptionsArrayList().size()!=categoryPager.getCurrentItem()) categoryPager.setCurrentItem(categoryPager.getCurrentItem()+1);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering twice makes EventBus throw, and onStart runs again after every restart, so
        // the check is needed. Unregistration happens only in onDestroy, so events are still
        // received while the screen is stopped.
        if(!eventBus.isRegistered(CV2ProductCustomizerOptionTabsActivity.this)) eventBus.register(CV2ProductCustomizerOptionTabsActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(eventBus.isRegistered(CV2ProductCustomizerOptionTabsActivity.this)) eventBus.unregister(CV2ProductCustomizerOptionTabsActivity.this);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return true;
    }

    @Subscribe
    public void onCV2_ItemAddSuccess(CV2_ItemAddSuccess event) {
        updatePriceAndCalories();
    }
    /**
     * Only the price label is updated. It is shown only in the two customizer modes named here,
     * which are matched by exact string, and only when a configured product exists. For example, a
     * selected quantity of 3 gives text starting with "3x" followed by the price rounded through
     * Utilities.roundString.
     */
    public void updatePriceAndCalories() {
        if (CustomizerManager.getCustomizerMode().equals("NewProductCustomizer") || CustomizerManager.getCustomizerMode().equals("UpdateProductCustomizer")) {
            if (dynamicProduct.getConfiguredProduct() == null) {
                txtProductConfiguredPrice.setVisibility(View.GONE);
            } else {
                txtProductConfiguredPrice.setVisibility(View.VISIBLE);
                String price = null;
                if (dynamicProduct.getSelectedQuantity() > 1)
                    price = dynamicProduct.getSelectedQuantity() + "x" + Utilities.roundString(String.valueOf(dynamicProduct.getPrice()), 2, 2);
                else
                    price = Utilities.roundString(String.valueOf(dynamicProduct.getPrice()), 2, 2);
                txtProductConfiguredPrice.setText(price);
            }
        } else {
            txtProductConfiguredPrice.setVisibility(View.GONE);

        }
    }
}
