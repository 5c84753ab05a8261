/*
 * Shows a horizontally scrolling row of offer cards in the home feed under a title bar whose
 * see-all label opens the full offers screen. The constructor finds the views and sets a
 * horizontal layout manager, then config flags decide whether to add dot indicators and one-card
 * snapping. setupRecyclerView must run after construction: it reads the offer list from
 * OffersServiceManager, applies the title texts and attaches a new adapter. The title bar's
 * visibility starts from a KeysConfig flag, and setupRecyclerView can only hide it further.
 */
package com.galraro.galraro.ViewHolder.HomeFeed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.APILayer.Offers.OffersServiceManager;
import com.galraro.galraro.Activities.Offers.OffersActivity;
import com.galraro.galraro.Adapters.Offers.Horizontal_Offer_Adapter;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Configuration.Offers.OfferConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAHomeFeedManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.CirclePagerIndicatorDecoration;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalOffersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private RecyclerView horizontalRecycler;
    /**
     * Replaced by the list read from OffersServiceManager each time setupRecyclerView runs.
     */
    private List<OffersObject> offersList = new ArrayList<>();
    private Horizontal_Offer_Adapter horizontalOfferAdapter;
    private TextView tvOffersTitle;
    private TextView tvOffersSeeAll;
    private LinearLayout offersTitleLayout;
    public RelativeLayout mailLy;

    public HorizontalOffersViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        horizontalRecycler = itemView.findViewById(R.id.horizontal_feed_recycler);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(context);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecycler.setLayoutManager(horizontalLayoutManager);

        // Indicator dots and snapping are set by two separate flags, so pager style without pager
        // scroll draws dots while scrolling freely.
        if(HomeFeedConfig.OFFER_CARD_STYLE_PAGER){
            horizontalRecycler.addItemDecoration(new CirclePagerIndicatorDecoration());
        }

        // Only the exact string HORIZONTAL_OFFER_PAGER_SCROLL attaches the snap helper. Any other
        // value leaves free scrolling.
        if (HomeFeedConfig.HORIZONTAL_OFFER_SCROLL_TYPE.equals("HORIZONTAL_OFFER_PAGER_SCROLL")) {
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(horizontalRecycler);
        }

        tvOffersSeeAll = itemView.findViewById(R.id.tvOffersSeeAll);
        mailLy = itemView.findViewById(R.id.mainly);

        // The method reference sends taps to onClick, whose switch handles only the see-all id.
        tvOffersSeeAll.setOnClickListener(this::onClick);

        tvOffersTitle = itemView.findViewById(R.id.tvOffersTitle);
        offersTitleLayout = itemView.findViewById(R.id.layout_offers);

        // This is the only place that can make the bar visible. setupRecyclerView can hide it but
        // never shows it again.
        offersTitleLayout.setVisibility(KeysConfig.isSeeAllOffersTitleVisible ? View.VISIBLE : View.GONE);

    }

    public void setupRecyclerView(String title, String subTitle) {

        if(OfferConfig.homeFeedShowEligibleOfferOnly){
            // getOffersServiceInstance is called with the context before the static getters are
            // read. Its return value is not kept.
            OffersServiceManager.getOffersServiceInstance(context);
            offersList = OffersServiceManager.getSortedEligibleOffersList();
        }else{
            OffersServiceManager.getOffersServiceInstance(context);
            offersList = OffersServiceManager.getOffersList();
        }


        // The bar is hidden only when both texts are null. With title "Deals" and a null subtitle,
        // the title is set and the see-all label keeps its layout text.
        if (!(title == null && subTitle == null)){
            if(title != null) {
                tvOffersTitle.setText(title);
            }

            if(subTitle != null) {
                tvOffersSeeAll.setText(subTitle);
            }
        } else {
            offersTitleLayout.setVisibility(View.GONE);
        }

        // A new adapter is built on every call, so a rebind shows the list just read rather than
        // an earlier one.
        horizontalOfferAdapter = new Horizontal_Offer_Adapter(context, offersList, KeysConfig.isAllOffersCardVisible,false);
        horizontalRecycler.setAdapter(horizontalOfferAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvOffersSeeAll:
                // Logs the same analytics event that LoyaltyViewHolder logs when it opens the
                // offers screen, then starts OffersActivity from the item view's context without
                // extra intent flags.
                FBAHomeFeedManager.homeFeedOpenLoyaltyEvent();
                Utilities.avoidDoubleClicks(tvOffersSeeAll);
                Intent offersIntent = new Intent(context, OffersActivity.class);
                context.startActivity(offersIntent);
        }
    }

}
