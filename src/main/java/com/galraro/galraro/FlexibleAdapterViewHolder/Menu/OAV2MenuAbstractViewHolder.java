/*
 * Base menu item for the FlexibleAdapter, holding an id plus either a product or a category,
 * depending on which constructor was used; the other stays null. Equality and hash code use only
 * the id, so the adapter treats two items with the same id as the same entry.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder.Menu;

import com.galraro.galraro.APILayer.OrderAheadV2.Menu.NYCategory;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class OAV2MenuAbstractViewHolder<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {

    protected String id;
    protected NYProduct product;
    protected NYCategory category;

    public OAV2MenuAbstractViewHolder(String id, NYProduct Product) {
        this.id = id;
        this.product = Product;

    }

    public OAV2MenuAbstractViewHolder(String id, NYCategory category) {
        this.id = id;
        this.category = category;

    }

    public NYProduct getProduct() {
        return product;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OAV2MenuAbstractViewHolder) {
            OAV2MenuAbstractViewHolder inItem = (OAV2MenuAbstractViewHolder) obj;
            // id must be non-null here, or equals throws.
            return id.equals(inItem.id);
        }
        return false;

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
