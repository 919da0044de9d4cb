// Small replacement for com.daasuu:EasingInterpolator, which ShineButton uses and no registry here
// serves: a quartic ease-out, 1 - (1 - t)^4.
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {
    /** QUART_OUT is the only easing there is. */
    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float t) {
        float r = 1 - t;
        return 1 - r * r * r * r;
    }
}
