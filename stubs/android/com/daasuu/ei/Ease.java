// Small replacement for com.daasuu:EasingInterpolator, which ShineButton uses and no registry here
// serves: only the easing that ShineButton asks for.
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
