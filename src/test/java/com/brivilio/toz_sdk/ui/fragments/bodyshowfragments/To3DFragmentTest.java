/*
 * Checks that a user with no measurements left sees a zero count on the outline screen, and that
 * tapping the result button starts no activity and shows the limit message instead.
 */
package com.brivilio.toz_sdk.ui.fragments.bodyshowfragments;

import static com.brivilio.example.ExampleStart.visibleTexts;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.TozHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class To3DFragmentTest {

    @Test
    public void aUsedUpQuotaShowsItsLimitDialogInsteadOfTheResult() throws Exception {
        Activity screen = TozHost.outline("used-up", 600, 1000);
        assertTrue(visibleTexts(screen).contains("Measurements left: 0"));
        screen.findViewById(R.id.result_button).performClick();
        // getNextStartedActivity returns null when nothing was started, so this proves no result
        // screen was launched.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(visibleTexts(screen).contains("You have used all your measurements."));
    }
}
