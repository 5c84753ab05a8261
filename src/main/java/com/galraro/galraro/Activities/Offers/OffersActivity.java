/*
 * Shows the loyalty screen as a tab strip over a pager whose pages come from a feed list read from
 * the bundled Loyalty.json asset. onCreate sets the layout, then viewInflation binds the views and
 * toolbar, then setUpLoyaltyTab builds the pager adapter and picks the opening page from the first
 * entry's feed type. While the app uses the full-width bottom menu, back presses are ignored.
 */
package com.galraro.galraro.Activities.Offers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Adapters.Feed.LoyaltyTabAdapter;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Extras.SmoothTabLayout;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraroK.enums.BottomMenuItem;
import com.galraro.galraroK.enums.TypeOfMenu;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class OffersActivity extends BaseActivity {

    private SmoothTabLayout loyaltyTab;
    /**
     * Given a vertical LinearLayoutManager with nested scrolling turned off, so it scrolls
     * together with its parent instead of on its own.
     */
    private RecyclerView offersCustomFeedRecyclerView;
    Toolbar toolbar;
    TextView activity_title;

    LoyaltyTabAdapter loyaltyTabAdapter;
    private ViewPager loyaltyPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        viewInflation();
        setUpLoyaltyTab();
    }

    private void viewInflation() {
        toolbar = findViewById(R.id.toolbar);
        // Marks LOYALTY as the selected bottom-menu item before the toolbar is set up from the
        // bottom-menu configuration.
        menuSelectedItem = BottomMenuItem.LOYALTY;
        setupToolbarBasedOnBottomMenu(toolbar);
        loyaltyTab = findViewById(R.id.loyaltyTab);
        loyaltyPager = findViewById(R.id.loyaltyPager);
        offersCustomFeedRecyclerView = findViewById(R.id.offersCustomFeedRecyclerView);
        LinearLayoutManager loyaltyLayoutManager = new LinearLayoutManager(this);
        offersCustomFeedRecyclerView.setLayoutManager(loyaltyLayoutManager);
        offersCustomFeedRecyclerView.setNestedScrollingEnabled(false);
        offersCustomFeedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        activity_title = findViewById(R.id.activity_title);
        activity_title.setText(R.string.offers_activity);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setUpLoyaltyTab() {
        // A null list skips all tab and pager setup, so both views stay as inflated.
        ArrayList<CustomFeedTypes> rewardsFeedList = Utilities.loadOrderAdaptorJSONFromAsset(getApplication(), "Loyalty.json");
        if (rewardsFeedList != null) {
            // With a single entry there is nothing to switch between, so the tabs are hidden and
            // the pager is disabled; two or more entries show them.
            if (rewardsFeedList.size() > 1) {
                loyaltyTab.setVisibility(View.VISIBLE);
                loyaltyPager.setEnabled(true);
            } else {
                loyaltyTab.setVisibility(View.GONE);
                loyaltyPager.setEnabled(false);
            }
            loyaltyTabAdapter = new LoyaltyTabAdapter(getSupportFragmentManager(), rewardsFeedList);
            loyaltyPager.setAdapter(loyaltyTabAdapter);
            // Done after the adapter is set so the tab strip can take its tabs from the pager's
            // pages.
            loyaltyTab.setupWithViewPager(loyaltyPager);
            setUpLoyaltyViewPager(rewardsFeedList);
        }
    }

    private void setUpLoyaltyViewPager(ArrayList<CustomFeedTypes> feedList) {
        // Only the first entry decides the start page: YourRewards opens page 0, LoyaltyDetails
        // opens page 1, and any other type leaves the pager on the adapter's default page.
        String feedType = feedList.get(0).getFeedType();
        switch (feedType) {
            case "YourRewards":
                loyaltyPager.setCurrentItem(0);
                break;
            case "LoyaltyDetails":
                loyaltyPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Under the full-width bottom menu, back is swallowed, so the screen is left only through
        // that menu; otherwise the default back behaviour runs.
        if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU)) {
            return;
        }
        super.onBackPressed();
    }


}
