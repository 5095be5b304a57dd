// Stand-in for the NewbieGuide library (com.app.hubert.guide): a tip layout placed beside a highlight.
package com.app.hubert.guide.model;

/**
 * The layout {@code layoutRes} is shown on the {@code gravity} side (Gravity.LEFT, TOP, RIGHT or
 * BOTTOM) of the highlighted view, {@code padding} px away from it.
 */
public class RelativeGuide {
    public final int layoutRes;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layoutRes, int gravity, int padding) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
        this.padding = padding;
    }
}
