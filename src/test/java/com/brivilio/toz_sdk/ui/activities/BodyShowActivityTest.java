/*
 * Robolectric tests of the body-show flow. A whole figure leads to the outline screen, with the
 * user line and the remaining count. A figure touching the bottom edge keeps the scan screen, with
 * one numbered cut-off error per photo.
 */
package com.brivilio.toz_sdk.ui.activities;

import static com.brivilio.example.ExampleStart.visibleTexts;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.brivilio.example.ExampleStart;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.TozHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BodyShowActivityTest {

    @Test
    public void twoPhotosReachTheOutlineScreen() throws Exception {
        Activity screen = TozHost.outline("default", 600, 1000);
        assertTrue(visibleTexts(screen).contains("Ann (male) 175cm"));
        assertTrue(visibleTexts(screen).contains("Measurements left: 5"));
    }

    @Test
    public void cutOffBodiesShowNumberedErrorsAndTagsThatReanalyseChecksAgain() throws Exception {
        Activity screen = TozHost.open("default", 600, 1000, 1f);
        Fragment first = TozHost.await(screen, "ScanFragment");
        List<String> texts = visibleTexts(screen);
        assertTrue(texts.toString(), texts.toString().contains("1. The body is cut off") && texts.toString().contains("2. The body is cut off"));
        // The bare 1 and 2 are the tags that mark each error.
        assertTrue(texts.toString(), texts.contains("1") && texts.contains("2"));

        screen.findViewById(R.id.reanalyse_button).performClick();
        ExampleStart.settle(screen, 1500);
        // Reanalyse puts up a new scan fragment instance, yet the unchanged photos give the same
        // error.
        assertNotSame(first, TozHost.await(screen, "ScanFragment"));
        assertTrue(visibleTexts(screen).toString().contains("1. The body is cut off"));

        screen.findViewById(R.id.retake_button).performClick();
        // Retake finishes the body-show screen itself.
        assertTrue(screen.isFinishing());
    }
}
