/*
 * Four corner positions for an action button, with no extra data.
 */
package com.galraro.galraroK.enums

enum class PositionOfActionButton {
    TOP_RIGHT,
    TOP_LEFT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
