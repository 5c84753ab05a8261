/*
 * Fills the checkout price breakdown from a cart-validation response. When CartManager reports the
 * cart as not validated, every amount shows the dotted placeholder instead of a response value.
 * Otherwise each amount is passed through Utilities.roundString with the same 2, 2 arguments. The
 * delivery fee rows appear only in delivery mode, and the single discount line gives way to a
 * per-credit list when the response carries credit breakdowns.
 */
package com.galraro.galraro.ViewHolder.Checkout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2ValidateCartResponse;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.Adapters.OrderAhead.OAV2Cart.CreditBreakdownAdapter;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.R;

public class TotalPriceViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView tvDiscount;
    private TextView tvDiscountValue;
    private TextView tvSubTotalValue;
    private TextView tvDeliveryFee;
    private TextView tvDeliveryFeeValue;
    private TextView tvTipValue;
    private TextView tvTaxValue;
    private TextView tvTotalValue;
    private RecyclerView rvCreditBreakdown;

    public TotalPriceViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
        tvDiscountValue = (TextView) itemView.findViewById(R.id.tv_discount_value);
        tvSubTotalValue = (TextView) itemView.findViewById(R.id.tv_subtotal_value);
        tvDeliveryFee = (TextView) itemView.findViewById(R.id.tv_delivery_fee);
        tvDeliveryFeeValue = (TextView) itemView.findViewById(R.id.tv_delivery_fee_value);
        tvTipValue = (TextView) itemView.findViewById(R.id.tv_tip_value);
        tvTaxValue = (TextView) itemView.findViewById(R.id.tv_tax_value);
        tvTotalValue = (TextView) itemView.findViewById(R.id.tv_total_value);
        rvCreditBreakdown = (RecyclerView) itemView.findViewById(R.id.rv_credit_breakdown);
    }

    /**
     * validateCartResponse must be non-null even when the cart is not validated, because its
     * credit breakdown list is read at the end regardless.
     */
    public void fillTotalPriceData(OAV2ValidateCartResponse validateCartResponse) {
        boolean isValidateCart = CartManager.isValidateCart();
        // The discount is shown as a negative amount: a "-" is prepended to the rounded total
        // credit applied.
        String discountValue = !isValidateCart ? context.getString(R.string.dotted_line_text) : "-" + Utilities.roundString(String.valueOf(validateCartResponse.getTotal_credit_applied()), 2, 2);
        String subTotalValue = !isValidateCart ? context.getString(R.string.dotted_line_text) : Utilities.roundString(String.valueOf(validateCartResponse.getSubtotal()), 2, 2);
        String tipValue = !isValidateCart ? context.getString(R.string.dotted_line_text) : Utilities.roundString(String.valueOf(validateCartResponse.getTip()), 2, 2);
        String taxValue = !isValidateCart ? context.getString(R.string.dotted_line_text) : Utilities.roundString(String.valueOf(validateCartResponse.getTax()), 2, 2);
        String totalValue = !isValidateCart ? context.getString(R.string.dotted_line_text) : Utilities.roundString(String.valueOf(validateCartResponse.getTotal()), 2, 2);

        tvDiscountValue.setText(discountValue);
        tvSubTotalValue.setText(subTotalValue);
        tvTipValue.setText(tipValue);
        tvTaxValue.setText(taxValue);
        tvTotalValue.setText(totalValue);

        // With no order mode set, the delivery fee rows keep whatever visibility they had.
        if (OrderSettingServiceManager.getOrderTypeObservable().getValue() != null) {

            if (OrderSettingServiceManager.getOrderTypeObservable().getValue().equals("DELIVERY_MODE")) {
                tvDeliveryFee.setVisibility(View.VISIBLE);
                tvDeliveryFeeValue.setVisibility(View.VISIBLE);
                // The delivery fee follows the same placeholder rule as the other amounts and is
                // read from the response's fees.
                String deliveryFeeValue = !isValidateCart ? context.getString(R.string.dotted_line_text) : Utilities.roundString(String.valueOf(validateCartResponse.getFees()), 2, 2);
                tvDeliveryFeeValue.setText(deliveryFeeValue);
            } else {
                tvDeliveryFee.setVisibility(View.GONE);
                tvDeliveryFeeValue.setVisibility(View.GONE);
            }
        }

        // getOav2CreditBreakdowns() must be non-null. An empty list shows the single discount row,
        // and a non-empty list hides that row and shows one entry per credit instead.
        if (validateCartResponse.getOav2CreditBreakdowns().isEmpty()) {
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscountValue.setVisibility(View.VISIBLE);
            rvCreditBreakdown.setVisibility(View.GONE);
        } else {
            tvDiscount.setVisibility(View.GONE);
            tvDiscountValue.setVisibility(View.GONE);
            rvCreditBreakdown.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are attached on every call, replacing those from
            // the previous fill.
            rvCreditBreakdown.setLayoutManager(new LinearLayoutManager(context));
            CreditBreakdownAdapter creditBreakdownAdapter = new CreditBreakdownAdapter(context, validateCartResponse.getOav2CreditBreakdowns());
            rvCreditBreakdown.setAdapter(creditBreakdownAdapter);
        }
    }
}
