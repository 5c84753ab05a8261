/*
 * Lists the user's saved payment methods, or a single empty-state row when the list is empty. Rows
 * are bound by type: "paypal" shows the email and an optional expiry, "gift_card" shows a
 * formatted gift card label and no expiry, and any other type is treated as a card with a name,
 * expiry and icon. For card types, an expiry badge is shown when the card's last four digits
 * appear in the hosting BaseActivity's expired-card list. Tapping a row opens a bottom-sheet
 * fragment: a reload sheet for gift cards and a make-default-or-remove sheet for everything else.
 * Card rows and clicks cast the context to BaseActivity, so the adapter must be created with one.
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
import com.galraro.galraro.Fragments.PaymentScreens.MakeDefaultOrRemoveFragment;
import com.galraro.galraro.Fragments.PaymentScreens.ReloadGiftCardBottomFragment;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

public class ShowAddedCreditCardAdapter extends RecyclerView.Adapter {


    /**
     * Returns the same id for every position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }
    private Context context;

    /**
     * The constructor replaces this with the caller's list reference, so updates to that list show
     * up once the adapter is notified.
     */
    private List<PaymentCardObject> paymentMethodsArrayList = new ArrayList<>();
    /**
     * Shared by all holders and overwritten on every bind, so it holds the last position bound,
     * not a row's own position. Click handling uses getAdapterPosition instead.
     */
    int currentPosition;


    // A single empty-state row is shown when there are no payment methods
    @Override
    public int getItemCount() {
        // Example: 0 methods give 1 row for the empty state, and 3 methods give 3 rows.
        return paymentMethodsArrayList.size() == 0 ? 1 : paymentMethodsArrayList.size();
    }


    // 0 = empty-state view, 1 = payment method card
    @Override
    public int getItemViewType(int position) {
        // The view type depends only on whether the list is empty, never on the position.
        return paymentMethodsArrayList.size() == 0 ? 0 : 1;
    }

    public ShowAddedCreditCardAdapter(Context context, List<PaymentCardObject> paymentMethodsArrayListLocal) {
        paymentMethodsArrayList = paymentMethodsArrayListLocal;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if(viewType == 0) {
            View itemView =
                    LayoutInflater.from(context).inflate(R.layout.empty_payment_method_view, parent, false);
            holder = new EmptyStateViewHolder(itemView);
        }
        else
        {
            View itemView = LayoutInflater.from(context).inflate(R.layout.show_cards_view_payment_methods, parent, false);
            holder = new ShowAddedCreditCardViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The empty-state holder has nothing to bind. A card holder only exists when the list is
        // non-empty, so get(position) is in range here.
        if(holder instanceof ShowAddedCreditCardViewHolder)
        {
            PaymentCardObject paymentCard = paymentMethodsArrayList.get(position);
            ((ShowAddedCreditCardViewHolder) holder).bindPaymentCardDetailsToDisplayCard(paymentCard, position);
        }
    }


    class ShowAddedCreditCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvCreditCard, tvCreditExpiry;

        ImageView paymentImage, tickMark, ivDots;
        /**
         * Hidden in the constructor and again at the start of every bind. It only becomes visible
         * through the expired-card helper in the card branch.
         */
        private ImageView badgeExpiry;

        CardView paymentCard;

        ShowAddedCreditCardViewHolder(View view) {
            super(view);

            tvCreditCard = (TextView) view.findViewById(R.id.tv_credit_card);
            tvCreditExpiry = (TextView) view.findViewById(R.id.tv_credit_expiry);
            paymentImage = (ImageView) view.findViewById(R.id.payment_card_image);
            tickMark = (ImageView) view.findViewById(R.id.tick);
            ivDots = (ImageView ) view.findViewById(R.id.ivDots);
            paymentCard = (CardView) view.findViewById(R.id.payment_card);
            paymentCard.setOnClickListener(this);
            badgeExpiry = (ImageView) view.findViewById(R.id.badgeExpiry);
            badgeExpiry.setVisibility(View.GONE);

            // The tick glyph is drawn once per holder, and binding only toggles its visibility
            // from getIsPreferred.
            FontManager.setFontAwesomeOnImageView(tickMark,R.string.font_awesome_check,R.color.default_payment_method_card_tick_icon_color,KeysConfig.fontAwesomeFontSize);


        }

        void bindPaymentCardDetailsToDisplayCard(PaymentCardObject paymentCard, int position)
        {
            currentPosition = position;
            // Recycled holders are reset first: the badge is hidden and the dots are shown. The
            // paypal and gift card branches then hide the dots again.
            badgeExpiry.setVisibility(View.GONE);
            ivDots.setVisibility(View.VISIBLE);
            // Computed for every type but only used by the paypal and card branches.
            String formattedExpiryDate = Utilities.formatExpiryDate(context, paymentCard);

            if(paymentCard.getIsPreferred()) {
                tickMark.setVisibility(View.VISIBLE);
            } else {
                tickMark.setVisibility(View.GONE);
            }

            // Any type other than "paypal" or "gift_card" falls through to the generic card branch
            // below.
            if(paymentCard.getType().equals("paypal"))
            {
                ivDots.setVisibility(View.GONE);

                tvCreditCard.setText(paymentCard.getDetails().getEmail());
                // A KeysConfig flag chooses between a Font Awesome glyph rendered to a bitmap and
                // a bundled drawable.
                if(KeysConfig.isPayPalIconFontAwesome) {
                    paymentImage.setImageBitmap(FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_paypal, R.color.font_awesome_paypal_card_color,KeysConfig.fontAwesomePaymentMethodFontSize));
                }
                else {
                    paymentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_paypal_copy));
                }

                // An empty expiry makes the view INVISIBLE rather than GONE, so the row keeps its
                // layout space.
                if(!TextUtils.isEmpty(paymentCard.getDetails().getExpiryDate())) {
                    tvCreditExpiry.setVisibility(View.VISIBLE);
                    tvCreditExpiry.setText(formattedExpiryDate);
                } else {
                    tvCreditExpiry.setVisibility(View.INVISIBLE);
                }

            } else if(paymentCard.getType().equals("gift_card")) {

                ivDots.setVisibility(View.GONE);

                String formattedMethodToPlaceInGiftCard = Utilities.formatMethodToShowInGiftcard(context,paymentCard);

                tvCreditCard.setText(formattedMethodToPlaceInGiftCard);
                // Gift cards have no expiry, so the text is cleared.
                tvCreditExpiry.setText("");
                if(KeysConfig.isGiftCardIconFontAwesome) {
                    paymentImage.setImageBitmap(FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_gift_card, R.color.giftcard_color_for_payment_method,KeysConfig.fontAwesomePaymentMethodFontSize));
                }
                else {
                    paymentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.new_gift_card_icon));
                    // Only the drawable path sets a background color behind the gift card icon.
                    paymentImage.setBackgroundColor(context.getResources().getColor(R.color.giftcard_color_for_payment_method));
                }

            } else {

                String formattedCardName = Utilities.formatMethodToShowInCreditcard(context,paymentCard);

                tvCreditCard.setText(formattedCardName);
                tvCreditExpiry.setText(formattedExpiryDate);
                int imageDrawableToShowCardIcon = Utilities.getPaymentMethodImageBasedOnTypeOfCardByAppSource(paymentCard);
                paymentImage.setImageResource(imageDrawableToShowCardIcon);

                // This cast requires the context to be a BaseActivity.
                List<String> expiredCreditCardsList = ((BaseActivity)context).getExpiredCreditCardList();

                // A null or empty expired list skips the badge check entirely.
                if(expiredCreditCardsList != null && expiredCreditCardsList.size() >0)
                {
                    String cardLastFourDigits = paymentCard.getLastFour();
                    // Cards are matched to the expired list by their last four digits only.
                    if(expiredCreditCardsList.contains(cardLastFourDigits))
                    {
                        // The helper receives the badge and expiry views, the whole payment list
                        // and the "payment_methods" tag, and it decides what to display.
                        Utilities.showRedExpiryBadgeAndMessageIfIsExpired(context,cardLastFourDigits,tvCreditExpiry,badgeExpiry,paymentMethodsArrayList,"payment_methods");
                    }
                }

            }

        }


        @Override
        public void onClick(View v) {
            // NO_POSITION is returned while the row is being removed or before layout completes.
            // Returning here keeps the list lookups below from using an invalid index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            switch (v.getId())
            {
                // The click listener is registered only on the payment card view, in the
                // constructor.
                case R.id.payment_card:
                    PaymentCardObject paymentCardObject = paymentMethodsArrayList.get(getAdapterPosition());
                    // Gift cards open the reload sheet. Every other type opens the
                    // make-default-or-remove sheet.
                    if(paymentCardObject.getType().equals("gift_card")) {
                        ReloadGiftCardBottomFragment reloadGiftCardBottomFragment = new ReloadGiftCardBottomFragment();
                        reloadGiftCardBottomFragment.setPaymentCard(paymentMethodsArrayList.get(getAdapterPosition()));
                        reloadGiftCardBottomFragment.show(((BaseActivity) context).getSupportFragmentManager(), "reload_gift_card");
                        break;
                    } else {

                        openMakeDefaultOrRemoveFragment();
                    }
                    break;
            }
        }

        /**
         * Called only from onClick after the NO_POSITION guard. It reads the adapter position
         * again to pick the card to hand to the fragment.
         */
        private void openMakeDefaultOrRemoveFragment() {

            MakeDefaultOrRemoveFragment makeDefaultOrRemoveFragment = new MakeDefaultOrRemoveFragment();
            makeDefaultOrRemoveFragment.setPaymentCard(paymentMethodsArrayList.get(getAdapterPosition()));
            makeDefaultOrRemoveFragment.show(((BaseActivity) context).getSupportFragmentManager(), "make_default_or_remove");
        }
    }
}
