/*
 * Lists preset gift-card load amounts as tappable chips and highlights the chosen one. The
 * highlighted row is tracked in a static selectedPosition; a click updates it and rebinds every
 * row, and onBindViewHolder restyles each row by comparing its position with that value. Each
 * click is also reported to the optional AdapterCallback with the tapped position.
 */
package com.galraro.galraro.Adapters.Payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.R;

import java.util.List;

public class GiftCardFundsAdapter extends RecyclerView.Adapter {

    private List<String> fundsList;
    Context context;
    AdapterCallback callback;
    /**
     * Static, so the choice is shared by every instance and stays after the adapter is replaced;
     * -1 means no amount is highlighted yet.
     */
    public static int selectedPosition = -1;

    public GiftCardFundsAdapter(Context mContext, List<String> fundsList, AdapterCallback callback) {
        this.context = mContext;
        this.fundsList = fundsList;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.load_gc_amount_item, parent, false);

        return new FundsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FundsViewHolder fundsViewHolderViewHolder = (FundsViewHolder) holder;
        // The amount string is shown after a dollar sign and a space, so "25" reads "$ 25".
        fundsViewHolderViewHolder.tvFunds.setText("$ " + fundsList.get(position));

        //........ removing and changing bg color for tv
        if (selectedPosition == position) {
            fundsViewHolderViewHolder.tvFunds.setBackgroundTintList(context.getResources().getColorStateList(R.color.selected_tip_layout_bgcolor));
            fundsViewHolderViewHolder.tvFunds.setTextColor(context.getResources().getColor(R.color.tip_value_selected_text_color));
            fundsViewHolderViewHolder.tvFunds.setSelected(true);
        } else {
            fundsViewHolderViewHolder.tvFunds.setBackgroundTintList(context.getResources().getColorStateList(R.color.unselected_tip_layout_bgcolor));
            fundsViewHolderViewHolder.tvFunds.setTextColor(context.getResources().getColor(R.color.tip_value_unselected_text_color));
            fundsViewHolderViewHolder.tvFunds.setSelected(false);
        }

        fundsViewHolderViewHolder.tvFunds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a tap on an unselected chip moves selectedPosition; the full rebind that
                // follows restyles every row from that value, so the previously highlighted chip
                // returns to the plain style.
                if (fundsViewHolderViewHolder.tvFunds.isSelected()) {
                    fundsViewHolderViewHolder.tvFunds.setSelected(false);
                } else {
                    fundsViewHolderViewHolder.tvFunds.setSelected(true);
                    selectedPosition = position;
                }

                // Rebinds all rows, not just this one, since the old selection elsewhere in the
                // list must also be redrawn.
                notifyDataSetChanged();

                if (callback != null) {
                    // The callback is optional and is told the bound position on every tap,
                    // whether or not the highlight changed.
                    callback.onItemClicked(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return fundsList.size();
    }

    public class FundsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFunds;

        public FundsViewHolder(View v) {
            super(v);
            tvFunds = (TextView) v.findViewById(R.id.tvAmount);
        }
    }

    public interface AdapterCallback {
        void onItemClicked(int position);
    }
}
