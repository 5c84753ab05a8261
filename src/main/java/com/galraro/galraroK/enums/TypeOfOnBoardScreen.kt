/*
 * Six onboarding screen layouts, differing in image size, text placement, or page count.
 */
package com.galraro.galraroK.enums

enum class TypeOfOnBoardScreen {
    ON_BOARD_BIG_IMAGE_CENTRALIZED,
    ON_BOARD_SMALL_IMAGE_TEXT_ABOVE,
    ON_BOARD_SMALL_IMAGE_TEXT_BELOW,
    ON_BOARD_TEXT_ONLY,
    ON_BOARD_FULL_WIDTH_IMAGE_TEXT_BELOW,
    ON_BOARD_SINGLE_PAGE
}
