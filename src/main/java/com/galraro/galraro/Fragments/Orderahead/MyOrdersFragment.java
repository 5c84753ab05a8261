/*
 * Hosts two collapsible sections, favourites and past orders, each showing a child fragment in its
 * own frame. onViewCreated makes the two header rows click targets, draws an up-arrow icon on
 * each, and places a FavouritesFragment and a PastOrdersFragment into their frames. Clicking a
 * header toggles its frame between visible and gone and swaps its arrow between up and down.
 * Expanding a section also scrolls the outer NestedScrollView to the top.
 */
package com.galraro.galraro.Fragments.Orderahead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.galraro.galraro.Activities.Base.BaseFragment;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class MyOrdersFragment extends BaseFragment implements View.OnClickListener {

    private NestedScrollView nestedScrollView;
    /**
     * Icons drawn from a Font Awesome glyph; onClick uses the up glyph for an expanded section and
     * the down glyph for a collapsed one.
     */
    private ImageView arrowExpandFav, arrowExpandPrev;
    private LinearLayout favLayout, previousOrderLayout;
    private FrameLayout favouriteFrameLayout, pastOrderFrameLayout;

    public static MyOrdersFragment newInstance() {
        return new MyOrdersFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myorder_fragment, container, false);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        favLayout = (LinearLayout) view.findViewById(R.id.favourite_layout);
        previousOrderLayout = (LinearLayout) view.findViewById(R.id.previous_order_layout);
        favouriteFrameLayout = (FrameLayout) view.findViewById(R.id.favouriteFrameLayout);
        pastOrderFrameLayout = (FrameLayout) view.findViewById(R.id.pastOrderFrameLayout);
        nestedScrollView =  view.findViewById(R.id.my_order_scrollview);
        arrowExpandFav = view.findViewById(R.id.arrow_expand_fav);
        arrowExpandPrev = view.findViewById(R.id.arrow_expand_prev);

        // This fragment is the listener for both headers, and onClick tells them apart by view id.
        favLayout.setOnClickListener(this);
        previousOrderLayout.setOnClickListener(this);

        // Both arrows start with the up glyph, which onClick uses for an expanded section.
        FontManager.setFontAwesomeOnImageView(arrowExpandFav, R.string.font_awesome_up_arrow, R.color.font_awesome_up_arrow_menu_color, KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(arrowExpandPrev, R.string.font_awesome_up_arrow, R.color.font_awesome_up_arrow_menu_color, KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(arrowExpandFav, R.string.font_awesome_up_arrow, R.color.font_awesome_up_arrow_menu_color, KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(arrowExpandPrev, R.string.font_awesome_up_arrow, R.color.font_awesome_up_arrow_menu_color, KeysConfig.fontAwesomeFontSize);
        // Child fragments load after all views are found. Each load replaces any fragment already
        // in its frame, so a recreated view does not stack duplicates.
        loadFavouriteListFragment();
        loadPastOrderListFragment();
    }

    private void loadFavouriteListFragment() {

        // The transaction goes through getChildFragmentManager, so the favourites fragment is
        // nested in this fragment.
        // commitAllowingStateLoss does not throw after state is saved, but the change can be lost
        // on restore.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FavouritesFragment child = new FavouritesFragment();
        transaction.replace(R.id.favouriteFrameLayout, child);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same nested, state-loss-tolerant transaction as loadFavouriteListFragment, targeting the
     * past orders frame.
     */
    private void loadPastOrderListFragment()
    {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        PastOrdersFragment child = new PastOrdersFragment();
        transaction.replace(R.id.pastOrderFrameLayout, child);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed, so a frame in any other state, including INVISIBLE,
        // collapses when clicked.
        switch (v.getId()) {
            case R.id.favourite_layout:
                if (favouriteFrameLayout.getVisibility() == View.GONE) {
                    favouriteFrameLayout.setVisibility(View.VISIBLE);
                    // fullScroll(FOCUS_UP) scrolls the whole page to its top, not to the section
                    // that was just expanded.
                    nestedScrollView.fullScroll(View.FOCUS_UP);
                    FontManager.setFontAwesomeOnImageView(arrowExpandFav, R.string.font_awesome_up_arrow, R.color.font_awesome_up_arrow_menu_color, KeysConfig.fontAwesomeFontSize);
                } else {
                    favouriteFrameLayout.setVisibility(View.GONE);
                    FontManager.setFontAwesomeOnImageView(arrowExpandFav, R.string.font_awesome_down_arrow, R.color.font_awesome_down_arrow_menu_color, KeysConfig.fontAwesomeFontSize);
                }

                break;

            // Mirrors the favourites case for the past orders section and its arrow.
            case R.id.previous_order_layout:
                if (pastOrderFrameLayout.getVisibility() == View.GONE) {
                    pastOrderFrameLayout.setVisibility(View.VISIBLE);
                    nestedScrollView.fullScroll(View.FOCUS_UP);
                    FontManager.setFontAwesomeOnImageView(arrowExpandPrev, R.string.font_awesome_up_arrow, R.color.font_awesome_up_arrow_menu_color, KeysConfig.fontAwesomeFontSize);
                } else {
                    pastOrderFrameLayout.setVisibility(View.GONE);
                    FontManager.setFontAwesomeOnImageView(arrowExpandPrev, R.string.font_awesome_down_arrow, R.color.font_awesome_down_arrow_menu_color, KeysConfig.fontAwesomeFontSize);
                }
                break;
        }

    }

}
