/*
 * A feed cell holding a nested vertical list of offers. bindData reads either the sorted eligible
 * offers or all offers, depending on OfferConfig.offerListShowEligibleOfferOnly, and only when
 * that list is non-empty builds a fresh OffersListAdaptor for it.
 */
package com.galraro.galraro.Adapters.Offers;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.APILayer.Offers.OffersServiceManager;
import com.galraro.galraro.Configuration.Offers.OfferConfig;
import com.galraro.galraro.R;

import java.util.List;

public class OffersListViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private RecyclerView offersRecyclerView;
    private OffersListAdaptor offersListAdaptor;
    private List<OffersObject> offersList;

    public OffersListViewHolder(View view) {
        super(view);
        context = view.getContext();
        offersRecyclerView = view.findViewById(R.id.offersRecyclerView);
    }

    public void bindData() {
        if (OfferConfig.offerListShowEligibleOfferOnly) {
            offersList = OffersServiceManager.getSortedEligibleOffersList();
        } else {
            offersList = OffersServiceManager.getOffersList();
        }
        // When the list is empty the inner RecyclerView is left untouched and keeps whatever
        // adapter it already had, if any.
        if (offersList.size() > 0) {
            offersListAdaptor = new OffersListAdaptor(context, offersList);
            offersRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            offersRecyclerView.setAdapter(offersListAdaptor);
            // Turning off nested scrolling makes the inner list scroll with the outer feed instead
            // of on its own.
            offersRecyclerView.setNestedScrollingEnabled(false);
            offersRecyclerView.setItemAnimator(new DefaultItemAnimator());

        }
    }
}
