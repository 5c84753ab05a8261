/*
 * Declares two callbacks: one passes an integer tip, the other passes a total as a string.
 */
package com.galraro.galraro.Interface;

public interface TipCallBacks {


    void sendTipValue(int tip);

    void openCustomTipFragment(String total);
}
