/*
 * Abstract base for flexible-adapter items that are drawn as plain rows. It only fixes the view
 * holder type to ChildViewHolder. Subclasses supply the layout and the binding, and they inherit a
 * shared lift on activation and a scale-in scroll animation.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder;

import android.animation.Animator;
import android.view.View;

import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Base of the vertical customizer's item and sub-item rows: an item cell for one DynamicItems
 * entry, the child rows of the expandable option and item headers.
 */
public abstract class OAV2CellViewHolder extends OAV2AbstractViewHolder<OAV2CellViewHolder.ChildViewHolder> {

    public OAV2CellViewHolder(String id, DynamicItems dynamicItems) {
        super(id, dynamicItems);
    }

    static class ChildViewHolder extends FlexibleViewHolder {

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }

        @Override
        public float getActivationElevation() {
            // Converts 4 dp to pixels for the screen density, e.g. 8 px at density 2, so the lift
            // looks the same on every screen.
            return FlexibleUtils.dpToPx(itemView.getContext(), 4f);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Rows scale up from 0 whenever they scroll into view, whatever the direction.
            AnimatorHelper.scaleAnimator(animators, itemView, 0f);
        }
    }
}
