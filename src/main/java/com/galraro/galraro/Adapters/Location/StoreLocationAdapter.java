/*
 * Lists business locations in a searchable RecyclerView and shows one empty-state row when there
 * are no places. getItemCount and getItemViewType work as a pair: an empty list yields one item of
 * type 0, which onCreateViewHolder inflates as the favourites or general empty layout depending on
 * isFavAvailable. A non-empty list yields type 1 rows, which LocationViewHolder binds. Tapping a
 * row posts two events on the default EventBus, while tapping the favourite icon goes to the
 * BusinessCallBacks passed in. Filtering is handed to a LocationFilter built from the list and
 * this adapter.
 */
package com.galraro.galraro.Adapters.Location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.EventBus.MapMarkerChangeEvent;
import com.galraro.galraro.EventBus.StoreLocationEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Fragments.Location.LocationFilter;
import com.galraro.galraro.Interface.BusinessCallBacks;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//For Search Filter
public class StoreLocationAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Created on the first getFilter call and reused on every later call.
     */
    private LocationFilter locationFilter;

    private EventBus eventBus = EventBus.getDefault();

    public List<Place> placeList;

    private Context context;

    /**
     * Picks which empty-state layout is inflated and whether rows may show the favourite icon.
     */
    private Boolean isFavAvailable;

    /**
     * May be null, in which case favourite icon clicks do nothing.
     */
    private BusinessCallBacks businessCallBacks;

    public StoreLocationAdapter(List<Place> placeList, Context context, Boolean isFavAvailable, BusinessCallBacks businessCallbacks) {
        this.placeList = placeList;
        this.context = context;
        this.isFavAvailable = isFavAvailable;
        this.businessCallBacks = businessCallbacks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType only when the list is empty.
        if (viewType == 0) {
            View emptyView;
            if (isFavAvailable) {
               emptyView = LayoutInflater.from(context)
                        .inflate(R.layout.empty_favourite_businesses_view, parent, false);
            } else {
               emptyView = LayoutInflater.from(context)
                        .inflate(R.layout.empty_businesses_view, parent, false);
            }
            return new EmptyStateViewHolder(emptyView);

        } else {
            View locationView = LayoutInflater.
                    from(context)
                    .inflate(R.layout.location_item_cell, parent, false);
            return new LocationViewHolder(locationView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The empty-state holder has nothing to bind, so only location rows are filled.
        if (holder instanceof LocationViewHolder) {
            LocationViewHolder locationCellHolder = (LocationViewHolder) holder;
            locationCellHolder.setData(placeList.get(position));

            Place currentLocation = placeList.get(position);

            //So when user clicks on cell the proceed to Maps screen.
            locationCellHolder.locationLayout.setOnClickListener(view -> {
                callOpenStoreLocationDetailsFragmentEvent(currentLocation);
                Utilities.hideKeyboard(view);
            });
        }

    }

    public void callOpenStoreLocationDetailsFragmentEvent(Place place) {

        // The marker change is posted first, tagged with the place name and the origin label
        // "Adapter". The event carrying the whole Place follows.
        MapMarkerChangeEvent mapMarkerChangeEvent = new MapMarkerChangeEvent(place.getName(), "Adapter");
        eventBus.post(mapMarkerChangeEvent);

        StoreLocationEvent storeLocationEvent = new StoreLocationEvent(place);
        eventBus.post(storeLocationEvent);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the empty-state row can appear: 0 places gives a
        // count of 1, and 3 places gives 3.
        if (placeList.size() == 0) {
            return 1;
        }
        return placeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, decided only by whether the list is empty.
        if (placeList.size() == 0) {
            return 0;
        }
        return 1;
    }

    //For Search Filter
    @Override
    public Filter getFilter() {
        if (locationFilter == null) {
            // The filter receives the list reference held at its first creation.
            locationFilter = new LocationFilter(placeList, this);
        }
        return locationFilter;
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvLocationTitle, tvLocationAddress, tvLocationTime, tvLocationDistance, locationOpen;
        ImageView locationCellNext, ivFavBusiness;
        ConstraintLayout locationLayout;
        TextView  cityAndProvince;

        public Place location;

        public LocationViewHolder(View itemView) {
            super(itemView);

            tvLocationTitle = (TextView) itemView.findViewById(R.id.locationName);
            tvLocationAddress = (TextView) itemView.findViewById(R.id.locationAddress);
            tvLocationTime = (TextView) itemView.findViewById(R.id.locationTime);
            tvLocationDistance = (TextView) itemView.findViewById(R.id.locationDistance);
            locationLayout = (ConstraintLayout) itemView.findViewById(R.id.location_layout);
            locationOpen = (TextView) itemView.findViewById(R.id.locationOpen);
            locationCellNext = (ImageView) itemView.findViewById(R.id.locationCellNext);
            cityAndProvince = (TextView) itemView.findViewById(R.id.tv_location_city_and_province);
            ivFavBusiness = (ImageView) itemView.findViewById(R.id.iv_fav_business);
            ivFavBusiness.setOnClickListener(this);

            // The next arrow is drawn once per holder from a Font Awesome glyph because it does
            // not depend on the place.
            FontManager.setFontAwesomeOnImageView(locationCellNext, R.string.font_awesome_next_arrow, R.color.font_awesome_next_arrow_location_color, KeysConfig.fontAwesomeFontSize);
        }

        public void setData(Place location) {

            String businessAddress = location.getLine1();

            // Stored so the favourite click handler knows which place this row currently shows.
            this.location = location;

            tvLocationTitle.setText(location.getName());
            tvLocationAddress.setText(businessAddress);
            tvLocationDistance.setText(location.getDistance());
            tvLocationTime.setText(Utilities.getTodayHours(location));

            // Disabled order ahead takes priority over not accepting orders, so a place with both
            // flags false shows the order-ahead message. The last branch is reached only when
            // order ahead is enabled and orders are accepted, and it hides the label.
            if (!location.getOrderAheadEnabled()) {
                locationOpen.setVisibility(View.VISIBLE);
                locationOpen.setText(context.getString(R.string.order_ahead_disable_message));
            } else if (!location.getAcceptingOrders()) {
                locationOpen.setVisibility(View.VISIBLE);
                locationOpen.setText(context.getString(R.string.store_closed));
            } else if (location.getOrderAheadEnabled()) {
                locationOpen.setVisibility(View.GONE);
            }
            // With favourites available, the icon is made visible and drawn only for favourite
            // places, and other places leave its visibility as it was. Without favourites, the
            // icon is hidden.
            if (isFavAvailable) {
                if (location.getFavourite()) {
                    ivFavBusiness.setVisibility(View.VISIBLE);
                    FontManager.setFontAwesomeOnImageView(ivFavBusiness, R.string.font_awesome_fav_business_icon, R.color.font_awesome_fav_business_icon_color, KeysConfig.fontAwesomeFontSize);
                }
            } else {
                ivFavBusiness.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_fav_business:
                    if (businessCallBacks != null)
                        businessCallBacks.onFavClick(location);
                    break;
            }
        }
    }

}
