package com.galraro.galraro.FlexibleAdapterViewHolder.Menu;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galraro.galraro.APILayer.OrderAheadV2.Menu.NYCategory;
import com.galraro.galraro.Configuration.OrderAhead.Menu.MenuConfig;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level expandable category header. Its sub items are the product cells added through
 * addSubItem.
 */
public class OAV2MenuCategoryExpandableLevel0ViewHolder extends OAV2MenuAbstractViewHolder<OAV2MenuCategoryExpandableLevel0ViewHolder.L0ViewHolder> implements IExpandable<OAV2MenuCategoryExpandableLevel0ViewHolder.L0ViewHolder, OAV2MenuAbstractViewHolder>, IHeader<OAV2MenuCategoryExpandableLevel0ViewHolder.L0ViewHolder> {

    /**
     * The starting state comes from the config when the item is created. Later toggles change only
     * this instance.
     */
    private boolean mExpanded = MenuConfig.isCategoryExpanded;
    private List<OAV2MenuAbstractViewHolder> mSubItems = new ArrayList<>();

    public OAV2MenuCategoryExpandableLevel0ViewHolder(String id, NYCategory category) {
        super(id, category);
    }


    /**
     * Delegates to the default implementation.
     * @param newItem the new item to bind
     * @return true if the ViewHolder of the current item have to be rebound, false otherwise
     */
    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        return super.shouldNotifyChange(newItem);
    }

    /**
     * Whether the item is expanded or collapsed
     * @return true if expanded, false if collapsed
     */
    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Set the expanded status of the item.
     */
    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }


    /**
     * Returns the list of sub items of the item, if any.
     * @return the sub items of the item or null
     */
    @Override
    public List<OAV2MenuAbstractViewHolder> getSubItems() {
        return mSubItems;
    }

    /**
     * Also false for an empty list, so a category with no products counts as having no sub items.
     */
    public final boolean hasSubItems() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    public void addSubItem(OAV2MenuProductCellViewHolder OAV2MenuProductCellViewHolder) {
        if(mSubItems == null) this.mSubItems = new ArrayList<>();
        mSubItems.add(OAV2MenuProductCellViewHolder);

    }


    @Override
    public int getLayoutRes() {
        return R.layout.oav2_menu_sub_category_view;
    }

    @Override
    public L0ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new L0ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, L0ViewHolder holder, int position, List payloads) {
        if(category != null) {
            holder.subCategory_name.setText(category.getCategoryName());

            // The arrow shows the current state: up when expanded, down when collapsed, in one
            // color. Expand and collapse rebind the whole list, so the arrow updates after each
            // toggle.
            if(isExpanded()) {
                FontManager.setFontAwesomeOnImageView(holder.row_handle, R.string.font_awesome_up_arrow, R.color.font_awesome_down_arrow_menu_color, KeysConfig.fontAwesomeFontSize);
            }
            else {
                FontManager.setFontAwesomeOnImageView(holder.row_handle, R.string.font_awesome_down_arrow, R.color.font_awesome_down_arrow_menu_color, KeysConfig.fontAwesomeFontSize);
            }
        }
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 makes this the outermost level of the expandable hierarchy.
        return 0;
    }

    static class L0ViewHolder extends ExpandableViewHolder {

        ImageView row_handle;
        TextView subCategory_name;

        public L0ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            row_handle = (ImageView) view.findViewById(R.id.arrow_expand_imageview);
            subCategory_name = (TextView)view.findViewById(R.id.subCategory_name);
        }

        @Override
        public float getActivationElevation() {
            // 4dp converted to pixels for the current screen density.
            return FlexibleUtils.dpToPx(itemView.getContext(), 4f);
        }

        @Override
        public void toggleActivation() {
            super.toggleActivation();
        }

        /**
         * Clicks on this item are also notified to the parent.
         */
        @Override
        protected boolean shouldNotifyParentOnClick() { return true; }


        /**
         * Expands this item programmatically
         * @param position     position start
         */
        @Override protected void expandView(int position) {
            super.expandView(position);
            // Runs after the library inserts the sub items. Decorations are invalidated and every
            // row is rebound, so dividers and arrows match the new state.
            mAdapter.invalidateItemDecorations(100);
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Collapses this item programmatically
         * @param position     position start
         */
        @Override protected void collapseView(int position) {
            super.collapseView(position);
            // Same refresh as expandView, after the sub items are removed.
            mAdapter.invalidateItemDecorations(100);
            mAdapter.notifyDataSetChanged();
        }



        /**
         * Selected items slide in from the right, the others from the left.
         */
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // The 0.5f is passed unchanged to both slide helpers.
            if (mAdapter.isSelected(position)) {
                AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
            } else {
                AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
            }
        }
    }

}
