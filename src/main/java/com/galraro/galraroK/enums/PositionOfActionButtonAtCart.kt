/*
 * Same four corners as PositionOfActionButton, plus a bottom-center option.
 */
package com.galraro.galraroK.enums

enum class PositionOfActionButtonAtCart {
    TOP_RIGHT,
    TOP_LEFT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER
}
