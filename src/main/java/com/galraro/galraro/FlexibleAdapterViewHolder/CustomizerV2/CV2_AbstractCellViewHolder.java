/*
 * Base for FlexibleAdapter list items that carry an id and a DynamicOptions, and optionally a
 * DynamicItems, while subclasses supply the layout and binding. Identity rests on the id alone, so
 * two instances with the same id count as the same item to the adapter. Every update of such an
 * item is still reported as a change. The nested holder adds a raised elevation and a scale-in
 * scroll animation.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2;

import android.animation.Animator;
import android.view.View;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;
import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public abstract class CV2_AbstractCellViewHolder<VH extends FlexibleViewHolder>
        extends AbstractFlexibleItem<VH> {

    /**
     * Sole key for equals and hashCode; it must be non-null, since both dereference it.
     */
    protected String id;

    protected DynamicOptions dynamicOptions;


    protected DynamicItems dynamicItems;


    public CV2_AbstractCellViewHolder(String id, DynamicItems dynamicItems,DynamicOptions dynamicOptions) {
        this.id = id;
        this.dynamicItems = dynamicItems;
        this.dynamicOptions = dynamicOptions;
    }


    /**
     * Leaves dynamicItems null, so items built this way cannot rely on it.
     */
    public CV2_AbstractCellViewHolder(String id, DynamicOptions dynamicOptions) {
        this.id = id;
        this.dynamicOptions = dynamicOptions;
    }

    public DynamicOptions getDynamicOptions() {
        return dynamicOptions;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CV2_AbstractCellViewHolder) {
            CV2_AbstractCellViewHolder inItem = (CV2_AbstractCellViewHolder) o;
            return this.id.equals(inItem.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        return true;
    }


    static class ChildViewHolder extends FlexibleViewHolder {

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }

        @Override
        public float getActivationElevation() {
            return FlexibleUtils.dpToPx(itemView.getContext(), 4f);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            AnimatorHelper.scaleAnimator(animators, itemView, 0f);
        }

    }

}
