/*
 * Renders a feed in which each CustomFeedTypes entry's feed-type string picks a kind of cell.
 * getItemViewType turns that string into an integer from 0 to 7; for the loyalty entry it also
 * reads the global KeysConfig.loyaltyCardStyle. onCreateViewHolder turns the integer into an
 * inflated layout and holder, and onBindViewHolder sends each holder to its own bindData by
 * checking its class. Holders never receive their list item: each one loads its own data when
 * bound. Any unknown type becomes 0, which is an empty placeholder cell.
 */
package com.galraro.galraro.Adapters.Offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Adapters.ViewHolder.EmptyViewHolder;
import com.galraro.galraro.Interface.OfferCallbacks;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyDetailsViewHolder;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyTypeHalfArcStyleViewHolder;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyTypeHorizontalStyleViewHolder;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyTypePointsStyleViewHolder;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyTypeTierStyleViewHolder;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class OfferCustomFeedTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    OfferCallbacks offerCallbacks;
    private Context context;
    /**
     * Kept by reference as passed in; its entries are only read, through getFeedType.
     */
    private ArrayList<CustomFeedTypes> offersAdaptorFeedArrayList;


    public OfferCustomFeedTypeAdapter(Context context, ArrayList<CustomFeedTypes> arrayList, OfferCallbacks callbacks) {
        this.context = context;
        offersAdaptorFeedArrayList = arrayList;
        offerCallbacks = callbacks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // These numbers must stay in step with getItemViewType. For example,
        // "OffersListViewHolder" gives 6, which inflates the offers-list cell here; 0 or any other
        // value falls to the EmptyViewHolder branch.
        if (viewType == 1) {
            vh = new LoyaltyTypeHalfArcStyleViewHolder(LayoutInflater.from(context).inflate(R.layout.loyalty_view_holder_type_arc_style_cell, parent, false));
        } else if (viewType == 2) {
            vh = new LoyaltyTypeTierStyleViewHolder(LayoutInflater.from(context).inflate(R.layout.loyalty_view_holder_type_tier_style_cell, parent, false));
        } else if (viewType == 3) {
            vh = new LoyaltyTypeHorizontalStyleViewHolder(LayoutInflater.from(context).inflate(R.layout.loyalty_view_holder_type_horizontal_style_cell, parent, false));
        } else if (viewType == 4) {
            vh = new LoyaltyTypePointsStyleViewHolder(LayoutInflater.from(context).inflate(R.layout.loyalty_view_holder_type_points_style_cell, parent, false));
        } else if (viewType == 5) {
            // The details cell is the only holder given the callbacks passed to this adapter.
            vh = new LoyaltyDetailsViewHolder(LayoutInflater.from(context).inflate(R.layout.loyalty_details, parent, false), offerCallbacks);
        } else if (viewType == 6) {
            vh = new OffersListViewHolder(LayoutInflater.from(context).inflate(R.layout.offers_list_view_holder_cell, parent, false));
        } else if (viewType == 7) {
            vh = new ShowBalanceViewHolder(LayoutInflater.from(context).inflate(R.layout.show_balance_view_cell, parent, false));
        } else {
            vh = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.emptyviewholder, parent, false));
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cell kind is chosen by the holder's class, not by position, which goes unused. An
        // EmptyViewHolder matches no branch, so nothing is bound for it.
        if (holder instanceof LoyaltyTypeHalfArcStyleViewHolder) {
            ((LoyaltyTypeHalfArcStyleViewHolder) holder).bindData();
        } else if (holder instanceof LoyaltyTypeTierStyleViewHolder) {
            ((LoyaltyTypeTierStyleViewHolder) holder).bindData();
        } else if (holder instanceof LoyaltyTypeHorizontalStyleViewHolder) {
            ((LoyaltyTypeHorizontalStyleViewHolder) holder).bindData();
        } else if (holder instanceof LoyaltyTypePointsStyleViewHolder) {
            ((LoyaltyTypePointsStyleViewHolder) holder).bindData();
        } else if (holder instanceof LoyaltyDetailsViewHolder) {
            // nothing to bind for the details cell
        } else if (holder instanceof OffersListViewHolder) {
            ((OffersListViewHolder) holder).bindData();
        } else if (holder instanceof ShowBalanceViewHolder) {
            ((ShowBalanceViewHolder) holder).bindData();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType is then never called.
        return offersAdaptorFeedArrayList != null ? offersAdaptorFeedArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (offersAdaptorFeedArrayList != null && offersAdaptorFeedArrayList.size() >= 0) {
            // The switch compares exact, case-sensitive strings, so "offersListViewHolder" would
            // fall to the default and show an empty cell.
            String feedTypeInString = offersAdaptorFeedArrayList.get(position).getFeedType();
            switch (feedTypeInString) {
                case "LoyaltyViewHolder":
                    // The style comes from global config, not from the item, so every loyalty
                    // entry in the feed is drawn in the same configured style.
                    switch (KeysConfig.loyaltyCardStyle) {
                        case LoyaltyTypeHalfArcStyleViewHolder:
                            return 1;
                        case LoyaltyTypeTierStyleViewHolder:
                            return 2;
                        case LoyaltyTypeHorizontalStyleViewHolder:
                            return 3;
                        case LoyaltyTypePointsStyleViewHolder:
                            return 4;
                        default:
                    }
                    // A style with no case here also yields 0 and so the empty placeholder.
                    return 0;
                case "LoyaltyDetailsViewHolder":
                    return 5;
                case "OffersListViewHolder":
                    return 6;
                case "ShowBalanceViewHolder":
                    return 7;
                default:
                    return 0;

            }
        }
        return 0;
    }
}
