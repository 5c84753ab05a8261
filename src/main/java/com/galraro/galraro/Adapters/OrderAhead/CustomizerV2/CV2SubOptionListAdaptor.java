/*
 * Shows the sub-options of an option as pills and highlights the one CustomizerManager holds as
 * the current selected option. Each bind works out the highlighted ID with
 * getIDOfSelectedSubOption. A tap stores the tapped option in CustomizerManager, tells
 * OnSubOptionSelectedClickListener, then redraws the list so the highlight moves. The current
 * selection is shared state in CustomizerManager; this adapter keeps no selection of its own.
 */
package com.galraro.galraro.Adapters.OrderAhead.CustomizerV2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Managers.CustomizerManager;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class CV2SubOptionListAdaptor extends RecyclerView.Adapter<CV2SubOptionListAdaptor.subOptionListViewHolder> {

    private Context context;
    private ArrayList<DynamicOptions> dynamicOptionsArrayList;
    private OnSubOptionSelectedClickListener onSubOptionSelectedClickListener;

    public CV2SubOptionListAdaptor(Context context, ArrayList<DynamicOptions> dynamicOptionsArrayList, OnSubOptionSelectedClickListener onSubOptionSelectedClickListener) {
        this.context = context;
        this.dynamicOptionsArrayList = dynamicOptionsArrayList;
        this.onSubOptionSelectedClickListener = onSubOptionSelectedClickListener;
    }

    @Override
    public subOptionListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new subOptionListViewHolder(LayoutInflater.from(context).inflate(R.layout.cv2_sub_option_list_cell, parent, false));
    }


    @Override
    public void onBindViewHolder(subOptionListViewHolder holder, int position) {
        final DynamicOptions dynamicOptions = dynamicOptionsArrayList.get(position);
        // The selected ID is recomputed for every row bound, which scans the whole list each time.
        holder.bindData(dynamicOptions, getIDOfSelectedSubOption());

        holder.subOptionPillsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CustomizerManager is updated before the listener runs and before the redraw, so
                // both see the tapped option as current.
                CustomizerManager.setCurrentSelectedOption(dynamicOptions);
                onSubOptionSelectedClickListener.OnSubOptionSelectedClick(dynamicOptions);
                CV2SubOptionListAdaptor.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the ID of the entry matching CustomizerManager's current option. With no match it
     * falls back to the first entry, so a non-empty list always has one highlighted pill; an empty
     * list gives 0. Example: IDs [4, 7] with current 7 gives 7, and with current 9 gives 4.
     */
    private Integer getIDOfSelectedSubOption() {
        for (DynamicOptions dynamicOptions : dynamicOptionsArrayList) {
            if (dynamicOptions.getOptionID().equals(CustomizerManager.getCurrentSelectedOption().getOptionID())) {
                return dynamicOptions.getOptionID();
            }
        }
        return dynamicOptionsArrayList.size() > 0 ? dynamicOptionsArrayList.get(0).getOptionID() : 0;
    }

    @Override
    public int getItemCount() {
        return dynamicOptionsArrayList.size();
    }

    public class subOptionListViewHolder extends RecyclerView.ViewHolder {

        private TextView txtSubOptionName;
        private RelativeLayout subOptionPillsLayout;
        /**
         * Last option bound to this holder, exposed through getDynamicOptions; it is null until
         * bindData runs.
         */
        private DynamicOptions dynamicOptions = null;

        public subOptionListViewHolder(View itemView) {
            super(itemView);

            txtSubOptionName = itemView.findViewById(R.id.txt_sub_option_name);
            subOptionPillsLayout = itemView.findViewById(R.id.sub_option_pills_layout);
        }

        public DynamicOptions getDynamicOptions() {
           return dynamicOptions;
        }

        public void bindData(DynamicOptions dynamicOptions, Integer selectedSubOptionID) {
            this.dynamicOptions = dynamicOptions;
            txtSubOptionName.setText(dynamicOptions.getOption().getOptionName());
            // Uses the adapter's context, since this inner-class holder has no context of its own.
            if (dynamicOptions.getOptionID().equals(selectedSubOptionID)) {
                subOptionPillsLayout.setBackground(context.getDrawable(R.drawable.cv2_rounded_sub_option_selected_pills));
                txtSubOptionName.setTextColor(context.getResources().getColor(R.color.cv2_customizer_sub_options_list_selected_pills_text_color));
            } else {
                subOptionPillsLayout.setBackground(context.getDrawable(R.drawable.cv2_rounded_sub_option_unselected_pills));
                txtSubOptionName.setTextColor(context.getResources().getColor(R.color.cv2_customizer_sub_options_list_pills_text_color));
            }
        }
    }
}
