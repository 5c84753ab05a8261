/*
 * Shows a current order card whose stage comes from time elapsed since the order, and moves the
 * card forward on timers. bingOrderForStaticOrderTimeChange stores the order and asks OrderUtils
 * for a stage and a running total in seconds. It renders that stage through
 * UpdateOrderStatusUiBasedOnStatus and schedules itself again at the next stage boundary. The
 * status and order fields are shared with the click handlers wired in viewInflation. A rejected
 * order (-1) ignores taps, and a timer from an earlier bind does nothing once the holder shows
 * another order.
 */
package com.galraro.galraro.ViewHolder.OrderStatus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.Order.OrderUtils;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.Activities.OrderAhead.DoorDashOrderTrackingActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2_Order_StatusActivity;
import com.galraro.galraro.CustomViews.OA_Status_Indicator_new;
import com.galraro.galraro.Extras.SmoothDelayUtils;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAHomeFeedManager;
import com.galraro.galraro.R;

public class CurrentOrderStaticStateViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private OA_Status_Indicator_new newIndicator;
    private TextView txtStatus;
    private ImageView rejectImg;
    private TextView title, txtMsg;
    private RelativeLayout titleLy;
    private ImageView statusImage;
    /**
     * Text shown on the status label once the rejection layout settles; null, or a message
     * containing the order_status_has_changed string, falls back to the plain rejected label.
     */
    private String statusChangeMessage = "";
    private LinearLayout llTrackDriver;
    /**
     * The order last bound; delayed callbacks compare against it by identity so they act only
     * while this holder still shows the order that scheduled them.
     */
    private Order order;
    /**
     * Running total in seconds for the bound order from OrderUtils; each timer waits for a fixed
     * stage boundary minus this value.
     */
    private int totalSec = 0;
    /**
     * Stage of the bound order; -1 marks a rejection and makes taps on the card and on the order
     * details link do nothing.
     */
    private long status = 0;
    /**
     * Tracking link for the driver button; it must be non-empty and contain "http" before the
     * tracking screen opens.
     */
    private String doorDashDeliveryTrackingUrl = "";


    public CurrentOrderStaticStateViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        viewInflation();
    }

    private void viewInflation() {
        newIndicator = itemView.findViewById(R.id.status_indicator);
        txtStatus = itemView.findViewById(R.id.txtstatus);
        rejectImg = itemView.findViewById(R.id.reject_img);
        title = itemView.findViewById(R.id.title);
        titleLy = itemView.findViewById(R.id.title_ly);
        txtMsg = itemView.findViewById(R.id.txtMsg);
        TextView txtOrderDetails = itemView.findViewById(R.id.txtOrderDetails);
        statusImage = itemView.findViewById(R.id.statusImage);
        CardView currentOrderCard = itemView.findViewById(R.id.feedcurrentOrderCard);
        llTrackDriver = itemView.findViewById(R.id.ll_track_driver);


        // The title row is hidden when the holder sits inside OAV2_Order_StatusActivity and shown
        // in any other host.
        if (context instanceof OAV2_Order_StatusActivity) {
            titleLy.setVisibility(View.GONE);
        } else {
            titleLy.setVisibility(View.VISIBLE);
        }


        // The card and the order details link lead to the same detail screen, and both stay inert
        // while the order is rejected (status -1).
        currentOrderCard.setOnClickListener(v -> {
            if (status != -1) {
                Utilities.avoidDoubleClicks(v);
                openOrderDetail();
            }
        });

        txtOrderDetails.setOnClickListener(v -> {
            if (status != -1) {
                Utilities.avoidDoubleClicks(v);
                openOrderDetail();
            }
        });

        // Opens the tracking web screen with the URL as the "url" extra; NEW_TASK lets the launch
        // work from a context that is not an activity. An empty URL, or one without "http", opens
        // nothing, though avoidDoubleClicks still runs first.
        llTrackDriver.setOnClickListener(v -> {
            Utilities.avoidDoubleClicks(llTrackDriver);
            if (!TextUtils.isEmpty(doorDashDeliveryTrackingUrl)) {
                if (doorDashDeliveryTrackingUrl.contains("http")) {
                    FBAHomeFeedManager.homeFeedOpenWebViewEvent();
                    Intent intent = new Intent(context, DoorDashOrderTrackingActivity.class);
                    intent.putExtra("url", doorDashDeliveryTrackingUrl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

        });


    }

    /**
     * Renders one stage: the indicator always takes the stage first, then each branch sets the
     * label, message visibility and image. Stage 0 hides the message line and stage 1 shows it.
     * Stage 2 picks delivery or pickup art by CartManager's delivery mode. Stage 4 shows delivery
     * art only in DELIVERY_MODE and otherwise hides the card, stage 5 hides the card, and -1
     * switches to the rejection layout. Any other value changes nothing beyond the indicator. The
     * parameter shadows the status field.
     */
    private void UpdateOrderStatusUiBasedOnStatus(long status, String message) {
        newIndicator.setStatus(status);
        if (status == 0) // order received
        {
            txtMsg.setVisibility(View.GONE);
            txtMsg.setText(message);
            txtStatus.setText(R.string.order_received);
            statusImage.setVisibility(View.VISIBLE);
            rejectImg.setVisibility(View.GONE);
            // Each stage image loads from a drawable with disk caching off and a
            // slide-in-from-left transition; the application context ties the load to the app's
            // lifecycle rather than the host activity's.
            RequestBuilder builder = Glide.with(context.getApplicationContext())
                    .load(R.drawable.co_sentorder).dontAnimate();
            builder.transition(GenericTransitionOptions.with(R.anim.slide_in_left));
            builder = (RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(statusImage);
        } else if (status == 1) {
            txtMsg.setVisibility(View.VISIBLE);
            txtMsg.setText(message);
            txtStatus.setText(R.string.making);
            statusImage.setVisibility(View.VISIBLE);
            rejectImg.setVisibility(View.GONE);
            RequestBuilder builder = Glide.with(context.getApplicationContext())
                    .load(R.drawable.co_inprogress).dontAnimate();
            builder.transition(GenericTransitionOptions.with(R.anim.slide_in_left));
            builder = (RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(statusImage);
        } else if (status == 2) // ready
        {
            txtMsg.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            rejectImg.setVisibility(View.GONE);
            // Delivery orders get only the finish_baking label; pickup orders get it plus
            // ready_pickup on a second line.
            if (CartManager.getDeliveryMode()) {
                txtStatus.setText(R.string.finish_baking);
                RequestBuilder builder = Glide.with(context.getApplicationContext()).load(R.drawable.co_orderreadydelivery)
                        .dontAnimate();
                builder.transition(GenericTransitionOptions.with(R.anim.slide_in_left));
                builder = (RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                builder.into(statusImage);
            } else {
                String newString = context.getString(R.string.finish_baking) + "\n" + context.getString(R.string.ready_pickup);
                txtStatus.setText(newString);
                RequestBuilder builder = Glide.with(context.getApplicationContext()).load(R.drawable.co_orderreadypickup)
                        .dontAnimate();
                builder.transition(GenericTransitionOptions.with(R.anim.slide_in_left));
                builder = (RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                builder.into(statusImage);
            }
        } else if (status == 4) {
            txtMsg.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            rejectImg.setVisibility(View.GONE);
            // Reads the current order type from the settings observable; any value other than
            // DELIVERY_MODE hides the card instead of showing delivery art.
            if (OrderSettingServiceManager.getOrderTypeObservable().getValue().equals("DELIVERY_MODE")) {

                txtStatus.setText(R.string.ready_delivery);
                RequestBuilder builder = Glide.with(context.getApplicationContext())
                        .load(R.drawable.co_finishorder).dontAnimate();
                builder.transition(GenericTransitionOptions.with(R.anim.slide_in_left));
                builder = (RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                builder.into(statusImage);
            } else {
                Utilities.setVisibilityOfCard(false, itemView);
            }
        } else if (status == 5) {
            Utilities.setVisibilityOfCard(false, itemView);
            statusImage.setVisibility(View.VISIBLE);
            rejectImg.setVisibility(View.GONE);
        } else if (status == -1) {
            // Rejection hides the title, indicator, stage image, message, status label and driver
            // button, and shows the reject image alone.
            title.setVisibility(View.INVISIBLE);
            titleLy.setVisibility(View.GONE);
            newIndicator.setVisibility(View.GONE);
            rejectImg.setVisibility(View.VISIBLE);
            statusImage.setVisibility(View.GONE);
            txtMsg.setVisibility(View.GONE);
            txtStatus.setVisibility(View.GONE);
            llTrackDriver.setVisibility(View.GONE);

            // The status label comes back after a short delay, carrying the rejection text.
            SmoothDelayUtils.delay(1, new SmoothDelayUtils.DelayCallback() {
                @Override
                public void afterDelay() {
                    txtStatus.setVisibility(View.VISIBLE);
                    if (statusChangeMessage == null) {
                        txtStatus.setText(R.string.rejected);
                    } else if (statusChangeMessage.contains(context.getString(R.string.order_status_has_changed))) {
                        txtStatus.setText(R.string.rejected);
                    } else {
                        txtStatus.setText(statusChangeMessage);
                    }
                }
            });
        }

    }

    /**
     * Passes the bound order to PastOrdersServiceManager and then starts the status screen;
     * NEW_TASK allows the start from a context that is not an activity.
     */
    private void openOrderDetail() {

        // dont open order detail if the current screen is OAV2_Order_StatusActivity. Already on Current Order screen
        if (!(context instanceof OAV2_Order_StatusActivity)) {
            PastOrdersServiceManager.openDetailScreen(order);
            Intent intent = new Intent(context, OAV2_Order_StatusActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * Runs on each bind and on each timer callback. Stages 0 to 2 make the card visible again, so
     * a holder hidden for an earlier order shows once more. Example: a stage 0 order with totalSec
     * 100 re-checks after 110, at 210 in total. If it is then stage 1 with totalSec 210, the next
     * check comes after 170, at 380. At stage 2 the card hides once 3600 is reached.
     */
    public void bingOrderForStaticOrderTimeChange(Order order) {
        this.order = order;

        status = OrderUtils.INSTANCE.getStatusBasedOnTimeDiffForStaticOrder(order, "static_state");
        totalSec = OrderUtils.INSTANCE.getTotalSecForStaticOrder(order);
        if (status == 0 || status == 1 || status == 2) {
            Utilities.setVisibilityOfCard(true, itemView);
        }

        if (status == 0) {
            UpdateOrderStatusUiBasedOnStatus(status, "Your order should be ready in approximately 2-3 minutes");
            // re-check the status once 3.5 min (210 sec) have passed in total
            SmoothDelayUtils.delay(210 - totalSec, new SmoothDelayUtils.DelayCallback() {
                @Override
                public void afterDelay() {
                    // A timer from an earlier bind stops here if the holder has since been bound
                    // to another order object.
                    if (CurrentOrderStaticStateViewHolder.this.order != order) return;
                    bingOrderForStaticOrderTimeChange(order);
                }
            });
        } else if (status == 1) {
            UpdateOrderStatusUiBasedOnStatus(status, "Your order should be ready in approximately 2-3 minutes");
            // The next boundary for stage 1 is 380 in total.
            SmoothDelayUtils.delay(380 - totalSec, new SmoothDelayUtils.DelayCallback() {
                @Override
                public void afterDelay() {
                    if (CurrentOrderStaticStateViewHolder.this.order != order) return;
                    bingOrderForStaticOrderTimeChange(order);

                }
            });
        } else if (status == 2) {
            UpdateOrderStatusUiBasedOnStatus(status, "Your order should be ready in approximately 2-3 minutes");

            // Stage 2 is the last timed stage: instead of re-binding, the card hides once 3600 in
            // total has passed.
            SmoothDelayUtils.delay(3600 - totalSec, new SmoothDelayUtils.DelayCallback() {
                @Override
                public void afterDelay() {
                    if (CurrentOrderStaticStateViewHolder.this.order != order) return;
                    Utilities.setVisibilityOfCard(false, itemView);
                }
            });
        } else if (status == 5) {
            // Stage 5 only hides the card and starts no timer; values such as 4 or -1 take none of
            // these branches, so the card is left as it was.
            Utilities.setVisibilityOfCard(false, itemView);
        }


    }

}
