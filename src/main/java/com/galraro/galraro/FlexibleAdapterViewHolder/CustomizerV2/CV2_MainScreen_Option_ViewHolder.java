/*
 * Renders an option header on the customizer main screen: the option name, a required label
 * carrying the option's minimum pick count, and a flexbox list of its selections. The edit
 * listener given at construction is passed through the holder into a
 * SelectedItemsCustomizerAdapter created on every bind. An option with sub options gets no
 * selection list here, and its list area is hidden.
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
 * Customizer Option ViewHolder
 */
public class CV2_MainScreen_Option_ViewHolder extends CV2_AbstractCellViewHolder<CV2_MainScreen_Option_ViewHolder.mainScreenOptionViewHolder> {

    /**
     * Set once per item and handed to every adapter built for this row.
     */
    private OnOptionEditClickListener onOptionEditClickListener;

    public CV2_MainScreen_Option_ViewHolder(String id, DynamicOptions dynamicOptions, OnOptionEditClickListener onOptionEditClickListener) {
        super(id, dynamicOptions);
        this.onOptionEditClickListener = onOptionEditClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cv2_mainscreen_option_view_holder;
    }

    @Override
    public mainScreenOptionViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new mainScreenOptionViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, mainScreenOptionViewHolder holder, int position, List<Object> payloads) {
        // With null options nothing is rebound, so a recycled holder keeps its previous content.
        if (dynamicOptions != null) {
            holder.txtOptionName.setText(dynamicOptions.getOption().getOptionName());

            //---ADD SPACE BETWEEN TEXT AND NUMBER-----
            holder.showOptionRequired.setText(dynamicOptions.getOption().getMinPick() + " " + holder.context.getString(R.string.cv2_required));
            // The label text is always set, for example "2 " followed by the required string for a
            // minimum pick of 2. It is shown only when the option is required.
            holder.showOptionRequired.setVisibility(dynamicOptions.isRequired() ? View.VISIBLE : View.GONE);

            // Only an option without sub options gets its selection list bound here; for one with
            // sub options the list is not rebound, so it is hidden.
            holder.optionSelector.setVisibility(dynamicOptions.hasSuboptions() ? View.GONE : View.VISIBLE);
            if (!dynamicOptions.hasSuboptions()) {
                holder.bindOptionSelectionList(dynamicOptions, onOptionEditClickListener);
            }

        }
    }


    /**
     * Holds the option name, the required label and the selection list of one header row.
     */
    class mainScreenOptionViewHolder extends CV2_AbstractCellViewHolder.ChildViewHolder {


        private Context context;
        private TextView txtOptionName, showOptionRequired;
        private RecyclerView optionSelector;
        private SelectedItemsCustomizerAdapter selectedItemsCustomizerAdapter;
        private OnOptionEditClickListener onOptionEditClickListener;

        public mainScreenOptionViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);

            context = itemView.getContext();
            txtOptionName = itemView.findViewById(R.id.txt_option_name);
            itemView.findViewById(R.id.divider);
            showOptionRequired = itemView.findViewById(R.id.show_option_required);
            optionSelector = itemView.findViewById(R.id.optionSelector);
            // Selections are laid out in a row starting from the start edge by a flexbox layout
            // manager.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            optionSelector.setLayoutManager(flexboxLayoutManager);

        }

        /**
         * Builds a new adapter with the application context and the given listener on every bind,
         * replacing the previous one.
         */
        public void bindOptionSelectionList(DynamicOptions dynamicOptions, OnOptionEditClickListener onOptionEditClickListener) {
            this.onOptionEditClickListener = onOptionEditClickListener;
            selectedItemsCustomizerAdapter = new SelectedItemsCustomizerAdapter(MyApplication.getAppContext(), dynamicOptions,
                    this.onOptionEditClickListener);
            optionSelector.setAdapter(selectedItemsCustomizerAdapter);
        }

    }

}
