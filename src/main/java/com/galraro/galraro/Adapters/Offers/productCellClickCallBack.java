/*
 * Reports a tapped product cell by handing its NYProduct to the implementer.
 */
package com.galraro.galraro.Adapters.Offers;

import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

public interface productCellClickCallBack {
    void onProductCellClick(NYProduct product);
}
