/*
 * An animation interpolator that produces a damped oscillation, starting at 0 and settling toward
 * 1.
 */
package com.galraro.galraro.Extras;

import android.view.animation.Interpolator;

public class FavButtonBounceInterpolator implements Interpolator {

    private double mAmplitude = 1;
    private double mFrequency = 10;

    public FavButtonBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Computes 1 - e^(-t/amplitude)·cos(frequency·t). At t=0 the result is 0. With amplitude
        // 0.2 and frequency 20, t=1 gives about 1 - 0.0067·0.408 ≈ 0.997.
        return (float) (-1.0 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
