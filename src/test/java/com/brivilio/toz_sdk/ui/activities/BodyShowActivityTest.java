package com.brivilio.toz_sdk.ui.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivilio.example.ExampleStart;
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
        Activity screen = TozHost.open("default", 600, 1000, 600, 1000);
        TozHost.await(screen, "To3DFragment");
        System.out.println(ExampleStart.visibleTexts(screen));
        assertTrue(ExampleStart.visibleTexts(screen).contains("Ann (male) 175cm"));
    }
}
