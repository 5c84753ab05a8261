/*
 * Renders one customizer item row and turns taps on it into selection changes on the shared
 * product from CustomizerManager.getDynamicProduct(). bindViewHolder fills the row through
 * bindItem and bindItemPrice, then sets click listeners on the row and on the minus and plus
 * buttons. Each accepted change calls notifyDataSetChanged on the whole adapter and posts
 * CV2_ItemAddSuccess on the default EventBus. Each refused change shows the maximum_pick toast. An
 * item with sub items acts through its first selected sub item and shows those sub items in a
 * nested flexbox list.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.CV2SubItemListAdaptor;
import com.galraro.galraro.EventBus.CV2_ItemAddSuccess;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Managers.CustomizerManager;
import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Pojo.OrderAhead.NotFreeItem;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Item ViewHolder
 */
public class CV2_Item_ViewHolder extends CV2_AbstractCellViewHolder<CV2_Item_ViewHolder.itemViewHolder> {

    /**
     * Keeps both the item and the option that owns it, because the option is needed later to look
     * up the item's extra charge in extraPrice.
     */
    public CV2_Item_ViewHolder(String id, DynamicItems dynamicItems, DynamicOptions dynamicOptions) {
        super(id, dynamicItems, dynamicOptions);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cv2_item_view_holder;
    }

    @Override
    public itemViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new itemViewHolder(view, adapter);
    }

    /**
     * Binds the row and reinstalls all three listeners on every bind, so that they capture this
     * cell's dynamicItems even though the holder is recycled for other items.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, itemViewHolder holder, int position, List<Object> payloads) {
        // With a null item nothing is rebound, so a recycled holder keeps the texts and listeners
        // from its previous item.
        if (dynamicItems != null) {
            holder.bindItem(dynamicItems, adapter);
            holder.bindItemPrice(dynamicItems, dynamicOptions);
            // This check must come after bindItem and bindItemPrice, because those set the calorie
            // and price texts it reads. The separator shows only when both texts are non-empty.
            if(TextUtils.isEmpty(holder.txtItemPrice.getText()) || TextUtils.isEmpty(holder.txtItemCal.getText())) {
                holder.calorieAndPriceSeparatorView.setVisibility(View.GONE);
            } else {
                holder.calorieAndPriceSeparatorView.setVisibility(View.VISIBLE);
            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicItems.hasSubItems()) {
                        // A hidden sub item list counts as collapsed, so this tap opens it. Each
                        // default sub item is tried in turn, and each try separately refreshes and
                        // posts the event or shows a toast. With two defaults and room for only
                        // one, the user sees one refresh and one toast.
                        if (holder.subItemRecyclerView.getVisibility() == View.GONE) {
                            // Select every default sub item when the sub item list is opened
                            for (DynamicItems dItem : dynamicItems.getSubItems()) {
                                if (dItem.getItem().getDefault()) {
                                    // The sub item passed is the one the parent returns for
                                    // dItem's item id, not dItem itself.
                                    if(CustomizerManager.getDynamicProduct().attemptForItemSelection(dynamicItems.getSubItemBasedOnId(dItem.getItem().getItemID()))) {
                                        adapter.notifyDataSetChanged();
                                        EventBus.getDefault().post(new CV2_ItemAddSuccess());
                                    } else {
                                        Utilities.showToastMessage(holder.context, holder.context.getString(R.string.maximum_pick));
                                    }
                                }
                            }
                            holder.subItemRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            // Collapsing first runs the minus listener set below, which takes one
                            // from the first selected sub item, and only then hides the list.
                            holder.btnMinus.callOnClick();
                            holder.subItemRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // For a plain item the row tap is an add attempt, and the product decides
                        // whether the pick limit allows it.
                        if(CustomizerManager.getDynamicProduct().attemptForItemSelection(dynamicItems)) {
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new CV2_ItemAddSuccess());
                        } else {
                            Utilities.showToastMessage(holder.context, holder.context.getString(R.string.maximum_pick));
                        }
                    }

                }
            });
            holder.btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dynamicItems.hasSubItems()) {
                        // Minus acts only on the first selected sub item. If none is selected, the
                        // tap does nothing and shows no toast.
                        DynamicItems selectedDItem = dynamicItems.getFirstSelectedSubItem();
                        if (selectedDItem != null) {
                            // Passes the item id, parent id, product option id and a delta of -1f.
                            // A false result shows the same maximum_pick toast as a refused add.
                            if(CustomizerManager.getDynamicProduct().attemptToDecrementItemSelection(selectedDItem.getItemId(), selectedDItem.getItem().getItemParentID(), selectedDItem.getItem().getProductOptionID(), -1f)) {
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new CV2_ItemAddSuccess());
                            } else {
                                Utilities.showToastMessage(holder.context, holder.context.getString(R.string.maximum_pick));
                            }
                        }
                    } else {
                        if(CustomizerManager.getDynamicProduct().attemptToDecrementItemSelection(dynamicItems.getItemId(), dynamicItems.getItem().getItemParentID(), dynamicItems.getItem().getProductOptionID(), -1f)) {
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new CV2_ItemAddSuccess());
                        } else {
                            Utilities.showToastMessage(holder.context, holder.context.getString(R.string.maximum_pick));
                        }
                    }
                }
            });
            holder.btnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dynamicItems.hasSubItems()) {
                        // Plus follows the same rule as minus: only the first selected sub item
                        // changes, and without one nothing happens.
                        DynamicItems selectedDItem = dynamicItems.getFirstSelectedSubItem();
                        if (selectedDItem != null) {
                            // A delta of 1f adds one unit to the selected sub item's quantity.
                            if(CustomizerManager.getDynamicProduct().attemptToIncrementItemSelection(selectedDItem.getItemId(), selectedDItem.getItem().getItemParentID(), selectedDItem.getItem().getProductOptionID(), 1f)) {
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new CV2_ItemAddSuccess());
                            } else {
                                Utilities.showToastMessage(holder.context, holder.context.getString(R.string.maximum_pick));
                            }
                        }
                    } else {
                        if(CustomizerManager.getDynamicProduct().attemptToIncrementItemSelection(dynamicItems.getItemId(), dynamicItems.getItem().getItemParentID(), dynamicItems.getItem().getProductOptionID(), 1f)) {
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new CV2_ItemAddSuccess());
                        } else {
                            Utilities.showToastMessage(holder.context, holder.context.getString(R.string.maximum_pick));
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds the views of one row. They are looked up once in the constructor and reused across
     * binds.
     */
    class itemViewHolder extends CV2_AbstractCellViewHolder.ChildViewHolder {

        private Context context;
        private TextView txtItemName, txtItemDescription, txtItemCal, txtItemPrice, itemSingleSelection, itemMultiSelection;
        private RelativeLayout itemLayout, itemQuantityLayout;
        private ImageView itemImage, btnMinus, btnPlus;
        private View calorieAndPriceSeparatorView;
        private RecyclerView subItemRecyclerView;
        private TextView itemQty;

        /**
         * Overwritten by every extraPrice call, so it only holds the result of the most recent
         * lookup.
         */
        private ArrayList<NotFreeItem> notFreeItems = new ArrayList<>();

        /**
         * Replaced by a new adaptor on every bindSubItemList call.
         */
        private CV2SubItemListAdaptor subItemListAdaptor;

        public itemViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);

            context = itemView.getContext();

            itemLayout = itemView.findViewById(R.id.item_layout);
            txtItemName = itemView.findViewById(R.id.txt_item_name);
            txtItemDescription = itemView.findViewById(R.id.txt_item_description);
            txtItemCal = itemView.findViewById(R.id.txt_item_cal);
            txtItemPrice = itemView.findViewById(R.id.txt_item_price);

            calorieAndPriceSeparatorView = itemView.findViewById(R.id.customizer_circle_separator_price_calorie);

            itemImage = itemView.findViewById(R.id.item_image);
            itemMultiSelection = itemView.findViewById(R.id.item_multi_selection);
            itemSingleSelection = itemView.findViewById(R.id.item_single_selection);

            subItemRecyclerView = itemView.findViewById(R.id.sub_item_recycler_view);
            // Sub items are laid out in a row starting from the start edge by a flexbox layout
            // manager.
            subItemRecyclerView.setLayoutManager(new FlexboxLayoutManager(context));
            ((FlexboxLayoutManager) subItemRecyclerView.getLayoutManager()).setFlexDirection(FlexDirection.ROW);
            ((FlexboxLayoutManager) subItemRecyclerView.getLayoutManager()).setJustifyContent(JustifyContent.FLEX_START);

            itemQuantityLayout = itemView.findViewById(R.id.item_quantity_layout);
            btnMinus = itemView.findViewById(R.id.btn_minus);
            btnPlus = itemView.findViewById(R.id.btn_pus);
            itemQty = itemView.findViewById(R.id.item_qty);

            // These listeners last only until the first bind, because bindViewHolder replaces them
            // with its own minus and plus listeners.
            btnMinus.setOnClickListener(this::onClick);
            btnPlus.setOnClickListener(this::onClick);
        }

        /**
         * Returns the extra label followed by the unit extra price times the count, rounded by
         * roundString. It uses only the first not-free entry found for the item. For example, an
         * extra price of 0.5 with a count of 3 gives 1.5, which is then formatted. It returns an
         * empty string when there is no entry, the entry or its price is null, or the total is not
         * positive.
         */
        public String extraPrice(Integer itemId, DynamicOptions dynamicOptions) {
            String extraText = "";
            notFreeItems = dynamicOptions.getItemFromNOTFreeItemList(itemId);
            if (notFreeItems.size() > 0) {
                NotFreeItem notFreeItem = notFreeItems.get(0);
                if (notFreeItem != null) {
                    if(notFreeItem.getExtraPrice() != null) {

                        // The count passes through float before it is widened, so it carries float
                        // precision into the multiplication.
                        Double itemCount = (double) notFreeItem.getCount().floatValue();

                        Double extraPrice = notFreeItem.getExtraPrice() * itemCount;
                        // A zero or negative total yields no text, so the caller falls back to
                        // other price text.
                        if (extraPrice > 0.0) {
                            extraText = context.getResources().getString(R.string.extra) + " " +
                                    Utilities.roundString(String.valueOf(extraPrice), 2, 2);
                        }
                    }
                }
            }
            return extraText;
        }

        /**
         * Chooses the price text and its color. Selected items use the extra price color and
         * prefer an extra charge; unselected items use the normal price color. A price of exactly
         * 0.0 is always shown as empty text.
         */
        void bindItemPrice(DynamicItems dynamicItems, DynamicOptions dynamicOptions) {

            if(dynamicItems.hasASelection()) {
                txtItemPrice.setTextColor(context.getResources().getColor(R.color.cv2_item_extra_price_color));
                // With sub items the price comes from the first selected sub item's extra charge.
                // If none is selected, the text from the previous bind is left as it was.
                if(dynamicItems.hasSubItems()) {
                    DynamicItems selectedDItem = dynamicItems.getFirstSelectedSubItem();
                    if (selectedDItem != null) {
                        txtItemPrice.setText(extraPrice(selectedDItem.getItemId(), dynamicOptions));
                    }
                } else {
                    String extraText = extraPrice(dynamicItems.getItemId(), dynamicOptions);

                    if(!TextUtils.isEmpty(extraText)) {
                        txtItemPrice.setText(extraText);
                    } else if (dynamicItems.getPriceBasedOnIncluded() != null) {
                        if(dynamicItems.getPriceBasedOnIncluded() == 0.0) {
                            txtItemPrice.setText("");
                        } else {
                            txtItemPrice.setText(
                                    Utilities.roundString(String.valueOf(dynamicItems.getPriceBasedOnIncluded()), 2, 2));
                        }
                    } else {
                        txtItemPrice.setText("");
                    }
                }
            } else if (dynamicItems.getPriceBasedOnIncluded() != null) {
                // Visibility is set only in this branch; the other branches change the text alone.
                txtItemPrice.setVisibility(View.VISIBLE);
                txtItemPrice.setTextColor(context.getResources().getColor(R.color.cv2_item_price_color));
                if(dynamicItems.getPriceBasedOnIncluded() == 0.0) {
                    txtItemPrice.setText("");
                } else {
                    txtItemPrice.setText(
                            Utilities.roundString(String.valueOf(dynamicItems.getPriceBasedOnIncluded()),2, 2));
                }

            } else {
                txtItemPrice.setText("");
            }

        }

        /**
         * Dims an unavailable item to 30% alpha and disables its row, so a tap on the row does not
         * run the row listener.
         */
        void bindItem(DynamicItems dynamicItems, FlexibleAdapter<IFlexible> adapter) {
            if(dynamicItems.isAvailable()) {
                itemLayout.setAlpha(1.0f);
                itemLayout.setEnabled(true);
            } else {
                itemLayout.setAlpha(0.3f);
                itemLayout.setEnabled(false);
            }

            txtItemName.setText(dynamicItems.getItem().getItemName());

            if(TextUtils.isEmpty(dynamicItems.getItem().getItemDescription())) {
                txtItemDescription.setVisibility(View.GONE);
            } else {
                txtItemDescription.setVisibility(View.VISIBLE);
                txtItemDescription.setText(dynamicItems.getItem().getItemDescription());
            }

            // Calories are looked up for the item's own variant id.
            txtItemCal.setText(dynamicItems.getCalorieForVariant(dynamicItems.getItem().getVariantID()));

            // A non-empty image URL is loaded with Picasso, which shows the preload drawable until
            // the image arrives. An empty URL hides the image.
            if (!dynamicItems.getItem().getItemImageURL().contentEquals("")) {
                itemImage.setVisibility(View.VISIBLE);
                RequestCreator requestCreator = Picasso.get().load(dynamicItems.getItem().getItemImageURL());
                requestCreator.placeholder(R.drawable.preload);
                requestCreator.into(itemImage);
            } else {
                itemImage.setVisibility(View.GONE);
            }
            // Chooses the selection indicator. Under a single-selection parent option the item
            // shows the parent-style indicator. Otherwise an item with sub items follows its first
            // selected sub item's mode and quantity, falling back to its own. A plain item uses
            // its own mode.
            if (dynamicItems.isParentOptionSingleSelection()) {

                showParentItemSingleSelectionView(dynamicItems);

                if (dynamicItems.hasSubItems()) {
                    bindSubItemList(dynamicItems.getSubItems(), adapter);
                }
            } else {
                if (dynamicItems.hasSubItems()) {
                    bindSubItemList(dynamicItems.getSubItems(), adapter);

                    DynamicItems selectedDItem = dynamicItems.getFirstSelectedSubItem();
                    if(selectedDItem != null) {
                        if (selectedDItem.isSingleSelection()) {
                            showItemSingleSelectionView(selectedDItem);
                        } else {
                            showMultiSectionView(selectedDItem);
                        }
                    } else {
                        if(dynamicItems.isSingleSelection()) {
                            showItemSingleSelectionView(dynamicItems);
                        } else {
                            showMultiSectionView(dynamicItems);
                        }
                    }
                } else {
                    if (dynamicItems.isSingleSelection()) {
                        showItemSingleSelectionView(dynamicItems);
                    } else {
                        showMultiSectionView(dynamicItems);
                    }
                }
            }

            // The sub item list is visible only while the item has a selection. That visibility is
            // what the row tap reads to decide between opening and collapsing.
            if(dynamicItems.hasSubItems()) {
                if(dynamicItems.hasASelection()) {
                    subItemRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    subItemRecyclerView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Hides the quantity controls and shows the single indicator with a selected or empty
         * background. INVISIBLE keeps the multi indicator's space in the layout.
         */
        void showParentItemSingleSelectionView(DynamicItems dynamicItems) {
            itemQuantityLayout.setVisibility(View.GONE);
            itemSingleSelection.setVisibility(View.VISIBLE);
            itemMultiSelection.setVisibility(View.INVISIBLE);
            if (dynamicItems.hasASelection()) {
                itemSingleSelection.setBackground(context.getDrawable(R.drawable.cv2_selected_item_single_selection_bg));
            } else {
                itemSingleSelection.setBackground(context.getDrawable(R.drawable.cv2_empty_item_single_selection_bg));
            }
        }

        /**
         * Like the parent-style indicator, but it uses the multi-selection backgrounds and draws
         * the check glyph at 12sp. When unselected, the text is cleared so no glyph shows.
         */
        void showItemSingleSelectionView(DynamicItems dynamicItems) {
            itemQuantityLayout.setVisibility(View.GONE);
            itemSingleSelection.setVisibility(View.VISIBLE);
            itemMultiSelection.setVisibility(View.INVISIBLE);
            if (dynamicItems.hasASelection()) {
                itemSingleSelection.setBackground(context.getDrawable(R.drawable.cv2_selected_item_multi_selection_bg));
                FontManager.setTextFromFontAwesome(itemSingleSelection,
                        R.string.fa_cv2_item_single_selection_check,
                        R.color.cv2_customizer_item_selection_text_color);
                itemSingleSelection.setTextSize(12.0f);
            }else {
                itemSingleSelection.setBackground(context.getDrawable(R.drawable.cv2_empty_item_multi_selection_bg));
                FontManager.setTextFromFontAwesome(itemSingleSelection,
                        R.string.fa_cv2_item_single_selection_check,
                        R.color.red);
                itemSingleSelection.setText("");

            }
        }

        /**
         * The quantity controls appear only when the item is selected. The badge and the quantity
         * label then both show the quantity formatted by numberWithTwoDecimalDeigits.
         */
        void showMultiSectionView(DynamicItems dynamicItems) {
            itemSingleSelection.setVisibility(View.INVISIBLE);
            itemMultiSelection.setVisibility(View.VISIBLE);
            if (dynamicItems.hasASelection()) {
                itemQuantityLayout.setVisibility(View.VISIBLE);
                itemMultiSelection.setBackground(context.getDrawable(R.drawable.cv2_selected_item_multi_selection_bg));
                itemMultiSelection.setText(Utilities.numberWithTwoDecimalDeigits(dynamicItems.getQuantity()));
                itemQty.setText(Utilities.numberWithTwoDecimalDeigits(dynamicItems.getQuantity()));
            }else {
                itemMultiSelection.setBackground(context.getDrawable(R.drawable.cv2_empty_item_multi_selection_bg));
                itemMultiSelection.setText("");
                itemQuantityLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Builds a new adaptor on each call and hands it the outer FlexibleAdapter together with
         * the sub items.
         */
        void bindSubItemList(ArrayList<DynamicItems> dynamicItems, FlexibleAdapter<IFlexible> adapter) {
            subItemListAdaptor = new CV2SubItemListAdaptor(context, dynamicItems, adapter);
            subItemRecyclerView.setAdapter(subItemListAdaptor);
        }
    }

}
