/*
 * Hosts the delivery-address flow in one frame layout. On create it shows DeliveryAddressFragment.
 * When a DeliveryAddressEvent arrives over the default EventBus, it swaps in
 * DeliveryAddressInfoFragment for that address and passes along the "FROM" extra from the
 * launching intent. It only receives events between onStart and onStop. Back navigation from the
 * toolbar or the system sets result code 100 before the default handling.
 */
package com.galraro.galraro.Activities.Address;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.EventBus.DeliveryAddressEvent;
import com.galraro.galraro.Fragments.Address.DeliveryAddressFragment;
import com.galraro.galraro.Fragments.Address.DeliveryAddressInfoFragment;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeliveryAddressActivity extends BaseActivity {
    TextView activity_title;
    EventBus eventBus = EventBus.getDefault();
    Toolbar toolbar;

    FragmentManager fragmentManager = getSupportFragmentManager();
    Bundle bundle = new Bundle();
    /**
     * Filled from the "FROM" intent extra in viewInflation and forwarded unchanged to the info
     * fragment. It becomes null if the intent has no such extra.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        viewInflation();
        // The toolbar arrow goes through onBackPressed, so it also sets result 100 and pops the
        // info fragment when that fragment is on the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @SuppressLint("StringFormatInvalid")
    private void viewInflation() {
        activity_title = (TextView) findViewById(R.id.activity_title);
        activity_title.setText(R.string.delivery);
        toolbar = findViewById(R.id.toolbar);
        LinearLayout deliverySheetLayout = (LinearLayout) findViewById(R.id.delivery_sheet_layout);
        FrameLayout deliveryAddressFrameLayout = (FrameLayout) findViewById(R.id.delievry_address_frame_layout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        from = getIntent().getStringExtra("FROM");
        setUpDeliveryAddressFragment();
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
    }

    private void setUpDeliveryAddressFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.delievry_address_frame_layout, new DeliveryAddressFragment());
        fragmentTransaction.commit();
    }

    private void setUpAddressInfoFragment(AddressObject addressObject) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The same bundle instance is reused for every event; putting both keys again overwrites
        // the previous address and origin.
        bundle.putParcelable("address_obj", addressObject);
        bundle.putString("FROM", from);
        Fragment deliveryAddressInfoFragment = new DeliveryAddressInfoFragment();
        deliveryAddressInfoFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.delievry_address_frame_layout, deliveryAddressInfoFragment);
        // Adding this replacement to the back stack makes back return to the address list instead
        // of finishing the activity.
        fragmentTransaction.addToBackStack("addressFragment");
        fragmentTransaction.commit();
    }

    @Subscribe
    public void onEvent(DeliveryAddressEvent deliveryAddressEvent) {
        setUpAddressInfoFragment(deliveryAddressEvent.getDeliveryAddress());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so onEvent only runs while the activity is
        // started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Set before super so the result code is already in place whenever the back press ends up
        // finishing the activity.
        setResult(100);
        super.onBackPressed();
    }
}
