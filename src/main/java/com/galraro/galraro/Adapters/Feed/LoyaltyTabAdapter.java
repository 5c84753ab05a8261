/*
 * Feeds a fragment pager with one tab per CustomFeedTypes entry. getPageTitle and getItem both
 * switch on the same feed type string: YourRewards gives the rewards title and
 * LoyaltyOffersFragment, and LoyaltyDetails gives the info title and LoyaltyDetailsFragment.
 */
package com.galraro.galraro.Adapters.Feed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galraro.galraro.Fragments.Loyalty.LoyaltyDetailsFragment;
import com.galraro.galraro.Fragments.Loyalty.LoyaltyOffersFragment;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class LoyaltyTabAdapter extends FragmentStatePagerAdapter {
    ArrayList<CustomFeedTypes> loyaltyFeedList = new ArrayList<>();

    public LoyaltyTabAdapter(FragmentManager supportFragmentManager, ArrayList<CustomFeedTypes> loyaltyFeedList) {
        super(supportFragmentManager);

        // Replaces the empty list from the field initializer, so the tab count and order follow
        // the caller's list.
        this.loyaltyFeedList = loyaltyFeedList;
    }

    @Override
    public int getCount() {
        return loyaltyFeedList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (loyaltyFeedList.get(position).getFeedType()) {
            case "YourRewards":
                return MyApplication.getAppContext().getString(R.string.loyalty_tab_rewards);

            case "LoyaltyDetails":
                return MyApplication.getAppContext().getString(R.string.loyalty_tab_info);
            default:
                // Any other feed type gets a null title.
                return null;

        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (loyaltyFeedList.get(position).getFeedType()) {
            case "YourRewards":
                // A new fragment is created each time the pager asks for this position.
                return LoyaltyOffersFragment.newInstance();

            case "LoyaltyDetails":
                return LoyaltyDetailsFragment.newInstance();
            default:
                // An unrecognised feed type gives a null fragment for that tab.
                return null;

        }
    }
}
