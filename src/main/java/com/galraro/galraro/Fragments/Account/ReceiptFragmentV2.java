/*
 * Shows the receipt for one order, either from an Order handed to newInstance or by fetching it by
 * id. onViewCreated first binds every view in viewInflation, then picks a source. If the order
 * object is present, it is rendered at once. If only a positive id is known, setupVieModel fetches
 * the order and renders it when the observed LiveData emits an Order. With neither, the screen
 * pops itself. loadData fills the address, date, payment or refund line, the totals rows and the
 * item list, and it relies on the view fields already being bound.
 */
package com.galraro.galraro.Fragments.Account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Business.BusinessAddress;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.Order.GetSingleOrderViewModel;
import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.Transactions.Transactions;
import com.galraro.galraro.Activities.Base.BaseFragment;
import com.galraro.galraro.Adapters.Payment.ReceiptOrderDetailsListAdapter;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class ReceiptFragmentV2 extends BaseFragment implements View.OnClickListener {

    private GetSingleOrderViewModel getSingleOrderViewModel;
    private Toolbar toolbar;
    private TextView activity_title;
    private RecyclerView rvReceiptOrderDetailsList;
    private ReceiptOrderDetailsListAdapter receiptOrderDetailsListAdapter;
    private TextView tvReceiptOrderType, tvReceiptBusinessName, tvReceiptAddress, tvReceiptOrderDate, tvReceiptOrderNumber, tvReceiptOrderRefundedText;
    private TextView tvReceiptPaymentType, tvReceiptPointsEarned;
    private TextView tvReceiptSubTotal, tvReceiptDiscount, tvReceiptTip, tvReceiptDeliveryFees, tvReceiptTax, tvReceiptOrderTotal;
    private LinearLayout llReceiptDiscountLayout, llReceiptTipLayout, llReceiptDeliveryFeesLayout, llReceiptTaxLayout;
    private View receiptItemsDivider;
    /**
     * Set only by newInstance, so this is null after the system recreates the fragment; then the
     * "orderId" argument is the only way back to the order.
     */
    private Order order;
    /**
     * Zero or negative means no id is known; onViewCreated and setupVieModel fetch only for a
     * positive value.
     */
    private int orderId;

    /**
     * The fields hold the order for this instance; the bundle keeps only an int id.
     * Integer.parseInt throws NumberFormatException if the order's id text is not numeric.
     */
    public static ReceiptFragmentV2 newInstance(Order order, int orderId) {
        ReceiptFragmentV2 fragment = new ReceiptFragmentV2();
        fragment.setOrder(order);
        fragment.setOrderId(orderId);
        // Example: newInstance(orderWithId "42", 0) stores 42; newInstance(null, 7) stores 7;
        // newInstance(orderWithId "42", 7) stores 7.
        Bundle args = new Bundle();
        // A receipt given its order keeps that order's id, so a recreated one fetches it again.
        args.putInt("orderId", order != null && orderId <= 0 ? Integer.parseInt(order.getOrderID()) : orderId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    private int getOrderId() {
        return this.orderId;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receipt_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInflation(view);
        // The argument is read only when neither field was set, as happens after recreation. A
        // missing argument reads as 0, which leads to onBackPress below.
        if (getOrder() == null && getOrderId() <= 0 && getArguments() != null) {
            setOrderId(getArguments().getInt("orderId"));
        }
        if (getOrder() != null) {
            loadData(getOrder());
        } else if (getOrderId() > 0) {
            setupVieModel();
        } else {
            onBackPress();
        }
    }

    private void viewInflation(View rootView) {

        toolbar = rootView.findViewById(R.id.toolbar);
        activity_title = rootView.findViewById(R.id.activity_title);
        tvReceiptOrderType = rootView.findViewById(R.id.receipt_order_type);
        tvReceiptBusinessName = rootView.findViewById(R.id.receipt_business_name);
        tvReceiptAddress = rootView.findViewById(R.id.receipt_address);
        tvReceiptOrderDate = rootView.findViewById(R.id.receipt_date_time);
        tvReceiptOrderNumber = rootView.findViewById(R.id.receipt_order_number);
        tvReceiptOrderRefundedText = rootView.findViewById(R.id.receipt_order_refunded_text);
        tvReceiptSubTotal = rootView.findViewById(R.id.receipt_order_subtotal);
        tvReceiptDiscount = rootView.findViewById(R.id.receipt_discount);
        tvReceiptTip = rootView.findViewById(R.id.receipt_tip);
        tvReceiptDeliveryFees = rootView.findViewById(R.id.receipt_delivery_fees);
        tvReceiptTax = rootView.findViewById(R.id.receipt_tax);
        tvReceiptOrderTotal = rootView.findViewById(R.id.receipt_order_total);
        tvReceiptPaymentType = rootView.findViewById(R.id.receipt_payment_type);
        tvReceiptPointsEarned = rootView.findViewById(R.id.receipt_points_earned);
        receiptItemsDivider = rootView.findViewById(R.id.receipt_items_divider);
        llReceiptDiscountLayout = rootView.findViewById(R.id.receipt_discount_layout);
        llReceiptTaxLayout = rootView.findViewById(R.id.receipt_tax_layout);
        llReceiptDeliveryFeesLayout = rootView.findViewById(R.id.receipt_delivery_fees_layout);
        llReceiptTipLayout = rootView.findViewById(R.id.receipt_tip_layout);

        rvReceiptOrderDetailsList = rootView.findViewById(R.id.receipt_order_details_list);
        rvReceiptOrderDetailsList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvReceiptOrderDetailsList.setLayoutManager(layoutManager);

        activity_title.setText(R.string.receipt);

        toolbar.setNavigationOnClickListener(v -> onBackPress());
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
    }

    /**
     * The observed LiveData comes from a static accessor on the class, not from this ViewModel
     * instance. It is the same accessor TransactionsFragment observes. It is bound to the view
     * lifecycle, so it stops when the view is destroyed.
     */
    private void setupVieModel() {
        getSingleOrderViewModel = ViewModelProviders.of(this).get(GetSingleOrderViewModel.class);
        if (getOrderId() > 0)
            getSingleOrderViewModel.getSingleOrderDetails(getActivityWeakReference(), getOrderId(), true);
        GetSingleOrderViewModel.getGetSingleOrderMediatorLiveData().observe(getViewLifecycleOwner(), (getSingleOrderObject) -> {
            // Only Order and APIError payloads are handled; any other emitted value is ignored.
            if (getSingleOrderObject instanceof Order) {
                Order data = (Order) getSingleOrderObject;
                loadData(data);
            } else if (getSingleOrderObject instanceof APIError) {
                APIError getSingleOrderError = (APIError) getSingleOrderObject;
                Utilities.showAlerter(getActivityWeakReference(), getSingleOrderError.getError());
            }
        });
    }


    /**
     * Precondition: viewInflation has run, because every view field written here is bound there.
     * An order type of exactly "pickup" shows the store and its address; any other value is
     * treated as a delivery to the customer's address.
     */
    private void loadData(Order order) {
        if (order.getOrderType().equals("pickup")) {
            tvReceiptOrderType.setText(getResources().getString(R.string.Account_receiptPickedUp_title));
            tvReceiptBusinessName.setVisibility(View.VISIBLE);
            tvReceiptBusinessName.setText(order.getStoreName());

            BusinessAddress businessAddress = order.getBusinessAddress();
            // Builds "line1, city" + the separator resource + "state, zip, country". For example,
            // "1 Main St, Springfield" + separator + "IL, 62701, US".
            String address = businessAddress.getLine1() + ", " + businessAddress.getCity() + getString(R.string.this_can_break_line)
                    + businessAddress.getState() + ", " + businessAddress.getZip() + ", "
                    + businessAddress.getCountry();
            tvReceiptAddress.setText(address);
            // Pickup orders hide the delivery fee row; only the delivery branch fills and shows
            // it.
            llReceiptDeliveryFeesLayout.setVisibility(View.GONE);
        } else {
            tvReceiptOrderType.setText(getResources().getString(R.string.Account_receiptDeliverTo_title));
            tvReceiptBusinessName.setVisibility(View.GONE);
            AddressObject addressObject = order.getCustomerAddress();
            String address = addressObject.getLine1() + ", " + addressObject.getCity() + getString(R.string.this_can_break_line)
                    + addressObject.getState() + ", " + addressObject.getZipCode() + ", "
                    + addressObject.getCountry();
            tvReceiptAddress.setText(address);
            llReceiptDeliveryFeesLayout.setVisibility(View.VISIBLE);
            // All money amounts in this method go through the same Utilities.roundString(value, 2,
            // 2) call, so they share one format.
            tvReceiptDeliveryFees.setText(Utilities.roundString(order.getTotalSummary().getFees().toString(), 2, 2));
        }
        // Without an order date, the toolbar keeps the title set in viewInflation, and the date
        // and order number views are left untouched.
        if (order.getOrderDate() != null) {
            // The date is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and reformatted with the
            // app's date format. If the "purchased" title resource is empty, the My Details title
            // is used in its place.
            String purchasedOnText = !TextUtils.isEmpty(getString(R.string.Account_receiptPurchased_title)) ? getResources().getString(R.string.Account_receiptPurchased_title) + " " + Utilities.changeDateTimeFormat("yyyy-MM-dd HH:mm:ss", getString(R.string.app_date_format_string), order.getOrderDate()) : getString(R.string.Account_myDetails_title);
            activity_title.setText(purchasedOnText);

            // The same timestamp is formatted twice: once for the date and once as "hh:mm a" for
            // the time. The time is uppercased, so 18:05:00 shows as "06:05 PM".
            String orderedText = getResources().getString(R.string.Account_receiptOnDate_title) + ": " + Utilities.changeDateTimeFormat("yyyy-MM-dd HH:mm:ss", getString(R.string.app_date_format_string), order.getOrderDate()) + " " + getResources().getString(R.string.Account_receiptAtTime_title) + " " + Utilities.changeDateTimeFormat("yyyy-MM-dd HH:mm:ss", "hh:mm a", order.getOrderDate()).toUpperCase();
            tvReceiptOrderDate.setText(orderedText);

            String orderNumberText = getResources().getString(R.string.Account_receiptOrderNumber_title) + order.getOrderID() + " ";
            tvReceiptOrderNumber.setText(orderNumberText);
        }

        PaymentCardObject paymentMethod = order.getPaymentMethod();
        // Only the first transaction's type decides between refund and payment wording. An empty
        // transactions list throws IndexOutOfBoundsException here.
        String transactionType = order.getTransactionsList().get(0).getType();
        if (transactionType.equals(getActivity().getString(R.string.transaction_type_refund))) {
            //set refund text
            tvReceiptOrderRefundedText.setVisibility(View.VISIBLE);
            // A refund with no payment method leaves the payment line as laid out, while the
            // refunded text is still shown.
            if (paymentMethod != null) {
                tvReceiptPaymentType.setTextColor(getResources().getColor(R.color.refund_text_colour));
                tvReceiptPaymentType.setText(getResources().getString(R.string.Account_receiptRefundTo_title) + " " + paymentMethod.getCardTypeAndLastFourDigitString(getActivity()));
            }
            // The same loyalty value is labelled as subtracted for a refund and as earned
            // otherwise.
            tvReceiptPointsEarned.setText(getResources().getString(R.string.Account_receiptPointsSubtracted_title) + " " + order.getLoyaltyeEarned().toString());
        } else {
            tvReceiptOrderRefundedText.setVisibility(View.GONE);
            if (paymentMethod != null) {
                tvReceiptPaymentType.setTextColor(getResources().getColor(R.color.transaction_detail_color));
                tvReceiptPaymentType.setText(getResources().getString(R.string.Account_receiptPaidWith_title) + " " + paymentMethod.getCardTypeAndLastFourDigitString(getActivity()));
            } else {
                // With no card and a total of zero or less, the payment line is left as laid out.
                if (order.getTotal() > 0) {
                    tvReceiptPaymentType.setTextColor(getResources().getColor(R.color.transaction_detail_color));
                    tvReceiptPaymentType.setText(getResources().getString(R.string.Account_receiptPaidWith_title) + " " + getResources().getString(R.string.PayOnArrival));
                }
            }
            tvReceiptPointsEarned.setText(getResources().getString(R.string.Account_receiptPointsEarned_title) + " " + order.getLoyaltyeEarned().toString());
        }

        //Totals section
        //SUB Total
        tvReceiptSubTotal.setText(Utilities.roundString(order.getSubTotal().toString(), 2, 2));

        //Discount
        if (order.getTotalCreditApplied() > 0) {
            // Each optional row (discount, tip, tax) is shown only for a strictly positive amount.
            // Zero or negative amounts hide the row; for example, a tip of 0.00 hides it and 1.5
            // shows it. These are objects unboxed for the comparison, so a null amount throws
            // NullPointerException.
            llReceiptDiscountLayout.setVisibility(View.VISIBLE);
            tvReceiptDiscount.setText(Utilities.roundString(order.getTotalCreditApplied().toString(), 2, 2));
        } else {
            llReceiptDiscountLayout.setVisibility(View.GONE);
        }

        //Tip
        if (order.getTip() > 0.00) {
            llReceiptTipLayout.setVisibility(View.VISIBLE);
            tvReceiptTip.setText(Utilities.roundString(order.getTip().toString(), 2, 2));

        } else {
            llReceiptTipLayout.setVisibility(View.GONE);
        }
        //Tax
        if (order.getTax() > 0) {
            llReceiptTaxLayout.setVisibility(View.VISIBLE);
            tvReceiptTax.setText(Utilities.roundString(order.getTax().toString(), 2, 2));
        } else {
            llReceiptTaxLayout.setVisibility(View.GONE);
        }
        //Total
        tvReceiptOrderTotal.setText(Utilities.roundString(order.getTotal().toString(), 2, 2));

        // With no products, both the divider and the list are hidden; otherwise a new adapter is
        // built over the order's product list.
        if (order.getOrderDynamicProducts().size() > 0) {
            receiptItemsDivider.setVisibility(View.VISIBLE);
            receiptOrderDetailsListAdapter = new ReceiptOrderDetailsListAdapter(getActivity(), order.getOrderDynamicProducts());
            rvReceiptOrderDetailsList.setAdapter(receiptOrderDetailsListAdapter);
        } else {
            receiptItemsDivider.setVisibility(View.GONE);
            rvReceiptOrderDetailsList.setVisibility(View.GONE);
        }
    }

    /**
     * Pops every back stack entry down to and including the one named "ReceiptFragment", the name
     * TransactionsFragment uses when it opens a receipt.
     */
    public void onBackPress() {
        getActivity().getSupportFragmentManager().popBackStack("ReceiptFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
