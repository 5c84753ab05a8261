/*
 * Lists NYCombo entries as cards showing name, an optional description, price, an image and a
 * horizontal strip of the combo's item groups; an empty list is shown as a single empty-state row
 * instead. Opening a combo, either by tapping its card or through the ComboFragmentCallBacks that
 * the strip's adapter receives, wraps the NYCombo in a new DynamicCombo, hands it to
 * ComboCustomizerManager and then starts V2ComboDetailsActivity for a result. The context must be
 * an Activity, because it is cast to one to start that activity.
 */
package com.galraro.galraro.Adapters.OrderAhead.combos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Combo.ComboCustomizerManager;
import com.galraro.galraro.APILayer.Combo.NYCombo;
import com.galraro.galraro.APILayer.Combo.comboItemGroups;
import com.galraro.galraro.Activities.OrderAhead.Combo.V2ComboDetailsActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Interface.ComboFragmentCallBacks;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Utils.SmoothTextUtils;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class CombosAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<NYCombo> combosList = new ArrayList<>();
    /**
     * Overwritten with the current combo's groups on each bind, so it only ever holds the groups
     * of the most recently bound row.
     */
    private ArrayList<comboItemGroups> comboItemGroupsArrayList = new ArrayList<>();

    public CombosAdapter(Context context, ArrayList<NYCombo> combosList) {
        this.context = context;
        // The caller's list is stored by reference, so positions used in binding and click
        // handling index whatever that list holds at the time.
        this.combosList = combosList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Check for empty list
        if (viewType == 0) {
            // View type 0 is returned only when the combo list is empty, so this layout is
            // inflated for the single placeholder row.
            View rootView = LayoutInflater.from(context).inflate(R.layout.empty_search_result_view, parent, false);
            EmptyStateViewHolder emptyStateViewHolder = new EmptyStateViewHolder(rootView);
            return emptyStateViewHolder;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.oav2_combo_list_item, parent, false);
        return new CombosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty-state holder needs no binding, so only combo card holders are filled.
        if (holder instanceof CombosViewHolder) {
            CombosViewHolder combosViewHolder = (CombosViewHolder) holder;
            NYCombo nyCombo = combosList.get(position);
            comboItemGroupsArrayList = nyCombo.getComboItemGroupsArrayList();
            combosViewHolder.loadComboItemStackView(comboItemGroupsArrayList);
            combosViewHolder.bindComboData(nyCombo);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder row shows: 0 combos gives a
        // count of 1 with view type 0, while 3 combos gives 3 rows of type 1.
        return combosList.size() == 0 ? 1 : combosList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list size alone, not on position, so every row is a combo card
        // once the list has any entries.
        if (combosList.size() == 0) {
            return 0;
        }
        return 1;
    }


    /**
     * Acts as its own click listener and as the ComboFragmentCallBacks passed to the strip's
     * adapter, so both routes end in openComboDetailsAction.
     */
    public class CombosViewHolder extends RecyclerView.ViewHolder implements ComboFragmentCallBacks, View.OnClickListener {
        ImageView comboImage;
        TextView tv_ComboLabel;
        TextView tv_ComboLabel2;
        CardView comboCard;
        RecyclerView comboItemStackView;
        ComboImageStackAdapter comboImageStackAdapter;
        Button comboPrice;

        public CombosViewHolder(@NonNull View itemView) {
            super(itemView);
            comboImage = itemView.findViewById(R.id.comboImage);
            tv_ComboLabel = itemView.findViewById(R.id.tv_ComboLabel);
            tv_ComboLabel2 = itemView.findViewById(R.id.tv_ComboLabel2);
            comboCard = itemView.findViewById(R.id.comboCard);
            comboPrice = itemView.findViewById(R.id.btnPrice);

            comboCard.setOnClickListener(this);
            comboItemStackView = itemView.findViewById(R.id.comboItemStackView);
            // The strip scrolls horizontally; its layout manager is set once per holder, while its
            // adapter is replaced on each bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            comboItemStackView.setLayoutManager(layoutManager);
        }

        private void loadComboItemStackView(ArrayList<comboItemGroups> list) {
            // An empty group list clears the strip's adapter, so a recycled holder does not keep
            // showing the previous combo's items.
            if (list.size() > 0) {
                comboImageStackAdapter = new ComboImageStackAdapter(context, list, this);
                comboItemStackView.setAdapter(comboImageStackAdapter);
            } else {
                comboImageStackAdapter = null;
                comboItemStackView.setAdapter(null);
            }
        }

        public void bindComboData(NYCombo nyCombo) {
            tv_ComboLabel.setText(nyCombo.getComboName());
            tv_ComboLabel2.setText(nyCombo.getComboDescription());
            // The description view is collapsed when SmoothTextUtils reports the text as empty, so
            // the card does not keep a blank line.
            tv_ComboLabel2.setVisibility(SmoothTextUtils.isEmpty(nyCombo.getComboDescription()) ? View.GONE : View.VISIBLE);
            comboPrice.setText(nyCombo.getComboPriceString(context, true));

            // Picasso rejects an empty path, so an empty URL loads the placeholder drawable itself
            // instead of a remote image.
            if (!nyCombo.getComboImageUrl().contentEquals("")) {
                RequestCreator requestCreator = Picasso.get().load(nyCombo.getComboImageUrl());
                requestCreator.placeholder(R.drawable.preload);
                requestCreator.into(comboImage);
            } else {
                RequestCreator requestCreator = Picasso.get().load(R.drawable.preload);
                requestCreator.placeholder(R.drawable.preload);
                requestCreator.into(comboImage);
            }
        }

        @Override
        public void openComboDetails() {
            // Item clicked
            openComboDetailsAction();
        }

        @Override
        public void onClick(View view) {

            // Only the card is registered with this listener, so the comboCard case is the only
            // one that acts.
            switch (view.getId()) {

                case R.id.comboCard:
                    Utilities.avoidDoubleClicks(comboCard);
                    openComboDetailsAction();
                    break;
            }
        }

        private void openComboDetailsAction() {
            // NO_POSITION means the holder is not currently bound to an item, for example while it
            // is being removed, so the tap is ignored rather than indexing the list with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // A new DynamicCombo is built from the NYCombo on every open, so each details screen
            // starts from the combo as it appears in the list.
            NYCombo combo = combosList.get(getAdapterPosition());
            DynamicCombo dynamicCombo = new DynamicCombo(combo);
            dynamicCombo.setComboCustomizationMode(1);

            Intent comboCustomizerIntent = new Intent(context, V2ComboDetailsActivity.class);
            // The intent carries no extras, so the combo reaches the details screen only through
            // this ComboCustomizerManager call, which has to run before the activity starts.
            ComboCustomizerManager.startNewComboCustomizer(dynamicCombo);
            ((Activity) context).startActivityForResult(comboCustomizerIntent, 2);
        }
    }
}
