/*
 * Shows a product's price variants as a row of pills and highlights the one whose variant ID
 * equals the ID given at construction. onCreateViewHolder inflates a pill, and onBindViewHolder
 * hands the NYPrice at that position to the holder. A tap on a pill reports that variant's ID to
 * OnVariantClickedListener. The selected ID is fixed once the adapter is built, and nothing here
 * moves the highlight after a tap.
 */
package com.galraro.galraro.Adapters.OrderAhead.CustomizerV2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYPrice;
import com.galraro.galraro.R;

import java.util.List;

public class CV2ProductVariantsAdaptor
        extends RecyclerView.Adapter {

    private Context context;
    private List<NYPrice> variantsList;
    /**
     * Held as a boxed Integer because bindVariant compares it through getVariantID().equals(...).
     */
    private Integer selectedVariant;
    private OnVariantClickedListener variantClickedListener;

    // Constructor
    public CV2ProductVariantsAdaptor(Context context, List<NYPrice> variantsList, int selectedVariant, OnVariantClickedListener listener) {
        this.context = context;
        this.variantsList = variantsList;
        this.variantClickedListener = listener;
        this.selectedVariant = selectedVariant;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new variantSelectionViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.variant_selection_viewholder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // onCreateViewHolder only builds variantSelectionViewHolder, so this guard holds for every
        // row.
        if (viewHolder instanceof variantSelectionViewHolder) {
            NYPrice variant = variantsList.get(position);
            variantSelectionViewHolder holder = (variantSelectionViewHolder) viewHolder;
            holder.bindVariant(variant);
        }
    }


    @Override
    public int getItemCount() {
        return variantsList.size();
    }

    public class variantSelectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvVariant;
        RelativeLayout variantPillsLayout;

        public variantSelectionViewHolder(View itemView) {
            super(itemView);


            tvVariant = itemView.findViewById(R.id.txt_variant_name);
            variantPillsLayout = itemView.findViewById(R.id.variant_pills_layout);
            // Listens on the pill layout, whose id is the one case onClick handles.
            variantPillsLayout.setOnClickListener(this::onClick);
        }

        public void bindVariant(NYPrice variant) {
            tvVariant.setText(variant.getVariantName());
            // Example: with selectedVariant 5, a variant with ID 5 gets the selected drawable and
            // text color. Every other variant gets the unselected pair, which also resets recycled
            // holders.
            if (variant.getVariantID().equals(selectedVariant)) {
                variantPillsLayout.setBackground(context.getDrawable(R.drawable.cv2_rounded_selected_variant_pills));
                tvVariant.setTextColor(context.getResources().getColor(R.color.cv2_customizer_selected_variant_pills_text_color));
            } else {
                variantPillsLayout.setBackground(context.getDrawable(R.drawable.cv2_rounded_unselected_varinat_pills));
                tvVariant.setTextColor(context.getResources().getColor(R.color.cv2_customizer_variant_pills_text_color));
            }
        }


        @Override
        public void onClick(View v) {
            // A holder that is being removed or is not yet laid out reports NO_POSITION; returning
            // here avoids calling variantsList.get with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                case R.id.variant_pills_layout:

                    NYPrice variant = variantsList.get(getAdapterPosition());
                    // Only the ID goes out; the listener decides what to do with the new choice.
                    variantClickedListener.OnVariantClick(variant.getVariantID());
                    break;
                default:
                    break;
            }
        }
    }
}
