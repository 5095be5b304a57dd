// Stand-in for the body key-point detector of the pose camera (an engine the first commit doesn't hold): the body is the region of a preview frame that stands out from the frame's border.
package com.brivilio.stub.pose;

import android.graphics.PointF;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the 14 body key points (head, neck, right shoulder/elbow/wrist, left shoulder/elbow/wrist,
 * right hip/knee/ankle, left hip/knee/ankle) in an NV21 preview frame: the body is the box of the
 * pixels whose brightness differs from the frame border's, and the points sit in it where they
 * sit on an upright person. Coordinates are in the upright frame (turned by the camera
 * orientation).
 */
public final class BodyKeyPoints {

    /** Where each key point sits in the body's box (x, y as fractions of its width and height). */
    private static final float[][] BODY = {
            {0.50f, 0.00f}, {0.51f, 0.13f}, {0.30f, 0.13f}, {0.14f, 0.26f}, {0.00f, 0.39f},
            {0.71f, 0.13f}, {0.86f, 0.28f}, {1.00f, 0.42f}, {0.36f, 0.47f}, {0.41f, 0.73f},
            {0.37f, 1.00f}, {0.64f, 0.47f}, {0.61f, 0.72f}, {0.61f, 0.99f}};
    /** Brightness difference from the border that counts as body. */
    private static final int THRESHOLD = 40;
    private static final int STEP = 4;

    private BodyKeyPoints() {
    }

    /**
     * The key points of the body in the frame, or null when no body stands out (under 2% of the
     * frame) or the region is wider than tall.
     */
    public static CopyOnWriteArrayList<PointF> detect(byte[] nv21, int width, int height, int orientation) {
        long border = 0;
        int borderCount = 0;
        for (int x = 0; x < width; x += STEP) {
            border += (nv21[x] & 0xff) + (nv21[(height - 1) * width + x] & 0xff);
            borderCount += 2;
        }
        for (int y = 0; y < height; y += STEP) {
            border += (nv21[y * width] & 0xff) + (nv21[y * width + width - 1] & 0xff);
            borderCount += 2;
        }
        int background = (int) (border / borderCount);
        int left = width, top = height, right = -1, bottom = -1, count = 0, total = 0;
        for (int y = 0; y < height; y += STEP) {
            for (int x = 0; x < width; x += STEP) {
                total++;
                if (Math.abs((nv21[y * width + x] & 0xff) - background) > THRESHOLD) {
                    count++;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (count * 50 < total) {
            return null;
        }
        // The box in the upright frame: a quarter turn per 90 degrees of camera orientation.
        float boxLeft = left, boxTop = top, boxRight = right, boxBottom = bottom;
        for (int turn = 0; turn < orientation / 90 % 4; turn++) {
            int rotatedWidth = turn % 2 == 0 ? height : width;
            float l = rotatedWidth - 1 - boxBottom, t = boxLeft, r = rotatedWidth - 1 - boxTop, b = boxRight;
            boxLeft = l;
            boxTop = t;
            boxRight = r;
            boxBottom = b;
        }
        if (boxRight - boxLeft >= boxBottom - boxTop) {
            return null;
        }
        CopyOnWriteArrayList<PointF> points = new CopyOnWriteArrayList<>();
        for (float[] p : BODY) {
            points.add(new PointF(boxLeft + p[0] * (boxRight - boxLeft), boxTop + p[1] * (boxBottom - boxTop)));
        }
        return points;
    }
}
