/*
 * Base for FlexibleAdapter items that hold one order-ahead model. Each constructor stores an id
 * plus exactly one payload: a price, options or items, leaving the other two null. Equality and
 * hashing use only the id, so two items with the same id are equal even across subclasses or with
 * different payloads.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder;

import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYPrice;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class OAV2AbstractViewHolder<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {
    protected DynamicOptions dynamicOptions;
    protected DynamicItems dynamicItems;
    /**
     * Set only by the first constructor and has no public getter, so only subclasses can read it.
     */
    protected NYPrice varinatPrice;
    protected String id;

    public OAV2AbstractViewHolder(String id, NYPrice varinatPrice) {
        this.id = id;
        this.varinatPrice = varinatPrice;
    }

    public OAV2AbstractViewHolder(String id, DynamicOptions dynamicOptions) {
        this.id = id;
        this.dynamicOptions = dynamicOptions;
    }

    public OAV2AbstractViewHolder(String id, DynamicItems dynamicItems) {
        this.id = id;
        this.dynamicItems = dynamicItems;
    }

    public DynamicItems getDynamicItems() {
        return dynamicItems;
    }

    public DynamicOptions getDynamicOptions() {
        return dynamicOptions;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof OAV2AbstractViewHolder) {
            OAV2AbstractViewHolder inst = (OAV2AbstractViewHolder) o;
            return this.id.equals(inst.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by using the id alone. The id must be non-null, or both methods throw.
        return id.hashCode();
    }
}
