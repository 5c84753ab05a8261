/*
 * Pages through a product's dynamic options, one NewOptionCustomizerFragment per option, each
 * titled with the option's name.
 */
package com.galraro.galraro.Adapters.OrderAhead.CustomizerV2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galraro.galraro.Fragments.Orderahead.CustomizerV2.NewOptionCustomizerFragment;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;

import java.util.ArrayList;

public class NewProductCustomizerPagerAdaptor extends FragmentStatePagerAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, which the pager then reads
     * directly.
     */
    private ArrayList<DynamicOptions> dynamicOptionsList = new ArrayList<>();

    public NewProductCustomizerPagerAdaptor(FragmentManager fm, ArrayList<DynamicOptions> dynamicOptions) {
        super(fm);
        this.dynamicOptionsList = dynamicOptions;
    }

    @Override
    public Fragment getItem(int position) {
        return NewOptionCustomizerFragment.newInstance(dynamicOptionsList.get(position));
    }

    @Override
    public int getCount() {
        return dynamicOptionsList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dynamicOptionsList.get(position).getOption().getOptionName();
    }
    /**
     * POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged, so
     * all fragments are rebuilt from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
