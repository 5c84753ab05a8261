/*
 * Builds the tabs of the order-ahead menu pager. Fixed tabs (combo, favourite, past_order,
 * my_order) come from the settings list the caller passes in, and one more tab is appended for
 * each menu category. getItem and getPageTitle both look up the tab's title string: the fixed keys
 * map to their own fragments and string resources, and any other title is resolved through the
 * stored category index.
 */
package com.galraro.galraro.Adapters.OrderAhead.menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galraro.galraro.APILayer.Menu.MenuSettingObject;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.NYCategory;
import com.galraro.galraro.Fragments.Orderahead.FavouritesFragment;
import com.galraro.galraro.Fragments.Orderahead.MyCombosFragment;
import com.galraro.galraro.Fragments.Orderahead.MyOrdersFragment;
import com.galraro.galraro.Fragments.Orderahead.PastOrdersFragment;
import com.galraro.galraro.Fragments.Orderahead.TapBuilderFragment;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

public class MenuTabViewAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MenuSettingObject> menuSettingObjectArrayList;
    private List<NYCategory> category;

    /**
     * Adds one entry per category to the caller's settings list, tagged with its index in
     * category. For example, categories [A, B] after two fixed tabs give four tabs, with A at
     * index 0 and B at index 1.
     */
    public MenuTabViewAdapter(FragmentManager fm, ArrayList<MenuSettingObject> menuSettingObjectArrayList, List<NYCategory> category) {
        super(fm);
        this.menuSettingObjectArrayList = menuSettingObjectArrayList;
        this.category = category;
        int i = 0;
        for (NYCategory menuObj : category) {
            MenuSettingObject obj = new MenuSettingObject(menuObj.getCategoryName(), i);
            menuSettingObjectArrayList.add(obj);
            i++;
        }
    }

    @Override
    public Fragment getItem(int position) {

        String title = menuSettingObjectArrayList.get(position).getTitle();

        // Tabs are matched by title string, so a category whose name equals one of these keys
        // would open the fixed fragment instead of its category builder.
        switch (title){
            case "combo":
                return MyCombosFragment.newInstance();
            case "favourite":
                return FavouritesFragment.newInstance();
            case "past_order":
                return PastOrdersFragment.newInstance();
            case "my_order":
                return MyOrdersFragment.newInstance();
            default:
                // Any other title is a menu category tab
                return TapBuilderFragment.newInstance(category.get(menuSettingObjectArrayList.get(position).getCategoryPosition()));
        }
    }

    @Override
    public int getCount() {
        return menuSettingObjectArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = menuSettingObjectArrayList.get(position).getTitle();

        switch (title){
            case "combo":
                return MyApplication.getAppContext().getResources().getString(R.string.menu_title_special_offers);
            case "my_order":
                return MyApplication.getAppContext().getResources().getString(R.string.menu_title_my_orders);
            case "favourite":
                return MyApplication.getAppContext().getResources().getString(R.string.menu_title_favourite);
            case "past_order":
                return MyApplication.getAppContext().getResources().getString(R.string.menu_title_past_orders);
            default:
                // Category tabs show the category's own name rather than a string resource.
                return category.get(menuSettingObjectArrayList.get(position).getCategoryPosition()).getCategoryName();
        }

    }
}
