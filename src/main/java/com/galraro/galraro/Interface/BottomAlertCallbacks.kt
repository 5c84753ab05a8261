/*
 * Receives the press of a bottom alert's positive or negative button.
 */
package com.galraro.galraro.Interface

interface BottomAlertCallbacks {

    fun bottomAlertPositiveClick()

    fun bottomAlertNegativeClick()
}
