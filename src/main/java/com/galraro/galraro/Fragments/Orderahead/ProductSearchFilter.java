/*
 * Filters the menu's product rows by a search text for a SearchFragment and pushes the result into
 * the flexible adapter. performFiltering compares the upper-cased query with each product's name,
 * then its description, then its tag names. publishResults replaces the adapter's items and tells
 * the search fragment whether to show or hide its result list. A null or empty query returns the
 * full list and hides the result list.
 */
package com.galraro.galraro.Fragments.Orderahead;

import android.widget.Filter;

import com.galraro.galraro.APILayer.Tags.TagsData;
import com.galraro.galraro.Adapters.OrderAhead.menu.Oav2MenuFlexibleAdaptor;
import com.galraro.galraro.FlexibleAdapterViewHolder.Menu.OAV2MenuAbstractViewHolder;
import com.galraro.galraro.Pojo.AllData;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchFilter extends Filter {

    private Oav2MenuFlexibleAdaptor adapter;
    private SearchFragment searchFragmentContext;

    private List<OAV2MenuAbstractViewHolder> productsList;
    /**
     * Tags are read once from AllData at construction, so tags loaded later are not searched by
     * this filter.
     */
    private ArrayList<TagsData> tagsDataList;
    public ProductSearchFilter(SearchFragment searchFragmentContext, List<OAV2MenuAbstractViewHolder> productsList, Oav2MenuFlexibleAdaptor adapter) {
        this.tagsDataList = AllData.getTagsList();
        this.searchFragmentContext = searchFragmentContext;
        this.adapter = adapter;
        this.productsList = productsList;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return super.convertResultToString(resultValue);
    }

    /**
     * android.widget.Filter runs this method on its worker thread, and runs publishResults
     * afterwards on the UI thread.
     */
    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        // Upper-casing both sides makes matching case-insensitive under the default locale.
        // Example: "veg" becomes "VEG" and matches a product named "Veggie Wrap".
        if(charSequence != null && charSequence.length() > 0){
            charSequence =  charSequence.toString().toUpperCase();
            List<OAV2MenuAbstractViewHolder> filteredList = new ArrayList<>();

            // Match on product name, then description, then the names of the product's tags
            for (int i = 0; i < productsList.size(); i++) {
                if (productsList.get(i).getProduct().getProductName().toUpperCase().contains(charSequence)) {
                    filteredList.add(productsList.get(i));
                }
                else if (productsList.get(i).getProduct().getProductDescription().toUpperCase().contains(charSequence)) {
                    filteredList.add(productsList.get(i));
                }
                else {
                    // The product's tag ids are matched by id against the global tag list, and the
                    // contains check adds the product only once even when several tags match.
                    // Example: product tags [3, 7], tag 7 named "Spicy", and query "SPI" add the
                    // product once.
                    ArrayList<Integer> tagIdList = productsList.get(i).getProduct().getTagsList();
                        for(TagsData tagsData : tagsDataList){
                        for (int j = 0; j < tagIdList.size(); j++) {
                            if (tagIdList.get(j).equals(tagsData.getTagId())) {
                                if(tagsData.getName().toUpperCase().contains(charSequence)
                                        && !filteredList.contains(productsList.get(i)))
                                    filteredList.add(productsList.get(i));
                            }
                        }
                    }
                }
            }
            results.count = filteredList.size();
            results.values = filteredList;
        }else {
            // With no query, the result list is hidden and every product is returned.
            searchFragmentContext.setVisibilityHideToProductSearchList();
            results.count = productsList.size();
            results.values = productsList;
        }
        return results;

    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The filtered list replaces the adapter's items before they are handed to updateDataSet.
        adapter.items = (List<OAV2MenuAbstractViewHolder>) filterResults.values;
        adapter.updateDataSet(adapter.items, true);

        // For a non-empty query, zero matches hide the result list and any match shows it. An
        // empty query leaves the visibility set in performFiltering.
        if(!charSequence.equals("")) {
            if (adapter.items != null) {
                if (adapter.items.size() == 0) {
                    searchFragmentContext.setVisibilityHideToProductSearchList();
                } else {
                    searchFragmentContext.setVisibilityVisibleToProductSearchList();

                }
            }
        }
    }
}
