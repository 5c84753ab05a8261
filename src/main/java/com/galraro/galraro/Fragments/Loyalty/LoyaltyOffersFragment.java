/*
 * Lists loyalty offers in a RecyclerView whose row types come from the OfferAdapter.json asset,
 * and opens the rewards details screen when the adapter calls back through OfferCallbacks.
 * onViewCreated builds the list and adapter first, then reads the cached loyalty model and offers
 * list. It finally logs an analytics event with that model, so the event gets whatever loyalty
 * data was cached at that moment. The adapter is kept in a static field shared by every instance,
 * and onDestroyView clears it only while it is still the one attached to this fragment's list.
 */
package com.galraro.galraro.Fragments.Loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.APILayer.Offers.OffersServiceManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.Offers.RewardsProgramDetailsActivity;
import com.galraro.galraro.Adapters.Offers.OfferCustomFeedTypeAdapter;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAOfferManager;
import com.galraro.galraro.Interface.OfferCallbacks;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyOffersFragment extends Fragment implements OfferCallbacks {

    /**
     * Static, so each call to setupRecyclerView replaces the one shared value. It is null before
     * the first view is built and after onDestroyView releases it.
     */
    public static OfferCustomFeedTypeAdapter offerCustomFeedTypeAdapter;
    private RecyclerView offersCustomFeedRecyclerView;
    private List<OffersObject> offersList = new ArrayList<>();
    /**
     * Replaced in setupRecyclerView by the list parsed from the asset. The adapter receives that
     * parsed list, not this initial empty one.
     */
    ArrayList<CustomFeedTypes> offersAdaptorFeedArrayList = new ArrayList<CustomFeedTypes>();
    /**
     * Filled in setupOffersAndLoyaltyData before the analytics call in onViewCreated reads it.
     */
    private LoyaltyModel loyaltyModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_offers_fragment, container, false);
    }

    public static LoyaltyOffersFragment newInstance(){
        return new LoyaltyOffersFragment();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        offersCustomFeedRecyclerView = (RecyclerView) view.findViewById(R.id.offersCustomFeedRecyclerView);
        offersCustomFeedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scrolling parent.
        offersCustomFeedRecyclerView.setNestedScrollingEnabled(false);
        offersCustomFeedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        setupRecyclerView();
        setupOffersAndLoyaltyData();
        // Must run after setupOffersAndLoyaltyData, or loyaltyModel would still be null here.
        FBAOfferManager.loyaltyOpenEvent(loyaltyModel);

    }

    /**
     * Parses the feed-type list from assets and hands it to a new adapter, passing this fragment
     * as its OfferCallbacks listener. The adapter, not this class, decides how each row renders.
     */
    private void setupRecyclerView() {
        offersAdaptorFeedArrayList = Utilities.loadOrderAdaptorJSONFromAsset(
                getActivity(), "OfferAdapter.json");

        offerCustomFeedTypeAdapter = new OfferCustomFeedTypeAdapter(
                getActivity(), offersAdaptorFeedArrayList,this);
        offersCustomFeedRecyclerView.setAdapter(
                LoyaltyOffersFragment.offerCustomFeedTypeAdapter);

        // The list's size may change with its content, so RecyclerView is not told the layout size
        // is fixed.
        offersCustomFeedRecyclerView.setHasFixedSize(false);

    }

    private void setupOffersAndLoyaltyData() {
        loyaltyModel = LoyaltyServiceManager.getLoyaltyServiceInstance(getActivity()).getLoyalty();
        offersList = OffersServiceManager.getOffersList();
        // An empty offers cache starts a fetch through the host activity's weak reference. The
        // host must be a BaseActivity or this cast throws ClassCastException.
        if(offersList.size() == 0) {
            OffersServiceManager.getOffers(((BaseActivity) getActivity()).getActivityWeakReference());
        }
    }

    /**
     * Only redraws the existing rows; it does not reread the loyalty or offers caches.
     */
    private void updateOffersAndLoyalty() {
        if (LoyaltyOffersFragment.offerCustomFeedTypeAdapter != null) {
            LoyaltyOffersFragment.offerCustomFeedTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Comparing with the attached adapter stops an older fragment from nulling the adapter
        // that a newer instance has already installed.
        if (offersCustomFeedRecyclerView != null
                && offerCustomFeedTypeAdapter == offersCustomFeedRecyclerView.getAdapter()) {
            offerCustomFeedTypeAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this exact request code and result code pair refreshes the list. Any other result
        // is ignored, and super is not called.
        if (requestCode == 4 && resultCode == 200) {
            updateOffersAndLoyalty();
        }
    }

    @Override
    public void OpenRewardsDetail() {
        // Opens the rewards screen with no extras, so that activity must load its own data.
        Intent intentDetailOfLoyalty = new Intent(getActivity(), RewardsProgramDetailsActivity.class);
        startActivity(intentDetailOfLoyalty);
    }
}
