/*
 * Checks that the toolbar's tips item starts the camera help screen. Its pager must hold six
 * titled pages, the first being the male pose page, since TozHost opens the flow for a male user.
 */
package com.brivilio.toz_sdk.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivilio.example.ExampleStart;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.TozHost;
import com.brivilio.toz_sdk.ui.fragments.helpfragments.MaleStandPoseFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraHelpActivityTest {

    @Test
    public void theTipsMenuOpensHelpPagesThatPageThrough() throws Exception {
        Activity screen = TozHost.open("default", 600, 1000, 0.95f);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_tips, 0);
        Activity help = ExampleStart.follow(screen);
        ViewPager pager = help.findViewById(R.id.viewpager);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) pager.getAdapter();
        // Expected page order; the first child of each page shows its title.
        String[] titles = {"Pose", "Background", "Hair", "Hands", "Clothing", "Neck"};
        assertEquals(titles.length, pages.getCount());
        assertTrue(pages.getPage(0) instanceof MaleStandPoseFragment);
        for (int i = 0; i < titles.length; i++) {
            // Selecting page i and settling lets the pager create and lay out that fragment before
            // its view is read.
            pager.setCurrentItem(i);
            ExampleStart.settle(help, 100);
            ViewGroup page = (ViewGroup) pages.getPage(i).getView();
            // isShown is true only when the page and all of its parents are visible.
            assertTrue(page.isShown());
            assertEquals(titles[i], ((TextView) page.getChildAt(0)).getText().toString());
        }
    }
}
