/*
 * Turns each DynamicOptions entry into one pager page: getItem builds a
 * subOptionCustomizerLikeFiveStepBuilderFragment for the option at that index, and getPageTitle
 * labels the tab with that option's name. FragmentStatePagerAdapter creates these fragments on
 * demand, so a page's fragment is rebuilt from the list whenever it is needed again.
 */
package com.galraro.galraro.Adapters.OrderAhead.verticalcustomizer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galraro.galraro.Fragments.Orderahead.subOptionCustomizerLikeFiveStepBuilderFragment;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;

import java.util.ArrayList;

public class subOptionCustomizerLikeFiveStepBuilderAdaptor extends FragmentStatePagerAdapter {

    private ArrayList<DynamicOptions> dynamicsubOptions = new ArrayList<>();


    public subOptionCustomizerLikeFiveStepBuilderAdaptor(FragmentManager fm, ArrayList<DynamicOptions> dynamicOptionsArrayList) {
        super(fm);
        // Keeps the caller's list by reference, so the initial empty list is discarded and the
        // page count follows whatever that list holds when the pager asks.
        dynamicsubOptions = dynamicOptionsArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built for each request and gets only this option; the adapter keeps
        // no fragment of its own.
        return subOptionCustomizerLikeFiveStepBuilderFragment.newInstance(dynamicsubOptions.get(position));
    }

    @Override
    public int getCount() {
        return dynamicsubOptions.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dynamicsubOptions.get(position).getOption().getOptionName();
    }

}
