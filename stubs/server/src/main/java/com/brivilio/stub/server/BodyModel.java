// Stand-in for the measuring server's body model: outlines laid out from the user's height, weight and gender; measurements taken from the submitted outlines.
package com.brivilio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Body coordinates are centimetres: x across (front view) or towards the face (side view), y down
 * from the top of the head. Image coordinates are the pixels of the uploaded photo, less the crop
 * rect's left and top, as the SDKs expect.
 */
final class BodyModel {

    /** Girth ratios of height (male, female) for neck, chest, waist, hip, thigh; then shoulder width. */
    private static final double[] MALE = {0.22, 0.545, 0.47, 0.54, 0.32, 0.26};
    private static final double[] FEMALE = {0.19, 0.53, 0.43, 0.58, 0.34, 0.235};
    /** Depth/width ratio of each girth's cross-section, and its level as a fraction of height. */
    private static final double[] DEPTH = {0.9, 0.7, 0.75, 0.7, 0.95};
    private static final double[] LEVEL = {0.15, 0.28, 0.38, 0.48, 0.56};
    static final String[] GIRTHS = {"size01_020", "size01_030", "size01_040", "size01_050", "size01_060"};
    private static final double ARM = Math.toRadians(28);

    final double h;
    /** Cross-section width and depth of each girth, in cm. */
    final double[] width = new double[5], depth = new double[5];
    private final double shoulderHalf;

    BodyModel(boolean male, double heightCm, double weightKg) {
        h = heightCm;
        double bmi = weightKg > 0 ? weightKg / (h / 100 * h / 100) : 22;
        double f = Math.sqrt(Math.max(15, Math.min(45, bmi)) / 22);
        double[] r = male ? MALE : FEMALE;
        for (int i = 0; i < 5; i++) {
            width[i] = r[i] * h * f / perimeter(1, DEPTH[i]);
            depth[i] = width[i] * DEPTH[i];
        }
        shoulderHalf = r[5] * h * Math.pow(f, 0.3) / 2;
    }

    /** Ramanujan's ellipse perimeter for a cross-section of the given width and depth. */
    static double perimeter(double w, double d) {
        double a = w / 2, b = d / 2;
        return Math.PI * (3 * (a + b) - Math.sqrt((3 * a + b) * (a + 3 * b)));
    }

    /** Each girth of {@link #GIRTHS} by item code, in cm. */
    Map<String, Double> girths() {
        Map<String, Double> g = new LinkedHashMap<>();
        for (int i = 0; i < 5; i++) {
            g.put(GIRTHS[i], perimeter(width[i], depth[i]));
        }
        return g;
    }

    // ---------------------------------------------------------------- outlines and lines

    /** One outline: points in body cm with a part label each. */
    private static final class Outline {
        final List<double[]> pts = new ArrayList<>();
        final List<String> parts = new ArrayList<>();

        Outline to(String part, double x, double y) {
            return to(part, part, x, y);
        }

        /** Adds a key point, after points every 2.5 cm at most from the previous one. */
        Outline to(String segment, String part, double x, double y) {
            if (!pts.isEmpty()) {
                double[] p = pts.get(pts.size() - 1);
                int n = (int) Math.ceil(Math.hypot(x - p[0], y - p[1]) / 2.5);
                for (int i = 1; i < n; i++) {
                    pts.add(new double[]{p[0] + (x - p[0]) * i / n, p[1] + (y - p[1]) * i / n});
                    parts.add(segment);
                }
            }
            pts.add(new double[]{x, y});
            parts.add(part);
            return this;
        }
    }

    /** Front view: the right half from the top of the head to the crotch, then the left half mirrored. */
    private Outline front() {
        double hh = 0.045 * h, neck = width[0] / 2, chest = width[1] / 2, waist = width[2] / 2, hip = width[3] / 2;
        double thighHalf = width[4] / 2, thigh = Math.max(hip / 2, thighHalf + 0.006 * h);
        double sx = Math.sin(ARM), cy = Math.cos(ARM);
        double jx = shoulderHalf - 0.02 * h, jy = 0.2 * h;
        double[][] key = {
                {0, 0}, {0.6 * hh, 0.012 * h}, {hh, 0.04 * h}, {hh, 0.075 * h}, {0.75 * hh, 0.11 * h},
                {neck, 0.135 * h}, {neck, 0.16 * h}, {shoulderHalf, 0.19 * h},
                // outer arm: upper arm, elbow, wrist; hand; inner arm back up
                arm(jx, jy, 0.02 * h, 0.03 * h, sx, cy), arm(jx, jy, 0.18 * h, 0.025 * h, sx, cy),
                arm(jx, jy, 0.33 * h, 0.018 * h, sx, cy), arm(jx, jy, 0.38 * h, 0.025 * h, sx, cy),
                arm(jx, jy, 0.43 * h, 0, sx, cy), arm(jx, jy, 0.38 * h, -0.025 * h, sx, cy),
                arm(jx, jy, 0.33 * h, -0.018 * h, sx, cy), arm(jx, jy, 0.18 * h, -0.025 * h, sx, cy),
                {chest, 0.235 * h}, {chest, 0.28 * h}, {waist, 0.38 * h}, {hip, 0.48 * h},
                // outer leg down to the foot, inner leg back up to the crotch
                {thigh + thighHalf, 0.56 * h}, {0.075 * h + 0.032 * h, 0.72 * h}, {0.082 * h + 0.032 * h, 0.82 * h},
                {0.09 * h + 0.02 * h, 0.95 * h}, {0.09 * h + 0.035 * h, h}, {0.09 * h - 0.02 * h, h},
                {0.09 * h - 0.02 * h, 0.95 * h}, {0.082 * h - 0.03 * h, 0.82 * h}, {0.075 * h - 0.032 * h, 0.72 * h},
                {thigh - thighHalf, 0.56 * h}, {0, 0.52 * h}};
        String[] part = {"head", "head", "head", "head", "head", "neck", "neck", "shoulder",
                "arm", "arm", "arm", "hand", "hand", "hand", "arm", "arm", "arm",
                "torso", "torso", "torso", "torso", "leg", "leg", "leg", "leg", "foot", "foot", "leg", "leg", "leg", "leg", "leg"};
        Outline o = new Outline();
        for (int i = 0; i < key.length; i++) {
            o.to(part[i], key[i][0], key[i][1]);
        }
        for (int i = key.length - 2; i > 0; i--) {
            o.to(part[i + 1], part[i], -key[i][0], key[i][1]);
        }
        o.to("head", 0, 0);
        o.pts.remove(o.pts.size() - 1);
        o.parts.remove(o.parts.size() - 1);
        return o;
    }

    /** A point along the arm's axis from the shoulder joint, at distance t, offset outwards by n. */
    private static double[] arm(double jx, double jy, double t, double n, double sx, double cy) {
        return new double[]{jx + t * sx + n * cy, jy + t * cy - n * sx};
    }

    /** Side view, facing right: down the front from the top of the head to the toes, back up behind. */
    private Outline side() {
        double[][] front = {{0.045 * h, 0.03 * h}, {0.058 * h, 0.07 * h}, {0.045 * h, 0.12 * h},
                {depth[0] / 2, 0.15 * h}, {depth[1] * 0.45, 0.19 * h}, {depth[1] * 0.55, 0.28 * h},
                {depth[2] / 2, 0.38 * h}, {depth[3] * 0.42, 0.48 * h}, {depth[4] / 2, 0.56 * h},
                {0.03 * h, 0.72 * h}, {0.028 * h, 0.82 * h}, {0.02 * h, 0.95 * h}, {0.12 * h, h}};
        double[][] back = {{-0.03 * h, h}, {-0.02 * h, 0.95 * h}, {-0.042 * h, 0.82 * h}, {-0.03 * h, 0.72 * h},
                {-depth[4] / 2, 0.56 * h}, {-depth[3] * 0.58, 0.48 * h}, {-depth[2] / 2, 0.38 * h},
                {-depth[1] * 0.45, 0.28 * h}, {-depth[1] * 0.5, 0.19 * h}, {-depth[0] / 2, 0.15 * h},
                {-0.035 * h, 0.12 * h}, {-0.058 * h, 0.07 * h}, {-0.05 * h, 0.03 * h}};
        Outline o = new Outline().to("head", 0, 0);
        for (double[] p : front) {
            o.to(p[1] < 0.14 * h ? "head" : p[1] > 0.9 * h ? "foot" : "torso", p[0], p[1]);
        }
        for (double[] p : back) {
            o.to(p[1] < 0.14 * h ? "head" : p[1] > 0.9 * h ? "foot" : "torso", p[0], p[1]);
        }
        o.to("head", 0, 0);
        o.pts.remove(o.pts.size() - 1);
        o.parts.remove(o.parts.size() - 1);
        return o;
    }

    /**
     * The outline as rows for toz_sdk, from the soles (row 0) up to the top of the head: per row
     * {x0, y0, x1, y1} in the photo's pixels; front view left then right edge, side view front
     * then back edge. A row's edges bound the part holding the body's axis, else the whole row.
     */
    double[][] rows(boolean frontView, int w, int hPx, int n) {
        double[] fr = frontView ? frame(w, hPx, 0.68 * h, 0) : frame(w, hPx, 0.25 * h, 0.03 * h);
        List<double[]> pts = frontView ? front().pts : side().pts;
        double[][] rows = new double[n][];
        for (int k = 0; k < n; k++) {
            double y = h * (0.999 - 0.998 * k / (n - 1));
            List<Double> xs = crossings(pts, y);
            double a = xs.get(0), b = xs.get(xs.size() - 1);
            for (int i = 0; i + 1 < xs.size(); i += 2) {
                if (xs.get(i) <= 0 && 0 <= xs.get(i + 1)) {
                    a = xs.get(i);
                    b = xs.get(i + 1);
                }
            }
            double px = fr[2] + y * fr[0];
            rows[k] = frontView ? new double[]{fr[1] + a * fr[0], px, fr[1] + b * fr[0], px}
                    : new double[]{fr[1] + b * fr[0], px, fr[1] + a * fr[0], px};
        }
        return rows;
    }

    /** The level of each of {@link #GIRTHS}, as a fraction of height from the top of the head. */
    static double level(int i) {
        return LEVEL[i];
    }

    /** Fits the body into a photo: scale (px per cm) and the pixel of body point (0, 0). */
    private double[] frame(int w, int hPx, double bodyWidth, double centre) {
        double tall = Math.min(0.88 * hPx, 0.94 * w * h / bodyWidth);
        double s = tall / h;
        return new double[]{s, w / 2.0 - centre * s, (hPx - tall) * 0.4};
    }

    /**
     * The ImgPixelInfo object of a profile reply for a front photo fw x fh and a side photo
     * sw x sh; a width of 0 leaves that photo's parts out.
     */
    JsonObject imgPixelInfo(int fw, int fh, int sw, int sh) {
        JsonObject o = new JsonObject();
        JsonArray lines = new JsonArray();
        double hh = 0.045 * h;
        if (fw > 0) {
            double[] fr = frame(fw, fh, 0.68 * h, 0);
            Outline front = front();
            int[] rect = rect(front, fr, fw, fh);
            o.add("FallPx", pixels(front.pts, fr, rect));
            o.add("FLooseIdx", ranges(front, "hand", "foot"));
            o.add("FmovPxIdx", ranges(front, "torso", "leg"));
            for (int i = 0; i < 5; i++) {
                double y = LEVEL[i] * h, x = i == 4 ? Math.max(width[3] / 4, width[4] / 2 + 0.006 * h) : 0;
                lines.add(line(GIRTHS[i], "f", "girth", x - width[i] / 2, y, x + width[i] / 2, y, fr, rect));
            }
            double jx = shoulderHalf - 0.02 * h, sx = Math.sin(ARM), cy = Math.cos(ARM);
            lines.add(line("size02_010", "f", "length", -shoulderHalf, 0.19 * h, shoulderHalf, 0.19 * h, fr, rect));
            lines.add(line("size02_020", "f", "length", shoulderHalf, 0.19 * h,
                    jx + 0.33 * h * sx, 0.2 * h + 0.33 * h * cy, fr, rect));
            lines.add(line("size02_030", "f", "length", 0, 0.52 * h, 0.09 * h - 0.02 * h, 0.95 * h, fr, rect));
            lines.add(line("size05_011", "f", "angle", -width[0] / 2, 0.16 * h, -shoulderHalf, 0.19 * h, fr, rect));
            lines.add(line("size05_012", "f", "angle", width[0] / 2, 0.16 * h, shoulderHalf, 0.19 * h, fr, rect));
            o.add("FrontFaceKeyPt", face(fr, rect, new double[]{-hh, 0.02 * h, hh, 0.13 * h},
                    new double[]{-0.7 * hh, 0.05 * h, 0.7 * hh, 0.065 * h}, new double[]{-hh * 1.05, 0.055 * h, hh * 1.05, 0.085 * h}));
            o.addProperty("Img_f_size", fw + "x" + fh);
            o.add("ImgProF", imageRect(fw, fh, rect));
        }
        if (sw > 0) {
            double[] fr = frame(sw, sh, 0.25 * h, 0.03 * h);
            Outline side = side();
            int[] rect = rect(side, fr, sw, sh);
            o.add("SallPx", pixels(side.pts, fr, rect));
            o.add("SLooseIdx", ranges(side, "foot"));
            o.add("SmovPxIdx", ranges(side, "torso"));
            for (int i = 0; i < 5; i++) {
                double y = LEVEL[i] * h;
                lines.add(line(GIRTHS[i], "s", "girth", -depth[i] / 2 - 0.02 * h, y, depth[i] / 2 + 0.02 * h, y, fr, rect));
            }
            o.add("SideFaceKeyPt", face(fr, rect, new double[]{-0.058 * h, 0.02 * h, 0.058 * h, 0.13 * h},
                    new double[]{0.035 * h, 0.05 * h, 0.05 * h, 0.062 * h}, new double[]{-0.01 * h, 0.055 * h, 0.01 * h, 0.085 * h}));
            o.addProperty("Img_s_size", sw + "x" + sh);
            o.add("ImgProS", imageRect(sw, sh, rect));
        }
        o.add("PaintLines", lines);
        return o;
    }

    /** The crop rect [l, t, r, b] around an outline, with a margin of 2% of the photo's height. */
    private static int[] rect(Outline o, double[] fr, int w, int hPx) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (double[] p : o.pts) {
            minX = Math.min(minX, fr[1] + p[0] * fr[0]);
            maxX = Math.max(maxX, fr[1] + p[0] * fr[0]);
            minY = Math.min(minY, fr[2] + p[1] * fr[0]);
            maxY = Math.max(maxY, fr[2] + p[1] * fr[0]);
        }
        double m = 0.02 * hPx;
        return new int[]{(int) Math.max(0, Math.floor(minX - m)), (int) Math.max(0, Math.floor(minY - m)),
                (int) Math.min(w, Math.ceil(maxX + m)), (int) Math.min(hPx, Math.ceil(maxY + m))};
    }

    private static JsonObject pixel(double x, double y, double[] fr, int[] rect) {
        JsonObject p = new JsonObject();
        p.addProperty("X", Math.round((fr[1] + x * fr[0] - rect[0]) * 10) / 10f);
        p.addProperty("Y", Math.round((fr[2] + y * fr[0] - rect[1]) * 10) / 10f);
        return p;
    }

    private static JsonArray pixels(List<double[]> pts, double[] fr, int[] rect) {
        JsonArray a = new JsonArray();
        for (double[] p : pts) {
            a.add(pixel(p[0], p[1], fr, rect));
        }
        return a;
    }

    /** Index ranges of the outline's runs of the given parts; loose-fit parts get a colour. */
    private static JsonArray ranges(Outline o, String... parts) {
        JsonArray a = new JsonArray();
        int start = -1;
        for (int i = 0; i <= o.parts.size(); i++) {
            boolean in = i < o.parts.size() && java.util.Arrays.asList(parts).contains(o.parts.get(i));
            if (in && start < 0) {
                start = i;
            } else if (!in && start >= 0) {
                JsonObject r = new JsonObject();
                r.addProperty("Sidx", start);
                r.addProperty("Eidx", i - 1);
                if (parts[0].equals("hand") || parts[0].equals("foot")) {
                    r.addProperty("Color", "#FF9800");
                }
                a.add(r);
                start = -1;
            }
        }
        return a;
    }

    private static JsonObject line(String name, String dir, String type, double x1, double y1, double x2, double y2,
                                   double[] fr, int[] rect) {
        JsonObject l = new JsonObject();
        l.addProperty("LineName", name);
        l.addProperty("ImgDir", dir);
        l.addProperty("LineType", type);
        l.add("StartPt", pixel(x1, y1, fr, rect));
        l.add("EndPt", pixel(x2, y2, fr, rect));
        return l;
    }

    private static JsonObject face(double[] fr, int[] rect, double[] faceR, double[] eyeR, double[] earR) {
        JsonObject f = new JsonObject();
        f.add("FaceRect", box(faceR, fr, rect));
        f.add("EyeRect", box(eyeR, fr, rect));
        f.add("EarRect", box(earR, fr, rect));
        return f;
    }

    private static JsonArray box(double[] b, double[] fr, int[] rect) {
        JsonObject a = pixel(b[0], b[1], fr, rect), c = pixel(b[2], b[3], fr, rect);
        JsonArray r = new JsonArray();
        r.add(a.get("X"));
        r.add(a.get("Y"));
        r.add(c.get("X"));
        r.add(c.get("Y"));
        return r;
    }

    private static JsonObject imageRect(int w, int hPx, int[] rect) {
        JsonObject r = new JsonObject();
        r.addProperty("Width", w);
        r.addProperty("Height", hPx);
        JsonArray a = new JsonArray();
        for (int v : rect) {
            a.add(v);
        }
        r.add("Rect", a);
        r.addProperty("NeedFlip", 0);
        return r;
    }

    // ---------------------------------------------------------------- measuring

    /** A submitted measuring line, in the server's pixel coordinates. */
    static final class Line {
        final String name, dir;
        final double x1, y1, x2, y2;

        Line(String name, String dir, double x1, double y1, double x2, double y2) {
            this.name = name;
            this.dir = dir;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        double length() {
            return Math.hypot(x2 - x1, y2 - y1);
        }
    }

    /**
     * Measures each item code by its type (height, girth, length, angle): the outlines' heights
     * give px per cm for each view; a girth is the ellipse through the outline's width at the
     * front line and its depth at the side line; a length is its line over the scale; an angle is
     * its line's slope in degrees. Items without their lines are left out.
     */
    static Map<String, Double> measure(double heightCm, List<double[]> front, List<double[]> side,
                                       List<Line> lines, Map<String, String> types) {
        Map<String, Double> out = new LinkedHashMap<>();
        double sf = extent(front) / heightCm, ss = extent(side) / heightCm;
        if (sf <= 0 || ss <= 0) {
            return out;
        }
        for (Map.Entry<String, String> item : types.entrySet()) {
            Line f = find(lines, item.getKey(), "f"), s = find(lines, item.getKey(), "s");
            double v;
            switch (item.getValue()) {
                case "height":
                    v = extent(front) / sf;
                    break;
                case "girth":
                    if (f == null || s == null) {
                        continue;
                    }
                    v = perimeter(across(front, f) / sf, across(side, s) / ss);
                    break;
                case "length":
                    if (f == null && s == null) {
                        continue;
                    }
                    v = f != null ? f.length() / sf : s.length() / ss;
                    break;
                case "angle":
                    if (f == null) {
                        continue;
                    }
                    v = Math.toDegrees(Math.atan2(Math.abs(f.y2 - f.y1), Math.abs(f.x2 - f.x1)));
                    break;
                default:
                    continue;
            }
            out.put(item.getKey(), Math.round(v * 10) / 10.0);
        }
        return out;
    }

    private static Line find(List<Line> lines, String name, String dir) {
        for (Line l : lines) {
            if (name.equals(l.name) && dir.equals(l.dir)) {
                return l;
            }
        }
        return null;
    }

    private static double extent(List<double[]> pts) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (double[] p : pts) {
            min = Math.min(min, p[1]);
            max = Math.max(max, p[1]);
        }
        return pts.isEmpty() ? 0 : max - min;
    }

    /**
     * The outline's width along the line's height: the span between two crossings of the closed
     * outline that holds the line's middle; the line's own length if none does.
     */
    static double across(List<double[]> pts, Line l) {
        double xm = (l.x1 + l.x2) / 2;
        List<Double> xs = crossings(pts, (l.y1 + l.y2) / 2);
        for (int i = 0; i + 1 < xs.size(); i += 2) {
            if (xs.get(i) <= xm && xm <= xs.get(i + 1)) {
                return xs.get(i + 1) - xs.get(i);
            }
        }
        return Math.abs(l.x2 - l.x1);
    }

    /** Where the closed outline crosses the height y, left to right. */
    static List<Double> crossings(List<double[]> pts, double y) {
        List<Double> xs = new ArrayList<>();
        for (int i = 0; i < pts.size(); i++) {
            double[] a = pts.get(i), b = pts.get((i + 1) % pts.size());
            if ((a[1] <= y && b[1] > y) || (b[1] <= y && a[1] > y)) {
                xs.add(a[0] + (y - a[1]) / (b[1] - a[1]) * (b[0] - a[0]));
            }
        }
        java.util.Collections.sort(xs);
        return xs;
    }
}
