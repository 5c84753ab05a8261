/*
 * Filters a list of places by a search string, matching it case-insensitively against each place's
 * name, city or state. When the shared business-tab value is "FAVOURITE_BUSINESSES", only matching
 * places marked as favourite are kept. Android's Filter runs performFiltering off the UI thread,
 * then calls publishResults on it. publishResults swaps the adapter's list and refreshes the
 * adapter.
 */
package com.galraro.galraro.Fragments.Location;

import android.widget.Filter;

import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.Adapters.Location.StoreLocationAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocationFilter extends Filter {
    private List<Place> placeList;
    private StoreLocationAdapter storeLocationAdapter;


    public LocationFilter(List<Place> placeList, StoreLocationAdapter storeLocationAdapter) {
        this.storeLocationAdapter = storeLocationAdapter;
        this.placeList = placeList;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();

        // A null or empty query returns the whole list on either tab, so non-favourites also
        // appear on the favourites tab.
        if (constraint != null && constraint.length() > 0) {
            // Upper-casing both the query and the fields makes the match case-insensitive. For
            // example, "spr" matches the city "Springfield".
            constraint = constraint.toString().toUpperCase();

            List<Place> filteredShops = new ArrayList<>();

            for (int i = 0; i < placeList.size(); i++) {
                if (placeList.get(i).getName().toUpperCase().contains(constraint) || placeList.get(i).getCity().toUpperCase().contains(constraint) || placeList.get(i).getState().toUpperCase().contains(constraint)) {
                    // The tab value is read again for each matching place, so it reflects the tab
                    // that is selected while filtering runs.
                    if ((BusinessServiceManager.getBusinessTabValueObservable().getValue()).equalsIgnoreCase("FAVOURITE_BUSINESSES")) {
                        if (placeList.get(i).getFavourite())
                            filteredShops.add(placeList.get(i));
                    } else filteredShops.add(placeList.get(i));
                }

            }
            filterResults.count = filteredShops.size();
            filterResults.values = filteredShops;
        } else {
            filterResults.count = placeList.size();
            // The unfiltered case hands back the same list instance that the filter holds, not a
            // copy.
            filterResults.values = placeList;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // The adapter's list is replaced outright. Its next redraw shows only what this filter
        // produced.
        storeLocationAdapter.placeList = (List<Place>) results.values;
        storeLocationAdapter.notifyDataSetChanged();
    }
}
