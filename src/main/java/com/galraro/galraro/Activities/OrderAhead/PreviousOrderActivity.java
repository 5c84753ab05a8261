/*
 * Lists past orders with ReordercellAdapter, scrolled to the "position" intent extra, and shows a
 * cart item-count badge plus a button that opens the cart. The badge is refreshed from CartManager
 * on create, on every resume, and whenever the live cart products change.
 */
package com.galraro.galraro.Activities.OrderAhead;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CartActivity;
import com.galraro.galraro.Adapters.Feed.ReordercellAdapter;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class PreviousOrderActivity extends BaseActivity {
    private RecyclerView pastOrderView;
    private TextView tvPastOrderCounter, activity_title;
    private Toolbar toolbar;
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_order);

        Intent intent = getIntent();
        if (intent != null) {
            // Row to scroll to; a missing extra gives 0, the top of the list.
            position = intent.getIntExtra("position", 0);
        }
        viewInflation();
        updateCounter();
    }

    private void viewInflation() {
        pastOrderView = findViewById(R.id.past_order_view);
        toolbar = findViewById(R.id.toolbar);
        activity_title = findViewById(R.id.activity_title);
        tvPastOrderCounter = findViewById(R.id.txtPastOrdercounter);
        FloatingActionButton cartPastOrdersFabBtn = findViewById(R.id.cartPastOrdersFabBtn);
        activity_title.setText(getString(R.string.activity_previous_orders));

        //Set up the past orders list
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        pastOrderView.setLayoutManager(linearLayoutManager);
        pastOrderView.setHasFixedSize(true);


        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        //Render Back Button Icon
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }

        //Render Cart Button Icon
        if (KeysConfig.isShoppingCartIconFontAwesome)
            cartPastOrdersFabBtn.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_cart,
                    R.color.Menu_cart_font_awesome_color, FontManager.Cart_MenuScreen_FontAwesome_Dimen));

        cartPastOrdersFabBtn.setOnClickListener(view -> {
            Intent intent = new Intent(this, OAV2_CartActivity.class);
            startActivity(intent);
        });

        // Lifecycle-bound observer: any change to the cart products refreshes the badge while this
        // screen is active.
        CartManager.getLiveMutableOAV2CartProducts().observe(this, cartView -> updateCounter());
        fillUpPreviousOrder();
    }


    //fill up Data in Adapter
    private void fillUpPreviousOrder() {
        ReordercellAdapter orderAdapter = new ReordercellAdapter(this, false);
        pastOrderView.setAdapter(orderAdapter);
        // The scroll runs after the adapter is attached, so it targets the rows that adapter
        // supplies.
        pastOrderView.getLayoutManager().scrollToPosition(position);
    }

    public void updateCounter() {
        // A positive count shows its number, for example 3 shows "3". Zero hides the badge and
        // resets its text to "0".
        if (CartManager.getItemCountInCare() > 0) {
            tvPastOrderCounter.setVisibility(View.VISIBLE);
            tvPastOrderCounter.setText(String.valueOf(CartManager.getItemCountInCare()));
        } else {
            tvPastOrderCounter.setVisibility(View.GONE);
            tvPastOrderCounter.setText("0");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the count again on return, for example after items are added or removed in the
        // cart screen this one opens.
        updateCounter();
    }
}
