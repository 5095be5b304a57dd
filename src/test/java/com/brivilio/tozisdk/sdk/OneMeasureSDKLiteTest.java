/*
 * Drives OneMeasureSDKLite end to end against the example server. Each test starts the example
 * host activity with the lite entry, calls getImagesProfile, getMeasurements or processImage, and
 * then settles the host until the callback has stored its result. A ServerRecorder placed before
 * the server keeps each path's last request and reply body in seen, so a test can compare what the
 * SDK returned or sent with what the server said. The refusal tests change the account or height,
 * shrink or rotate the photo, or point the base-address property at a port where nothing listens.
 */
package com.brivilio.tozisdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Base64;

import com.brivilio.example.ExampleActivity;
import com.brivilio.example.ExampleStart;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.activity.RxAppCompatActivity;
import com.brivilio.tozisdk.api.ProcessByProgressCallback;
import com.brivilio.tozisdk.entity.CameraAngle;
import com.brivilio.tozisdk.entity.MeasurementEntity;
import com.brivilio.tozisdk.entity.MeasurementsData;
import com.brivilio.tozisdk.entity.ProcessData;
import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.entity.SdkResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OneMeasureSDKLiteTest {

    /**
     * The two request paths the tests read back from seen: the outline request and the measurement
     * request.
     */
    private static final String PROFILE = "/b2b/api/measure/profileallsdk", MODELLING = "/b2b/api/measure/modellingallsdk";
    /** The last request and reply body of each path the recorder passed on. */
    private final Map<String, String[]> seen = new ConcurrentHashMap<>();

    @Test
    public void profileShiftsTheServerOutlineIntoThePaddedPhotos() throws Exception {
        // Unit "1" makes the later model URL carry unit=inch.
        RxAppCompatActivity host = host("demo", "175", "1");
        HttpServer recorder = ServerRecorder.start(seen);
        try {
            // Two blank 480x960 bitmaps stand as the front and side photos.
            Profile2ResultData outline = profile(host, photo(480, 960), photo(480, 960));
            assertEquals(200, outline.getServerStatusCode());
            JsonObject server = imgPixelInfo();
            // A positive front offset shows that the photo was padded sideways. Every outline
            // point must then equal the server's point moved right by that offset and down by 40.
            assertTrue(outline.getFrontOffsetX() > 0);
            assertPoints(server.getAsJsonArray("FallPx"), outline.getFrontAllPoints(), outline.getFrontOffsetX(), 40);
            assertPoints(server.getAsJsonArray("SallPx"), outline.getSideAllPoints(), outline.getSideOffsetX(), 40);
            assertLines(server.getAsJsonArray("PaintLines"), new Gson().toJsonTree(outline.getPaintLines()).getAsJsonArray(),
                    outline.getFrontOffsetX(), outline.getSideOffsetX(), 40);
            // FaceRect is read as an array whose element 0 is the left edge and element 3 is the
            // bottom edge. Each is shifted like the points.
            JsonArray face = server.getAsJsonObject("SideFaceKeyPt").getAsJsonArray("FaceRect");
            assertEquals(face.get(0).getAsFloat() + outline.getSideOffsetX(), outline.getSideFaceRect().left, 0.01);
            assertEquals(face.get(3).getAsFloat() + 40, outline.getSideFaceRect().bottom, 0.01);
        } finally {
            ServerRecorder.stop(recorder);
        }
    }

    @Test
    public void measurementsSendTheOutlineBackAsTheServerGaveItAndComeNamedInTheChosenLanguageAndUnit() throws Exception {
        RxAppCompatActivity host = host("demo", "175", "1");
        HttpServer recorder = ServerRecorder.start(seen);
        try {
            Profile2ResultData outline = profile(host, photo(480, 960), photo(480, 960));
            JsonObject server = imgPixelInfo();
            AtomicReference<String> url = new AtomicReference<>();
            MeasurementsData data = measure(host, outline, url);
            assertEquals(200, data.getServerStatusCode());
            // The measurement request must carry the server's points and lines with zero shift, so
            // the SDK takes the padding back out before sending the outline.
            JsonObject sent = parse(seen.get(MODELLING)[0]);
            assertPoints(server.getAsJsonArray("FallPx"), points(sent.getAsJsonArray("pts_f")), 0, 0);
            assertPoints(server.getAsJsonArray("SallPx"), points(sent.getAsJsonArray("pts_s")), 0, 0);
            assertLines(server.getAsJsonArray("PaintLines"), sent.getAsJsonArray("paintLines"), 0, 0, 0);
            assertFalse(data.getMeasurementEntities().isEmpty());
            int angles = 0;
            for (MeasurementEntity m : data.getMeasurementEntities()) {
                // Measurement codes arrive Base64-encoded. The decoded id is used in the assertion
                // messages and in the URL check.
                String id = new String(Base64.decode(m.getCode(), Base64.NO_WRAP));
                assertFalse(id, m.getSizeName().isEmpty());
                // Ids ending 05_011 or 05_012 are angles. Both unit fields are the degree sign and
                // the "inch" value is just the cm value. Every other row is cm and converts to
                // inches within 0.05, for example 87.5 cm giving about 34.4.
                if (id.endsWith("05_011") || id.endsWith("05_012")) {
                    angles++;
                    assertEquals("\u00b0\u00b0" + m.getMeaValueCM(), m.getCmUnit() + m.getInchUnit() + m.getMeaValueInch());
                } else {
                    assertEquals("cm", m.getCmUnit());
                    assertEquals(m.getMeaValueCM() / 2.54, Double.parseDouble(m.getMeaValueInch()), 0.05);
                }
                // The 3D model URL lists each measurement rounded to one decimal. For example,
                // 87.46 gives round(874.6) = 875, which divided by 10f is 87.5, so "&id=87.5" is
                // expected.
                assertTrue(id, url.get().contains("&" + id + "=" + Math.round(m.getMeaValueCM() * 10) / 10f));
            }
            assertEquals(2, angles);
            // The object directory in the URL must contain the outline's id.
            assertTrue(url.get(), url.get().contains("unit=inch&objdir=") && url.get().contains("obj/" + outline.getId() + "/"));
            String first = seen.get(MODELLING)[0];
            // The settings are rebuilt with language 1 and no unit. The URL then says unit=cm and
            // the names come back in Han script.
            new OneMeasureSDKLite.Builder().withActivity(host).setCorpId("demo").setGender(1).setHeight(175).setLanguage(1).build();
            MeasurementsData simplifiedChinese = measure(host, outline, url);
            assertEquals(200, simplifiedChinese.getServerStatusCode());
            // Gson's JsonObject equality ignores key order, so this proves the language change
            // leaves the request body untouched.
            assertTrue("the second request differs", parse(first).equals(parse(seen.get(MODELLING)[0])));
            assertTrue(url.get(), url.get().contains("unit=cm&"));
            String name = simplifiedChinese.getMeasurementEntities().get(0).getSizeName();
            assertTrue(name, name.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN));
        } finally {
            ServerRecorder.stop(recorder);
        }
    }

    @Test
    public void profileTellsTheCallerWhyTheServerRefused() throws Exception {
        // Profile refusals read "code text(code)". The accounts revoked, limited and expired give
        // 20, 21 and 22. A height of 300 gives 40. A 200x300 photo gives 100. An unreachable
        // server gives 50.
        assertEquals("20 " + text(R.string.corpid_invalide) + "(20)", profileStatus("revoked", "175", photo(480, 960)));
        assertEquals("21 " + text(R.string.usage_limit) + "(21)", profileStatus("limited", "175", photo(480, 960)));
        assertEquals("22 " + text(R.string.account_expired) + "(22)", profileStatus("expired", "175", photo(480, 960)));
        assertEquals("40 userHeight must be 50-250 cm(40)", profileStatus("demo", "300", photo(480, 960)));
        String small = profileStatus("demo", "175", photo(200, 300));
        assertTrue(small, small.startsWith("100 ") && small.contains("The photo is too small (200x300)"));
        // The base address is saved and restored in finally, so later calls reach the recorder or
        // the server again.
        String base = System.getProperty("brivilio.native.2");
        System.setProperty("brivilio.native.2", ServerRecorder.deadAddress());
        try {
            assertTrue(profileStatus("demo", "175", photo(480, 960)).startsWith("50 "));
        } finally {
            System.setProperty("brivilio.native.2", base);
        }
    }

    @Test
    public void processImageReportsUploadProgressThenTheTaskId() throws Exception {
        RxAppCompatActivity host = host("demo", "175", "0");
        final List<String> events = new ArrayList<>();
        final AtomicReference<String> task = new AtomicReference<>();
        // A zero camera angle and a null fourth argument. Only the final upload event and the
        // response are recorded.
        OneMeasureSDKLite.getInstance().processImage(host, photo(480, 960), 1, new CameraAngle(0f, 0f), null,
                new ProcessByProgressCallback() {
                    @Override
                    public void onResponse(SdkResponse resp, String taskId, ProcessData data) {
                        events.add("response " + resp.getServerStatusCode());
                        task.set(taskId);
                    }

                    @Override
                    public void onUploadProgress(int type, long hasWrittenLen, long totalLen, boolean hasFinish) {
                        // Only the finished event is kept, together with whether every byte was
                        // written, so the list stays short.
                        if (hasFinish) events.add("uploaded " + type + " " + (hasWrittenLen == totalLen));
                    }
                });
        await(host, task);
        // The list must end with the photo's upload finishing, type 1 with all bytes written,
        // followed by a response with status 0.
        assertTrue(events.toString(), events.toString().endsWith("uploaded 1 true, response 0]"));
        assertTrue(Integer.parseInt(task.get()) > 0);
    }

    @Test
    public void processImageTellsTheCallerWhyTheServerRefused() throws Exception {
        // Unlike the profile call, processImage's status text has no "(code)" suffix. A landscape
        // 640x480 photo is not refused outright: it returns status 0 with the reason in the first
        // front-image error.
        assertEquals("20 " + text(R.string.corpid_invalide), processStatus("revoked", "175", photo(480, 960)));
        assertEquals("21 " + text(R.string.usage_limit), processStatus("limited", "175", photo(480, 960)));
        assertEquals("22 " + text(R.string.account_expired), processStatus("expired", "175", photo(480, 960)));
        assertEquals("40 userHeight must be 50-250 cm", processStatus("demo", "300", photo(480, 960)));
        String landscape = processStatus("demo", "175", photo(640, 480));
        assertTrue(landscape, landscape.startsWith("0 ") && landscape.contains("The photo is landscape (640x480)"));
        String base = System.getProperty("brivilio.native.2");
        System.setProperty("brivilio.native.2", ServerRecorder.deadAddress());
        try {
            assertTrue(processStatus("demo", "175", photo(480, 960)).startsWith("50 "));
        } finally {
            System.setProperty("brivilio.native.2", base);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The example host's launcher, started with the lite entry for this account and user. */
    private static RxAppCompatActivity host(String corpId, String height, String unit) throws Exception {
        // The example server must be running before the host starts. The extras choose the lite
        // entry, the account, the user's body data and the unit.
        ExampleStart.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class).putExtra("entry", "lite")
                .putExtra("corpId", corpId).putExtra("userId", "u1").putExtra("name", "Test").putExtra("gender", "1")
                .putExtra("height", height).putExtra("weight", "70").putExtra("unit", unit);
        // setup() takes the activity through create, start and resume, so it is ready before the
        // SDK call.
        return Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
    }

    private static Bitmap photo(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Settles the host up to 600 times at 50 each, stopping as soon as the callback has stored a
     * result. It returns null if no result ever came.
     */
    private static <T> T await(RxAppCompatActivity host, AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 600 && result.get() == null; i++) ExampleStart.settle(host, 50);
        return result.get();
    }

    private static Profile2ResultData profile(RxAppCompatActivity host, Bitmap front, Bitmap side) throws Exception {
        AtomicReference<Profile2ResultData> result = new AtomicReference<>();
        // The two trailing arguments are null, and the method reference stores the result for
        // await.
        OneMeasureSDKLite.getInstance().getImagesProfile(host, front, side, null, null, result::set);
        return await(host, result);
    }

    private static MeasurementsData measure(RxAppCompatActivity host, Profile2ResultData outline,
                                            final AtomicReference<String> url) throws Exception {
        final AtomicReference<MeasurementsData> result = new AtomicReference<>();
        OneMeasureSDKLite.getInstance().getMeasurements(host, outline, (data, model3DUrl) -> {
            // The URL is stored before the data. await stops once the data is set, so the URL is
            // already in place when it returns.
            url.set(model3DUrl);
            result.set(data);
        });
        return await(host, result);
    }

    private static String profileStatus(String corpId, String height, Bitmap photo) throws Exception {
        // The same photo is sent as both front and side, with unit "0".
        Profile2ResultData result = profile(host(corpId, height, "0"), photo, photo);
        return result.getServerStatusCode() + " " + result.getServerStatusText();
    }

    private static String processStatus(String corpId, String height, Bitmap photo) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        RxAppCompatActivity host = host(corpId, height, "0");
        OneMeasureSDKLite.getInstance().processImage(host, photo, 1, null, null, new ProcessByProgressCallback() {
            @Override
            public void onResponse(SdkResponse resp, String taskId, ProcessData data) {
                // On refusals the data is null and only the status is reported. When data is
                // present, the first front-image error's content is appended.
                result.set(resp.getServerStatusCode() + " " + resp.getServerStatusText()
                        + (data == null ? "" : " " + data.getImageProcessFeedback().getFrontImageErrors().get(0).getContent()));
            }

            @Override
            public void onUploadProgress(int type, long hasWrittenLen, long totalLen, boolean hasFinish) {
            }
        });
        return await(host, result);
    }

    private static JsonObject parse(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** The outline the server sent in its last profile reply. */
    private JsonObject imgPixelInfo() {
        // data.ImgPixelInfo in the reply is a string that itself holds JSON, so it is parsed a
        // second time.
        return parse(parse(seen.get(PROFILE)[1]).getAsJsonObject("data").get("ImgPixelInfo").getAsString());
    }

    private static List<PointF> points(JsonArray pixels) {
        List<PointF> points = new ArrayList<>();
        // The server's pixels are objects with upper-case X and Y fields.
        for (int i = 0; i < pixels.size(); i++) {
            JsonObject p = pixels.get(i).getAsJsonObject();
            points.add(new PointF(p.get("X").getAsFloat(), p.get("Y").getAsFloat()));
        }
        return points;
    }

    /** Each point is the server's point moved by (dx, dy). */
    private static void assertPoints(JsonArray server, List<PointF> points, int dx, int dy) {
        List<PointF> expected = points(server);
        // The sizes must match first, so a missing or extra point fails before any coordinate is
        // compared.
        assertEquals(expected.size(), points.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).x + dx, points.get(i).x, 0.01);
            assertEquals(expected.get(i).y + dy, points.get(i).y, 0.01);
        }
    }

    /** Each paint line is the server's line moved by its photo's offset and dy. */
    private static void assertLines(JsonArray server, JsonArray lines, int frontDx, int sideDx, int dy) {
        assertEquals(server.size(), lines.size());
        for (int i = 0; i < server.size(); i++) {
            JsonObject s = server.get(i).getAsJsonObject(), l = lines.get(i).getAsJsonObject();
            JsonArray serverEnds = new JsonArray(), ends = new JsonArray();
            serverEnds.add(s.get("StartPt"));
            serverEnds.add(s.get("EndPt"));
            ends.add(l.get("StartPt"));
            ends.add(l.get("EndPt"));
            // Each line's two ends are wrapped as a pixel array so assertPoints can check them.
            // ImgDir "f" selects the front offset, and any other value selects the side offset.
            assertPoints(serverEnds, points(ends), s.get("ImgDir").getAsString().equals("f") ? frontDx : sideDx, dy);
        }
    }
}
