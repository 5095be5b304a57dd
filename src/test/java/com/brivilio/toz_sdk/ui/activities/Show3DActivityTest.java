/*
 * Drives the host app from its outline screen, through the result screen, into the 3D screen under
 * Robolectric. It then checks that the 3D container is shown without its reload button, that the
 * cached m.obj body parses into indexed geometry, and that the side list offers the five named
 * measurement entries. The Capabilities fields are set before any screen opens. The choreographer
 * is paused only after the result screen has done its polling, so the screens before it still get
 * their frames.
 */
package com.brivilio.toz_sdk.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brivilio.example.ExampleStart;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.TozHost;
import com.brivilio.toz_sdk.beans.SideMenuItem;
import com.brivilio.toz_sdk.render.HumanModelRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rajawali3d.loader.LoaderOBJ;
import org.rajawali3d.util.Capabilities;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Show3DActivityTest {

    @Test
    public void opensOnTheDownloadedModelWithItsMeasurementList() throws Exception {
        // Robolectric has no EGL to probe: the device has OpenGL ES 2, as the manifest asks.
        ReflectionHelpers.setStaticField(Capabilities.class, "mGLESMajorVersion", 2);
        // Both static fields are written before the first screen opens, so every later read of the
        // GL version sees this value.
        ReflectionHelpers.setStaticField(Capabilities.class, "sGLChecked", true);
        // The "vip" user at 400x1000; tapping the result button starts the result screen, and
        // follow returns it.
        Activity screen = TozHost.outline("vip", 400, 1000);
        screen.findViewById(R.id.result_button).performClick();
        Activity result = ExampleStart.follow(screen);
        // Polls at most 50 times with 200 ms settles each, about 10 s in all, for the Save text.
        // The loop stops as soon as Save shows, and it does not fail by itself if Save never
        // appears.
        for (int i = 0; i < 50 && !ExampleStart.visibleTexts(result).contains("Save"); i++) {
            ExampleStart.settle(result, 200); // until the model is downloaded
        }
        // Tapping the gif_3d view is what starts the 3D screen that follow picks up below.
        result.findViewById(R.id.gif_3d).performClick();
        // Robolectric would run the 3D screen's endlessly repeating arrow animations in one frame:
        // frames now wait for the clock, which these checks do not move.
        ShadowChoreographer.setPaused(true);
        Activity m3d = ExampleStart.follow(result);
        ExampleStart.settle(m3d, 1000);
        // Both visibility checks come after one second of settling with frames paused, so they see
        // the state the screen set up without any animation running.
        assertEquals(View.VISIBLE, m3d.findViewById(R.id.container_3d).getVisibility());
        assertEquals(View.GONE, m3d.findViewById(R.id.reload_3d_btn).getVisibility());
        // The renderer draws only on a device; the body it is handed must be one its loader reads.
        LoaderOBJ body = new LoaderOBJ(new HumanModelRenderer(m3d, null, null, null), new File(m3d.getExternalCacheDir(), "m.obj"));
        body.parse();
        // A positive index count shows the parse produced faces, not just an empty object.
        assertTrue(body.getParsedObject().getGeometry().getNumIndices() > 0);
        List<String> names = new ArrayList<>();
        ListAdapter list = ((ListView) m3d.findViewById(R.id.side_list)).getAdapter();
        // Each adapter item is cast to SideMenuItem, so any other item type fails here with a
        // ClassCastException.
        for (int i = 0; i < list.getCount(); i++) names.add(((SideMenuItem) list.getItem(i)).name);
        // containsAll ignores order and extra entries; the message prints the whole list if an
        // entry is missing.
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Height", "Chest", "Waist", "Hip", "All measurements")));
    }
}
