package com.galraro.galraro.ViewHolder.Offers.Cart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.R;

import java.util.List;

/**
 * Cart offer card that also shows the offer's points cost in a separate label.
 */
public class CartOfferCallToActionViewHolder extends CartOfferParentViewHolder {
    TextView ptsRemaining;
    public CartOfferCallToActionViewHolder(View itemView, Context context, List<OffersObject> offersObjects) {
        super(itemView,context,offersObjects);

        ptsRemaining = itemView.findViewById(R.id.ptsRemaining);
    }

    @Override
    public void bindOfferData(List<OffersObject> offersObjects) {
        super.bindOfferData(offersObjects);
        // Assumes the holder is bound, so the adapter position indexes into the list.
        OffersObject object = offersObjects.get(getAdapterPosition());
        if(KeysConfig.showOfferProgressInOffersCard) ptsRemaining.setText("");
        if(object.getOfferDetails().getPointsCost()!=null){
            // The label is written only when the flag is on and the cost is non-null and non-zero,
            // e.g. 150 gives "150 PTS". Otherwise, with the flag on, the label is left empty.
            if(KeysConfig.showOfferProgressInOffersCard && object.getOfferDetails().getPointsCost()!=0) {
                String pts_text = "" +object.getOfferDetails().getPointsCost()+ " " +context.getResources().getString(R.string.PTS);
                ptsRemaining.setText(pts_text);
            }
        }

    }
}
