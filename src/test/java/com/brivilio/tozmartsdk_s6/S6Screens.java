/*
 * Static helpers shared by the s6 screen tests. The usual order is device() before launch(), so
 * the camera screen finds a back camera. Then come shootBoth() on that screen, build() of the next
 * screen from the intent it queued, and await() until the server's answer shows. click() waits out
 * the screens' throttle after every tap. storedOutline() reads the outline from the same shared
 * preferences the profile screen writes.
 */
package com.brivilio.tozmartsdk_s6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.brivilio.example.ExampleStart;
import com.brivilio.tozisdk.entity.Profile2ModelData;
import com.brivilio.tozisdk.utils.SPUtils;
import com.brivilio.tozisdk.view.CameraView;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/** Shared setup of the s6 screen tests: the example host's lite entries, the device's back camera, the photo flow. */
final class S6Screens {

    private S6Screens() {
    }

    /** A back camera (orientation 90) and, if asked, the storage permission. */
    static void device(boolean storageGranted) {
        // This registers camera 0 as a back camera turned 90 degrees in Robolectric's camera
        // shadow.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        if (storageGranted) {
            // Despite the parameter's name, the camera permission is granted along with storage.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /** The example host started with this entry (lite, lite-pose) for a user of corp "demo"; returns the camera screen. */
    static Activity launch(String entry) throws Exception {
        return launch(entry, "demo");
    }

    static Activity launch(String entry, String corpId) throws Exception {
        // Every launch uses the same user u1, with gender, height and weight passed as strings.
        Map<String, String> extras = new TreeMap<>();
        extras.put("entry", entry);
        extras.put("corpId", corpId);
        extras.put("userId", "u1");
        extras.put("name", "Ann");
        extras.put("gender", "1");
        extras.put("height", "170");
        extras.put("weight", "60");
        return ExampleStart.launch(extras);
    }

    /** A tap, then the 1 s click throttle of the screens. */
    static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // The extra 100 ms over the 1 s throttle keeps the next click from being swallowed.
        ExampleStart.settle(screen, 1100);
    }

    static Camera camera(Activity screen) throws Exception {
        // This reads CameraView's private field "camera", so the helper breaks if that field is
        // renamed.
        Field field = CameraView.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(screen.findViewById(R.id.camera_view));
    }

    /** Takes the front and the side photo with the camera screen's shutter. */
    static void shootBoth(Activity cameraScreen) throws Exception {
        Camera camera = camera(cameraScreen);
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(1280, 720);
        camera.setParameters(params);
        // 1280 x 720 x 3 / 2 = 1,382,400 bytes, the NV21 size of one preview frame: a full Y plane
        // plus interleaved chroma at a quarter of the resolution each. Every byte is 120.
        byte[] frame = new byte[1280 * 720 * 3 / 2];
        Arrays.fill(frame, (byte) 120);
        // The first pass feeds a frame, shoots and clicks Next for the front photo, and the second
        // pass does the same for the side.
        for (int i = 0; i < 2; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            click(cameraScreen, R.id.capture_btn);
            click(cameraScreen, R.id.next_btn);
        }
    }

    /** The intent with which the screen started an activity of this class. */
    static Intent started(Activity screen, Class<?> type) {
        // getNextStartedActivity removes intents from the queue. Intents of other classes are
        // dropped, and a second call for the same class fails unless the screen started it again.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(screen).getNextStartedActivity();
        }
        // When no intent matches, this compares against null and fails with the expected class
        // name.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the activity of this class that the screen started. */
    static <T extends Activity> T build(Activity screen, Class<T> type) {
        return Robolectric.buildActivity(type, started(screen, type)).setup().get();
    }

    /** The example host's camera, both photos shot, and the profile screen once the server's outline came. */
    static ProfileActivity profile() throws Exception {
        device(true);
        Activity camera = launch("lite");
        shootBoth(camera);
        ProfileActivity profile = build(camera, ProfileActivity.class);
        await(profile, () -> shown(profile.findViewById(R.id.edit_btn)));
        return profile;
    }

    /** Runs the screen until the condition holds (the server's answers come meanwhile), 20 s at most. */
    static void await(Activity screen, BooleanSupplier condition) throws Exception {
        // There are at most 200 rounds of 100 ms, that is 20 s. On timeout this returns without
        // failing, so callers must assert the condition themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ExampleStart.settle(screen, 100);
        }
    }

    /** The outline the profile screen keeps for the editor. */
    static Profile2ModelData storedOutline() {
        // A missing entry falls back to "{}", which gives a Profile2ModelData with only Gson's
        // default field values.
        return new Gson().fromJson(SPUtils.getInstance("tozsdk_share_data").getString("profile2ModelData", "{}"), Profile2ModelData.class);
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static boolean shown(View view) {
        // Only VISIBLE counts, so both INVISIBLE and GONE give false. Parents' visibility is not
        // checked.
        return view.getVisibility() == View.VISIBLE;
    }
}
