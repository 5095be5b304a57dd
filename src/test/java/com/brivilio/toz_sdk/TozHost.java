/*
 * Test helpers that drive the SDK from the example host under Robolectric. photo draws a synthetic
 * JPEG, and open launches the body-show screen with two of them. outline, editor and await poll
 * the looper until the wanted fragment or started activity appears. Every wait is a bounded loop
 * of ExampleStart.settle steps that ends in an AssertionError.
 */
package com.brivilio.toz_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.brivilio.example.ExampleStart;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Opens toz_sdk from the example host with two made-up photos, and waits for its screens. */
public class TozHost {

    /** A w x h photo of a plain figure down to this fraction of the height, as a temporary JPEG; its path. */
    public static String photo(int w, int h, float figureBottom) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.DKGRAY);
        // For 600 x 1000 at 0.95 the figure spans x 240 to 360 and y 150 to 950; a fraction of 1
        // runs it to the bottom edge.
        canvas.drawRect(w * 0.4f, h * 0.15f, w * 0.6f, h * figureBottom, paint);
        File file = File.createTempFile("toz", ".jpg");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }

    /** The body-show screen for this user (id, male, 175 cm, 70 kg) and two such photos. */
    public static Activity open(String userId, int w, int h, float figureBottom) throws Exception {
        Map<String, String> extras = new HashMap<>();
        extras.put("entry", "toz");
        // Front and side are separate files with the same drawing.
        extras.put("front", photo(w, h, figureBottom));
        extras.put("side", photo(w, h, figureBottom));
        extras.put("userId", userId);
        extras.put("name", "Ann");
        extras.put("gender", "1");
        extras.put("height", "175");
        extras.put("weight", "70");
        return ExampleStart.launch(extras);
    }

    /** The outline screen for this user, from two w x h photos. */
    public static Activity outline(String userId, int w, int h) throws Exception {
        // 0.95 keeps the figure off the bottom edge; at 1 the screen reports a cut-off body
        // instead.
        Activity screen = open(userId, w, h, 0.95f);
        await(screen, "To3DFragment");
        return screen;
    }

    /** Taps the front photo of the outline screen until the editor is asked for; that request. */
    public static Intent editor(Activity outline) throws Exception {
        for (int i = 0; i < 50; i++) {
            ((ViewGroup) outline.findViewById(R.id.frontimageView_layout_sdk)).getChildAt(0).performClick();
            // getNextStartedActivity consumes the recorded intent, so each call returns a new
            // start or null.
            Intent next = shadowOf(outline).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // 50 tries of 100 ms bound the wait to about 5 s.
            ExampleStart.settle(outline, 100);
        }
        throw new AssertionError("the editor did not open");
    }

    /** Runs the looper until the fragment with this tag shows (at most 30 s); the fragment. */
    public static Fragment await(Activity activity, String tag) throws Exception {
        for (int i = 0; i < 150; i++) {
            Fragment f = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
            // Requires resumed, not merely added, so the fragment's views exist; the extra 300 ms
            // lets them settle.
            if (f != null && f.isResumed()) {
                ExampleStart.settle(activity, 300);
                return f;
            }
            ExampleStart.settle(activity, 200);
        }
        // The failure lists the texts on screen, showing where the flow stopped.
        throw new AssertionError("no " + tag + " on " + ExampleStart.visibleTexts(activity));
    }
}
