/*
 * Shows the receipt for a finished order and sends the user to a fresh home screen when they
 * leave. onCreate reads the order id from the intent and, for a non-zero id, asks
 * GetSingleOrderViewModel for the order and LoyaltyViewModel for loyalty data. The receipt fields
 * are filled when the order live data emits an Order, while an APIError shows an alert instead.
 * Both the back button and Done clear the task and start HomeActivityV1, so the payment screens
 * are not returned to.
 */
package com.galraro.galraro.Activities.PaymentScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyViewModel;
import com.galraro.galraro.APILayer.Order.GetSingleOrderViewModel;
import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class PaymentSuccessActivity extends BaseActivity implements View.OnClickListener {


    private TextView activity_title;
    private TextView creditEarned, storeName, orderType, orderDate, transId, storeId, lastPurchase, lastCredit,
            totalAmount, cardNum, tipAmount;
    private ImageView storeImage;

    private Button Done;
    private GetSingleOrderViewModel getSingleOrderViewModel;
    private LoyaltyViewModel loyaltyViewModel;
    private Toolbar toolbar;
    /**
     * Zero stands for no order: no requests are made, though the observer is still registered.
     */
    private Integer orderID = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_receipt);
        viewInflation();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "orderID" extra also gives 0.
            orderID = intent.getIntExtra("orderID", 0);
            setupViewModel();
        }
    }

    private void setupViewModel() {
        getSingleOrderViewModel = ViewModelProviders.of(this).get(GetSingleOrderViewModel.class);
        loyaltyViewModel = ViewModelProviders.of(this).get(LoyaltyViewModel.class);

        if (orderID != 0) {
            getSingleOrderViewModel.getSingleOrderDetails(getActivityWeakReference(), orderID, Boolean.TRUE);
            loyaltyViewModel.getLoyalty(getActivityWeakReference());
        }


        // The live data is reached through a static accessor rather than the view model instance;
        // values that are neither Order nor APIError are ignored.
        GetSingleOrderViewModel.getGetSingleOrderMediatorLiveData()
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object object) {

                        if (object instanceof Order) {
                            Order order = (Order) object;
                            // Show the loaded order on the receipt
                            loadData(order);
                        } else if (object instanceof APIError) {
                            APIError apiError = (APIError) object;
                            Utilities.showAlerter(getActivityWeakReference(), apiError.getError());
                        }
                    }
                });
    }

    private void viewInflation() {
        toolbar = findViewById(R.id.toolbar);
        activity_title = findViewById(R.id.activity_title);


        storeImage = findViewById(R.id.store_image);
        storeName = findViewById(R.id.store_name);
        orderType = findViewById(R.id.order_type);
        orderDate = findViewById(R.id.order_date);
        transId = findViewById(R.id.transaction_id);
        storeId = findViewById(R.id.store_id);
        lastPurchase = findViewById(R.id.purchase_amount);
        tipAmount = findViewById(R.id.tip_amount);
        lastCredit = findViewById(R.id.credit_amount);
        totalAmount = findViewById(R.id.total_amount);
        cardNum = findViewById(R.id.card_number);
        creditEarned = findViewById(R.id.credit_earned);

        Done = findViewById(R.id.done);
        Done.setOnClickListener(this);


        activity_title.setText(R.string.receipt);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
    }

    /**
     * Amounts are shown with two decimal places through Utilities.roundString, and loyalty earned
     * is wrapped in parentheses, for example "(15)".
     */
    private void loadData(Order order) {

        storeName.setText(order.getStoreName());
        orderType.setText(order.getOrderType());
        orderDate.setText(order.getOrderDate());
        transId.setText(order.getOrderID());
        storeId.setText(order.getBusinessID().toString());
        lastPurchase.setText(Utilities.roundString(order.getSubTotal().toString(), 2, 2));
        tipAmount.setText(Utilities.roundString(order.getTip().toString(), 2, 2));
        lastCredit.setText(Utilities.roundString(order.getTotalCreditApplied().toString(), 2, 2));
        totalAmount.setText(Utilities.roundString(order.getTotal().toString(), 2, 2));
        creditEarned.setText("(" + order.getLoyaltyeEarned() + ")");

        PaymentCardObject paymentCardObject = order.getPaymentMethod();
        // Without a payment method on the order, the card line keeps its layout text.
        if (paymentCardObject != null) {
            cardNum.setText(paymentCardObject.getCardTypeAndLastFourDigitString(this));
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK removes this screen and everything beneath it, so Home becomes the
     * only activity in the task.
     */
    private void closeReceiptScreen() {
        Intent intent = new Intent(this, HomeActivityV1.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        closeReceiptScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.done) {
            closeReceiptScreen();
        }

    }
}
