/*
 * Shows an order in a list row without listening to the database: the constructor sets a fixed
 * "being prepared" text and image and wires the clicks. bingOrderForStaticOrderTimeChange stores
 * the order, gets a status from OrderUtils based on elapsed time and hides the whole card when
 * that status is 2. Clicks open the order status screen unless the row is already inside it.
 */
package com.galraro.galraro.ViewHolder.OrderStatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.Order.OrderUtils;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.Activities.OrderAhead.OAV2_Order_StatusActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.R;

public class CurrentOrderSingleStateViewHolder extends RecyclerView.ViewHolder {

    private CardView feedCurrentOrderCard;
    private Context context;
    private TextView txtStatus, txtMsg, txtOrderDetails, txtOrderStatus;
    private ImageView statusImage;
    private Order order;
    private long status;


    public CurrentOrderSingleStateViewHolder(View itemView) {
        super(itemView);
        txtOrderStatus = itemView.findViewById(R.id.txtOrderStatus);
        txtStatus = itemView.findViewById(R.id.txtstatus);
        txtMsg = itemView.findViewById(R.id.txtMsg);
        txtOrderDetails = itemView.findViewById(R.id.txtOrderDetails);
        statusImage = itemView.findViewById(R.id.statusImage);
        feedCurrentOrderCard = itemView.findViewById(R.id.feedcurrentOrderCard);
        context = itemView.getContext();

        // Context never changes for a holder, so the details link and order-status label are set
        // up once here rather than on each bind.
        if(context instanceof OAV2_Order_StatusActivity){
            txtOrderDetails.setVisibility(View.INVISIBLE);
            txtOrderStatus.setVisibility(View.GONE);
        }else{
            txtOrderDetails.setVisibility(View.VISIBLE);
            txtOrderStatus.setVisibility(View.VISIBLE);
        }

        feedCurrentOrderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.avoidDoubleClicks(feedCurrentOrderCard);
                openOrderDetail();
            }
        });

        txtOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.avoidDoubleClicks(txtOrderDetails);
                openOrderDetail();
            }
        });


        // The status text and image are fixed at construction; binding a new order never changes
        // them.
        txtStatus.setText(R.string.being_prepared);
        RequestBuilder<Drawable> requestBuilder = Glide.with(context.getApplicationContext()).load(R.drawable.co_receivedorder).dontAnimate();
        requestBuilder.transition(GenericTransitionOptions.with(R.anim.slide_in_left));
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
    }

    private void openOrderDetail() {
        // Same rule as the live row: no-op inside the status screen, otherwise the order is handed
        // over before the activity starts.
        if (!(context instanceof OAV2_Order_StatusActivity)) {
            PastOrdersServiceManager.openDetailScreen(order);
            Intent intent = new Intent(context, OAV2_Order_StatusActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //set order and check its time
    public void bingOrderForStaticOrderTimeChange(Order staticOrder) {
        this.order = staticOrder;
        // The "single_state" label is passed to OrderUtils along with the order.
        status = OrderUtils.INSTANCE.getStatusBasedOnTimeDiffForStaticOrder(order, "single_state");
        // Only status 2 changes visibility, hiding the card through Utilities.setVisibilityOfCard;
        // any other value leaves the card as it is.
        if(status == 2){
            //just remove view immediately
            Utilities.setVisibilityOfCard(false, itemView);
        }
        // The estimated-time message is set for every status, including when the card has just
        // been hidden.
        txtMsg.setVisibility(View.VISIBLE);
        txtMsg.setText(context.getString(R.string.estimated_time));
    }
}
