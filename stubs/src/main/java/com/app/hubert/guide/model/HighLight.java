// Stand-in for the NewbieGuide library (com.app.hubert.guide): a view left uncovered by the guide's shade.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {

    public enum Shape {
        /**
         * Two shapes only; NewbieGuide also offers OVAL and ROUND_RECTANGLE.
         */
        CIRCLE, RECTANGLE
    }

    public final View view;
    public final Shape shape;
    public final RelativeGuide relativeGuide;

    HighLight(View view, Shape shape, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.relativeGuide = relativeGuide;
    }
}
