// Stand-in for the measuring server, which can't be had: every endpoint the three SDK parts call, on 127.0.0.1, replies computed from each request.
package com.brivilio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Every host the SDKs name (base, imeasure_mobile, ip_location and the rest) is this one server:
 * point each address setting at {@link #getBaseUrl()}. POST API calls need a well-formed Basic
 * Authorization header; /check needs access_key. Accounts (accounts.json) and the measurement
 * catalogue (catalogue.json) are loaded at start; usage counts live in memory.
 */
public final class StubServer {

    private final int port;
    final JsonObject catalogue;
    private final JsonObject corps;
    private final Map<Integer, Session> sessions = new HashMap<>();
    private final TozApi toz;
    private int nextId = 1001;
    private HttpServer http;
    private ExecutorService pool;

    /** A measurement in progress: what the profile call learnt, used by the modelling call. */
    private static final class Session {
        String corpId;
        boolean male, charged;
        double height, weight;
        List<double[]> front, side;
    }

    /** @param port the port to listen on, 0 for any free one */
    public StubServer(int port) {
        this.port = port;
        catalogue = load("catalogue.json");
        JsonObject accounts = load("accounts.json");
        corps = accounts.getAsJsonObject("corps");
        toz = new TozApi(this, accounts.getAsJsonObject("users"));
    }

    public synchronized StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    /** The address of every host, with a trailing slash, e.g. http://127.0.0.1:41234/. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** Starts the server on the port given (default: any free one) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.getBaseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path, base);
                return;
            }
            if ("/check".equals(path)) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                if (q.get("access_key") == null || q.get("access_key").isEmpty()) {
                    send(ex, 401, "text/plain", "missing access_key".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendJson(ex, location(ex, q.get("language")));
                }
                return;
            }
            if (path.startsWith("/toz/api/") && !path.equals("/toz/api/router")) {
                JsonObject reply = toz.handle(path, readBody(ex), base);
                if (reply == null) {
                    send(ex, 403, "text/plain", "no use left".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendJson(ex, reply);
                }
                return;
            }
            if (!authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
                ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"measure\"");
                send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = readBody(ex);
            switch (path) {
                case "/api/app/getTutorials":
                    sendJson(ex, tutorials(base));
                    break;
                case "/api/measure/syncMeasItem":
                case "/bndsrv/imeasure-mobile/api/measure/syncMeasItem":
                    sendJson(ex, measItems(body, base));
                    break;
                case "/b2b/api/measure/profileallsdk":
                    sendJson(ex, profile(body));
                    break;
                case "/b2b/api/measure/modellingallsdk":
                    sendJson(ex, modelling(body, base));
                    break;
                case "/bnd/i18n/api/i18n/msg/getByCodeList":
                    sendJson(ex, descriptions(body));
                    break;
                case "/toz/api/router":
                    sendJson(ex, router(body));
                    break;
                default:
                    send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path, String base) throws IOException {
        if (path.startsWith("/img/")) {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", placeholder(path));
        } else if (path.equals("/") || path.equals("/bnd/tozapi/api/sdk/tutorial/info")) {
            sendJson(ex, tutorials(base));
        } else if (path.equals("/3d4app/index.html")) {
            send(ex, 200, "text/html; charset=utf-8", viewer(query(ex.getRequestURI().getRawQuery())));
        } else if (path.matches("/toz/model/\\d+\\.zip")) {
            byte[] zip = toz.model(Integer.parseInt(path.replaceAll("\\D", "")));
            send(ex, zip == null ? 404 : 200, "application/zip", zip == null ? new byte[0] : zip);
        } else if (path.matches("/obj/\\d+/m\\.obj")) {
            Session s;
            synchronized (this) {
                s = sessions.get(Integer.parseInt(path.split("/")[2]));
            }
            if (s == null || s.front == null) {
                send(ex, 404, "text/plain", "no model".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "text/plain", model(s).getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(ex, 404, "text/plain", ("nothing at " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** POST check?language&access_key: where the caller is; a loopback or private address is the local network. */
    private static JsonObject location(HttpExchange ex, String language) {
        InetAddress a = ex.getRemoteAddress().getAddress();
        JsonObject o = new JsonObject();
        o.addProperty("ip", a.getHostAddress());
        if (a.isLoopbackAddress() || a.isSiteLocalAddress() || a.isLinkLocalAddress()) {
            String name = "zh".equals(language) ? "本地网络" : "ja".equals(language) ? "ローカルネットワーク" : "Local network";
            o.addProperty("country_name", name);
            o.addProperty("region_name", name);
            o.addProperty("city", name);
        }
        return o;
    }

    /** Tutorial image URLs for each language, served by this server. */
    private JsonObject tutorials(String base) {
        JsonObject t = catalogue.getAsJsonObject("tutorials"), data = new JsonObject();
        for (JsonElement lang : t.getAsJsonArray("langs")) {
            JsonObject urls = new JsonObject();
            for (JsonElement img : t.getAsJsonArray("images")) {
                urls.addProperty(img.getAsString(), base + "img/tutorial/" + lang.getAsString() + "/" + img.getAsString() + ".jpg");
            }
            data.add(lang.getAsString(), urls);
        }
        JsonObject o = result(0, "success");
        o.add("data", data);
        return o;
    }

    /** The measurement-item catalogue for both genders, when the caller's idVersionApp (none: 0) is older. */
    JsonObject measItems(JsonObject body, String base) {
        int version = catalogue.get("version").getAsInt();
        boolean sync = num(body, "idVersionApp", 0) < version;
        JsonObject o = result(0, "success");
        o.addProperty("needSync", sync ? 1 : 0);
        o.addProperty("idVersion", version);
        o.addProperty("timeUpdate", System.currentTimeMillis());
        if (sync) {
            o.add("measItem4Male", items("m", base));
            o.add("measItem4Female", items("f", base));
        }
        return o;
    }

    private JsonArray items(String prefix, String base) {
        JsonArray a = new JsonArray();
        int n = 0;
        for (JsonElement e : catalogue.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject(), name = i.getAsJsonObject("name"), intro = i.getAsJsonObject("intro");
            String code = prefix + i.get("code").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("itemCode", code);
            o.addProperty("itemNum", String.valueOf(++n));
            o.addProperty("refIndex", String.valueOf(n));
            o.addProperty("showName", name.get("en").getAsString());
            o.addProperty("showNameCn", name.get("cn").getAsString());
            o.addProperty("showNameCns", name.get("cns").getAsString());
            o.addProperty("showNameJa", name.get("ja").getAsString());
            o.addProperty("measIntro", intro.get("en").getAsString());
            o.addProperty("introCn", intro.get("cn").getAsString());
            o.addProperty("introCns", intro.get("cns").getAsString());
            o.addProperty("introJa", intro.get("ja").getAsString());
            o.addProperty("flagColor", i.get("flagColor").getAsString());
            o.addProperty("flagColorName", i.get("flagColorName").getAsString());
            o.addProperty("measDefault", "1");
            o.addProperty("rotateAngleDir", i.get("rotateAngleDir").getAsString());
            o.addProperty("lineType", i.get("lineType").getAsString());
            o.addProperty("iconUrl", base + "img/items/" + code + ".png");
            a.add(o);
        }
        return a;
    }

    /**
     * profileallsdk: account status, the user's height, the photos' sizes (base64 JPEG), the
     * camera angles; on success the outlines, lines and face boxes laid out in the photos.
     */
    private JsonObject profile(JsonObject b) {
        String corpId = str(b, "corpId");
        int status = account(corpId, true);
        if (status != 200) {
            return status(status, null);
        }
        double height = num(b, "userHeight", 0);
        if (height < 50 || height > 250) {
            return status(40, null);
        }
        JsonArray errors = new JsonArray(), warns = new JsonArray();
        // One photo alone (the s6 screens) is processed alone; with neither, both are missing.
        String frontSrc = str(b, "frontImgSrc"), sideSrc = str(b, "sideImgSrc");
        boolean both = (frontSrc == null || frontSrc.isEmpty()) == (sideSrc == null || sideSrc.isEmpty());
        int[] front = {0, 0}, side = {0, 0};
        if (both || sideSrc == null || sideSrc.isEmpty()) {
            front = photo(frontSrc, 0, errors);
            tilt(obj(b, "frontCameraAng"), 0, warns);
        }
        if (both || frontSrc == null || frontSrc.isEmpty()) {
            side = photo(sideSrc, 1, errors);
            tilt(obj(b, "sideCameraAng"), 1, warns);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ErrNum", errors.size());
        data.add("ErrInfo", errors);
        data.addProperty("WrnNum", warns.size());
        data.add("WrnInfo", warns);
        if (errors.size() > 0) {
            return status(100, data);
        }
        Session s = new Session();
        s.corpId = corpId;
        s.male = num(b, "userGender", 0) == 1;
        s.height = height;
        s.weight = num(b, "userWeight", 0);
        int id;
        synchronized (this) {
            id = nextId++;
            sessions.put(id, s);
        }
        data.addProperty("ImgPixelInfo", new BodyModel(s.male, height, s.weight)
                .imgPixelInfo(front[0], front[1], side[0], side[1]).toString());
        data.addProperty("Id", id);
        return status(200, data);
    }

    /**
     * modellingallsdk: the profile id, the (edited) outlines pts_f/pts_s and paintLines; measures
     * every catalogue item of the user's gender; charges one use per profile id.
     */
    private JsonObject modelling(JsonObject b, String base) {
        Session s;
        synchronized (this) {
            s = sessions.get((int) num(b, "id", -1));
        }
        if (s == null) {
            return status(30, null);
        }
        String corpId = str(b, "corpId");
        if (!s.corpId.equals(corpId)) {
            return status(20, null);
        }
        List<double[]> front = points(arr(b, "pts_f")), side = points(arr(b, "pts_s"));
        if (front.size() < 3 || side.size() < 3) {
            return status(41, null);
        }
        List<BodyModel.Line> lines = new ArrayList<>();
        for (JsonElement e : arr(b, "paintLines")) {
            JsonObject l = e.getAsJsonObject();
            double[] p = point(obj(l, "StartPt")), q = point(obj(l, "EndPt"));
            lines.add(new BodyModel.Line(str(l, "LineName"), str(l, "ImgDir"), p[0], p[1], q[0], q[1]));
        }
        Map<String, String> types = new LinkedHashMap<>();
        for (JsonElement e : catalogue.getAsJsonArray("items")) {
            types.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().get("lineType").getAsString());
        }
        Map<String, Double> sizes = BodyModel.measure(s.height, front, side, lines, types);
        synchronized (this) {
            int status = account(corpId, !s.charged);
            if (status != 200) {
                return status(status, null);
            }
            if (!s.charged) {
                JsonObject a = corps.getAsJsonObject(corpId);
                a.addProperty("used", a.get("used").getAsInt() + 1);
                s.charged = true;
            }
            s.front = front;
            s.side = side;
        }
        JsonArray mea = new JsonArray();
        for (Map.Entry<String, Double> e : sizes.entrySet()) {
            JsonObject m = new JsonObject();
            m.addProperty("sizeid", (s.male ? "m" : "f") + e.getKey());
            m.addProperty("sizeval", e.getValue());
            mea.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("meaData", mea);
        int id = (int) num(b, "id", -1);
        data.addProperty("objUrl", num(b, "withObj", 0) == 1 ? base + "obj/" + id + "/" : "");
        return status(200, data);
    }

    /** getByCodeList: each {code, lang}: an item code gives its name, code + "_desc" its intro. */
    private JsonObject descriptions(JsonObject b) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(b, "codes")) {
            String code = str(e.getAsJsonObject(), "code"), lang = str(e.getAsJsonObject(), "lang");
            if (code == null || code.length() < 2) {
                continue;
            }
            boolean desc = code.endsWith("_desc");
            String item = code.substring(1, desc ? code.length() - 5 : code.length());
            for (JsonElement i : catalogue.getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("code").getAsString().equals(item)) {
                    JsonObject texts = i.getAsJsonObject().getAsJsonObject(desc ? "intro" : "name");
                    String key = "zh-CN".equals(lang) ? "cns" : "zh-TW".equals(lang) ? "cn" : "ja-JP".equals(lang) ? "ja" : "en";
                    JsonObject d = new JsonObject();
                    d.addProperty("code", code);
                    d.addProperty("content", texts.get(key).getAsString());
                    list.add(d);
                }
            }
        }
        JsonObject data = new JsonObject(), o = result(0, "success");
        data.add("list", list);
        o.add("data", data);
        return o;
    }

    /**
     * toz/api/router, method size.recommend: account, both photos, then the girths the body model
     * gives for the user's height, weight and gender, looked up in the size charts. One use charged.
     */
    private JsonObject router(JsonObject b) {
        JsonObject o = new JsonObject();
        if (!"size.recommend".equals(str(b, "method"))) {
            o.addProperty("status", 404);
            o.addProperty("message", "unknown method " + str(b, "method"));
            return o;
        }
        String corpId = str(b, "corpId");
        JsonArray errors = new JsonArray();
        photo(str(b, "frontImgSrc"), 0, errors);
        photo(str(b, "sideImgSrc"), 1, errors);
        double height = num(b, "userHeight", 0);
        int status = account(corpId, true);
        if (status == 200 && errors.size() > 0) {
            status = 100;
        } else if (status == 200 && (height < 50 || height > 250)) {
            status = 40;
        }
        if (status != 200) {
            o.addProperty("status", status);
            o.addProperty("message", status == 100
                    ? errors.get(0).getAsJsonObject().get("Intro").getAsString() : statusText(status));
            return o;
        }
        synchronized (this) {
            JsonObject a = corps.getAsJsonObject(corpId);
            a.addProperty("used", a.get("used").getAsInt() + 1);
        }
        boolean male = num(b, "userGender", 0) == 1;
        BodyModel body = new BodyModel(male, height, num(b, "userWeight", 0));
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonObject("sizes").getAsJsonArray(male ? "male" : "female")) {
            String type = e.getAsJsonObject().get("type").getAsString();
            String size = size(male, type, body.girths());
            JsonObject r = new JsonObject();
            r.addProperty("type", type);
            r.addProperty("hasFitSize", size != null);
            r.addProperty("fitSize", size);
            list.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("recommendSizeList", list);
        o.addProperty("status", 200);
        o.addProperty("message", "success");
        o.add("data", data);
        return o;
    }

    /** The chart size of a type (top, bottom) for the girth (by item code) the chart goes by; null off the chart. */
    String size(boolean male, String type, Map<String, Double> girths) {
        for (JsonElement e : catalogue.getAsJsonObject("sizes").getAsJsonArray(male ? "male" : "female")) {
            JsonObject chart = e.getAsJsonObject();
            if (chart.get("type").getAsString().equals(type)) {
                double value = girths.get(chart.get("by").getAsString());
                for (JsonElement row : chart.getAsJsonArray("chart")) {
                    JsonArray c = row.getAsJsonArray();
                    if (value >= c.get(1).getAsDouble() && value < c.get(2).getAsDouble()) {
                        return c.get(0).getAsString();
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts, photos, messages

    /** 200, or 20 unknown/invalid corp, 22 expired, 21 no use left (when one is needed). */
    private synchronized int account(String corpId, boolean needsUse) {
        JsonObject a = corpId == null || !corps.has(corpId) ? null : corps.getAsJsonObject(corpId);
        if (a == null || !a.get("valid").getAsBoolean()) {
            return 20;
        }
        if (LocalDate.parse(a.get("expires").getAsString()).isBefore(LocalDate.now())) {
            return 22;
        }
        if (needsUse && a.get("used").getAsInt() >= a.get("limit").getAsInt()) {
            return 21;
        }
        return 200;
    }

    private static String statusText(int status) {
        switch (status) {
            case 200: return "success";
            case 20: return "corpId invalid";
            case 21: return "usage limit reached";
            case 22: return "account expired";
            case 30: return "unknown profile id";
            case 40: return "userHeight must be 50-250 cm";
            case 41: return "outline points missing";
            case 100: return "image error";
            default: return "error";
        }
    }

    private static JsonObject status(int status, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", status);
        o.addProperty("statusText", statusText(status));
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject result(int code, String message) {
        JsonObject r = new JsonObject(), o = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        o.add("result", r);
        return o;
    }

    /** A photo's width and height from its JPEG header, or null after adding its error. */
    int[] photo(String base64, int dir, JsonArray errors) {
        int[] size = null;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64 == null ? "" : base64.replaceFirst("^data:[^,]*,", ""));
            try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
                Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
                if (readers != null && readers.hasNext()) {
                    ImageReader r = readers.next();
                    r.setInput(in);
                    size = new int[]{r.getWidth(0), r.getHeight(0)};
                    r.dispose();
                }
            }
        } catch (IllegalArgumentException | IOException e) {
            size = null;
        }
        if (size == null) {
            errors.add(message(1, dir));
        } else if (size[0] < 240 || size[1] < 320) {
            errors.add(centre(message(2, dir, size[0], size[1]), size));
        } else if (size[0] > size[1]) {
            errors.add(centre(message(3, dir, size[0], size[1]), size));
        } else {
            return size;
        }
        return null;
    }

    /** Places a whole-photo error at the photo's centre ("x:y", pixels of the photo as sent). */
    private static JsonObject centre(JsonObject message, int[] size) {
        message.addProperty("Position", size[0] / 2 + ":" + size[1] / 2);
        return message;
    }

    /** Warns when the phone was held more than 10 degrees off upright. */
    private void tilt(JsonObject angle, int dir, JsonArray warns) {
        double max = 0;
        if (angle != null) {
            for (Map.Entry<String, JsonElement> e : angle.entrySet()) {
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, Math.abs(e.getValue().getAsDouble()));
                }
            }
        }
        if (max > 10) {
            warns.add(message(11, dir, (int) Math.round(max)));
        }
    }

    JsonObject message(int id, int dir, Object... args) {
        JsonObject m = catalogue.getAsJsonObject("messages").getAsJsonObject(String.valueOf(id)), o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("Intro", String.format(m.get("en").getAsString(), args));
        o.addProperty("Intro_cns", String.format(m.get("cns").getAsString(), args));
        o.addProperty("Intro_cnt", String.format(m.get("cn").getAsString(), args));
        o.addProperty("Position", "null");
        o.addProperty("IMG_dir", dir);
        return o;
    }

    // ---------------------------------------------------------------- images, 3D page and model

    /** One solid shape on a plain ground, coloured by the path: tutorial 360x640, icons 96x96. */
    private static byte[] placeholder(String path) throws IOException {
        boolean icon = path.contains("/items/");
        int w = icon ? 96 : 360, h = icon ? 96 : 640;
        float hue = (path.hashCode() & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.25f, 0.95f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(hue, 0.8f, 0.55f));
        g.fillRoundRect(w / 4, h / 8, w / 2, h * 3 / 4, w / 4, w / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    /** The 3D page: lists the sizes and settings its query carries and links the model. */
    private static byte[] viewer(Map<String, String> q) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>3D</title></head><body><table>");
        for (Map.Entry<String, String> e : q.entrySet()) {
            html.append("<tr><td>").append(escape(e.getKey())).append("</td><td>").append(escape(e.getValue())).append("</td></tr>");
        }
        html.append("</table>");
        if (q.get("objdir") != null && !q.get("objdir").isEmpty()) {
            html.append("<a href=\"").append(escape(q.get("objdir"))).append("m.obj\">model</a>");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A Wavefront model lofted from the last measured outlines: at 40 levels an elliptic ring as
     * wide as the front outline and as deep as the side outline there, in cm.
     */
    private static String model(Session s) {
        double[] fy = range(s.front), sy = range(s.side);
        int levels = 40, ring = 16;
        StringBuilder obj = new StringBuilder("# stand-in body model\n");
        for (int i = 0; i < levels; i++) {
            double t = (i + 0.5) / levels;
            double yf = fy[0] + t * (fy[1] - fy[0]), ys = sy[0] + t * (sy[1] - sy[0]);
            double w = width(s.front, fy, yf) * s.height, d = width(s.side, sy, ys) * s.height;
            for (int k = 0; k < ring; k++) {
                double a = 2 * Math.PI * k / ring;
                obj.append(String.format(java.util.Locale.ROOT, "v %.2f %.2f %.2f%n", w / 2 * Math.cos(a), s.height * (1 - t), d / 2 * Math.sin(a)));
            }
        }
        for (int i = 0; i + 1 < levels; i++) {
            for (int k = 0; k < ring; k++) {
                int a = i * ring + k + 1, b = i * ring + (k + 1) % ring + 1;
                obj.append("f ").append(a).append(' ').append(b).append(' ').append(b + ring).append(' ').append(a + ring).append('\n');
            }
        }
        return obj.toString();
    }

    /** The outline's width at y over its height: the part holding its mean x, else all of it (the legs). */
    private static double width(List<double[]> pts, double[] range, double y) {
        List<Double> xs = BodyModel.crossings(pts, y);
        double w = BodyModel.across(pts, new BodyModel.Line("", "", range[2], y, range[2], y));
        return (w > 0 || xs.size() < 2 ? w : xs.get(xs.size() - 1) - xs.get(0)) / (range[1] - range[0]);
    }

    /** Top, bottom and mean x of an outline. */
    private static double[] range(List<double[]> pts) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, x = 0;
        for (double[] p : pts) {
            min = Math.min(min, p[1]);
            max = Math.max(max, p[1]);
            x += p[0] / pts.size();
        }
        return new double[]{min, max, x};
    }

    // ---------------------------------------------------------------- HTTP and JSON helpers

    /** Any Basic header carrying "user:password" with a user name passes. */
    private static boolean authorized(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return false;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            return pair.indexOf(':') > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement e = new JsonParser().parse(in);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject load(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-server/" + name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stub-server/" + name + " missing from the class path", e);
        }
    }

    /** A member by name, ignoring case, since the SDKs' beans name fields in either style. */
    private static JsonElement member(JsonObject o, String name) {
        if (o == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
                return e.getValue();
            }
        }
        return null;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = member(o, name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static double num(JsonObject o, String name, double fallback) {
        JsonElement e = member(o, name);
        try {
            return e != null && e.isJsonPrimitive() ? e.getAsDouble() : fallback;
        } catch (NumberFormatException x) {
            return fallback;
        }
    }

    static JsonObject obj(JsonObject o, String name) {
        JsonElement e = member(o, name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String name) {
        JsonElement e = member(o, name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static double[] point(JsonObject p) {
        return new double[]{num(p, "x", 0), num(p, "y", 0)};
    }

    private static List<double[]> points(JsonArray a) {
        List<double[]> pts = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                pts.add(point(e.getAsJsonObject()));
            }
        }
        return pts;
    }
}
