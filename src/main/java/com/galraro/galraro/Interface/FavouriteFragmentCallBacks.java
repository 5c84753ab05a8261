/*
 * Declares three callbacks: delete receives an integer list position, while add and customize each
 * receive the DynamicProduct concerned.
 */
package com.galraro.galraro.Interface;

import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;

public interface FavouriteFragmentCallBacks {

    void DeleteFavClicked(int position);

    void AddFavProductClicked(DynamicProduct dynamicProduct);

    void CustomizeFavProductClicked(DynamicProduct dynamicProduct);
}
