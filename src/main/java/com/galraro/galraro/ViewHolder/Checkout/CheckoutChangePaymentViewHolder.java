/*
 * Shows the checkout row for the chosen payment method and opens the payment screen when that row
 * is tapped. The constructor finds the views, sets the default icon states and wires the click.
 * handlePaymentMethodCard then takes the first card flagged as preferred and routes it by type to
 * the PayPal, gift card or credit card binder. When the list is empty it switches to an "add
 * payment" state instead. All binders write into the same shared views, so each one sets the dots
 * and expiry visibility it needs.
 */
package com.galraro.galraro.ViewHolder.Checkout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.List;

public class CheckoutChangePaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private ImageView ivPayOnArrival;
    private TextView tcCreditExpiry ;
    private CardView cvPayOnArrival;
    private CardView paymentCard;
    private LinearLayout llChangePaymentMethod;
    private TextView tvCreditCard;
    private TextView tvChangePayment;
    private ImageView btnTick,ivDots;
    private ImageView paymentCardImage;
    private ImageView ivBadgeExpiry;

    public CheckoutChangePaymentViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        String payInApp = context.getResources().getString(R.string.pay_in_app);
        String payOnArrivalText = context.getResources().getString(R.string.PayOnArrival);
        llChangePaymentMethod = (LinearLayout) itemView.findViewById(R.id.ll_change_payment_method);
        tvChangePayment = (TextView) itemView.findViewById(R.id.tv_change_payment);
        tvCreditCard = (TextView) itemView.findViewById(R.id.tv_credit_card);
        tcCreditExpiry = (TextView) itemView.findViewById(R.id.tv_credit_expiry);
        paymentCardImage = (ImageView) itemView.findViewById(R.id.payment_card_image);
        cvPayOnArrival = (CardView) itemView.findViewById(R.id.pay_on_arrival_card);
        paymentCard = (CardView) itemView.findViewById(R.id.payment_card);
        btnTick= (ImageView) itemView.findViewById(R.id.tick);
        ivBadgeExpiry = (ImageView) itemView.findViewById(R.id.badgeExpiry);
        ivPayOnArrival = (ImageView) itemView.findViewById(R.id.iv_pay_on_arrival);
        ivDots = (ImageView) itemView.findViewById(R.id.ivDots);
        // Only the change-method layout gets a listener, and onClick checks its id before acting.
        llChangePaymentMethod.setOnClickListener(this);

        // Defaults before any binding: the tick is shown, and the dots and the expired badge stay
        // hidden until a credit card binding turns them on.
        btnTick.setVisibility(View.VISIBLE);
        ivDots.setVisibility(View.GONE);
        ivBadgeExpiry.setVisibility(View.GONE);


        // The glyph icons are drawn once here, so later binds never change the tick or
        // pay-on-arrival images.
        FontManager.setFontAwesomeOnImageView(btnTick,R.string.font_awesome_check,R.color.default_payment_method_card_tick_icon_color,KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(ivPayOnArrival,R.string.font_awesome_pay_on_arrival,R.color.font_awesome_pay_on_arrival_icon,KeysConfig.fontAwesomeFontSize);


    }

    /**
     * paymentCards must be non-null, because isEmpty is called on it directly. If the list is
     * non-empty but no entry is preferred, the card is made visible with nothing bound, so it
     * keeps whatever content it had.
     */
    public void handlePaymentMethodCard(List<PaymentCardObject> paymentCards) {

        if (!paymentCards.isEmpty()) {

            cvPayOnArrival.setVisibility(View.GONE);
            paymentCard.setVisibility(View.VISIBLE);
            // Only the first preferred card is bound; the break stops the loop so a later
            // preferred entry cannot overwrite it.
            for (PaymentCardObject paymentMethod : paymentCards) {
                if (paymentMethod.getIsPreferred()) {

                    bindPaymentDetailsInCard(paymentMethod);
                    break;
                }
            }
        } else {
            noCardBindToDisplayCard();
        }
    }

    private void bindPaymentDetailsInCard(PaymentCardObject card) {
        // Restores the "Change" label, replacing the "add payment" text set by
        // showEmptyPaymentCardView.
        tvChangePayment.setText(context.getString(R.string.Change));

            // The expiry string is computed once for every card type, but the gift card binder
            // ignores it.
            String cardExpiry = Utilities.formatExpiryDate(context, card);
            tcCreditExpiry.setVisibility(View.VISIBLE);
            ivBadgeExpiry.setVisibility(View.GONE);
            // Expiry text and badge are reset to the not-expired look first, so a reused view does
            // not stay red from an earlier expired card.
            tcCreditExpiry.setTextColor(context.getResources().getColor(R.color.text_expiry_data_when_is_not_expired));

            // getType() must be non-null. Any type other than "paypal" or "gift_card", unknown
            // ones included, falls through to the credit card binder.
            if (card.getType().equals("paypal")) {
                bindPayPalCardData(card, cardExpiry);

            } else if (card.getType().equals("gift_card")) {

                bindGiftCardData(card);

            } else {

                bindCreditCardData(card, cardExpiry);
            }

    }

    private void bindCreditCardData(PaymentCardObject card, String cardExpiry) {
        // The context is cast to BaseActivity, so this holder must be created with a BaseActivity
        // context or binding a credit card throws ClassCastException.
        List<String> expiredCreditCardList = ((BaseActivity) context).getExpiredCreditCardList();
        ivBadgeExpiry.setVisibility(View.GONE);
        ivDots.setVisibility(View.VISIBLE);
        tcCreditExpiry.setTextColor(context.getResources().getColor(R.color.text_expiry_data_when_is_not_expired));

        // A card counts as expired when its last four digits appear in the activity's list. For
        // example, last four "4242" with a list containing "4242" gives red expiry text and a
        // visible badge. Cards without details or last four keep the normal look.
        if (card != null && card.getDetails() != null && !TextUtils.isEmpty(card.getDetails().getLastFour())) {
            String cID = card.getDetails().getLastFour();
            if (expiredCreditCardList != null && expiredCreditCardList.size() > 0 && expiredCreditCardList.contains(cID)) {
                tcCreditExpiry.setTextColor(context.getResources().getColor(R.color.red));
                ivBadgeExpiry.setVisibility(View.VISIBLE);
            }
        }

            String mPaymentMethodData = Utilities.formatMethodToShowInCreditcard(context, card);
            tvCreditCard.setText(mPaymentMethodData);
            tcCreditExpiry.setText(cardExpiry);
            // The brand image resource id comes from the card itself through Utilities, and it
            // replaces any icon left from a PayPal or gift card bind.
            int imageId = Utilities.getPaymentMethodImageBasedOnTypeOfCardByAppSource(card);
            paymentCardImage.setImageResource(imageId);


    }

    private void bindGiftCardData(PaymentCardObject card) {

        String mPaymentMethodData  = Utilities.formatMethodToShowInGiftcard(context, card);

        tvCreditCard.setText(mPaymentMethodData);
        // A config flag chooses the gift card icon source: a font glyph rendered to a bitmap, or a
        // fixed drawable.
        if (KeysConfig.isGiftCardIconFontAwesome) {
            Bitmap bitmapIcon = FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_gift_card, R.color.font_awesome_gift_card_color, KeysConfig.fontAwesomePaymentMethodFontSize);
            paymentCardImage.setImageBitmap(bitmapIcon);
        } else {
            paymentCardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.new_gift_card_icon));
        }
        // Gift cards show no dots and no expiry row.
        ivDots.setVisibility(View.GONE);
        tcCreditExpiry.setVisibility(View.GONE);

    }

    private void bindPayPalCardData(PaymentCardObject cardDetails, String cardExpiry) {
        ivDots.setVisibility(View.GONE);
        // getDetails() must be non-null here. The account email is shown in place of a card
        // number.
        tvCreditCard.setText(cardDetails.getDetails().getEmail());
        Bitmap bitmapIcon = FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_paypal, R.color.font_awesome_paypal_register_card_color, KeysConfig.fontAwesomePaymentMethodFontSize);
        paymentCardImage.setImageBitmap(bitmapIcon);

        // The expiry row is shown only when the details carry an expiry date; cardExpiry was
        // already formatted by the caller.
        if (cardDetails.getDetails().getExpiryDate() != null) {
            tcCreditExpiry.setVisibility(View.VISIBLE);
            tcCreditExpiry.setText(cardExpiry);
        } else {
            tcCreditExpiry.setVisibility(View.GONE);
        }
    }

    private void noCardBindToDisplayCard() {
        showEmptyPaymentCardView();
    }

    /**
     * Both the pay-on-arrival card and the payment card are hidden, leaving only the button, which
     * is relabelled and recoloured as an add-payment prompt.
     */
    private void showEmptyPaymentCardView() {
        cvPayOnArrival.setVisibility(View.GONE);
        paymentCard.setVisibility(View.GONE);
        tvChangePayment.setTextColor(context.getResources().getColor(R.color.changePaymentBtntxtColorNoCard));
        tvChangePayment.setText(context.getString(R.string.checkout_add_payment));

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_change_payment_method) {

            // Guards against double taps before the payment screen is launched.
            Utilities.avoidDoubleClicks(llChangePaymentMethod);
            goToPaymentActivity();
        }
    }


    private void goToPaymentActivity() {
        Intent intent = new Intent(context, PaymentActivity.class);
        // Tags the launch with the caller's name under the "activity" key.
        intent.putExtra("activity", "OAV2_CheckOutActivity");
        context.startActivity(intent);
    }
}
