package com.galraro.galraro.APILayer.Business

object BusinessManagerUtility {
    // Method to update place existing in place list
    fun updatePlaceList(place: Place) {
        // Throws if the live list has no value yet, because of the !! here and on the next line.
        val livePlaceArrayList = BusinessServiceManager.getLivePlaceArrayList()
        val placeIndex = livePlaceArrayList.value!!.indexOfFirst { it.id == place.id }

        // An unknown id leaves the list unchanged; the place is not appended.
        if (placeIndex != -1) {
            // Place with the given ID exists in the list
            livePlaceArrayList.value!!.set(placeIndex, place)
                BusinessServiceManager.setPlaceArrayList(livePlaceArrayList.value)
        }
    }


}
