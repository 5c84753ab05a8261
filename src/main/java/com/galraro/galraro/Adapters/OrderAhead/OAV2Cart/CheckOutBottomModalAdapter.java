/*
 * Builds the checkout bottom sheet with one row per feed entry, the row kind taken from each
 * entry's feed type string. getItemViewType turns the string into view types 1 to 5, and
 * onCreateViewHolder turns those into the matching holder; unknown strings become type 0 and an
 * empty holder. Binding records where the total price and order-setting rows sit, so the notify
 * methods can refresh just those rows later. The created tip holder is kept so a custom tip can be
 * pushed to it directly. Totals and payment methods are read from CartManager and
 * CardServiceManager at bind time.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.Adapters.ViewHolder.EmptyViewHolder;
import com.galraro.galraro.Interface.TipCallBacks;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraro.ViewHolder.Checkout.AddTipViewHolder;
import com.galraro.galraro.ViewHolder.Checkout.CheckoutChangePaymentViewHolder;
import com.galraro.galraro.ViewHolder.Checkout.CheckoutSpecialInstructionViewHolder;
import com.galraro.galraro.ViewHolder.Checkout.OrderSettingSummaryViewHolder;
import com.galraro.galraro.ViewHolder.Checkout.TotalPriceViewHolder;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class CheckOutBottomModalAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<CustomFeedTypes> checkoutBottomModalAdapterFeedTypes;
    private TipCallBacks tipCallBacks;
    /**
     * Stays 0 until a total price row is bound, so notifyTotalPriceViewHolder refreshes row 0
     * before then.
     */
    private int totalPriceViewHolderPosition;

    /**
     * Follows the same rule as the total price position: it points at row 0 until the
     * order-setting row is bound.
     */
    int orderSettingSummaryViewHolderPosition=0;

    public CheckOutBottomModalAdapter(Context context, ArrayList<CustomFeedTypes> checkoutBottomModalAdapterFeedTypes, TipCallBacks tipCallBacks) {
        this.context = context;
        this.checkoutBottomModalAdapterFeedTypes = checkoutBottomModalAdapterFeedTypes;
        this.tipCallBacks = tipCallBacks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){

            case  1:
                return new OrderSettingSummaryViewHolder(LayoutInflater.from(context).inflate(R.layout.checkout_order_setting_summary_view_holder,parent,false),context);

            case  2:
                return new CheckoutSpecialInstructionViewHolder(LayoutInflater.from(context).inflate(R.layout.checkout_special_instruction_view_holder,parent,false));

            case  3:
               // Only the most recently created tip holder is kept, and notifyAddTipViewHolder
               // depends on this field.
               addTipViewHolder=new AddTipViewHolder(LayoutInflater.from(context).inflate(R.layout.checkout_add_tip_view_holder,parent,false),context,tipCallBacks);
                return addTipViewHolder;

            case  4:
                return new TotalPriceViewHolder(LayoutInflater.from(context).inflate(R.layout.checkout_total_price_view_holder,parent,false),context);

            case  5:
                return new CheckoutChangePaymentViewHolder(LayoutInflater.from(context).inflate(R.layout.checkout_change_payment_view_holder,parent,false),context);
        }
        // Reached for view type 0, which getItemViewType returns for any feed type it does not
        // know.
        return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.emptyviewholder,parent,false));
    }
AddTipViewHolder addTipViewHolder;
    /**
     * A tip row must have been created first, because this field is set only in
     * onCreateViewHolder; the string goes straight to that holder.
     */
    public  void notifyAddTipViewHolder(String tipSting){
        addTipViewHolder.notifyCustomTipChange(tipSting);
}
    public  void notifyTotalPriceViewHolder(){
        notifyItemChanged(totalPriceViewHolderPosition);
    }

    public  void notifyOrderSettingSummaryViewHolder(){
        notifyItemChanged(orderSettingSummaryViewHolderPosition);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AddTipViewHolder){
            ((AddTipViewHolder) holder).setTipValue();
        }else   if (holder instanceof OrderSettingSummaryViewHolder){
               // This row gets no data here; only its position is kept for
               // notifyOrderSettingSummaryViewHolder.
               orderSettingSummaryViewHolderPosition=position;
        }else   if (holder instanceof TotalPriceViewHolder){
            totalPriceViewHolderPosition=position;
            TotalPriceViewHolder    totalPriceViewHolder= (TotalPriceViewHolder) holder;
            // When CartManager has no validated cart response, fillTotalPriceData is skipped.
            if (CartManager.getOav2ValidateCartResponse()!=null)
            totalPriceViewHolder.fillTotalPriceData(CartManager.getOav2ValidateCartResponse());

        }else   if (holder instanceof CheckoutChangePaymentViewHolder){
            CheckoutChangePaymentViewHolder checkoutChangePaymentViewHolder=   (CheckoutChangePaymentViewHolder)holder;
            // The holder gets the payment methods list as CardServiceManager holds it at bind
            // time.
            checkoutChangePaymentViewHolder.handlePaymentMethodCard(CardServiceManager.getPaymentMethodsArrayList());
        }
    }

    @Override
    public int getItemCount() {
        return checkoutBottomModalAdapterFeedTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        String pos = checkoutBottomModalAdapterFeedTypes.get(position).getFeedType();
        int x=-1;
        switch (pos) {
            case "OrderSettingSummaryViewHolder":
                x=0;
                break;
            case "SpecialInstructionEditViewHolder":
                x=1;
                break;
            case "TipChangeViewHolder":
                x=2;
                break;
            case "TotalPriceViewHolder":
                x=3;
                break;
            case "ChangePaymentMethodViewHolder":
                x=4;
                break;
        }

        switch (x){
            case 0:
                return  1;
            case 1:
                return  2;
            case 2:
                return  3;

            case 3:
                return  4;

            case 4:
                return 5;
        }
        return 0;
    }
}
