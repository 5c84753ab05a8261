/*
 * A top-level adapter item that owns a list of child items and an expanded flag, which the
 * FlexibleAdapter reads and sets to show or hide those children. It is built from either an option
 * or a selected variant, and whichever value the base class stored as non-null decides what the
 * header shows. Children are appended with addSubItem, and the adapter toggles the flag through
 * setExpanded. The nested L0ViewHolder reacts to expansion by rebinding every row, so the arrow
 * drawn in bindViewHolder always follows the flag.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYPrice;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level expandable header of the vertical customizer: either one option (its name and its pick
 * rule) with its items or sub-options below, or the product's variants under the selected one.
 */
public class OAV2ExpandableLevel0ViewHolder extends OAV2AbstractViewHolder<OAV2ExpandableLevel0ViewHolder.L0ViewHolder>
        implements IExpandable<OAV2ExpandableLevel0ViewHolder.L0ViewHolder, OAV2AbstractViewHolder> {

    private boolean mExpanded = false;
    /**
     * getSubItems hands out this same list, not a copy, so anything added through addSubItem is
     * what the adapter sees on its next expansion.
     */
    private List<OAV2AbstractViewHolder> mSubItems = new ArrayList<>();

    public OAV2ExpandableLevel0ViewHolder(String id, DynamicOptions dynamicOptions) {
        super(id, dynamicOptions);
    }

    /**
     * Variant header: bindViewHolder uses the variant only when no option was stored.
     */
    public OAV2ExpandableLevel0ViewHolder(String id, NYPrice selectedVariant) {
        super(id, selectedVariant);
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    public int getExpansionLevel() {
        // Always 0, because this is the outermost level of the expandable tree.
        return 0;
    }

    @Override
    public List<OAV2AbstractViewHolder> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(OAV2AbstractViewHolder subItem) {
        mSubItems.add(subItem);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.oav2_expandable_option_header;
    }

    @Override
    public L0ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new L0ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, L0ViewHolder holder, int position, List payloads) {
        // The option takes precedence, so the variant branch runs only when no option is stored.
        // With neither stored, only the arrow is set and the two texts are left as the recycled
        // view had them.
        if (dynamicOptions != null) {
            holder.optionName.setText(dynamicOptions.getOption().getOptionName());
            holder.optionRule.setText(dynamicOptions.validRuleRangeString());
        } else if (varinatPrice != null) {
            // For a variant, the title is the fixed size label and the rule line shows the
            // selected variant's name.
            holder.optionName.setText(holder.itemView.getContext().getString(R.string.size));
            holder.optionRule.setText(varinatPrice.getVariantName());
        }
        // The arrow points up while expanded and down while collapsed. It changes only on rebind,
        // which is why expandView and collapseView notify the whole adapter.
        FontManager.setFontAwesomeOnImageView(holder.rowHandle, isExpanded() ? R.string.font_awesome_up_arrow : R.string.font_awesome_down_arrow,
                R.color.font_awesome_down_arrow_customizer_color, KeysConfig.fontAwesomeFontSize);
    }

    static class L0ViewHolder extends ExpandableViewHolder {

        TextView optionName, optionRule;
        ImageView rowHandle;

        L0ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // The views are looked up once per holder and reused on every bind.
            optionName = view.findViewById(R.id.tv_option_name);
            optionRule = view.findViewById(R.id.tv_option_rule);
            rowHandle = view.findViewById(R.id.iv_option_row_handle);
        }

        @Override
        public float getActivationElevation() {
            return FlexibleUtils.dpToPx(itemView.getContext(), 4f);
        }

        @Override
        protected boolean shouldNotifyParentOnClick() {
            return true;
        }

        // After children are shown or hidden every row is rebound, so all arrows and prices match.
        @Override
        protected void expandView(int position) {
            super.expandView(position);
            // Decorations are recomputed after a 100 ms delay, so dividers match the new set of
            // rows once the change has settled.
            mAdapter.invalidateItemDecorations(100);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void collapseView(int position) {
            super.collapseView(position);
            mAdapter.invalidateItemDecorations(100);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Selection decides the direction: selected headers slide in from the right and the
            // others from the left.
            if (mAdapter.isSelected(position))
                AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
            else
                AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
        }
    }
}
