package com.brivilio.toz_sdk.ui.activities;

import static com.brivilio.example.ExampleStart.visibleTexts;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.brivilio.example.ExampleStart;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.TozHost;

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
    public void tooSmallPhotosShowNumberedErrorsThatReanalyseChecksAgain() throws Exception {
        Activity screen = TozHost.open("default", 200, 400, 200, 400);
        Fragment first = TozHost.await(screen, "ScanFragment");
        String errors = visibleTexts(screen).toString();
        assertTrue(errors, errors.contains("1. The photo is too small (199x348)") && errors.contains("2. The photo is too small"));

        screen.findViewById(R.id.reanalyse_button).performClick();
        ExampleStart.settle(screen, 1500);
        assertNotSame(first, TozHost.await(screen, "ScanFragment"));
        assertTrue(visibleTexts(screen).toString().contains("1. The photo is too small"));

        screen.findViewById(R.id.retake_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
