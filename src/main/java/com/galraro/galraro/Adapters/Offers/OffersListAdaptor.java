/*
 * Shows offers as cards whose layout and holder class depend only on the global
 * OfferConfig.typeOfOfferCard, so every row in one list looks alike. Each holder is built with the
 * context and the whole offers list, and when bound it is handed that whole list again rather than
 * the item at its position. The row count is the list size, with null treated as empty.
 */
package com.galraro.galraro.Adapters.Offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.Configuration.Offers.OfferConfig;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyOfferParentViewHolder;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyOffersCallToActionViewHolder;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyOffersWithProgressBarViewHolder;
import com.galraro.galraro.R;

import java.util.List;

public class OffersListAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OffersObject> offersObjectList;
    private Context context;

    public OffersListAdaptor(Context context, List<OffersObject> offersObjectList) {
        this.context = context;
        this.offersObjectList = offersObjectList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored. The configured card type alone picks the layout, and the SODEXO
        // type and the default both reuse LoyaltyOfferParentViewHolder with their own layouts.
        switch (OfferConfig.typeOfOfferCard) {
            case STACKED_OVERLAY_OFFER_CARD:
                return new LoyaltyOfferParentViewHolder(LayoutInflater.from(context).inflate(R.layout.loyalty_stacked_overlay_offer_card_layout, parent, false), context, offersObjectList);
            case PROGRESS_BAR_OFFER_CARD:
                return new LoyaltyOffersWithProgressBarViewHolder(LayoutInflater.from(context).inflate(R.layout.loyalty_progressbar_offer_card_layout, parent, false), context, offersObjectList);
            case CALL_TO_ACTION_OFFER_CARD:
                return new LoyaltyOffersCallToActionViewHolder(LayoutInflater.from(context).inflate(R.layout.offer_item_cell_call_to_action, parent, false), context, offersObjectList);
            case SODEXO_OFFER_CARD:
                return new LoyaltyOfferParentViewHolder(LayoutInflater.from(context).inflate(R.layout.offer_item_cell, parent, false), context, offersObjectList);
            default:
                return new LoyaltyOfferParentViewHolder(LayoutInflater.from(context).inflate(R.layout.loyalty_stacked_offer_card_layout, parent, false), context, offersObjectList);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position is never passed on, so each holder receives the full list. Binding is skipped
        // while the list is null.
        if (holder instanceof LoyaltyOfferParentViewHolder) {
            LoyaltyOfferParentViewHolder offerViewHolder = (LoyaltyOfferParentViewHolder) holder;
            if (offersObjectList != null) {
                offerViewHolder.bindOfferData(offersObjectList);

            }
        } else if (holder instanceof LoyaltyOffersWithProgressBarViewHolder) {
            LoyaltyOffersWithProgressBarViewHolder offerViewHolder = (LoyaltyOffersWithProgressBarViewHolder) holder;
            if (offersObjectList != null) {
                offerViewHolder.bindOfferData(offersObjectList);
            }
        } else if (holder instanceof LoyaltyOffersCallToActionViewHolder) {
            LoyaltyOffersCallToActionViewHolder offerViewHolder = (LoyaltyOffersCallToActionViewHolder) holder;
            if (offersObjectList != null) {
                offerViewHolder.bindOfferData(offersObjectList);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so neither create nor bind runs.
        return offersObjectList != null ? offersObjectList.size() : 0;
    }
}
