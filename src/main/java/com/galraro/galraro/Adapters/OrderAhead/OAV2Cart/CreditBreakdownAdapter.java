/*
 * Lists credit breakdown entries, one row per entry, each showing the entry's name and its amount
 * as a negative rounded figure. The inflater is made once from the constructor's context and
 * reused for every row.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_Credit_Breakdown;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.R;

import java.util.List;

public class CreditBreakdownAdapter extends RecyclerView.Adapter<CreditBreakdownAdapter.ViewHolder> {

    private List<OAV2_Credit_Breakdown> mData;

    // data is passed into the constructor
    public CreditBreakdownAdapter(Context context, List<OAV2_Credit_Breakdown> data) {
        this.mInflater = LayoutInflater.from(context);
        // The list is kept by reference and must not be null, because getItemCount calls size on
        // it.
        this.mData = data;
    }

    private LayoutInflater mInflater;


    // inflates the row layout from xml when needed
    @Override
    public CreditBreakdownAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_credit_breakdown, parent, false);
        return new CreditBreakdownAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(CreditBreakdownAdapter.ViewHolder holder, int position) {
        holder.tvNameCreditBreakdown.setText(mData.get(position).getName());
        // The amount is turned into a string, passed to Utilities.roundString with both extra
        // arguments set to 2, and given a leading minus sign. An amount of 4.5 goes in as "4.5"
        // and is shown after rounding with a "-" in front.
        holder.tvAmountCreditBreakdown.setText("-"+ Utilities.roundString(String.valueOf(mData.get(position).getAmount()),2,2));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once per holder, so binding only has to set their text.
         */
        TextView tvNameCreditBreakdown;
        TextView tvAmountCreditBreakdown;

        ViewHolder(View itemView) {
            super(itemView);
            tvNameCreditBreakdown = itemView.findViewById(R.id.tv_name_credit_breakdown);
            tvAmountCreditBreakdown = itemView.findViewById(R.id.tv_amount_credit_breakdown);
        }
    }

}
