package com.galraro.galraro.Configuration.Offers;

import com.galraro.galraroK.enums.PositionOfActionButton;
import com.galraro.galraroK.enums.PositionOfActionButtonAtCart;
import com.galraro.galraroK.enums.TypeOfOfferCard;
import com.galraro.galraroK.enums.TypesOfCartOfferCard;

/**
 * All fields are implicitly public static final and are initialised in textual order. Several copy
 * an earlier field, so editing that one value also changes every field chained to it.
 */
public interface OfferConfig {

    /**
     * Here sort offer is set to be false
     * According to the business needs, we can set it to true on the feed
     */

    Boolean sortOffer = false;

    /**
     * For the user we are showing only the available
     * offers on the home feed screen when it is set to "true".but when it set to "false"
     * the user can see all the offers including both eligible and non-eligible.
     */

    Boolean homeFeedShowEligibleOfferOnly = true;

    /**
     * For the user we are showing only the available
     * offers on the get eligible offer screen when it is set to "true".but when it set to "false"
     * the user can see all the offers including both eligible and non-eligible.
     */

    Boolean offerListShowEligibleOfferOnly = homeFeedShowEligibleOfferOnly;

    /**
     * Title and subtitle visibility follow homeFeedShowEligibleOfferOnly through this chain. Give
     * a literal here to set them on their own.
     */
    Boolean ShowOfferCardsTitle = offerListShowEligibleOfferOnly;
    Boolean ShowOfferCardsSubTitle = ShowOfferCardsTitle;
    Boolean ShowOfferCardsDescription = false;

    Boolean showCartOfferTitle = true;
    /**
     * The cart subtitle follows the cart title flag.
     */
    Boolean showCartOfferSubTitle = showCartOfferTitle;
    Boolean showCartOfferDescription = false;

    /**
     * Here, the offer progressbar related variable is set
     */

    Boolean isRewardsDetailsProgramAvailable = false;
    /**
     * Tied to isRewardsDetailsProgramAvailable, so both stay false together unless given a
     * literal.
     */
    Boolean isLoayltyDetailsIconsFontAwesome = isRewardsDetailsProgramAvailable;

    /**
     * Here, we have set the size of the offer card with heightRatio.
     */
    Double LoyaltyOfferCardRatio = 0.72;
    /**
     * Cart offer cards share the 0.72 loyalty card ratio.
     */
    Double CartOfferCardRatio = LoyaltyOfferCardRatio;

    /**
     * Here the design of the offer card is selected.
     */

    TypeOfOfferCard typeOfOfferCard = TypeOfOfferCard.SODEXO_OFFER_CARD;

    /**
     * Here, the position of the offer card action button is selected.
     */
    PositionOfActionButton positionOfActionButton = PositionOfActionButton.BOTTOM_RIGHT;

    /**
     * Here the design of the cart offer card is selected.
     */

    TypesOfCartOfferCard typesOfCartOfferCard = TypesOfCartOfferCard.CART_SODEXO_OFFER_CARD;

    /**
     * Here, the position of the cart offer card action button is selected.
     */

    PositionOfActionButtonAtCart positionOfActionButtonAtCart = PositionOfActionButtonAtCart.BOTTOM_RIGHT;
}
