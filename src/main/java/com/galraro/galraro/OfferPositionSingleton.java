/*
 * A lazily created singleton whose position lives in a static field. setPosition on the class and
 * getPosition on any instance therefore share one value, which starts at -1.
 */
package com.galraro.galraro;

/**
 * Remembers which offer card of the cart's offer row was last used, so the row scrolls back to it
 * when the cart is rebuilt; -1 when none.
 */
public class OfferPositionSingleton {

    private static OfferPositionSingleton instance;
    private static int position = -1;

    public static OfferPositionSingleton getInstance() {
        if (instance == null) {
            instance = new OfferPositionSingleton();
        }
        return instance;
    }

    public static void setPosition(int newPosition) {
        position = newPosition;
    }

    public int getPosition() {
        return position;
    }
}
