/*
 * Shows a live order's progress in a list row by subscribing to the Firebase Realtime Database
 * location named by the order and redrawing the row on every snapshot. bindOrderToFireBase sets
 * the header, drops any earlier subscription and attaches a new listener. Each snapshot is turned
 * into a status code that picks the indicator step, text and image. The snapshot's tracking URL
 * and status message are kept in fields, read later by the track-driver click and by the delayed
 * rejection callback. Status 5 stops listening and hands the order to the live-list removal, while
 * -1 shows the rejected state and then detaches the listener.
 */
package com.galraro.galraro.ViewHolder.OrderStatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galraro.galraro.APILayer.Order.FirebaseOrder;
import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.Order.OrderUtils;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.Activities.OrderAhead.DoorDashOrderTrackingActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2_Order_StatusActivity;
import com.galraro.galraro.CustomViews.OA_Status_Indicator_new;
import com.galraro.galraro.Extras.SmoothDelayUtils;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAHomeFeedManager;
import com.galraro.galraro.R;

public class CurrentAndFutureOrderFireBaseStateViewHolder extends RecyclerView.ViewHolder {

    /**
     * Reference and listener of the current subscription; removal always uses the two together, so
     * db is assigned whenever statusListener is non-null.
     */
    private DatabaseReference db;
    private ValueEventListener statusListener;
    private Context context;
    private TextView txtStatus, txtMsg, title;
    private RelativeLayout titleLy;
    private ImageView rejectImg;
    private ImageView statusImage;
    private OA_Status_Indicator_new newIndicator;
    private Order order;
    private FirebaseOrder firebaseOrder;
    /**
     * Refreshed from each snapshot and read by the track-driver click; while still empty the click
     * does nothing.
     */
    private String doorDashDeliveryTrackingUrl = "";
    /**
     * Refreshed from each snapshot and read only by the delayed callback in the rejection branch.
     */
    private String statusChangeMessage = "";
    /**
     * Last computed status; updateOrderStatusUiBasedOnStatus works from its own parameter of the
     * same name, not from this field.
     */
    private long status = 0;
    private LinearLayout llTrackDriver;

    public CurrentAndFutureOrderFireBaseStateViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        viewInflation();
    }

    private void viewInflation(){
        newIndicator = itemView.findViewById(R.id.status_indicator);
        txtStatus = itemView.findViewById(R.id.txtstatus);
        rejectImg = itemView.findViewById(R.id.reject_img);
        title = itemView.findViewById(R.id.title);
        titleLy = itemView.findViewById(R.id.title_ly);
        txtMsg = itemView.findViewById(R.id.txtMsg);
        TextView txtOrderDetails = itemView.findViewById(R.id.txtOrderDetails);
        statusImage = itemView.findViewById(R.id.statusImage);
        CardView feedCurrentOrderCard = itemView.findViewById(R.id.feedcurrentOrderCard);
        llTrackDriver = itemView.findViewById(R.id.ll_track_driver);
        // The card and the details link both go through openOrderDetail, after avoidDoubleClicks
        // on the tapped view.
        feedCurrentOrderCard.setOnClickListener(view -> {
            Utilities.avoidDoubleClicks(view);
            openOrderDetail();
        });
        txtOrderDetails.setOnClickListener(view -> {
            Utilities.avoidDoubleClicks(view);
            openOrderDetail();
        });
        llTrackDriver.setOnClickListener(view -> {
            Utilities.avoidDoubleClicks(llTrackDriver);
            // The URL must be non-empty and contain "http"; any other value is ignored with no
            // feedback. FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's context
            // is not an Activity.
            if(!TextUtils.isEmpty(doorDashDeliveryTrackingUrl) && doorDashDeliveryTrackingUrl.contains("http")){
                FBAHomeFeedManager.homeFeedOpenWebViewEvent();
                Intent intent = new Intent(context, DoorDashOrderTrackingActivity.class);
                intent.putExtra("url", doorDashDeliveryTrackingUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Each call replaces db and statusListener with a new reference and listener. Only the
     * listener held at that moment is removed, here before rebinding, by removeOrderFromList or the
     * rejection path.
     */
    public void bindOrderToFireBase(Order order, boolean needTag){
        this.order = order;
        // needTag only controls the date title's visibility; its text is set in either case.
        if(needTag){
            title.setVisibility(View.VISIBLE);
        }else{
            title.setVisibility(View.GONE);
        }
        title.setText(order.getFormattedDateForUI());
        // The whole header is hidden when the row sits inside the order status screen itself.
        if(context instanceof OAV2_Order_StatusActivity){
            titleLy.setVisibility(View.GONE);
        }else{
            titleLy.setVisibility(View.VISIBLE);
        }

        // Restores the views the rejection branch hides, because a recycled holder may last have
        // shown a rejected order.
        newIndicator.setVisibility(View.VISIBLE);
        txtStatus.setVisibility(View.VISIBLE);
        // Detaching first keeps updates for the row's previous order from repainting it after
        // rebinding.
        if(statusListener != null){
            db.removeEventListener(statusListener);
        }
        // getReferenceFromUrl needs a full database URL, so the order's Firebase URI must be one.
        db = FirebaseDatabase.getInstance().getReferenceFromUrl(order.getFirebaseUri());
        statusListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue yields null when the location holds no data; the row then keeps
                // whatever it showed before.
                firebaseOrder = dataSnapshot.getValue(FirebaseOrder.class);
                if (firebaseOrder != null) {
                    status = firebaseOrder.getStatus().intValue();
                    // The status used is the time-adjusted one from OrderUtils, which gets both
                    // the Firebase data and the local order and replaces the raw status read just
                    // before.
                    status = OrderUtils.INSTANCE.getStatusBasedOnTimeDiffForFireBase(firebaseOrder, order);
                    doorDashDeliveryTrackingUrl = firebaseOrder.getDeliveryTrackingUrl();
                    statusChangeMessage = firebaseOrder.getStatusChangeMessage();
                    // The row appears for any non-empty URL, though the click also needs "http"
                    // before it opens anything.
                    llTrackDriver.setVisibility(TextUtils.isEmpty(firebaseOrder.getDeliveryTrackingUrl()) ? View.GONE : View.VISIBLE);
                    // The estimated time is formatted on every snapshot but shown only in the
                    // status 1 branch.
                    updateOrderStatusUiBasedOnStatus(status, OrderUtils.INSTANCE.getFormattedEstimatedTime(context, firebaseOrder.getEstimatedTime()));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        };
        // A value listener fires once with the current data and then on every change, until it is
        // removed.
        db.addValueEventListener(statusListener);
    }

    /**
     * Maps status codes to the row: 0 received, 1 being made with estimated time, 2 ready (text
     * and image differ for delivery and pickup), 4 out for delivery, 5 completed and removed, -1
     * rejected. Any other value only moves the indicator.
     */
    private void updateOrderStatusUiBasedOnStatus(long status, String formattedEstimatedTime){
        //setting order status
        newIndicator.setStatus(status);
        if(status==0){
            txtStatus.setText(R.string.order_received);
            // The optional message comes from a string resource; an empty resource hides txtMsg
            // instead of showing a blank line.
            if (!TextUtils.isEmpty(context.getResources().getString(R.string.order_status_sent_msg))) {
                txtMsg.setVisibility(View.VISIBLE);
                txtMsg.setText(context.getResources().getString(R.string.order_status_sent_msg));
            } else {
                txtMsg.setVisibility(View.GONE);
            }
            statusImage.setVisibility(View.VISIBLE);
            rejectImg.setVisibility(View.GONE);
            // Glide is bound to the application context and skips the disk cache, so the drawable
            // resource is decoded fresh on each status change.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context.getApplicationContext()).load(R.drawable.co_sentorder).dontAnimate();
            requestBuilder.transition(GenericTransitionOptions.with(R.anim.slide_in_left));
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
        }else if(status==1){
            txtMsg.setVisibility(View.VISIBLE);
            txtMsg.setText(formattedEstimatedTime);
            txtStatus.setText(R.string.making);
            statusImage.setVisibility(View.VISIBLE);
            rejectImg.setVisibility(View.GONE);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context.getApplicationContext()).load(R.drawable.co_inprogress).dontAnimate();
            requestBuilder.transition(GenericTransitionOptions.with(R.anim.slide_in_left));
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
        }else if(status==2){
            //order ready
            txtMsg.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            rejectImg.setVisibility(View.GONE);
            // Only the exact, case-sensitive value "delivery" takes the delivery branch; every
            // other order type is treated as pickup.
            if(order.getOrderType().equals("delivery")) {
                txtStatus.setText(R.string.finish_baking);
                RequestBuilder<Drawable> requestBuilder = Glide.with(context.getApplicationContext()).load(R.drawable.co_orderreadydelivery).dontAnimate();
                requestBuilder.transition(GenericTransitionOptions.with(R.anim.slide_in_left));
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
            }else{
                if (!TextUtils.isEmpty(context.getResources().getString(R.string.order_status_complete_msg))) {
                    txtMsg.setVisibility(View.VISIBLE);
                    txtMsg.setText(context.getResources().getString(R.string.order_status_complete_msg));
                } else {
                    txtMsg.setVisibility(View.GONE);
                }
                txtStatus.setText(context.getString(R.string.ready_pickup));
                RequestBuilder<Drawable> requestBuilder = Glide.with(context.getApplicationContext()).load(R.drawable.co_orderreadypickup).dontAnimate();
                requestBuilder.transition(GenericTransitionOptions.with(R.anim.slide_in_left));
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
            }
        }else if(status==4){
            txtMsg.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            rejectImg.setVisibility(View.GONE);
            // For a non-delivery order at status 4, only txtMsg, statusImage and rejectImg change;
            // the text and image from the previous status stay.
            if(order.getOrderType().equals("delivery")){
                txtStatus.setText(R.string.ready_delivery);
                RequestBuilder<Drawable> requestBuilder = Glide.with(context.getApplicationContext()).load(R.drawable.co_finishorder).dontAnimate();
                requestBuilder.transition(GenericTransitionOptions.with(R.anim.slide_in_left));
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
            }
        }else if(status==5){
            // Completion detaches the listener and passes the order to PastOrdersServiceManager
            // for removal from the live list.
            statusImage.setVisibility(View.VISIBLE);
            rejectImg.setVisibility(View.GONE);
            //order completed
            removeOrderFromList(order);
        }else if (status == -1) {
            // Everything but the reject image is hidden right away; the status text comes back
            // only in the delayed callback.
            title.setVisibility(View.GONE);
            titleLy.setVisibility(View.GONE);
            newIndicator.setVisibility(View.GONE);
            rejectImg.setVisibility(View.VISIBLE);
            statusImage.setVisibility(View.GONE);
            txtMsg.setVisibility(View.GONE);
            txtStatus.setVisibility(View.GONE);
            llTrackDriver.setVisibility(View.GONE);
            // After the delay, an empty message or one containing the order_status_has_changed
            // string shows the generic rejected text; any other server message is shown as is.
            SmoothDelayUtils.delay(1, new SmoothDelayUtils.DelayCallback() {
                @Override
                public void afterDelay() {
                    txtStatus.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(statusChangeMessage)){
                        txtStatus.setText(R.string.rejected);
                    }else{
                        if (statusChangeMessage.contains(context.getString(R.string.order_status_has_changed))){
                            txtStatus.setText(R.string.rejected);
                        }else{
                            txtStatus.setText(statusChangeMessage);
                        }
                    }
                    // Rejection is final for this binding, so the listener is detached and
                    // cleared, and a later bind has nothing left to remove.
                    if(statusListener != null){
                        db.removeEventListener(statusListener);
                        statusListener = null;
                    }
                }
            });
        }
    }

    //open order detail screen
    private void openOrderDetail() {
        // Inside the order status screen a tap does nothing; otherwise the order goes to
        // PastOrdersServiceManager before that screen is started.
        if(!(context instanceof OAV2_Order_StatusActivity)){
            PastOrdersServiceManager.openDetailScreen(order);
            Intent intent = new Intent(context, OAV2_Order_StatusActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //stop listening for updates and remove order from the live list
    private void removeOrderFromList(Order removedOrder){
        // statusListener is not cleared here, so the next bind on this holder calls
        // removeEventListener with it again.
        if(statusListener != null){
            db.removeEventListener(statusListener);
        }
        PastOrdersServiceManager.removeOrderInLiveList(removedOrder);
    }
}
