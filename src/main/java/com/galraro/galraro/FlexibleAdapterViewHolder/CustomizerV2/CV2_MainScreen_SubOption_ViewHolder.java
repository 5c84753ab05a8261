/*
 * Renders a sub option row on the customizer main screen. The row holds the sub option's name and
 * a flexbox list of its selections, built by a SelectedItemsCustomizerAdapter that receives the
 * edit listener given at construction. The name appears only while the sub option has a selection,
 * and the list is rebuilt on every bind.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.OnOptionEditClickListener;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.SelectedItemsCustomizerAdapter;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

/**
 * Sub Option ViewHolder
 */
public class CV2_MainScreen_SubOption_ViewHolder extends CV2_AbstractCellViewHolder<CV2_MainScreen_SubOption_ViewHolder.mainScreenSubOptionViewHolder> {

    /**
     * Set once per item and handed to every adapter built for this row.
     */
    private OnOptionEditClickListener onOptionEditClickListener;

    public CV2_MainScreen_SubOption_ViewHolder(String id, DynamicOptions dynamicOptions, OnOptionEditClickListener onOptionEditClickListener) {
        super(id, dynamicOptions);
        this.onOptionEditClickListener = onOptionEditClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cv2_mainscreen_suboption_view_holder;
    }

    @Override
    public mainScreenSubOptionViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new mainScreenSubOptionViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, mainScreenSubOptionViewHolder holder, int position, List<Object> payloads) {
        // With null options nothing is rebound, so a recycled holder keeps its previous name and
        // list.
        if (dynamicOptions != null) {
            holder.bindOptionSelectionList(dynamicOptions, onOptionEditClickListener);
        }
    }

    class mainScreenSubOptionViewHolder extends CV2_AbstractCellViewHolder.ChildViewHolder {


        /**
         * Only used to build the layout manager in the constructor.
         */
        private Context context;
        private TextView txtSubOptionName;
        private RecyclerView subOptionSelectionRecyclerView;
        private SelectedItemsCustomizerAdapter selectedItemsCustomizerAdapter;


        mainScreenSubOptionViewHolder(final View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);

            context = itemView.getContext();
            txtSubOptionName = itemView.findViewById(R.id.txt_sub_option_name);
            subOptionSelectionRecyclerView = itemView.findViewById(R.id.sub_option_selection_recycler_view);
            // Selections are laid out in a row starting from the start edge by a flexbox layout
            // manager.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            subOptionSelectionRecyclerView.setLayoutManager(flexboxLayoutManager);

        }

        /**
         * Shows the sub option's name only when it has a selection and hides it otherwise. It then
         * always builds a new adapter with the application context and the given listener, so the
         * list is bound even when nothing is selected.
         */
        void bindOptionSelectionList(DynamicOptions dynamicOptions, OnOptionEditClickListener onOptionEditClickListener) {
            if(dynamicOptions.hasASelection()) {
                txtSubOptionName.setVisibility(View.VISIBLE);
                txtSubOptionName.setText(dynamicOptions.getOption().getOptionName());
            } else {
                txtSubOptionName.setVisibility(View.GONE);
            }
            selectedItemsCustomizerAdapter = new SelectedItemsCustomizerAdapter(MyApplication.getAppContext(), dynamicOptions,
                    onOptionEditClickListener);
            subOptionSelectionRecyclerView.setAdapter(selectedItemsCustomizerAdapter);
        }


    }

}
