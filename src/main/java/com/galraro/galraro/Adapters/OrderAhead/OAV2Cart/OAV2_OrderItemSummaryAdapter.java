/*
 * Builds the checkout summary list from a feed of entries whose feed-type strings pick the row
 * kind: location, header, cart products, special instructions, tip, price totals or payment
 * method. Cart products, the instruction text and the price figures come from CartManager, and
 * payment methods come from CardServiceManager. Price figures are cached in fields and refreshed
 * only through notifyTaxTotalPriceViewHolder, which copies them from the place-order request and
 * rebinds the totals row at the position recorded when it was last bound. Until that first
 * refresh, the static fetching flag makes the totals row show placeholders.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_Credit_Breakdown;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_PlaceOrder_Request;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Adapters.ViewHolder.EmptyViewHolder;
import com.galraro.galraro.Configuration.Features.FeaturesConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Interface.CheckoutCallbacks;
import com.galraro.galraro.Interface.TipCallBacks;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.ViewHolder.Checkout.AddTipViewHolder;
import com.galraro.galraro.ViewHolder.Checkout.ProductViewHolder;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

public class OAV2_OrderItemSummaryAdapter extends RecyclerView.Adapter {



    /**
     * Each adapter instance keeps its own context. The inner holders read it through the enclosing
     * instance.
     */
    private Context context;
    /**
     * Payment methods read from CardServiceManager; onBindViewHolder reads the list again on every
     * bind of the payment row, so a change made elsewhere shows up on the next rebind.
     */
    private List<PaymentCardObject> Cardlist;
    /**
     * Cart lines passed whole to every product row on bind; taken from CartManager once, in the
     * constructor.
     */
    private ArrayList<DynamicCartItem> OAV2CartProducts = new ArrayList<DynamicCartItem>();
    public static boolean ValidateCartCallFail = true;
    /**
     * Static, so it is shared by every adapter instance: while true, each figure in the totals row
     * shows "....". Only updateTax sets it to false.
     */
    public static boolean fetching = true;
    /**
     * Price figures shown by the totals row. They stay at 0.0 until updateTax copies them from the
     * place-order request.
     */
    private Double subTotalP = 0.0;
    private Double fees = 0.0;
    private Double discount = 0.0;
    private Double tip = 0.0;
    private Double tax = 0.0;
    private Double total = 0.0;
    /**
     * Credit lines for the totals row; while the list is empty the row shows the plain discount
     * line instead.
     */
    private List<OAV2_Credit_Breakdown> listCreditBreakdown = new ArrayList<>();
    private String specialInstructions;
    /**
     * Adapter positions recorded in onBindViewHolder so the notify methods can rebind a single
     * row. Both stay 0 until the matching row has been bound once.
     */
    int taxTotalPriceViewHolderPosition = 0;
    int pickUpLocationViewHolderPosition = 0;
    TipCallBacks tipCallBacks;
    /**
     * Feed that decides the number, order and kind of rows; getItemCount returns its size.
     */
    ArrayList<CustomFeedTypes> OrderStatusAdaptorFeedArrayList = new ArrayList<CustomFeedTypes>();
    /**
     * Set only when onCreateViewHolder builds a tip row, so it refers to the most recently created
     * tip holder.
     */
    AddTipViewHolder addTipViewHolder;


    /**
     * Keeps the feed and callbacks and takes the cart lines and payment methods from their
     * managers. The checkout callbacks argument is not stored.
     */
    public OAV2_OrderItemSummaryAdapter(Context context, ArrayList<CustomFeedTypes> OrderStatusAdaptorFeedArrayList, CheckoutCallbacks checkoutCallbacks, TipCallBacks tipCallBacks) {
        this.context = context;
        this.OrderStatusAdaptorFeedArrayList = OrderStatusAdaptorFeedArrayList;
        this.OAV2CartProducts = CartManager.getOAV2CartProducts();
        this.tipCallBacks = tipCallBacks;

        // Called with the context before the static payment-method list is read below.
        CardServiceManager.getCardServiceManagerInstance(context);
        Cardlist = CardServiceManager.getPaymentMethodsArrayList();
        context.getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemViewType(int position) {
        // Maps each feed-type string to a view type. For example, "TipChangeViewHolder" gives 5,
        // which onCreateViewHolder turns into an AddTipViewHolder. A string that matches no case
        // gives 0, and the row becomes an empty placeholder.
        switch (OrderStatusAdaptorFeedArrayList.get(position).getFeedType()) {

            case "headerViewHolder":
                return 2;
            case "productViewHolder":
                return 3;
            case "SpecialInstructionViewHolder":
                return 4;
            case "TipChangeViewHolder":
                return 5;
            case "TaxTotalPriceViewHolder":
                return 6;
            case "PaymentMethodChangeViewHolder":
                return 7;
            case "PickUpLocationViewHolder":
                return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case must stay paired with the numbers returned by getItemViewType; any unmatched
        // number, including 0, falls to the empty holder.
        switch (viewType) {

            case 1:
                View pickuplocationholder = LayoutInflater.from(context).inflate(R.layout.pickup_location, parent, false);
                return new PickUpLocationViewHolder(pickuplocationholder);

            case 2:
                View txtheader = LayoutInflater.from(context).inflate(R.layout.oav2_cartitem_header, parent, false);
                return new HeaderViewHolder(txtheader);

            case 3:
                View productViewHolder = LayoutInflater.from(context).inflate(R.layout.oav2_order_product_item_summary_adapter_viewholder, parent, false);
                return new ProductViewHolder(productViewHolder, context);
            case 4:
                View specialInstructionViewHolder = LayoutInflater.from(context).inflate(R.layout.oav2_specialinstuctioneditviewholder_layout, parent, false);
                return new SpecialInstuctionViewHolder(specialInstructionViewHolder, context);
            case 5:
                // The new holder is also kept in a field so notifyAddTipViewHolder can reach it
                // later.
                addTipViewHolder = new AddTipViewHolder(LayoutInflater.from(context).inflate(R.layout.checkout_add_tip_view_holder, parent, false), context, tipCallBacks);
                return addTipViewHolder;
            case 6:
                View taxTotalViewPriceHolder = LayoutInflater.from(context).inflate(R.layout.oav2_checkout_taxtotalpriceviewholder, parent, false);
                return new TaxTotalPriceViewHolder(taxTotalViewPriceHolder, context);


            case 7:
                View payment_method_viewHolder = LayoutInflater.from(context).inflate(R.layout.oav2_checkout_paymentchange_viewholder, parent, false);
                return new PaymentMethodViewHolder(payment_method_viewHolder, context);


            default:
                return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.emptyviewholder, parent, false));
        }

    }

    /**
     * Passes a custom tip to the tip row. Call it only after a tip row has been created, because
     * the field is set nowhere else.
     */
    public void notifyAddTipViewHolder(String customTip) {
        addTipViewHolder.notifyCustomTipChange(customTip);
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        // Fills each row by its holder class. The header and location rows are filled in their
        // constructors, so only the location row's position is recorded here.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        } else if (holder instanceof PickUpLocationViewHolder) {
            pickUpLocationViewHolderPosition = position;

        } else if (holder instanceof ProductViewHolder) {

            ((ProductViewHolder) holder).bindData(OAV2CartProducts);

        } else if (holder instanceof SpecialInstuctionViewHolder) {
            SpecialInstuctionViewHolder specialInstuctionViewHolder = (SpecialInstuctionViewHolder) holder;
            // Restores the saved instruction so a recycled or recreated row shows the text the
            // user last confirmed.
            if (CartManager.getSpecialInstruction() != null) {
                specialInstuctionViewHolder.instructions.setText(CartManager.getSpecialInstruction());
            }
        } else if (holder instanceof AddTipViewHolder) {
            AddTipViewHolder addTipViewHolder = (AddTipViewHolder) holder;
            addTipViewHolder.setTipValue();

        } else if (holder instanceof TaxTotalPriceViewHolder) {
            // Remembers where the totals row is so notifyTaxTotalPriceViewHolder can rebind it
            // without refreshing the whole list.
            taxTotalPriceViewHolderPosition  = position;
            ((TaxTotalPriceViewHolder) holder).bindData(subTotalP, fees, discount, tip, tax, total, listCreditBreakdown);

        } else if (holder instanceof PaymentMethodViewHolder) {
            PaymentMethodViewHolder paymentMethodViewHolder = (PaymentMethodViewHolder) holder;

            // Reads the payment methods again here rather than using the constructor copy, so a
            // method added or changed elsewhere is reflected on this bind.
            Cardlist = CardServiceManager.getPaymentMethodsArrayList();
            if (Cardlist.size() != 0) {

                paymentMethodViewHolder.pay_on_arrival_card.setVisibility(View.GONE);
                paymentMethodViewHolder.payment_card.setVisibility(View.VISIBLE);

                // Show the first preferred payment method
                for(PaymentCardObject paymentCardObject: Cardlist) {
                    if(paymentCardObject.getIsPreferred()) {
                        paymentMethodViewHolder.bindPaymentCardDeatialTodisplayCard(paymentCardObject);
                        break;
                    }
                }


            } else {

                // With no saved methods, both card views are hidden and the button invites the
                // user to add a payment method.
                paymentMethodViewHolder.noCardBindToDisplayCard();


            }

        }

    }

    @Override
    public int getItemCount() {
        return OrderStatusAdaptorFeedArrayList.size();
    }


    /**
     * Refreshes the cached price figures first, so the rebind that follows shows the new numbers.
     * The rebind targets the position recorded at the last bind of the totals row.
     */
    public void notifyTaxTotalPriceViewHolder() {

        updateTax();

        notifyItemChanged(taxTotalPriceViewHolderPosition);

    }

    /**
     * Rebinds the location row at its recorded position. Its text is filled in the holder
     * constructor, not in onBindViewHolder, so it changes only if the holder is created again.
     */
    public void notifyPickUpLocationViewHolder() {

        notifyItemChanged(pickUpLocationViewHolderPosition);
    }


    /**
     * Header row whose text is set once, at construction, from the shared string resource.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            txtHeader = itemView.findViewById(R.id.txtheader);
            txtHeader.setText(context.getString(R.string.your_item));
        }


    }

    private class SpecialInstuctionViewHolder extends RecyclerView.ViewHolder {

        private EditText instructions;

        private SpecialInstuctionViewHolder(View itemview, Context context) {
            super(itemview);
            instructions = itemview.findViewById(R.id.instructions);
            instructions.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Saves the text only when the user presses Done. For Done, the keyboard is hidden,
            // focus is cleared, and the text goes to CartManager and to the adapter field. Any
            // other action returns false, so the default handling still runs.
            instructions.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(v);
                    instructions.clearFocus();
                    CartManager.setSpecialInstruction(instructions.getText().toString());
                    specialInstructions = instructions.getText().toString();

                    return true;
                }
                return false;
            });
        }


    }

    /**
     * Hides the soft keyboard for the window holding the given view. It does nothing if the input
     * method service is not available.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Payment-method row: either shows the chosen card or prompts the user to add one. The Change
     * button opens the payment screen.
     */
    public class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        TextView btnChange;
        TextView tv_credit_card, tv_credit_expiry;
        CardView pay_on_arrival_card, payment_card;
        ImageView payment_card_image, tick, ivDots;
        private ImageView badgeExpiry;

        public PaymentMethodViewHolder(View itemView, Context context) {

            super(itemView);
            OAV2_OrderItemSummaryAdapter.this.context.getResources().getString(R.string.pay_in_app);
            OAV2_OrderItemSummaryAdapter.this.context.getResources().getString(R.string.PayOnArrival);
            RelativeLayout change = itemView.findViewById(R.id.changePaymentMethod);
            btnChange = itemView.findViewById(R.id.btnChange);
            payment_card_image = itemView.findViewById(R.id.payment_card_image);
            tv_credit_card = itemView.findViewById(R.id.tv_credit_card);
            tv_credit_expiry = itemView.findViewById(R.id.tv_credit_expiry);
            payment_card = itemView.findViewById(R.id.payment_card);
            pay_on_arrival_card = itemView.findViewById(R.id.pay_on_arrival_card);
            tick = itemView.findViewById(R.id.tick);
            badgeExpiry = itemView.findViewById(R.id.badgeExpiry);
            ivDots = itemView.findViewById(R.id.ivDots);
            // The tick is always shown and the expiry badge starts hidden;
            // bindPaymentCardDeatialTodisplayCard shows the badge only for an expired card.
            tick.setVisibility(View.VISIBLE);
            badgeExpiry.setVisibility(View.GONE);


            FontManager.setFontAwesomeOnImageView(tick, R.string.font_awesome_check, R.color.default_payment_method_card_tick_icon_color, KeysConfig.fontAwesomeFontSize);
            // Inside this lambda, context is the constructor parameter, which hides the adapter
            // field of the same name. The extra tells PaymentActivity which screen started it.
            btnChange.setOnClickListener(v -> {
                Utilities.avoidDoubleClicks(btnChange);
                Intent intent = new Intent(context, PaymentActivity.class);
                intent.putExtra("activity", "OAV2_CheckOutActivity");
                context.startActivity(intent);
            });


        }

        /**
         * Fills the card view in one of three ways. A "paypal" type shows the account email and
         * the expiry line only if an expiry date exists. A "gift_card" type shows the formatted
         * gift-card text and hides the expiry line. Every other type is treated as a credit card.
         */
        private void bindPaymentCardDeatialTodisplayCard(PaymentCardObject paymentCardObject) {


                btnChange.setTextColor(OAV2_OrderItemSummaryAdapter.this.context.getResources().getColor(R.color.changePaymentBtntxtColor));
                btnChange.setText(OAV2_OrderItemSummaryAdapter.this.context.getString(R.string.Change));
                String formattedDateText = Utilities.formatExpiryDate(OAV2_OrderItemSummaryAdapter.this.context,paymentCardObject);
                tv_credit_expiry.setVisibility(View.VISIBLE);
                ivDots.setVisibility(View.VISIBLE);


                if (paymentCardObject.getType().equals("paypal")) {

                    ivDots.setVisibility(View.GONE);
                    tv_credit_card.setText(paymentCardObject.getDetails().getEmail());
                    Bitmap bitmap=FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_paypal, R.color.font_awesome_paypal_register_card_color,KeysConfig.fontAwesomePaymentMethodFontSize);
                    payment_card_image.setImageBitmap(bitmap);
                    if (paymentCardObject.getDetails().getExpiryDate() != null) {
                        tv_credit_expiry.setVisibility(View.VISIBLE);
                        tv_credit_expiry.setText(formattedDateText);
                    } else {
                        tv_credit_expiry.setVisibility(View.INVISIBLE);
                    }

                } else if (paymentCardObject.getType().equals("gift_card")) {

                    String method = Utilities.formatMethodToShowInGiftcard(OAV2_OrderItemSummaryAdapter.this.context,paymentCardObject);
                    tv_credit_card.setText(method);
                    // The configuration flag chooses between a font-icon bitmap and the drawable
                    // for the gift-card image.
                    if(KeysConfig.isGiftCardIconFontAwesome) {
                        Bitmap bitmap1=FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_gift_card, R.color.font_awesome_gift_card_color,KeysConfig.fontAwesomePaymentMethodFontSize);
                        payment_card_image.setImageBitmap(bitmap1);

                    }
                    else {
                    payment_card_image.setImageDrawable(OAV2_OrderItemSummaryAdapter.this.context.getResources().getDrawable(R.drawable.new_gift_card_icon));
                    }
                    ivDots.setVisibility(View.GONE);
                    tv_credit_expiry.setVisibility(View.INVISIBLE);

                }else {

                    //Set text view color to red if card is expired
                    List expiredCardList = ((BaseActivity)OAV2_OrderItemSummaryAdapter.this.context).getExpiredCreditCardList();
                    // Resets the badge and expiry color first, because a reused holder may still
                    // show the expired style from an earlier card.
                    badgeExpiry.setVisibility(View.GONE);
                    tv_credit_expiry.setTextColor(OAV2_OrderItemSummaryAdapter.this.context.getResources().getColor(R.color.text_expiry_data_when_is_not_expired));
                    if (paymentCardObject != null && paymentCardObject.getDetails() != null && !TextUtils.isEmpty(paymentCardObject.getDetails().getLastFour())) {
                        String last4Digits = paymentCardObject.getDetails().getLastFour();
                        // Marks the card expired when its last four digits are in the expired
                        // list. For example, with an expired list of ["1234"] and a card ending
                        // "1234", the expiry text turns red and the badge appears.
                        if (expiredCardList != null && expiredCardList.size() > 0 && expiredCardList.contains(last4Digits)) {
                            tv_credit_expiry.setTextColor(OAV2_OrderItemSummaryAdapter.this.context.getResources().getColor(R.color.red));
                            badgeExpiry.setVisibility(View.VISIBLE);
                        }
                    }


                    String method = Utilities.formatMethodToShowInCreditcard(OAV2_OrderItemSummaryAdapter.this.context,paymentCardObject);
                    tv_credit_card.setText(method);
                    tv_credit_expiry.setText(formattedDateText);
                    payment_card_image.setImageResource(Utilities.getPaymentMethodImageBasedOnTypeOfCardByAppSource(paymentCardObject));

                }




        }


        /**
         * Hides both card views and turns the button into an "add payment" prompt, with its own
         * text color.
         */
        void noCardBindToDisplayCard() {

            pay_on_arrival_card.setVisibility(View.GONE);
            payment_card.setVisibility(View.GONE);
            btnChange.setTextColor(OAV2_OrderItemSummaryAdapter.this.context.getResources().getColor(R.color.changePaymentBtntxtColorNoCard));
            btnChange.setText(OAV2_OrderItemSummaryAdapter.this.context.getString(R.string.checkout_add_payment));

        }


    }

    /**
     * Totals row showing subtotal, discount, tip, tax, total and, in delivery mode, the delivery
     * fee. It also shows either a single discount line or a list of credit lines.
     */
    private class TaxTotalPriceViewHolder extends RecyclerView.ViewHolder {

        private TextView txtsubTotal, txttip, txttax, txttotal, txtDiscountAmount, txtDelivery;

        private RelativeLayout layout_delivery, checkoutTipLayout, rlDiscountCheckoutScreem;
        private RecyclerView rvCreditBreakdown;
        private CreditBreakdownAdapter creditBreakdownAdapter;

        private TaxTotalPriceViewHolder(View itemView, Context context) {
            super(itemView);
            txtsubTotal = itemView.findViewById(R.id.subtotal);
            txttip = itemView.findViewById(R.id.tip);
            txttax = itemView.findViewById(R.id.tax);
            txttotal = itemView.findViewById(R.id.total);
            txtDiscountAmount = itemView.findViewById(R.id.DiscountAmount);
            txtDelivery = itemView.findViewById(R.id.DeliveryFee);

            layout_delivery = itemView.findViewById(R.id.delivery_fee_layout);
            checkoutTipLayout = itemView.findViewById(R.id.checkoutTipLayout);
            rvCreditBreakdown = itemView.findViewById(R.id.rv_credit_breakdown);
            rlDiscountCheckoutScreem = itemView.findViewById(R.id.rl_discount_checkout_screen);
            // The tip line's visibility is fixed by the feature flag when the holder is created,
            // and binding does not change it.
            checkoutTipLayout.setVisibility(FeaturesConfig.isTipAvailable ? View.VISIBLE : View.GONE);
        }


        /**
         * Takes the figures as arguments, not from the adapter fields, and formats each with two
         * decimal places. The discount gets a leading minus sign, so a discount of 2.5 is shown as
         * "-" followed by the rounded 2.5.
         */
        public void bindData(Double subTotalP, Double fees, Double discount, Double tip, Double tax, Double total, List<OAV2_Credit_Breakdown> listCreditBreakdown) {

            txtsubTotal.setText(fetching ? "...." : Utilities.roundString(String.valueOf(subTotalP), 2, 2));
            txtDiscountAmount.setText(fetching ? "...." : "-" + Utilities.roundString(String.valueOf(discount), 2, 2));
            txttip.setText(fetching ? "...." : Utilities.roundString(String.valueOf(tip), 2, 2));
            txttax.setText(fetching ? "...." : Utilities.roundString(String.valueOf(tax), 2, 2));
            txttotal.setText(fetching ? "...." : Utilities.roundString(String.valueOf(total), 2, 2));

            // The order type must be non-null here, because equals is called on it. Any mode other
            // than delivery hides the fee line.
            String currentOrderType = OrderSettingServiceManager.getOrderTypeObservable().getValue();
            if (currentOrderType.equals("DELIVERY_MODE")) {
                layout_delivery.setVisibility(View.VISIBLE);
                txtDelivery.setText(fetching ? "...." : Utilities.roundString(String.valueOf(fees), 2, 2));
            } else {
                layout_delivery.setVisibility(View.GONE);
            }

            // An empty credit list shows the plain discount line. Otherwise a new adapter over the
            // list is created and attached on every bind.
            if (listCreditBreakdown.isEmpty()) {
                rlDiscountCheckoutScreem.setVisibility(View.VISIBLE);
                rvCreditBreakdown.setVisibility(View.GONE);
            } else {
                rlDiscountCheckoutScreem.setVisibility(View.GONE);
                rvCreditBreakdown.setVisibility(View.VISIBLE);
                rvCreditBreakdown.setLayoutManager(new LinearLayoutManager(context));
                creditBreakdownAdapter = new CreditBreakdownAdapter(context, listCreditBreakdown);
                rvCreditBreakdown.setAdapter(creditBreakdownAdapter);
            }

        }


    }
    /**
     * Location row showing the pickup place or delivery address and the order time. All of it is
     * filled from the order-setting and business managers when the holder is built.
     */
    public class PickUpLocationViewHolder extends RecyclerView.ViewHolder {

        String LocationText = "";
        private AddressObject selectedDeleveryAddress;
        private Place SelectedPlaceData, childBusinessdata;
        private ImageView order_settings_location_navigation_arrow;
        private TextView locationText, locationTypeTitle, orderLaterTime;
        private ImageView ivPickupOrDeliveryMode;
        public PickUpLocationViewHolder(View itemView) {
            super(itemView);
            locationText = itemView.findViewById(R.id.CardView_location_selector_location);
            locationTypeTitle = itemView.findViewById(R.id.CardView_location_selector_title);
            orderLaterTime = itemView.findViewById(R.id.orderLaterTime);
            itemView.findViewById(R.id.down_arrow).setVisibility(View.GONE);
            order_settings_location_navigation_arrow = itemView.findViewById(R.id.pin_location);
            ivPickupOrDeliveryMode = itemView.findViewById(R.id.delivery_or_pickup_mode_icon);
            itemView.findViewById(R.id.cardView_location_selector).setBackgroundResource(R.color.pickup_card_checkout_background_color);
            // The checkout colors are taken from the application context rather than from the
            // adapter context.
            locationTypeTitle.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.pickup_card_checkout_spinner_heading_color));
            locationText.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.pickup_card_checkout_spinner_value_color));
            orderLaterTime.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.pickup_card_checkout_order_time_color));
            itemView.findViewById(R.id.CardView_location_selector_divider_view).setBackgroundResource(R.color.pickup_card_checkout_divider_viewline_color);
            // The arrow icon is hidden when its font-icon string resource is empty.
            order_settings_location_navigation_arrow.setVisibility(TextUtils.isEmpty(context.getResources().getString(R.string.font_awesome_location_arrow)) ? View.GONE : View.VISIBLE);
            FontManager.setFontAwesomeOnImageView(order_settings_location_navigation_arrow, R.string.font_awesome_location_arrow, R.color.pickup_card_checkout_icon_color, KeysConfig.fontAwesomeFontSize);
            setUpOrderSettingSummary();


        }


        private void setUpOrderSettingSummary() {
            String currenOrderMode = OrderSettingServiceManager.orderTypeObservable.getValue();
            displaySummaryBasedOnOrdersettingMode(currenOrderMode);
        }

        /**
         * Only "DELIVERY_MODE" and "PICKUP_MODE" fill the row. Any other value leaves the layout
         * defaults, and a null value throws, because a switch on a null String fails.
         */
        private void displaySummaryBasedOnOrdersettingMode(String currenOrderMode) {
            switch (currenOrderMode) {
                case "DELIVERY_MODE":
                    selectedDeleveryAddress = OrderSettingServiceManager.getCurrentAddressObservable().getValue();
                    LocationText = Utilities.getDeliveryAddressStringForDisplay(selectedDeleveryAddress);
                    locationTypeTitle.setText(context.getString(R.string.delivering_to));
                    ivPickupOrDeliveryMode.setVisibility(TextUtils.isEmpty(context.getResources().getString(R.string.font_awesome_delivery_location_icon)) ? View.GONE : View.VISIBLE);
                    FontManager.setFontAwesomeOnImageView(ivPickupOrDeliveryMode, R.string.font_awesome_delivery_location_icon, R.color.font_awesome_pickup_delivery_location_icon_color, KeysConfig.fontAwesomeFontSize);
                    locationText.setText(LocationText);
                    loadDeliveryTime();
                    break;

                case "PICKUP_MODE":
                    SelectedPlaceData = BusinessServiceManager.getCurrentPlaceData();
                    childBusinessdata = BusinessServiceManager.getCurrentChildPlaceData();
                    locationTypeTitle.setText(context.getString(R.string.pickupfrom));
                    ivPickupOrDeliveryMode.setVisibility(TextUtils.isEmpty(context.getResources().getString(R.string.font_awesome_pick_up_location_icon)) ? View.GONE : View.VISIBLE);
                    FontManager.setFontAwesomeOnImageView(ivPickupOrDeliveryMode, R.string.font_awesome_pick_up_location_icon, R.color.font_awesome_pickup_delivery_location_icon_color, KeysConfig.fontAwesomeFontSize);

                    // With parent-child businesses, the child place is shown instead of the
                    // current place. A place not accepting orders gets " \n" and the closed notice
                    // appended, so "Cafe" becomes "Cafe" with the notice on a second line.
                    if (KeysConfig.hasParentChildBusiness) {
                        String orderingClosed = childBusinessdata.getAcceptingOrders() == false ? " \n" + context.getResources().getString(R.string.ordering_closed) : "";
                        String LocationText = childBusinessdata.getName() + orderingClosed;
                        locationText.setText(LocationText);
                    } else {
                        String orderingClosed = SelectedPlaceData.getAcceptingOrders() == false ? " \n" + context.getResources().getString(R.string.ordering_closed) : "";
                        String LocationText = SelectedPlaceData.getName() + orderingClosed;
                        locationText.setText(LocationText);
                    }
                    loadPickupTime();
                    break;
            }
        }

        private void loadPickupTime() {
            String pickUpTime = OrderSettingServiceManager.getPickUpOrderTime().getValue();
            displayTime(pickUpTime);
        }

        private void loadDeliveryTime() {
            String DeliveryTime = OrderSettingServiceManager.getDeliveryOrderTime().getValue();
            displayTime(DeliveryTime);
        }

        /**
         * The time line is always visible. When no time is set, it shows the "as soon as possible"
         * string.
         */
        private void displayTime(String orderTime) {
            if (orderTime != null) {
                orderLaterTime.setVisibility(View.VISIBLE);
                orderLaterTime.setText(orderTime);
            } else {
                orderLaterTime.setVisibility(View.VISIBLE);
                orderLaterTime.setText(context.getString(R.string.asap));
            }
        }
    }


    /**
     * Copies the latest figures from CartManager's place-order request into the adapter fields and
     * clears the fetching flag, so the next totals bind shows numbers instead of placeholders.
     */
    private void updateTax() {

        fetching = false;
        OAV2_PlaceOrder_Request request  = CartManager.getOAV2PlaceOrderRequest();

        subTotalP = request.getSubtotal();
        // The fee is read through a static getter and copied only when it is non-null. Otherwise
        // the previous fee, initially 0.0, is kept, while every other figure is overwritten.
        if(OAV2_PlaceOrder_Request.getFees() != null) {
            fees = OAV2_PlaceOrder_Request.getFees();
        }
        tax = request.getTax();
        tip = request.getTipAmountForDisplay();
        discount = request.getTotal_credit_applied();
        total = request.getTotal();
        listCreditBreakdown = request.getOav2CreditBreakdowns();

    }

}
