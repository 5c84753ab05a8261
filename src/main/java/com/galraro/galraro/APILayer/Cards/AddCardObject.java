package com.galraro.galraro.APILayer.Cards;

/**
 * Response of CardsInterface.addCard; the app reads nothing from it.
 */
public class AddCardObject {
}
