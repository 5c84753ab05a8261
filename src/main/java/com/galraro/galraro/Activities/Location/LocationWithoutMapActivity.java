/*
 * Shows the store-location list without a map on top of BaseLocationActivity. viewInflation stores
 * the "FROM" extra in the inherited from field and loads the list through
 * setUpStoreLocationsFragment(0). Back returns from the store details fragment to the list before
 * it closes the activity.
 */
package com.galraro.galraro.Activities.Location;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class LocationWithoutMapActivity extends BaseLocationActivity {
    Toolbar toolbar;
    TextView activity_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_without_map);

        viewInflation();
    }

    private void viewInflation() {
        activity_title = (TextView) findViewById(R.id.activity_title);
        activity_title.setText(getString(R.string.location_activity_title));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        LinearLayout locationSheetLayout = (LinearLayout)findViewById(R.id.location_sheet_layout);
        final FrameLayout storeLocationLayout = (FrameLayout)findViewById(R.id.store_location_frame_layout);
        from = getIntent().getStringExtra("FROM");

        setUpStoreLocationsFragment(0);
        // Adjust-pan keeps the layout size fixed and shifts the window when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
        // The keyboard is hidden after the back handling, so it also closes when back only returns
        // from details to the list.
        toolbar.setNavigationOnClickListener(view -> {
                onBackPressed();
                Utilities.hideKeyboard(view);
            });
    }

    @Override
    public void onBackPressed() {
        // Back first leaves a visible "store_details_fragment" for the list; only when that
        // fragment is absent or hidden does the activity close.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("store_details_fragment");
        if(fragment != null && fragment.isVisible()) {
            backToStoreLocation();
        }else {
            super.onBackPressed();
            finish();
        }
    }


}
