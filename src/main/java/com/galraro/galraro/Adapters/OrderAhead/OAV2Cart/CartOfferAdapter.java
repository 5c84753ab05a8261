/*
 * Shows cart offers as cards and applies offer activate or deactivate results to them. The card
 * style comes from the static OfferConfig.typesOfCartOfferCard setting, not from the view type,
 * and each holder gets the whole offer list at creation and again on each bind. onApiResultEvent
 * puts the offer returned by the server at the position the parent holder recorded as clicked,
 * then shows a success alert chosen by endpoint.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Offers.OffersActivateDeActivateResponse;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.Configuration.Offers.OfferConfig;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.ViewHolder.Offers.Cart.CartOfferCallToActionViewHolder;
import com.galraro.galraro.ViewHolder.Offers.Cart.CartOfferParentViewHolder;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CartOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's reference, which may be null;
     * getItemCount and onBindViewHolder both guard for that.
     */
    private List<OffersObject> OfferList = new ArrayList<>();
    Context context;

    public CartOfferAdapter(Context context, List<OffersObject> offerslist) {
        this.context = context;
        OfferList= offerslist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The viewType argument is not used, so every item gets the same card style; any style not
        // listed falls back to the stacked card layout with the parent holder.
        switch (OfferConfig.typesOfCartOfferCard) {
            case CART_COMPACT_OFFER_CARD:
                return new CartOfferParentViewHolder(LayoutInflater.from(context).inflate(R.layout.cart_compact_offer_card, parent, false), context,OfferList);

            case CART_SODEXO_OFFER_CARD:
                return new CartOfferParentViewHolder(LayoutInflater.from(context).inflate(R.layout.cart_offer_item_cell, parent, false), context,OfferList);

            case CART_CALL_TO_ACTION_OFFER_CARD:
                return new CartOfferCallToActionViewHolder(LayoutInflater.from(context).inflate(R.layout.cart_offer_item_cell_call_to_action, parent, false), context,OfferList);

            default:
                return new CartOfferParentViewHolder(LayoutInflater.from(context).inflate(R.layout.cart_stacked_offer_card_layout, parent, false), context,OfferList);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders receive the full list rather than the item at position, whichever holder class
        // the configured style produced.
        if (holder instanceof CartOfferParentViewHolder) {
            CartOfferParentViewHolder cartOfferParentViewHolder = (CartOfferParentViewHolder) holder;

            if (OfferList != null) {
                cartOfferParentViewHolder.bindOfferData(OfferList);
            }
        } else if (holder instanceof CartOfferCallToActionViewHolder) {
            CartOfferCallToActionViewHolder cartOfferCallToActionViewHolder = (CartOfferCallToActionViewHolder) holder;

            if (OfferList != null) {
                cartOfferCallToActionViewHolder.bindOfferData(OfferList);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (OfferList!= null)
            return OfferList.size();
        else
            return 0;
    }



    /**
     * The response body is cast to OffersActivateDeActivateResponse without a check, so only
     * activate or deactivate offer events may be passed here.
     */
    public void onApiResultEvent(ApiResultEvent event) {
        Response response = (Response) event.getResponse();
        OffersActivateDeActivateResponse offerresponse=(OffersActivateDeActivateResponse) response.body();
        if(offerresponse.getOffersObject()!=null) {
            // The index is the static clickOfferPosition; for example, clicking the third card
            // replaces element 2.
            OfferList.set(CartOfferParentViewHolder.clickOfferPosition,((OffersActivateDeActivateResponse)response.body()).getOffersObject());
        }
        // For any other endpoint the offer may still be replaced, but no alert is shown.
        if (event.getEnd_point().equals("ACTIVATE_OFFER")) {
            Utilities.showSuccessAlerter(context, context.getString(R.string.offer_active));
        } else if (event.getEnd_point().equals("DEACTIVATE_OFFER")) {
            Utilities.showSuccessAlerter(context, context.getString(R.string.offer_deactivated));
        }
    }
}
