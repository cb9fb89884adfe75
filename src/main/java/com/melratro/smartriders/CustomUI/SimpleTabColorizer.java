/*
 * TabColorizer that cycles a fixed color array by position modulo its length; with two colors,
 * position 3 gets colors[1].
 */
package com.melratro.smartriders.CustomUI;

class SimpleTabColorizer implements TabColorizer
{

    private int[] indicatorColors;

    @Override
    public final int getIndicatorColor(int position) {
        return indicatorColors[position % indicatorColors.length];
    }

    /**
     * Stores the varargs array as given. It must hold at least one color before getIndicatorColor
     * is called, or the modulo fails.
     */
    void setIndicatorColors(int... colors) {
        this.indicatorColors = colors;
    }

}
