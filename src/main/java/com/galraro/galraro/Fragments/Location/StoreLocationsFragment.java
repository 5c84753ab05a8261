/*
 * Hosts the store-location screen: a styled search bar, plus a tab strip over a ViewPager whose
 * pages are listed in LocationFeed.json. The selected tab and the visible page stay in step
 * through BusinessServiceManager's business-tab observable. Swiping writes "ALL_BUSINESSES" or
 * "FAVOURITE_BUSINESSES" to it, and the observer moves the pager to match. Each change to the
 * search text is published as the shared filtered-place string. A "business_id" argument, read in
 * onCreateView, makes onResume open that place's details once.
 */
package com.galraro.galraro.Fragments.Location;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.Activities.Location.LocationActivity;
import com.galraro.galraro.Adapters.Feed.LocationFeedAdapter;
import com.galraro.galraro.Adapters.Location.StoreLocationAdapter;
import com.galraro.galraro.Extras.SmoothTabLayout;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Interface.BusinessCallBacks;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class StoreLocationsFragment extends Fragment implements BusinessCallBacks {

    private LocationFeedAdapter locationFeedAdapter;
    private StoreLocationAdapter storeLocationAdapter;

    private SmoothTabLayout locationTab;
    private ViewPager locationPager;

    private SearchView searchView;

    /**
     * A value of 0 means no detail screen is waiting to be opened.
     */
    private int businessId;

    public StoreLocationsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        getFragmentArguments();

        View view = inflater.inflate(R.layout.fragment_store_locations, container, false);
        return view;
    }

    private void getFragmentArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 0, which leaves nothing pending.
            businessId = bundle.getInt("business_id", 0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views and the pager adapter are set up before the observer is registered, because
        // the observer's first delivery calls setCurrentItem on locationPager.
        viewInflation(view);
        setUpLocationTab();
        // This adapter starts with an empty list. In this class it is used only to fire the
        // open-details event for a place.
        storeLocationAdapter = new StoreLocationAdapter(new ArrayList<>(), getActivity(), false, this);

        // The observer is tied to the view's lifecycle and is registered once per view.
        BusinessServiceManager.getBusinessTabValueObservable().observe(getViewLifecycleOwner(), value -> {
            setUpBusinessViewPager(value);
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume. The detail screen opens only once, because businessId is
        // reset to 0 after it is opened.
        checkBusinessIdAndOpenStoreLocationDetailFragment();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void viewInflation(View view) {
        locationTab = view.findViewById(R.id.tab_location);
        locationPager = view.findViewById(R.id.pager_location);
        searchView = view.findViewById(R.id.mSearch);

//        This is used to access the textview of search bar.
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);

        searchEditText.setHint(getResources().getString(R.string.Location_search_hint));
        searchEditText.setTextColor(getResources().getColor(R.color.search_edittext_color));
        searchEditText.setHintTextColor(getResources().getColor(R.color.search_edittext_hint_color));

        //        This is used to access the image view of search bar.
        ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        ImageView searchMagIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        ImageView searchButton = searchView.findViewById(androidx.appcompat.R.id.search_button);

        closeButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_awesome_search_location_color)));
        FontManager.setFontAwesomeOnImageView(searchMagIcon, R.string.font_awesome_search, R.color.font_awesome_search_location_color, KeysConfig.fontAwesomeFontSize);

        searchButton.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_search, R.color.font_awesome_search_location_color, FontManager.Search_Copy_FontAwesome_Dimen));
        closeButton.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_close, R.color.font_awesome_search_location_color, FontManager.Search_Copy_FontAwesome_Dimen));


        // Tapping the search bar expands the activity's bottom sheet, shows the keyboard and opens
        // the search field, so the field is visible above the list.
        searchView.setOnClickListener(v -> {
            LocationActivity.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Utilities.showKeyboard(v);
            searchView.setIconified(false);
            searchView.onActionViewExpanded();

        });
        // Returning false lets the EditText still handle the touch itself, for focus and cursor
        // placement. performClick is called so accessibility sees a click, which is why the lint
        // warning is suppressed.
        searchEditText.setOnTouchListener((v, event) -> {
            v.performClick();
            LocationActivity.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Utilities.showKeyboard(v);
            return false;
        });

        searchView.setOnSearchClickListener(v -> {
            LocationActivity.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });


        // Resetting the shared query to null each time the view is built stops a query from an
        // earlier view from filtering the new one.
        BusinessServiceManager.getFilteredPlaceString().setValue(null);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning true marks the submit as handled, so SearchView takes no default
                // action on the enter key.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke publishes the full current text. Clearing the field publishes an
                // empty string, which the filter treats as showing every place.
                BusinessServiceManager.getFilteredPlaceString().setValue(newText);
                return false;
            }
        });
    }


    private void setUpLocationTab() {
        ArrayList<CustomFeedTypes> listFeedType = Utilities.loadOrderAdaptorJSONFromAsset(getActivity(), "LocationFeed.json");
        if (listFeedType != null) {
            // The tab strip is shown and paging enabled only when the JSON defines at least two
            // pages. With a single page, the strip is hidden and the pager is disabled.
            if (listFeedType.size() > 1) {
                locationTab.setVisibility(View.VISIBLE);
                locationPager.setEnabled(true);
            } else {
                locationTab.setVisibility(View.GONE);
                locationPager.setEnabled(false);
            }
            locationFeedAdapter = new LocationFeedAdapter(getChildFragmentManager(), listFeedType);
            locationPager.setAdapter(locationFeedAdapter);
            locationTab.setupWithViewPager(locationPager);
        }


        locationPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page index 1 means favourites. Any other index, for example 0 or a third
                // page at index 2, maps to all businesses.
                if (position == 1) {
                    BusinessServiceManager.getBusinessTabValueObservable().setValue("FAVOURITE_BUSINESSES");
                } else {
                    BusinessServiceManager.getBusinessTabValueObservable().setValue("ALL_BUSINESSES");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setUpBusinessViewPager(String value) {
        // Moving the pager fires onPageSelected, which writes the same value back. The observer
        // then asks for the page that is already current, and ViewPager reports no new selection,
        // so the cycle stops.
        switch (value) {
            case "ALL_BUSINESSES":
                locationPager.setCurrentItem(0);
                break;
            case "FAVOURITE_BUSINESSES":
                locationPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private void checkBusinessIdAndOpenStoreLocationDetailFragment() {
        LocationActivity locationActivity = ((LocationActivity) getActivity());
        if (businessId != 0 && locationActivity != null) {
            Place selectedPlace = locationActivity.getPlaceById(businessId);
            if (selectedPlace != null) storeLocationAdapter.callOpenStoreLocationDetailsFragmentEvent(selectedPlace);
            // businessId is cleared even when no place matches. Removing the key from the
            // arguments keeps a recreated fragment from reading it again and reopening the
            // details.
            businessId = 0;
            if (getArguments() != null) {
                getArguments().remove("business_id");
            }
        }
    }

    @Override
    public void onFavClick(Place place) {
    }
}
