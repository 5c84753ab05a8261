/*
 * Declares one callback through which an implementer receives a clicked favourite Place.
 */
package com.galraro.galraro.Interface;

import com.galraro.galraro.APILayer.Business.Place;

public interface BusinessCallBacks {
    void onFavClick(Place place);
}
