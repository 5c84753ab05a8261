/*
 * Shows nested businesses as cards in a RecyclerView, one child_business_cell per item, with name,
 * first address line, ordering status and image. The adapter asks its view holder to fill each
 * card from the Place at that position. Pressing the order button posts a ChildBusinessMenuEvent
 * carrying that Place on the default EventBus, and whatever subscribes to that event handles it.
 */
package com.galraro.galraro.Adapters.Location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.EventBus.ChildBusinessMenuEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChildBusinessAdapter extends RecyclerView.Adapter<ChildBusinessAdapter.ChildBusinessViewHolder> {

    /**
     * Binding, counting and clicks all read this list directly, so its current size is the item
     * count and its current contents decide what a click sends.
     */
    public List<Place> placeList;
    Context context;
    /**
     * Shared by every view holder of this adapter; each bind overwrites it with the address of the
     * place just bound.
     */
    String businessAdress = "";

    /**
     * Defining Event Bus Object
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Child Store Adapter Constructor
     *
     * @param placeList List<Place>
     * @param context   Context Object
     */
    public ChildBusinessAdapter(List<Place> placeList, Context context) {
        // Keeps the caller's list reference, so later changes to that list are what the adapter
        // reads.
        this.placeList = placeList;
        this.context = context;
    }

    @NonNull
    @Override
    public ChildBusinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildBusinessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.child_business_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChildBusinessViewHolder holder, int position) {
        holder.loadChildBusinessData(placeList.get(position));
    }

    @Override
    public int getItemCount() {
        return placeList.size();
    }

    public class ChildBusinessViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView childBusinessImageView;

        TextView childBusinessName, childBusinessAddress, childBusinessOpenTime;
        Button btnOrderNow;

        public ChildBusinessViewHolder(View itemView) {

            super(itemView);

            CardView childBusinessCardView = (CardView) itemView.findViewById(R.id.childBusinessCardView);
            childBusinessImageView = (ImageView) itemView.findViewById(R.id.childBusinessImageView);

            childBusinessName = (TextView) itemView.findViewById(R.id.childBusinessName);
            childBusinessAddress = (TextView) itemView.findViewById(R.id.childBusinessAddress);
            childBusinessOpenTime = (TextView) itemView.findViewById(R.id.childBusinessOpenTime);

            btnOrderNow = (Button) itemView.findViewById(R.id.btnOrderNow);
            // Only the order button is wired to this holder's click handler, so taps elsewhere on
            // the card post nothing from here.
            btnOrderNow.setOnClickListener(this);
        }

        /**
         * Load ChildBusiness (Nested Child Businesses) Data
         *
         * @param childBusiness ChildBusiness Object
         */
        public void loadChildBusinessData(Place childBusiness) {

            // A null place skips all updates, so the views keep whatever the recycled holder last
            // showed.
            if (childBusiness != null) {

                childBusinessName.setText(childBusiness.getName());
                businessAdress = childBusiness.getLine1();
                childBusinessAddress.setText(businessAdress);

                // Today's ordering hours appear only when the place both accepts orders and has
                // order ahead enabled. If either flag is false, the closed message is shown. For
                // example, accepting orders with order ahead disabled still reads as closed.
                if (!childBusiness.getAcceptingOrders()) {
                    childBusinessOpenTime.setText(context.getString(R.string.ordering_closed));
                } else {
                    if (!childBusiness.getOrderAheadEnabled()) {
                        childBusinessOpenTime.setText(context.getString(R.string.ordering_closed));
                    } else {
                        childBusinessOpenTime.setText(Utilities.getTodaysOrderingHours(childBusiness));
                    }
                }

                // A null or empty URL loads the preload drawable itself. The image view is
                // replaced in both branches and never keeps a recycled picture.
                if (childBusiness.getImageUrl() != null && !childBusiness.getImageUrl().contentEquals("")) {
                    Picasso.get().load(childBusiness.getImageUrl()).placeholder(R.drawable.preload).into(childBusinessImageView);
                } else {
                    Picasso.get().load(R.drawable.preload).placeholder(R.drawable.preload).into(childBusinessImageView);
                }
            }
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btnOrderNow:

                    Utilities.avoidDoubleClicks(btnOrderNow);

                    // The Place is taken from the list at click time by the holder's current
                    // position, not from a value captured when the row was bound.
                    int adapterPosition = getAdapterPosition();
                    ChildBusinessMenuEvent childBusinessMenuEvent = new ChildBusinessMenuEvent(placeList.get(adapterPosition));

                    eventBus.post(childBusinessMenuEvent);
                    break;
            }
        }
    }
}
