package com.galraro.galraro.Configuration.Welcome;

import com.galraro.galraroK.enums.TypeOfOnBoardScreen;

/**
 * Interface constant that picks one onboarding layout at build time.
 */
public interface WelcomeConfig {

    /**
     * Here there are type of onBoard screen to be selected
     */

    TypeOfOnBoardScreen typeOfOnBoard = TypeOfOnBoardScreen.ON_BOARD_SMALL_IMAGE_TEXT_BELOW;
}
