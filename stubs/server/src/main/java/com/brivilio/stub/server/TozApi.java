// Stand-in for the measuring server's toz_sdk endpoints (toz/api/...): catalogue, usage quota per user, profile, modelling, body analysis and the model download.
package com.brivilio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * toz_sdk sends no credentials: its quota (maxCptNum/usedCptNum) is kept per idUser, from the
 * users of accounts.json, and a use is charged by vip/cpt with query false. Outlines travel as rows
 * (see {@link BodyModel#rows}).
 */
final class TozApi {

    private static final int ROWS = 300;
    private final StubServer server;
    private final JsonObject users;
    private final Map<Integer, byte[]> models = new HashMap<>();
    private int nextModel = 1;

    TozApi(StubServer server, JsonObject users) {
        this.server = server;
        this.users = users;
    }

    /** The reply to a POST under toz/api/; null when the user has no use left (HTTP 403). */
    synchronized JsonObject handle(String path, JsonObject body, String base) {
        switch (path) {
            case "/toz/api/measure/syncMeasItem":
                return server.measItems(body, base);
            case "/toz/api/vip/cpt":
                return cpt(body);
            case "/toz/api/measure/profile":
                return profile(body);
            case "/toz/api/measure/modelling":
                return modelling(body, base);
            case "/toz/api/body/analysis":
                return analysis(body);
            default:
                return StubServer.result(404, "no endpoint " + path);
        }
    }

    synchronized byte[] model(int id) {
        return models.get(id);
    }

    private JsonObject user(String idUser) {
        if (!users.has(idUser)) {
            users.add(idUser, users.getAsJsonObject("default").deepCopy());
        }
        return users.getAsJsonObject(idUser);
    }

    /** vip/cpt: the user's counts; with query false also charges one use if one is left (else code 21). */
    private JsonObject cpt(JsonObject b) {
        String idUser = StubServer.str(b, "idUser");
        if (idUser == null || idUser.isEmpty()) {
            return StubServer.result(20, "idUser missing");
        }
        JsonObject u = user(idUser), o = StubServer.result(0, "success");
        int max = u.get("maxCptNum").getAsInt(), used = u.get("usedCptNum").getAsInt();
        if (!"true".equals(StubServer.str(b, "query"))) {
            if (used < max) {
                u.addProperty("usedCptNum", ++used);
            } else {
                o = StubServer.result(21, "usage limit");
            }
        }
        o.addProperty("maxCptNum", max);
        o.addProperty("usedCptNum", used);
        return o;
    }

    /**
     * measure/profile: both photos' sizes and the user's height, weight and gender; the outline
     * rows laid out in the photos, with the waist and hip as L/R lines (rows 150..200).
     */
    private JsonObject profile(JsonObject b) {
        JsonArray errors = new JsonArray(), warns = new JsonArray();
        String front = StubServer.str(b, "frontImgSrc"), side = StubServer.str(b, "sideImgSrc");
        int[] fs = server.photo(front, 0, errors), ss = server.photo(side, 1, errors);
        double height = StubServer.num(b, "userHeight", 0);
        if (errors.size() == 0 && (height < 50 || height > 250)) {
            errors.add(server.message(4, 0, (int) height));
        }
        if (errors.size() == 0) {
            cutOff(front, 0, errors);
            cutOff(side, 1, errors);
        }
        if (errors.size() == 0 && (fs[0] != ss[0] || fs[1] != ss[1])) {
            warns.add(server.message(12, 1, fs[0], fs[1], ss[0], ss[1]));
        }
        JsonObject o = new JsonObject();
        o.addProperty("ErrNum", errors.size());
        o.add("ErrInfo", errors);
        o.addProperty("WarnNum", warns.size());
        JsonArray warnGroups = new JsonArray();
        if (warns.size() > 0) {
            warnGroups.add(warns);
        }
        o.add("WarnInfo", warnGroups);
        if (errors.size() > 0) {
            return o;
        }
        BodyModel body = new BodyModel(StubServer.num(b, "userGender", 0) == 1, height, StubServer.num(b, "userWeight", 0));
        double[][] fr = body.rows(true, fs[0], fs[1], ROWS), sr = body.rows(false, ss[0], ss[1], ROWS);
        JsonObject m = new JsonObject();
        m.addProperty("img_f_based", front);
        m.addProperty("img_f_size", fs[0] + "x" + fs[1]);
        m.addProperty("img_s_based", side);
        m.addProperty("img_s_size", ss[0] + "x" + ss[1]);
        m.addProperty("pts_f", join(fr));
        m.addProperty("pts_s", join(sr));
        // Rows from the ankles up to the armpits may be moved; the feet (least sure) are drawn red.
        StringBuilder movable = new StringBuilder();
        for (int k = row(0.95); k <= row(0.24); k++) {
            movable.append(movable.length() > 0 ? "," : "").append(k);
        }
        for (String key : new String[]{"FL_MP", "FR_MP", "SF_MP", "SB_MP"}) {
            m.addProperty(key, movable + ";");
        }
        for (String key : new String[]{"FLCOLOR", "FRCOLOR", "SFCOLOR", "SBCOLOR"}) {
            m.addProperty(key, "0:" + (row(0.95) - 1));
        }
        m.addProperty("AddInfo", "rows=" + ROWS);
        JsonArray lines = new JsonArray();
        for (int i = 0; i < 4; i++) {
            double[] f = fr[row(BodyModel.level(i))], s = sr[row(BodyModel.level(i))];
            if (i == 2 || i == 3) {
                lines.add(line(BodyModel.GIRTHS[i], "f", "L", f[0], f[1], f[0], f[1]));
                lines.add(line(BodyModel.GIRTHS[i], "f", "R", f[2], f[3], f[2], f[3]));
            } else {
                lines.add(line(BodyModel.GIRTHS[i], "f", "free", f[0], f[1], f[2], f[3]));
            }
            lines.add(line(BodyModel.GIRTHS[i], "s", "free", s[0], s[1], s[2], s[3]));
        }
        m.add("PaintLines", lines);
        o.addProperty("MeasureStr", m.toString());
        return o;
    }

    /**
     * Where the body (the dark pixels) reaches the photo's top or bottom row, the head or the feet
     * are cut off: an error placed there.
     */
    private void cutOff(String base64, int dir, JsonArray errors) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64.replaceFirst("^data:[^,]*,", ""))));
        } catch (IOException e) {
            return;
        }
        for (int y : new int[]{0, image.getHeight() - 1}) {
            int first = -1, last = -1;
            for (int x = 0; x < image.getWidth(); x++) {
                int c = image.getRGB(x, y);
                if ((c >> 16 & 255) + (c >> 8 & 255) + (c & 255) < 3 * 96) {
                    first = first < 0 ? x : first;
                    last = x;
                }
            }
            if (first >= 0) {
                JsonObject e = server.message(5, dir);
                e.addProperty("Position", (first + last) / 2 + ":" + y);
                errors.add(e);
            }
        }
    }

    /** The row at a level given as a fraction of height from the top of the head. */
    private static int row(double fromTop) {
        return (int) Math.round((0.999 - fromTop) / 0.998 * (ROWS - 1));
    }

    private static String join(double[][] rows) {
        StringBuilder s = new StringBuilder();
        for (double[] r : rows) {
            s.append(s.length() > 0 ? "," : "").append(String.format(Locale.ROOT, "%.1f:%.1f:%.1f:%.1f", r[0], r[1], r[2], r[3]));
        }
        return s.toString();
    }

    private static JsonObject line(String name, String dir, String type, double x1, double y1, double x2, double y2) {
        JsonObject l = new JsonObject();
        l.addProperty("LineName", name);
        l.addProperty("ImgDir", dir);
        l.addProperty("LineType", type);
        l.add("StartPt", point(x1, y1, Double.NaN));
        l.add("EndPt", point(x2, y2, Double.NaN));
        return l;
    }

    private static JsonObject point(double x, double y, double z) {
        JsonObject p = new JsonObject();
        p.addProperty("X", Math.round(x * 10) / 10.0);
        p.addProperty("Y", Math.round(y * 10) / 10.0);
        if (!Double.isNaN(z)) {
            p.addProperty("Z", Math.round(z * 10) / 10.0);
        }
        return p;
    }

    /**
     * measure/modelling: Height and the edited rows; each girth is the ellipse through the front
     * row's width and the side row's depth at its level (its lines' mean y where given), the
     * shoulder width the front row's width at the shoulders. Marks and a lofted model go with it.
     */
    private JsonObject modelling(JsonObject b, String base) {
        JsonObject u = user(String.valueOf(StubServer.str(b, "idUser")));
        if (u.get("usedCptNum").getAsInt() >= u.get("maxCptNum").getAsInt()) {
            return null;
        }
        double height = StubServer.num(b, "Height", 0);
        boolean male = "male".equals(StubServer.str(b, "Sex"));
        List<double[]> front = pairs(StubServer.str(b, "pts_f")), side = pairs(StubServer.str(b, "pts_s"));
        if (height <= 0 || front.size() < 4 || side.size() < 4) {
            throw new IllegalArgumentException("Height, pts_f and pts_s are needed");
        }
        double[] fy = span(front), sy = span(side);
        JsonArray ms = new JsonArray(), ps = new JsonArray();
        Map<String, Double> girths = new HashMap<>();
        addMeasure(ms, ps, male, "size01_010", height, 1, new double[][]{{0, 0, 0}, {0, 0, height}});
        for (int i = 0; i < 4; i++) {
            String code = BodyModel.GIRTHS[i];
            double yf = lineY(b, code, "f", fy[0] + BodyModel.level(i) * (fy[1] - fy[0]));
            double v = (yf - fy[0]) / (fy[1] - fy[0]);
            double ys = lineY(b, code, "s", sy[0] + v * (sy[1] - sy[0]));
            double w = nearest(front, yf) / (fy[1] - fy[0]) * height, d = nearest(side, ys) / (sy[1] - sy[0]) * height;
            double[][] ring = new double[16][];
            for (int k = 0; k < 16; k++) {
                double a = 2 * Math.PI * k / 16;
                ring[k] = new double[]{w / 2 * Math.cos(a), d / 2 * Math.sin(a), height * (1 - v)};
            }
            girths.put(code, BodyModel.perimeter(w, d));
            addMeasure(ms, ps, male, code, BodyModel.perimeter(w, d), 0, ring);
        }
        double shoulder = nearest(front, fy[0] + 0.19 * (fy[1] - fy[0])) / (fy[1] - fy[0]) * height;
        addMeasure(ms, ps, male, "size02_010", shoulder, 1,
                new double[][]{{-shoulder / 2, 0, height * 0.81}, {shoulder / 2, 0, height * 0.81}});
        int id = nextModel++;
        models.put(id, zip(front, side, fy, sy, height, ps, ms));
        JsonObject o = new JsonObject();
        String size = server.size(male, "top", girths);
        o.addProperty("SzV", size == null ? "" : size);
        o.addProperty("Url", base + "toz/model/" + id + ".zip");
        o.addProperty("Url_Show", "");
        o.add("Ms", ms);
        o.add("Ps", ps);
        o.add("KBS", new JsonArray());
        return o;
    }

    /** One measure: its value, its marks appended to Ps (MType 0 a closed ring, 1 a straight line). */
    private static void addMeasure(JsonArray ms, JsonArray ps, boolean male, String code, double value, int type,
                                   double[][] marks) {
        JsonObject m = new JsonObject();
        m.addProperty("Measure", Math.round(value * 10) / 10.0);
        m.addProperty("Name", (male ? "m" : "f") + code);
        m.addProperty("MType", type);
        m.addProperty("Sidx", ps.size());
        m.addProperty("Eidx", ps.size() + marks.length - 1);
        m.addProperty("Showidx", ps.size());
        for (double[] p : marks) {
            ps.add(point(p[0], p[1], p[2]));
        }
        ms.add(m);
    }

    /** The mean y of the lines of this item and view, or the fallback. */
    private static double lineY(JsonObject b, String code, String dir, double fallback) {
        double sum = 0;
        int n = 0;
        for (JsonElement e : StubServer.arr(b, "PaintLines")) {
            JsonObject l = e.getAsJsonObject();
            if (code.equals(StubServer.str(l, "LineName")) && dir.equals(StubServer.str(l, "ImgDir"))) {
                sum += StubServer.num(StubServer.obj(l, "StartPt"), "Y", 0) + StubServer.num(StubServer.obj(l, "EndPt"), "Y", 0);
                n += 2;
            }
        }
        return n > 0 ? sum / n : fallback;
    }

    /** "x:y,x:y,..." read as rows: points 2k and 2k+1 are row k's two edges. */
    private static List<double[]> pairs(String pts) {
        List<double[]> rows = new ArrayList<>();
        String[] p = pts == null ? new String[0] : pts.split(",");
        for (int k = 0; k + 1 < p.length; k += 2) {
            String[] a = p[k].split(":"), c = p[k + 1].split(":");
            rows.add(new double[]{Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(c[0]), Double.parseDouble(c[1])});
        }
        return rows;
    }

    /** Top and bottom y of the rows. */
    private static double[] span(List<double[]> rows) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (double[] r : rows) {
            min = Math.min(min, Math.min(r[1], r[3]));
            max = Math.max(max, Math.max(r[1], r[3]));
        }
        return new double[]{min, max};
    }

    /** The width of the row nearest y. */
    private static double nearest(List<double[]> rows, double y) {
        double[] best = rows.get(0);
        for (double[] r : rows) {
            if (Math.abs((r[1] + r[3]) / 2 - y) < Math.abs((best[1] + best[3]) / 2 - y)) {
                best = r;
            }
        }
        return Math.hypot(best[2] - best[0], best[3] - best[1]);
    }

    /** m.obj: rings every 6th row, as wide as the front row and as deep as the side row, with normals; p.obj: the marks. */
    private static byte[] zip(List<double[]> front, List<double[]> side, double[] fy, double[] sy, double height,
                              JsonArray ps, JsonArray ms) {
        StringBuilder m = new StringBuilder("# stand-in body mesh, metres, Z up, centred on the body\n");
        int rings = 0;
        for (int k = 0; k < front.size(); k += 6, rings++) {
            double[] r = front.get(k);
            double v = ((r[1] + r[3]) / 2 - fy[0]) / (fy[1] - fy[0]);
            double w = nearest(front, (r[1] + r[3]) / 2) / (fy[1] - fy[0]) * height;
            double d = nearest(side, sy[0] + v * (sy[1] - sy[0])) / (sy[1] - sy[0]) * height;
            for (int j = 0; j < 16; j++) {
                double a = 2 * Math.PI * j / 16;
                m.append(String.format(Locale.ROOT, "v %.4f %.4f %.4f%n", w / 200 * Math.cos(a), d / 200 * Math.sin(a),
                        height * (0.5 - v) / 100));
                m.append(String.format(Locale.ROOT, "vn %.3f %.3f 0%n", Math.cos(a), Math.sin(a)));
            }
        }
        for (int i = 0; i + 1 < rings; i++) {
            for (int j = 0; j < 16; j++) {
                int a = i * 16 + j + 1, c = i * 16 + (j + 1) % 16 + 1;
                m.append(String.format(Locale.ROOT, "f %d//%d %d//%d %d//%d %d//%d%n", a, a, c, c, c + 16, c + 16, a + 16, a + 16));
            }
        }
        StringBuilder p = new StringBuilder("# stand-in measure marks\n");
        for (JsonElement e : ps) {
            JsonObject q = e.getAsJsonObject();
            p.append(String.format(Locale.ROOT, "v %.4f %.4f %.4f%n", q.get("X").getAsDouble() / 100,
                    q.get("Y").getAsDouble() / 100, (q.get("Z").getAsDouble() - height / 2) / 100));
        }
        for (JsonElement e : ms) {
            JsonObject q = e.getAsJsonObject();
            p.append('l');
            for (int i = q.get("Sidx").getAsInt(); i <= q.get("Eidx").getAsInt(); i++) {
                p.append(' ').append(i + 1);
            }
            p.append(q.get("MType").getAsInt() == 0 ? " " + (q.get("Sidx").getAsInt() + 1) : "").append('\n');
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("m.obj"));
            zip.write(m.toString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("p.obj"));
            zip.write(p.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * body/analysis: sizes for CN (height/girth A), EU and US (the size chart) from the given
     * chest and waist (or the body model's, for what is absent), and a report from the BMI.
     */
    private JsonObject analysis(JsonObject b) {
        double height = StubServer.num(b, "Height", 0), weight = StubServer.num(b, "Weight", 0);
        boolean male = "male".equals(StubServer.str(b, "Sex"));
        if (height <= 0) {
            height = StubServer.num(b, "Size01_010", 0);
        }
        if (height <= 0) {
            throw new IllegalArgumentException("Height is needed");
        }
        Map<String, Double> girths = new BodyModel(male, height, weight).girths();
        for (String code : new String[]{"size01_030", "size01_040"}) {
            double given = StubServer.num(b, "S" + code.substring(1), 0);
            if (given > 0) {
                girths.put(code, given);
            }
        }
        double chest = girths.get("size01_030"), waist = girths.get("size01_040"), hip = girths.get("size01_050");
        long tall = Math.round(height / 5) * 5;
        JsonArray sizes = new JsonArray();
        sizes.add(size("CN", tall + "/" + Math.round(chest / 4) * 4 + "A", tall + "/" + Math.round(waist / 2) * 2 + "A"));
        sizes.add(size("EU", String.valueOf(even(male ? chest / 2 : chest / 2 - 6)), String.valueOf(even(male ? waist / 2 : hip / 2 - 10))));
        String top = server.size(male, "top", girths), bottom = server.size(male, "bottom", girths);
        sizes.add(size("US", top == null ? "" : top, bottom == null ? "" : bottom));
        double bmi = weight > 0 ? weight / (height / 100 * height / 100) : 22;
        JsonObject report = new JsonObject();
        report.add("BodyFea", new JsonArray());
        report.addProperty("Popu_CN", Math.round(1000 * Math.exp(-0.5 * Math.pow((bmi - 22.5) / 3, 2))) / 10.0);
        report.addProperty("Popu_Global", Math.round(1000 * Math.exp(-0.5 * Math.pow((bmi - 24) / 4, 2))) / 10.0);
        report.addProperty("TotalScore", Math.max(0, Math.round(1000 - 50 * Math.abs(bmi - 22)) / 10.0));
        report.addProperty("TotalReport", String.format(Locale.ROOT, "BMI %.1f: %s.", bmi,
                bmi < 18.5 ? "underweight" : bmi < 24 ? "normal weight" : bmi < 28 ? "overweight" : "obese"));
        JsonObject o = new JsonObject();
        o.add("BodySz", sizes);
        o.add("BodyReport", report);
        return o;
    }

    private static long even(double v) {
        return Math.round(v / 2) * 2;
    }

    private static JsonObject size(String country, String top, String bottom) {
        JsonObject s = new JsonObject();
        s.addProperty("Country", country);
        s.addProperty("TopSize", top);
        s.addProperty("BottomSize", bottom);
        return s;
    }
}
