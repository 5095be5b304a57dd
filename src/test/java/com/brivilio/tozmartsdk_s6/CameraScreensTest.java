/*
 * Runs the s6 camera screens under Robolectric on a fixed phone-sized configuration, using the
 * S6Screens helpers to prepare the device, launch a camera by entry name (and optionally by
 * account), click views and wait for conditions. The tests cover refusing storage access, the
 * first-run questions and guide, uploading both photos until the profile screen shows the server's
 * outline over the photo, numbered photo errors with retake, a refused account, the pose hint
 * driven by sensor events and preview frames, and the tutorial pager. Most tests move from one
 * screen to the next by reading the intent the previous activity started.
 */
package com.brivilio.tozmartsdk_s6;

import static com.brivilio.tozmartsdk_s6.S6Screens.click;
import static com.brivilio.tozmartsdk_s6.S6Screens.device;
import static com.brivilio.tozmartsdk_s6.S6Screens.launch;
import static com.brivilio.tozmartsdk_s6.S6Screens.shown;
import static com.brivilio.tozmartsdk_s6.S6Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivilio.example.ExampleStart;
import com.brivilio.tozisdk.constant.Constant;
import com.brivilio.tozisdk.utils.ImageUtils;
import com.brivilio.tozmartsdk_s6.widget.CameraTutorialImgDialog;
import com.brivilio.tozmartsdk_s6.widget.ProfileTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The s6 camera screens, the profile screen they open, and the camera tutorial. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CameraScreensTest {

    @Test
    public void bothCamerasSendARefusalOfStorageToTheAppSettings() throws Exception {
        device(false);
        // Both camera entries must react to the refusal in the same way.
        for (String entry : new String[]{"lite", "lite-pose"}) {
            Activity camera = launch(entry);
            // The result goes straight to the permission helper's fragment. -1 is
            // PackageManager.PERMISSION_DENIED.
            camera.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
            ExampleStart.settle(camera, 200);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(entry, ExampleStart.visibleTexts(camera).contains(text(R.string.public_permission_apply_failed)));
            // The positive button asks the user to open this app's details page in the system
            // settings, for a result.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ExampleStart.settle(camera, 100);
            Intent settings = shadowOf(camera).getNextStartedActivityForResult().intent;
            assertEquals(entry, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            // Returning from the settings without a grant finishes the camera.
            shadowOf(camera).receiveResult(settings, Activity.RESULT_CANCELED, null);
            assertTrue(entry, camera.isFinishing());
        }
    }

    @Test
    public void firstRunAsksToSavePhotosThenGuidesToTheTutorial() throws Exception {
        device(true);
        Activity camera = launch("lite-pose");
        ExampleStart.settle(camera, 1000);
        List<String> questions = new ArrayList<>();
        // Only MaterialDialogs that are still showing count, so dialogs that were closed earlier
        // do not satisfy the check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && d.isShowing()) questions.add(((MaterialDialog) d).getTitleView().getText().toString());
        }
        assertTrue(questions.toString(), questions.contains(text(R.string.public_save_photo_local_tip)));
        assertTrue(ExampleStart.visibleTexts(camera).toString(), ExampleStart.visibleTexts(camera).contains(text(R.string.s6_guide_camera_tip)));
        ViewGroup decor = (ViewGroup) camera.getWindow().getDecorView();
        for (int page = 0; page < 2; page++) {
            // The decor view's last child is taken as the guide overlay. Two clicks pass its two
            // pages, and the tutorial dialog then opens.
            decor.getChildAt(decor.getChildCount() - 1).performClick();
            ExampleStart.settle(camera, 300);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof CameraTutorialImgDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photosGoUpWithProgressAndTheProfileShowsTheServersOutline() throws Exception {
        device(true);
        Activity camera = launch("lite");
        S6Screens.shootBoth(camera);
        // Only create() runs at first, so the progress watcher is attached before start and resume
        // begin the upload. Otherwise the earliest progress texts could be missed.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class,
                S6Screens.started(camera, ProfileActivity.class)).create();
        ProfileActivity profile = controller.get();
        final List<String> progress = new ArrayList<>();
        ((TextView) profile.findViewById(R.id.tv_progress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                progress.add(s.toString());
            }
        });
        controller.start().postCreate(null).resume().visible();
        S6Screens.await(profile, () -> shown(profile.findViewById(R.id.edit_btn)));
        // The side photo's upload must reach 100, and the last progress text must announce the
        // finished outline.
        assertTrue(progress.toString(), progress.contains(profile.getString(R.string.s6_uploading, text(R.string.s6_side), 100)));
        assertEquals(text(R.string.s6_outline_ready), progress.get(progress.size() - 1));
        assertTrue(shown(profile.findViewById(R.id.edit_btn)));
        Bitmap shown = ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.front_image)).getDrawable()).getBitmap();
        Bitmap photo = ImageUtils.getBitmap(Constant.FRONT_CACHE_URL);
        List<PointF> outline = S6Screens.storedOutline().getFrontAllPoints();
        assertFalse(outline.isEmpty());
        // The midpoint of two neighbouring outline points lies on the drawn line. That pixel must
        // differ between the cached photo and the bitmap on screen.
        PointF a = outline.get(outline.size() / 2), b = outline.get(outline.size() / 2 + 1);
        int x = Math.round((a.x + b.x) / 2), y = Math.round((a.y + b.y) / 2);
        assertNotEquals("the outline is drawn on the photo", photo.getPixel(x, y), shown.getPixel(x, y));
    }

    @Test
    public void poseCameraNumbersThePhotoErrorsAndRetakeReturnsToIt() throws Exception {
        device(true);
        Activity camera = launch("lite-pose");
        ProfileActivity profile = pickBoth(camera);
        S6Screens.await(profile, () -> shown(profile.findViewById(R.id.tv_error_info)));
        // Errors are listed with numbers, and the edit button stays hidden while they are shown.
        assertTrue(((TextView) profile.findViewById(R.id.tv_error_info)).getText().toString().startsWith("1. "));
        assertFalse(shown(profile.findViewById(R.id.edit_btn)));
        // Retake closes the profile screen and returns the camera to its live view, with camera_l
        // shown and cameraPic hidden.
        click(profile, R.id.retake_btn);
        assertTrue(profile.isFinishing());
        assertTrue(shown(camera.findViewById(R.id.camera_l)));
        assertFalse(shown(camera.findViewById(R.id.cameraPic)));
    }

    @Test
    public void profileTellsARefusedAccountWhy() throws Exception {
        device(true);
        ProfileActivity profile = pickBoth(launch("lite", "revoked"));
        S6Screens.await(profile, () -> shown(profile.findViewById(R.id.tv_error_info)));
        // The screen shows the same "text(20)" that the profile call returns for a revoked
        // account.
        String why = text(R.string.corpid_invalide) + "(20)";
        assertEquals(why, ((TextView) profile.findViewById(R.id.tv_error_info)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProfileTipDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shown(profile.findViewById(R.id.edit_btn)));
    }

    /** Picks both photos from the gallery; returns the profile screen that opens. */
    private static ProfileActivity pickBoth(Activity camera) throws Exception {
        // Done twice, once for each photo: open the gallery, answer the pick intent with a
        // registered photo, then press next.
        for (int i = 0; i < 2; i++) {
            click(camera, R.id.gallery_btn);
            Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
            shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto("p" + i)));
            click(camera, R.id.next_btn);
        }
        return S6Screens.build(camera, ProfileActivity.class);
    }

    /** A photo in the phone's gallery. */
    private static Uri galleryPhoto(String name) {
        // A grey 600x900 JPEG at quality 90. Registering it on the shadow content resolver makes
        // opening the URI return these bytes.
        Bitmap photo = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        return uri;
    }

    @Test
    public void poseCameraReportsThePoseItTracks() throws Exception {
        device(true);
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        Activity camera = launch("lite-pose");
        TextView hint = camera.findViewById(R.id.bottom_text);
        // Gravity lies along the device's y axis, so the phone reads as held upright. The hint
        // then sits moved down by its own height.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.81f, 0}).build(), accelerometer);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{0, 0, -40}).build(), magnetometer);
        ExampleStart.settle(camera, 400);
        assertEquals("upright, no pose yet", hint.getHeight(), hint.getTranslationY(), 0.5);
        Camera device = S6Screens.camera(camera);
        // NV21 holds a full 640x480 luminance plane plus half as much colour data, which gives 640
        // * 480 * 3 / 2 = 460800 bytes.
        byte[] nobody = new byte[640 * 480 * 3 / 2], body = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nobody, (byte) 200);
        Arrays.fill(body, (byte) 200);
        // Only luminance rows 180 to 299, columns 100 to 559, are darkened. The dark block is the
        // body against a bright background.
        for (int y = 180; y < 300; y++) Arrays.fill(body, y * 640 + 100, y * 640 + 560, (byte) 30); // upright in the sensor's frame
        for (int i = 0; i < 100 && hint.getTranslationY() != 0; i++) { // the pose model loads meanwhile
            frame(device, nobody, camera);
        }
        // Frames with nobody in them bring the hint up, with translation 0. A body then moves it
        // down by its full height.
        assertEquals("nobody in the frame", 0, hint.getTranslationY(), 0.5);
        frame(device, body, camera);
        assertEquals("a body standing upright", hint.getHeight(), hint.getTranslationY(), 0.5);
    }

    /** A preview frame, half a second after the last (the pose is checked twice a second). */
    private static void frame(Camera device, byte[] nv21, Activity camera) throws Exception {
        // Advancing the main looper clock by 600 passes the half-second gate, so every frame is
        // evaluated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(device).invokePreviewCallback(nv21);
        ExampleStart.settle(camera, 600);
    }

    @Test
    public void tutorialButtonShowsTheTutorialImages() throws Exception {
        device(true);
        Activity camera = launch("lite");
        click(camera, R.id.tutorial_btn);
        CameraImgTutorialActivity tutorial = S6Screens.build(camera, CameraImgTutorialActivity.class);
        ExampleStart.settle(tutorial, 1500);
        // The banner's first child is its ViewPager, and its adapter must offer the three tutorial
        // images.
        ViewPager pager = (ViewPager) ((ViewGroup) tutorial.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
