/*
 * Keeps its own copy of a point list, copying every PointF on the way in and on the way out, so no
 * caller ever shares a point object with a stored step.
 */
package com.brivilio.tozisdk.widge.editprofileview;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline of one photo after an edit, in photo pixels; the undo stack holds one per edit,
 * the first one being the outline as it came.
 */
public class Step {

    private final ArrayList<PointF> points = new ArrayList<>();

    public Step(List<PointF> points) {
        for (PointF point : points) {
            this.points.add(new PointF(point.x, point.y));
        }
    }

    public ArrayList<PointF> getPoints() {
        // A new copy is made on each call, so editing the result leaves the step unchanged.
        ArrayList<PointF> copy = new ArrayList<>();
        for (PointF point : points) {
            copy.add(new PointF(point.x, point.y));
        }
        return copy;
    }
}
