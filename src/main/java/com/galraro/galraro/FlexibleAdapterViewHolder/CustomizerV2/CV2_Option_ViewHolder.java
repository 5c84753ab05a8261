/*
 * Shows one option of the product customizer as a row in a FlexibleAdapter list. The item keeps
 * the DynamicOptions given to its constructor and builds an optionViewHolder from the
 * cv2_option_view_holder layout. On each bind it passes that option to bindOption, which fills the
 * name, divider, required label and selection-rule text.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class CV2_Option_ViewHolder extends CV2_AbstractCellViewHolder<CV2_Option_ViewHolder.optionViewHolder> {

    public CV2_Option_ViewHolder(String id, DynamicOptions dynamicOptions) {
        super(id, dynamicOptions);
    }

    @Override
    public optionViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new optionViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, optionViewHolder holder, int position, List<Object> payloads) {
        // With no option the holder is left untouched, so a recycled row keeps whatever its
        // previous bind showed.
        if (dynamicOptions != null)
            holder.bindOption(dynamicOptions);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cv2_option_view_holder;
    }


    public class optionViewHolder extends CV2_AbstractCellViewHolder.ChildViewHolder {

        private TextView txtOptionName;
        private View divider;
        private TextView showOptionRequired;
        private TextView txtSelectionRule;


        private DynamicOptions dynamicOptions = null;
        private Context context;

        public optionViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            context = view.getContext();
            txtOptionName = view.findViewById(R.id.txt_option_name);
            divider = view.findViewById(R.id.divider);
            showOptionRequired = view.findViewById(R.id.show_option_required);
            txtSelectionRule = view.findViewById(R.id.txt_selection_rule);
        }

        public DynamicOptions getDynamicOptions() {
            return dynamicOptions;
        }

        /**
         * Keeps the option for getDynamicOptions, then sets each view from it; both Option and its
         * getOption() must be non-null, since they are read straight away.
         */
        void bindOption(final DynamicOptions Option) {
            this.dynamicOptions = Option;
            txtOptionName.setText(Option.getOption().getOptionName());

            divider.setVisibility(Option.hasSuboptions() ? View.VISIBLE : View.GONE);

            // The label is the minimum pick count, a space, then the localized required string, so
            // a min pick of 2 gives "2 " followed by that string. It is shown only when isRequired
            // is true, whatever the count.
            showOptionRequired.setText(Option.getOption().getMinPick() + " " + context.getString(R.string.cv2_required));
            showOptionRequired.setVisibility(Option.isRequired() ? View.VISIBLE : View.GONE);

            String selectCount = Option.selectionRuleString();

            // An empty or null rule hides the view instead of showing blank text.
            if (TextUtils.isEmpty(selectCount)) {
                txtSelectionRule.setVisibility(View.GONE);
            } else {
                txtSelectionRule.setVisibility(View.VISIBLE);
                txtSelectionRule.setText(selectCount);
            }

        }
    }
}
