/*
 * Shows the user's saved payment methods as cards, or a single empty-state row when there are
 * none. getItemCount and getItemViewType agree on that rule: an empty list yields one row of type
 * 0 with the empty layout, and otherwise each method gets a type 1 card. Each card's holder fills
 * its label, expiry, icon and default-method tick according to whether the method is PayPal, a
 * gift card or a credit card. A tap on a card reports its current adapter position to the
 * AdapterCallback.
 */
package com.galraro.galraro.Adapters.Payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentSelectorAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PaymentCardObject> paymentMethodsArrayList = new ArrayList<>();
    private AdapterCallback callback;

    public PaymentSelectorAdapter(Context mContext, List<PaymentCardObject> paymentMethodsArrayList, AdapterCallback callback) {

        this.paymentMethodsArrayList = paymentMethodsArrayList;
        this.callback = callback;
        this.context = mContext;
    }
    @Override
    public int getItemCount() {
        // An empty list still yields one row so the empty-state layout has a place to appear;
        // three methods yield three rows.
        if (paymentMethodsArrayList.size() == 0) {
            return 1;
        }
        return paymentMethodsArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position, so a list
        // mixes no placeholder rows with card rows.
        if (paymentMethodsArrayList.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 is produced only for the empty list, so this branch builds the single placeholder
        // row.
        if (viewType == 0) {
            View view = LayoutInflater.
                    from(context).
                    inflate(R.layout.empty_payment_method_view, parent, false);

            return new EmptyStateViewHolder(view);
        }
        View paymentView = LayoutInflater.
                from(context).
                inflate(R.layout.show_cards_view_payment_methods, parent, false);

        return new PaymentSelectorViewHolder(paymentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The empty-state holder needs no data, so only card holders are bound; this also avoids
        // reading index 0 of an empty list.
        if (holder instanceof PaymentSelectorViewHolder) {
            ((PaymentSelectorViewHolder) holder).bindPaymentCardDetailsToDisplayCard(paymentMethodsArrayList.get(position), position);
        }

    }

    public interface AdapterCallback {
        void onItemClicked(int position);
    }


    /**
     * Holds one payment card's views and listens for taps on the card itself.
     */
    class PaymentSelectorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView paymentCard;
        TextView tvCreditCard, tvCreditExpiry;
        ImageView paymentImage, tickMark, ivDots;
        private ImageView badgeExpiry;

        public PaymentSelectorViewHolder(View itemView) {
            super(itemView);

            paymentCard = (CardView) itemView.findViewById(R.id.payment_card);
            tvCreditCard = (TextView) itemView.findViewById(R.id.tv_credit_card);
            tvCreditExpiry = (TextView) itemView.findViewById(R.id.tv_credit_expiry);
            paymentImage = (ImageView) itemView.findViewById(R.id.payment_card_image);
            tickMark = (ImageView) itemView.findViewById(R.id.tick);
            ivDots=(ImageView)itemView.findViewById(R.id.ivDots);

            // The listener is attached once per holder, so it reads the row's position at click
            // time instead of capturing it at bind time.
            paymentCard.setOnClickListener(this);

            // showing expired badge on credit card details
            badgeExpiry = itemView.findViewById(R.id.badgeExpiry);
            // The expired badge starts hidden and is shown only by the expiry check at bind time.
            badgeExpiry.setVisibility(View.GONE);

            FontManager.setFontAwesomeOnImageView(tickMark, R.string.font_awesome_check, R.color.default_payment_method_card_tick_icon_color, KeysConfig.fontAwesomeFontSize);
        }

        /**
         * Picks how to show the method from its type string: "paypal" shows the account email,
         * "gift_card" shows a formatted gift-card text, and any other type is treated as a credit
         * card.
         */
        public void bindPaymentCardDetailsToDisplayCard(PaymentCardObject paymentCardObject, int position) {

            String expiry = Utilities.formatExpiryDate(context, paymentCardObject);

            // Badge and menu dots are reset on every bind, because a recycled holder may still
            // show the state of an expired card or a gift card.
            badgeExpiry.setVisibility(View.GONE);
            ivDots.setVisibility(View.VISIBLE);

            // The tick marks the preferred method and is hidden for all others.
            if (paymentCardObject.getIsPreferred()) {
                tickMark.setVisibility(View.VISIBLE);
            } else {
                tickMark.setVisibility(View.GONE);
            }

            if (paymentCardObject.getType().equals("paypal")) {
                tvCreditCard.setText(paymentCardObject.getDetails().getEmail());
                // KeysConfig decides whether PayPal is drawn as a Font Awesome glyph or as a
                // bundled image.
                if(KeysConfig.isPayPalIconFontAwesome){

                    paymentImage.setImageBitmap(FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_paypal, R.color.font_awesome_paypal_card_color, KeysConfig.fontAwesomePaymentMethodFontSize));

                }
               else{
                    paymentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_paypal_copy));

                }

                // The expiry line is shown only when the PayPal details carry an expiry date;
                // INVISIBLE keeps its space so the card layout does not shift.
                if (!TextUtils.isEmpty(paymentCardObject.getDetails().getExpiryDate())) {
                    tvCreditExpiry.setVisibility(View.VISIBLE);
                    tvCreditExpiry.setText(expiry);
                } else {
                    tvCreditExpiry.setVisibility(View.INVISIBLE);
                }

            } else if (paymentCardObject.getType().equals("gift_card")) {
                // Gift cards show no menu dots and an empty expiry line.
                ivDots.setVisibility(View.GONE);
                String currency = Utilities.formatMethodToShowInGiftcard(context, paymentCardObject);
                tvCreditCard.setText(currency);
                tvCreditExpiry.setText("");

                // As with PayPal, KeysConfig chooses between a tinted glyph and a drawable; the
                // drawable path also paints the icon background in the gift-card colour.
                if(KeysConfig.isGiftCardIconFontAwesome) {
                    paymentImage.setImageBitmap(FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_gift_card, R.color.giftcard_color_for_payment_method, KeysConfig.fontAwesomePaymentMethodFontSize));
                }else{
                    paymentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.new_gift_card_icon));
                    paymentImage.setBackgroundColor(context.getResources().getColor(R.color.giftcard_color_for_payment_method));
                }

            } else {
                // Credit cards show a formatted card label and the expiry text, with an icon
                // chosen from the card's type.
                String lastFour = Utilities.formatMethodToShowInCreditcard(context, paymentCardObject);
                tvCreditCard.setText(lastFour);
                tvCreditExpiry.setText(expiry);

                paymentImage.setImageResource(Utilities.getPaymentMethodImageBasedOnTypeOfCardByAppSource(paymentCardObject));

                // checking expired cards ....
                BaseActivity baseActivity = (BaseActivity) context;
                List<String> allExpiredCreditCardsList = baseActivity.getExpiredCreditCardList();
                // A card is flagged only when its last four digits appear in that non-empty list;
                // the helper then shows the red badge and expiry message for it.
                if (allExpiredCreditCardsList != null && allExpiredCreditCardsList.size() > 0) {
                    String last4digit = paymentCardObject.getLastFour();
                    if (allExpiredCreditCardsList.contains(last4digit)) {
                        Utilities.showRedExpiryBadgeAndMessageIfIsExpired(context, last4digit, tvCreditExpiry, badgeExpiry,
                                paymentMethodsArrayList, "payment_methods");
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only taps on the card view itself are reported.
            if (v.getId() == R.id.payment_card) {
                if (callback != null) {
                    // The position is read at tap time, so it stays correct after rows above are
                    // inserted or removed.
                    callback.onItemClicked(getAdapterPosition());
                }
            }
        }
    }

}
