/*
 * Robolectric tests that drive the SDK's screens end to end through the example host's launcher:
 * each test builds a user map, launches the camera screen, taps through capture, processing,
 * outline editing and results, and checks the visible texts, views, started intents or drawn
 * pixels. setUp writes a synthetic JPEG and publishes its path under a system property before any
 * launch, and tearDown undoes the shared state: it resets RxJava hooks, deletes the photo and
 * stops the recorder if one was opened. The photo and recorder fields are the only state kept
 * between setUp, a test and tearDown.
 */
package com.brivilio.tozisdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivilio.example.ExampleStart;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.entity.Pixel;
import com.brivilio.tozisdk.entity.ProfilePaintLine;
import com.brivilio.tozisdk.mvp.ui.acticity.CameraBackActivity;
import com.brivilio.tozisdk.mvp.ui.acticity.CameraFrontActivity;
import com.brivilio.tozisdk.mvp.ui.acticity.ProcessImageActivity;
import com.brivilio.tozisdk.sdk.ServerRecorder;
import com.brivilio.tozisdk.widge.CameraCoverView;
import com.brivilio.tozisdk.widge.editprofileview.Edit2PicPhotoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/** The MVP SDK's jobs, from the example host's launcher. */
@RunWith(RobolectricTestRunner.class)
public class ToziSDKJobsTest {

    /** What the results screen lists for the unedited outline of the test photo. */
    private static final List<String> RESULTS = Arrays.asList("Height: 170.0cm", "Neck: 37.9cm", "Chest: 93.6cm",
            "Waist: 80.9cm", "Hip: 92.9cm", "Thigh: 55.0cm", "Shoulder width: 44.3cm", "Arm length: 56.2cm");

    /**
     * Temp JPEG made in setUp; its path is published as a system property and, in the gallery
     * test, its file URI is returned as the picked image.
     */
    private File photo;
    /**
     * Stays null unless a test calls record(), so tearDown stops a server only for those tests.
     */
    private HttpServer recorder;

    @Before
    public void setUp() throws Exception {
        Bitmap b = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // A white 360 by 640 canvas with a black rectangle from x 140 to 220 and y 100 to 600, an
        // 80 by 500 px dark figure whose centre x (180) is the image's centre.
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        c.drawRect(140, 100, 220, 600, p);
        photo = File.createTempFile("photo", ".jpg");
        // The try-with-resources closes the stream before the path is published, so the file is
        // complete when the property is set.
        try (FileOutputStream o = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        System.setProperty("brivilio.camera.image", photo.getPath());
    }

    @After
    public void tearDown() {
        // Drops any scheduler handler a test installed, such as the TestScheduler in the front
        // camera test, so it does not leak into later tests.
        RxJavaPlugins.reset();
        photo.delete();
        // HttpServer.stop(0) returns without waiting for open exchanges.
        if (recorder != null) recorder.stop(0);
    }

    /**
     * Six base fields; extras are key and value pairs applied in order after them, so
     * user("corpId", "revoked") replaces "demo". An odd number of extras reads past the array end
     * at i + 1 and throws.
     */
    private static Map<String, String> user(String... extras) {
        Map<String, String> m = new HashMap<>();
        m.put("corpId", "demo");
        m.put("userId", "u1");
        m.put("name", "Ann");
        m.put("gender", "1");
        m.put("height", "170");
        m.put("weight", "65");
        for (int i = 0; i < extras.length; i += 2) m.put(extras[i], extras[i + 1]);
        return m;
    }

    private static Activity start(String... extras) throws Exception {
        // Both permissions are granted on the shadow application before launch; the denial test
        // calls launch directly to skip this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return ExampleStart.launch(user(extras));
    }

    /** Taps a view and waits past the 1 s in which a second tap is dropped. */
    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        ExampleStart.settle(a, 1100);
    }

    /** Front then side photo with the back camera; returns the processing screen once it settles. */
    private static Activity captureBoth(Activity camera) throws Exception {
        // Order matters: capture, next, capture, next; the first pair is the front photo and the
        // second the side photo.
        click(camera, R.id.capture_btn);
        click(camera, R.id.next_btn);
        click(camera, R.id.capture_btn);
        click(camera, R.id.next_btn);
        Activity p = ExampleStart.follow(camera);
        ExampleStart.settle(p, 4000);
        return p;
    }

    /** Puts a recorder between the SDK and the stand-in's base domain: path -> {request, reply}. */
    private Map<String, String[]> record() throws Exception {
        Map<String, String[]> seen = new ConcurrentHashMap<>();
        recorder = ServerRecorder.open(seen);
        // Points RetrofitUrlManager's "base" domain at the recorder's loopback port, so it must
        // run before start() for the SDK's calls on that domain to be recorded.
        RetrofitUrlManager.getInstance().putDomain("base", "http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
        return seen;
    }

    private static JsonObject parse(String json) {
        // getAsJsonObject throws IllegalStateException when the text is valid JSON but not an
        // object.
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** Every X and Y under these, in order, to 0.01. */
    private static List<String> xy(JsonElement... all) {
        // Walks depth-first: arrays in element order, objects in entry order, recursing into
        // nested arrays and objects and skipping other primitive fields.
        List<String> values = new ArrayList<>();
        for (JsonElement e : all) {
            if (e.isJsonArray()) {
                for (JsonElement item : e.getAsJsonArray()) values.addAll(xy(item));
            } else if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    // Formats with the default locale, for example 3.14159 becomes "3.14"; both
                    // sides of the comparison go through the same call.
                    if (f.getKey().equals("X") || f.getKey().equals("Y")) values.add(String.format("%.2f", f.getValue().getAsFloat()));
                    else if (!f.getValue().isJsonPrimitive()) values.addAll(xy(f.getValue()));
                }
            }
        }
        return values;
    }

    private static List<String> texts(Activity a) {
        return ExampleStart.visibleTexts(a);
    }

    @Test
    public void missingFieldStopsTheStartWithItsMessage() throws Exception {
        Map<String, String> u = user();
        // The launch must throw NullPointerException with the missing field's name in its message;
        // if it returns, fail() ends the test.
        u.remove("weight");
        try {
            ExampleStart.launch(u);
            fail("started without a weight");
        } catch (NullPointerException e) {
            assertEquals("weight is missing", e.getMessage());
        }
    }

    @Test
    public void deniedPermissionsLeadToTheAppsSettingsPage() throws Exception {
        Activity a = ExampleStart.launch(user());
        // RxPermissions adds a headless fragment under the tag "RxPermissions"; calling its result
        // method directly feeds a denial for both permissions without any system dialog.
        RxPermissions.PermissionsFragment f = (RxPermissions.PermissionsFragment) a.getFragmentManager().findFragmentByTag("RxPermissions");
        f.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ExampleStart.settle(a, 200);
        assertTrue(texts(a).contains("Permission needed"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
    }

    @Test
    public void backCameraCaptureReachesProcessingWithTheOutline() throws Exception {
        Activity a = start("cameraMode", "0");
        assertEquals(CameraBackActivity.class, a.getClass());
        // A tip set on the laid-out overlay is drawn on its next pass.
        CameraCoverView cover = a.findViewById(R.id.camera_cover_view);
        // setTip requests a layout, and the settle lets that pass run so the tip is split into
        // lines before the draw below.
        cover.setTip("Stand straight");
        ExampleStart.settle(a, 100);
        final List<String> drawnTexts = new ArrayList<>();
        // The Canvas subclass records only the strings passed to drawText(String, float, float,
        // Paint); every other draw still goes to the real bitmap.
        cover.draw(new Canvas(Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawnTexts.add(text);
            }
        });
        // The message prints every captured string, so a failure shows what was drawn instead.
        assertTrue(drawnTexts.toString(), drawnTexts.contains("Stand straight"));
        Activity p = captureBoth(a);
        assertEquals(ProcessImageActivity.class, p.getClass());
        assertTrue(texts(p).contains("Analysis done"));
        assertTrue(p.findViewById(R.id.next_btn).isShown());
        // The outline is drawn over the front photo in its own green.
        View front = p.findViewById(R.id.front_view);
        Bitmap drawn = Bitmap.createBitmap(front.getWidth(), front.getHeight(), Bitmap.Config.ARGB_8888);
        front.draw(new Canvas(drawn));
        int green = 0;
        // Counts pixels with green above 180, red below 80 and blue below 160; white (255, 255,
        // 255) fails the red test and black fails the green test, so photo pixels alone never
        // count.
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int c = drawn.getPixel(x, y);
                if (Color.green(c) > 180 && Color.red(c) < 80 && Color.blue(c) < 160) green++;
            }
        }
        assertTrue("outline pixels " + green, green > 100);
    }

    @Test
    public void galleryPhotosReachProcessingAndItsErrorTags() throws Exception {
        Activity a = start();
        // Runs twice, first for the front photo and then the side: tap gallery, answer its pick
        // intent with the temp photo's file URI, tap next.
        for (int i = 0; i < 2; i++) {
            click(a, R.id.gallery_btn);
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            click(a, R.id.next_btn);
        }
        Activity p = ExampleStart.follow(a);
        ExampleStart.settle(p, 4000);
        assertEquals(ProcessImageActivity.class, p.getClass());
        // Robolectric's MediaStore hands over 100x100 images: the server places "too small" at
        // each photo's centre, so the front tag is 1 and the side tag 2.
        List<String> texts = texts(p);
        assertTrue(texts.toString(), texts.toString().contains("too small (100x100)"));
        assertTrue(texts.toString(), texts.contains("1") && texts.contains("2"));
        assertTrue(p.findViewById(R.id.retake_btn).isShown());
    }

    @Test
    public void frontCameraCountsDownToBothPhotos() throws Exception {
        TestScheduler time = new TestScheduler();
        // The handler must be in place before start() so the screen's computation timers run on
        // the TestScheduler and fire only when time is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        Activity a = start("cameraMode", "1");
        assertEquals(CameraFrontActivity.class, a.getClass());
        assertTrue(texts(a).toString(), texts(a).contains("Ann 170cm"));
        a.findViewById(R.id.capture_btn).performClick();
        // Each time advance is followed by a settle so the work the timers post has a chance to
        // run before the next step.
        time.advanceTimeBy(20, TimeUnit.SECONDS);
        ExampleStart.settle(a, 300);
        time.advanceTimeBy(16, TimeUnit.SECONDS);
        ExampleStart.settle(a, 300);
        assertEquals(ProcessImageActivity.class, ExampleStart.follow(a).getClass());
    }

    @Test
    public void tutorialShowsItsImages() throws Exception {
        Activity a = start();
        click(a, R.id.tutorial_btn);
        Activity t = ExampleStart.follow(a);
        ExampleStart.settle(t, 2000);
        ViewGroup banner = t.findViewById(R.id.fragmentLayout).findViewById(R.id.banner);
        // The banner's first child must be its ViewPager, whose adapter is expected to hold three
        // pages.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
    }

    @Test
    public void serverRefusalOffersRetakeWhichReturnsToTheFrontPhoto() throws Exception {
        // corpId "revoked" makes the server refuse the request, giving the error text with its
        // code checked below.
        Activity a = start("corpId", "revoked");
        Activity p = captureBoth(a);
        assertTrue(texts(p).toString(), texts(p).toString().contains("Invalid corporation id(20)"));
        assertTrue(p.findViewById(R.id.retake_btn).isShown());
        click(p, R.id.retake_btn);
        // Retake closes the processing screen and returns the camera screen to its front photo
        // step, with the side tab disabled.
        assertTrue(p.isFinishing());
        assertTrue(a.findViewById(R.id.top_front_text).isEnabled());
        assertFalse(a.findViewById(R.id.top_side_text).isEnabled());
    }

    @Test
    public void unreachableServerOffersReprocess() throws Exception {
        Activity a = start();
        click(a, R.id.capture_btn);
        click(a, R.id.next_btn);
        click(a, R.id.capture_btn);
        // The domain is switched only after the side capture, so just the upload fails; the settle
        // below gives the error time to show.
        RetrofitUrlManager.getInstance().putDomain("base", "http://127.0.0.1:1/");
        click(a, R.id.next_btn);
        Activity p = ExampleStart.follow(a);
        ExampleStart.settle(p, 3000);
        assertTrue(texts(p).toString(), texts(p).toString().contains("Cannot connect to the server(-1)"));
        assertTrue(p.findViewById(R.id.reprocess_btn).isShown());
        // The domain goes back to a working server before reprocess, so the same photos are sent
        // again and succeed.
        RetrofitUrlManager.getInstance().putDomain("base", ExampleStart.startServer());
        click(p, R.id.reprocess_btn);
        ExampleStart.settle(p, 4000);
        assertTrue(texts(p).toString(), texts(p).contains("Analysis done"));
        assertTrue(p.findViewById(R.id.next_btn).isShown());
    }

    @Test
    public void editedOutlineChangesTheMeasurements() throws Exception {
        Activity p = captureBoth(start());
        click(p, R.id.front_view);
        Activity e = ExampleStart.follow(p);
        Edit2PicPhotoView v = e.findViewById(R.id.photo_drawee_view);
        // The outline point nearest where a front measuring line starts moves 60 px left.
        Pixel start = null;
        for (ProfilePaintLine l : v.getSavedPaintLines()) {
            // Keeps the first front ("f") line whose ends differ in Y by less than 1 px, a
            // horizontal line; the test needs at least one, since start stays null otherwise.
            if (start == null && l.getImgDir().equals("f") && Math.abs(l.getStartPt().getY() - l.getEndPt().getY()) < 1) start = l.getStartPt();
        }
        List<PointF> saved = v.getSavedPoints();
        int i = 0;
        // Index of the saved point nearest that line start, by Euclidean distance; a tie keeps the
        // earlier index.
        for (int k = 1; k < saved.size(); k++) {
            if (Math.hypot(saved.get(k).x - start.getX(), saved.get(k).y - start.getY())
                    < Math.hypot(saved.get(i).x - start.getX(), saved.get(i).y - start.getY())) i = k;
        }
        // The same index is used in the scaled point list, so both lists must hold the outline
        // points in the same order.
        PointF pt = v.getScalePoints().get(i);
        long t = SystemClock.uptimeMillis();
        // Down, a move 60 px left and up, 50 ms apart, make one drag of that point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pt.x, pt.y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, pt.x - 60, pt.y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, pt.x - 60, pt.y, 0));
        click(e, R.id.done_edit);
        assertTrue(e.isFinishing());
        click(p, R.id.next_btn);
        Activity r = ExampleStart.follow(p);
        ExampleStart.settle(r, 3000);
        List<String> texts = texts(r);
        // Height is the user's own input, so it stays 170.0cm while at least one other measurement
        // has to change.
        assertTrue(texts.toString(), texts.contains("Height: 170.0cm") && !texts.containsAll(RESULTS));
    }

    @Test
    public void resultsListTheMeasurementsAndDoneClosesTheSdkScreens() throws Exception {
        // Recording starts before launch so every SDK request on the "base" domain goes through
        // it.
        Map<String, String[]> seen = record();
        Activity a = start();
        Activity p = captureBoth(a);
        click(p, R.id.next_btn);
        Activity r = ExampleStart.follow(p);
        ExampleStart.settle(r, 3000);
        assertTrue(texts(r).toString(), texts(r).containsAll(RESULTS));
        // The outline, shifted onto the padded photos for the screens, goes back to the server as it came.
        JsonObject outline = parse(parse(seen.get("/b2b/api/measure/profileallsdk")[1]).getAsJsonObject("data")
                .get("ImgPixelInfo").getAsString()), sent = parse(seen.get("/b2b/api/measure/modellingallsdk")[0]);
        // The coordinates must match in count, order and value to two decimals.
        assertEquals(xy(outline.get("FallPx"), outline.get("SallPx"), outline.get("PaintLines")),
                xy(sent.get("pts_f"), sent.get("pts_s"), sent.get("paintLines")));
        // The done menu action must finish the results, processing and camera screens together.
        shadowOf(r).clickMenuItem(R.id.action_done);
        ExampleStart.settle(r, 500);
        assertTrue(r.isFinishing() && p.isFinishing() && a.isFinishing());
    }
}
