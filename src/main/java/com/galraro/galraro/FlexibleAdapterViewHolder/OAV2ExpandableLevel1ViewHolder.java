/*
 * Builds the second-level expandable row of an order customizer list: a header for one
 * DynamicItems entry whose children are OAV2CellViewHolder rows. On bind it finds its parent row
 * in the adapter and takes the DynamicOptions either from a level-0 parent or from the static
 * option held by OAV2CellSubOptionViewHolder. From those options it reads the not-free entries for
 * its item id and uses the first one to show an extra charge. Selection state switches the row
 * between a check mark with description and price, and a bare arrow handle. The view holder keeps
 * availability from the last bind and refuses to expand an unavailable row, and each expand or
 * collapse refreshes the whole adapter.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.Pojo.OrderAhead.NotFreeItem;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OAV2ExpandableLevel1ViewHolder extends OAV2AbstractViewHolder<OAV2ExpandableLevel1ViewHolder.ParentViewHolder>
        implements IExpandable<OAV2ExpandableLevel1ViewHolder.ParentViewHolder, OAV2CellViewHolder> {

    /**
     * Expansion state read by the adapter through IExpandable and by bindViewHolder to pick the up
     * or down arrow.
     */
    private boolean mExpanded = false;
    private List<OAV2CellViewHolder> mSubItems = new ArrayList<OAV2CellViewHolder>();
    /**
     * Replaced during bind with the not-free list for this item; extraPrice reads only its first
     * entry.
     */
    ArrayList<NotFreeItem> notFreeItems = new ArrayList<>();


    public OAV2ExpandableLevel1ViewHolder(String itemId, DynamicItems dynamicItems, Integer dynamicOptionID,
                                          Integer dynamicItemID, Integer parentID) {
        super(itemId, dynamicItems);

        dynamicItems.selectionQuantity();
        dynamicItems.getItem().getItemID();
        dynamicItems.getItem().getItemParentID();
        dynamicItems.getItem().getProductOptionID();
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        return super.shouldNotifyChange(newItem);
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
    public List<OAV2CellViewHolder> getSubItems() {
        return mSubItems;
    }

    /**
     * Recreates the list if it was set to null, so children can be appended at any time; the order
     * of calls sets the order of the children.
     */
    public void addSubItem(OAV2CellViewHolder subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<OAV2CellViewHolder>();
        }
        mSubItems.add(subItem);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.oav_expandable_first_header_item;
    }

    @Override
    public ParentViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ParentViewHolder(view, adapter);
    }

    /**
     * One level below OAV2ExpandableLevel0ViewHolder rows, which bindViewHolder checks for as its
     * parent.
     */
    @Override
    public int getExpansionLevel(){
        return 1;
    }


    /**
     * Returns an empty string unless the first not-free entry has a price and price times count is
     * positive. For example, a price of 1.5 with a count of 2 gives 3.0, which is passed to
     * Utilities.roundString with 2 and 2 and appended after the localized extra label.
     */
    public String extraPrice(Context context){
        if(notFreeItems.size()>0) {
            NotFreeItem noFreeItem = notFreeItems.get(0);
            if(noFreeItem != null && noFreeItem.getExtraPrice() != null) {
                Double extraPrice = noFreeItem.getExtraPrice() * noFreeItem.getCount().floatValue();
                if (extraPrice > 0) {
                    return context.getResources().getString(R.string.extra) +" "+
                            Utilities.roundString(String.valueOf(extraPrice), 2,2);
                }
            }
        }
      return "";
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ParentViewHolder holder, int position, List payloads) {

        final Context context = holder.itemView.getContext();

        if(dynamicItems!=null) {

            // Position of the expandable row that contains this one, used to reach the parent
            // whose options hold the charge data.
            int parentPosition = adapter.getExpandablePositionOf(adapter.getItem(position));

            holder.itemTitle.setText(dynamicItems.getItem().getItemName());

            /**
             check if nonfree items exist and their subcount
             */

            if (adapter.getItem(parentPosition) instanceof OAV2ExpandableLevel0ViewHolder){
                // A level-0 parent supplies its own DynamicOptions; selectionQuantity is called on
                // them before the not-free list for this item id is fetched.
                OAV2ExpandableLevel0ViewHolder dyns = (OAV2ExpandableLevel0ViewHolder) adapter.getItem(parentPosition);
                dyns.getDynamicOptions().selectionQuantity();
                notFreeItems = dyns.getDynamicOptions().getItemFromNOTFreeItemList(dynamicItems.getItemId());
            }else {
                // Otherwise the options come from the static field on OAV2CellSubOptionViewHolder;
                // when that field is null, the not-free list from an earlier bind is kept.
                if (OAV2CellSubOptionViewHolder.currentSelectedDynamicOptions!=null) {

                    OAV2CellSubOptionViewHolder.currentSelectedDynamicOptions.selectionQuantity();
                    notFreeItems = OAV2CellSubOptionViewHolder.currentSelectedDynamicOptions.getItemFromNOTFreeItemList(dynamicItems.getItemId());
                }
            }


            // A selected item shows its names with quantities, a check mark and the extra price,
            // and hides the arrow handle. An unselected one shows only the handle and clears the
            // description.
            if (dynamicItems.hasASelection()) {

                holder.selectedItemDescription.setText(dynamicItems.selectedNamesWithQuantity(true));
                holder.row_handle.setVisibility(View.GONE);
                holder.row_handle.setImageDrawable(null);
                holder.selected_price_logo.setVisibility(View.VISIBLE);
                // KeysConfig chooses between the Font Awesome check circle and the tick_mark
                // drawable.
                if (KeysConfig.isCheckCircleIconFontAwesome) {
                    FontManager.setFontAwesomeOnImageView(holder.selected_price_logo, R.string.font_awesome_check_circle,
                            R.color.font_awesome_check_circle_customizer_color, KeysConfig.fontAwesomeCheckCircleFontSize);
                } else {
                    holder.selected_price_logo.setImageDrawable(context.getDrawable(R.drawable.tick_mark));
                }
                holder.txtPrice.setTextColor(context.getResources().getColor(R.color.subItemextraPrice));

                holder.txtPrice.setVisibility(View.VISIBLE);
                holder.txtPrice.setText(extraPrice(context));
            } else {

                holder.row_handle.setVisibility(View.VISIBLE);
                holder.selected_price_logo.setVisibility(View.GONE);
                holder.txtPrice.setVisibility(View.GONE);
                holder.selectedItemDescription.setText("");
            }
            // Picasso loads the image over a preload placeholder; a null or empty URL hides the
            // image view instead.
            if (dynamicItems.getItem().getItemImageURL()!=null && !dynamicItems.getItem().getItemImageURL().equals("")) {
                holder.itemImage.setVisibility(View.VISIBLE);
                RequestCreator requestCreator = Picasso.get().load(dynamicItems.getItem().getItemImageURL());
                requestCreator.placeholder(R.drawable.preload);
                requestCreator.into(holder.itemImage);
            } else {
                holder.itemImage.setVisibility(View.GONE);
            }
            // The arrow follows mExpanded, which is why expandView and collapseView rebind every
            // row.
            if (isExpanded()) {
                FontManager.setFontAwesomeOnImageView(holder.row_handle, R.string.font_awesome_up_arrow,
                        R.color.font_awesome_down_arrow_customizer_color, KeysConfig.fontAwesomeFontSize);
            } else {
                FontManager.setFontAwesomeOnImageView(holder.row_handle, R.string.font_awesome_down_arrow,
                        R.color.font_awesome_down_arrow_customizer_color, KeysConfig.fontAwesomeFontSize);
            }
            // Unavailable items are dimmed to 30 percent opacity, and the holder is marked so that
            // expandView ignores them.
            if (dynamicItems.isAvailable()) {
                holder.itemTitle.setAlpha(1.0f);
                holder.selectedItemDescription.setAlpha(1.0f);
                holder.itemImage.setAlpha(1.0f);
                holder.row_handle.setAlpha(1.0f);
                holder.selected_price_logo.setAlpha(1.0f);
                holder.setAvailable(true);
            }else {
                holder.itemTitle.setAlpha(0.3f);
                holder.selectedItemDescription.setAlpha(0.3f);
                holder.itemImage.setAlpha(0.3f);
                holder.row_handle.setAlpha(0.3f);
                holder.selected_price_logo.setAlpha(0.3f);
                holder.setAvailable(false);
            }


        }
    }

    /**
     * Caches the row's views and carries the availability flag set during the last bind.
     */
    static final class ParentViewHolder extends ExpandableViewHolder {
        TextView itemTitle,selectedItemDescription,txtPrice;
        ImageView row_handle,itemImage,selected_price_logo;
        /**
         * Defaults to true, so a holder that has not been bound yet can still expand.
         */
        boolean isAvailable = true;


        ParentViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.selectedItemDescription = view.findViewById(R.id.selectedItemDescription);
            this.row_handle = view.findViewById(R.id.row_handle);
            this.itemImage = view.findViewById(R.id.itemImage);
            this.selected_price_logo = view.findViewById(R.id.selected_price_logo);
            TextView calories = view.findViewById(R.id.calories);
            this.txtPrice = view.findViewById(R.id.txtPrice);


        }

        public boolean isAvailable() {
            return isAvailable;
        }

        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        @Override
        public void toggleActivation() {
           super.toggleActivation();

        }

        @Override
        public float getActivationElevation() {
            return FlexibleUtils.dpToPx(itemView.getContext(), 4f);
        }

        @Override
        protected void expandView(int position) {
            // Expanding is skipped for unavailable rows; collapseView has no such check, so an
            // open row can always close.
            if(isAvailable()) {
                super.expandView(position);
                // After the children are inserted, decorations are redrawn and every row rebinds
                // so arrows and spacing match the new layout.
                mAdapter.invalidateItemDecorations(100);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void collapseView(final int position) {
            super.collapseView(position);
            // Same full refresh as on expanding, so the arrow turns back down once the children
            // are removed.
            mAdapter.invalidateItemDecorations(100);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected boolean shouldNotifyParentOnClick() {
            // True asks the library to notify this parent row on expand and collapse so it is
            // rebound.
            return true;
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Selected rows slide in from the right while scrolling, others from the left, both at
            // 0.5 of the distance.
            if (mAdapter.isSelected(position))
                AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
            else
                AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
        }

    }

}
