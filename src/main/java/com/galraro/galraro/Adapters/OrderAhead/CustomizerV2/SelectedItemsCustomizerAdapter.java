/*
 * Draws the selected items of one dynamic option as pills followed by an edit pill, or a single
 * empty pill when nothing is selected. getItemCount and getItemViewType agree on the layout: n
 * selected items give n item rows plus one edit row at position n, and zero items give one empty
 * row. Taps go to OnOptionEditClickListener: the remove icon on an item pill reports that item,
 * and the empty and edit pills both report the option itself. The item list is taken from
 * dynamicOptions.selectedItems() once, in the constructor.
 */
package com.galraro.galraro.Adapters.OrderAhead.CustomizerV2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class SelectedItemsCustomizerAdapter extends RecyclerView.Adapter {

    /**
     * Set from selectedItems() in the constructor, so this initial empty list is never used.
     */
    private ArrayList<DynamicItems> dynamicItemsArrayList = new ArrayList<>();
    private Context context;

    /**
     * View type codes, held as Integer fields and compared with the int viewType through unboxing.
     */
    private Integer EMPTY_OPTION_PILLS_VIEW = 0;
    private Integer SELECETD_ITEM_PILLS_VIEW = 1;
    private Integer EDIT_OPTION_PILLS_VIEW = 2;

    private OnOptionEditClickListener onOptionEditClickListener;
    private DynamicOptions dynamicOptions;

    public SelectedItemsCustomizerAdapter(Context context, DynamicOptions dynamicOptions, OnOptionEditClickListener onOptionEditClickListener) {
        this.context = context;
        this.dynamicItemsArrayList = dynamicOptions.selectedItems();
        this.dynamicOptions = dynamicOptions;
        this.onOptionEditClickListener = onOptionEditClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: 0 selected items gives 1 row (the empty pill); 3 gives 4 rows, with items at
        // positions 0 to 2 and the edit pill at 3.
        if (dynamicItemsArrayList.size() == 0) {
            return 1;
        } else {
            return dynamicItemsArrayList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check comes first, so with no items position 0 is the empty pill rather than
        // the edit pill, even though 0 also equals the list size.
        if (dynamicItemsArrayList.size() == 0) {
            return EMPTY_OPTION_PILLS_VIEW;
        } else if (position == dynamicItemsArrayList.size()) {
            return EDIT_OPTION_PILLS_VIEW;
        } else {
            return SELECETD_ITEM_PILLS_VIEW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_OPTION_PILLS_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.cv2_option_no_selection_empty_pills_view, parent, false);
            return new EmptyOptionPillsViewHolder(view, onOptionEditClickListener);
        } else if (viewType == EDIT_OPTION_PILLS_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.cv2_edit_option_pills_view, parent, false);
            return new EditOptionPillsViewHolder(view, onOptionEditClickListener);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.cv2_selected_item_pills_view, parent, false);
            return new SelectedItemPillsViewHolder(view, onOptionEditClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class, which follows from the view type chosen in
        // getItemViewType, so position indexes the item list only for item pills.
        if (holder instanceof SelectedItemPillsViewHolder) {
            final DynamicItems dynamicItems = dynamicItemsArrayList.get(position);
            SelectedItemPillsViewHolder selectedItemPillsViewHolder = (SelectedItemPillsViewHolder) holder;
            selectedItemPillsViewHolder.bindItemData(dynamicItems);

            selectedItemPillsViewHolder.removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // avoidDoubleClicks is called on the tapped view before the callback, in each
                    // of the three click handlers here.
                    Utilities.avoidDoubleClicks(v);
                    selectedItemPillsViewHolder.onOptionEditClickListener.onItemRemoveClick(dynamicItems);
                }
            });
        } else if (holder instanceof EmptyOptionPillsViewHolder) {
            final EmptyOptionPillsViewHolder emptyOptionPillsViewHolder = (EmptyOptionPillsViewHolder) holder;
            emptyOptionPillsViewHolder.txtOptionAction.setText(dynamicOptions.getOptionDescription());
            // For an option with a parent option, the label shows the option's minimum pick
            // followed by the required string, and only when the option is required.
            if (dynamicOptions.getHasParentOption()) {
                if (dynamicOptions.isRequired()) {
                    emptyOptionPillsViewHolder.showOptionRequired.setVisibility(View.VISIBLE);
                    emptyOptionPillsViewHolder.showOptionRequired.setText(dynamicOptions.getOption().getMinPick() + " " + MyApplication.getAppContext().getString(R.string.cv2_required));
                } else {
                    emptyOptionPillsViewHolder.showOptionRequired.setVisibility(View.GONE);
                }
            } else {
                // For a top-level option, having sub-options hides the whole action layout,
                // leaving nothing to tap in the empty pill; without sub-options only the required
                // label is hidden.
                if (dynamicOptions.hasSuboptions()) {
                    emptyOptionPillsViewHolder.optionActionLayout.setVisibility(View.GONE);
                } else {
                    emptyOptionPillsViewHolder.showOptionRequired.setVisibility(View.GONE);
                }

            }
            // The empty pill and the edit pill both send the whole option to onOptionPillsClick,
            // so the listener handles adding and editing through one entry point.
            emptyOptionPillsViewHolder.optionActionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.avoidDoubleClicks(v);
                    emptyOptionPillsViewHolder.onOptionEditClickListener.onOptionPillsClick(dynamicOptions);
                }
            });
        } else if (holder instanceof EditOptionPillsViewHolder) {
            final EditOptionPillsViewHolder editOptionPillsViewHolder = (EditOptionPillsViewHolder) holder;
            editOptionPillsViewHolder.editPillsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.avoidDoubleClicks(v);
                    editOptionPillsViewHolder.onOptionEditClickListener.onOptionPillsClick(dynamicOptions);
                }
            });
        }
    }

    public class SelectedItemPillsViewHolder extends RecyclerView.ViewHolder {
        private TextView itemName;
        private TextView txtItemQty;
        private TextView removeIcon;
        private OnOptionEditClickListener onOptionEditClickListener;

        public SelectedItemPillsViewHolder(View itemView, OnOptionEditClickListener listener) {
            super(itemView);
            this.onOptionEditClickListener = listener;
            Context context = itemView.getContext();

            itemName = itemView.findViewById(R.id.txt_item_name);
            txtItemQty = itemView.findViewById(R.id.txt_item_qty);
            // The remove control reuses the edit_icon id in its own layout and shows a Font
            // Awesome glyph.
            removeIcon = itemView.findViewById(R.id.edit_icon);
            FontManager.setTextFromFontAwesome(removeIcon, R.string.fa_cv2_remove_item_icon, R.color.fa_cv2_remove_item_icon_color);
        }

        public void bindItemData(DynamicItems item) {
            itemName.setText(item.selectedItemNameWithoutQuantity());
            // The quantity badge appears only above 1; a quantity of 1 shows the name alone.
            if (item.getQuantity() > 1) {
                txtItemQty.setVisibility(View.VISIBLE);
                txtItemQty.setText(String.valueOf(item.getQuantity().intValue()));
            } else {
                txtItemQty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the empty-state pill: the option's description as action text, a required label and an
     * add icon.
     */
    public class EmptyOptionPillsViewHolder extends RecyclerView.ViewHolder {
        private TextView txtOptionAction;
        private TextView showOptionRequired;
        private TextView addIcon;
        private RelativeLayout optionActionLayout;
        private OnOptionEditClickListener onOptionEditClickListener;

        public EmptyOptionPillsViewHolder(View itemView, OnOptionEditClickListener listener) {
            super(itemView);
            this.onOptionEditClickListener = listener;

            txtOptionAction = itemView.findViewById(R.id.txt_option_action);
            showOptionRequired = itemView.findViewById(R.id.show_option_required);
            addIcon = itemView.findViewById(R.id.add_icon);
            optionActionLayout = itemView.findViewById(R.id.option_action_layout);
            FontManager.setTextFromFontAwesome(addIcon, R.string.fa_cv2_add_option_icon, R.color.fa_cv2_add_option_icon_color);
        }
    }

    public class EditOptionPillsViewHolder extends RecyclerView.ViewHolder {
        private TextView editIcon;
        private TextView tvEdit;
        private OnOptionEditClickListener onOptionEditClickListener;
        private RelativeLayout editPillsLayout;

        public EditOptionPillsViewHolder(View itemView, OnOptionEditClickListener listener) {
            super(itemView);
            this.onOptionEditClickListener = listener;

            editIcon = itemView.findViewById(R.id.edit_icon);
            editPillsLayout = itemView.findViewById(R.id.edit_pills_layout);
            tvEdit = itemView.findViewById(R.id.txt_edit);
            // The edit label is shown or hidden once per holder, depending on whether its layout
            // gives it text; binding never changes it.
            tvEdit.setVisibility(TextUtils.isEmpty(tvEdit.getText()) ? View.GONE : View.VISIBLE);
            FontManager.setTextFromFontAwesome(editIcon, R.string.fa_cv2_edit_option_icon, R.color.fa_cv2_edit_option_icon_color);
        }
    }
}
