/*
 * Thin FlexibleAdapter subclass for menu view holders that keeps a public reference to its initial
 * items and forces animated data-set updates.
 */
package com.galraro.galraro.Adapters.OrderAhead.menu;

import com.galraro.galraro.FlexibleAdapterViewHolder.Menu.OAV2MenuAbstractViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public class Oav2MenuFlexibleAdaptor extends FlexibleAdapter<OAV2MenuAbstractViewHolder> {

    public List<OAV2MenuAbstractViewHolder> items;

    public Oav2MenuFlexibleAdaptor(List<OAV2MenuAbstractViewHolder> items, Object listeners) {
        super(items, listeners, true);
        this.items = items;
    }

    /**
     * The animate argument is ignored; updates are always passed on with animation.
     */
    @Override
    public void updateDataSet(List<OAV2MenuAbstractViewHolder> items, boolean animate) {
        super.updateDataSet(items, true);
    }

    @Override
    public FlexibleAdapter<OAV2MenuAbstractViewHolder> addListener(Object listener) {
        // Returns this adapter so listener registration can be chained.
        super.addListener(listener);
        return this;
    }


}
