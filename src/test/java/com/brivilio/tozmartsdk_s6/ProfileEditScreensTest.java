/*
 * Drives the outline editor, its tutorial and the clothing detail page with Robolectric. The
 * editor test starts from the profile screen that S6Screens.profile() reaches once the server's
 * outline has arrived. It opens the editor from the intent the profile started, then moves point 0
 * of each outline with synthetic touches and checks that undo and Done behave per side. The point
 * helper reads the outline the editor holds, and drag maps photo pixels to view pixels. The other
 * two tests open a screen and inspect only its first state.
 */
package com.brivilio.tozmartsdk_s6;

import static com.brivilio.tozmartsdk_s6.S6Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.brivilio.example.ExampleStart;
import com.brivilio.tozisdk.constant.Constant;
import com.brivilio.tozisdk.entity.Profile2ModelData;
import com.brivilio.tozisdk.utils.ImageUtils;
import com.brivilio.tozisdk.view.EditOutlineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeMap;

/** The outline editor, its tutorial, and the clothing detail page (opened from the example start). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ProfileEditScreensTest {

    @Test
    public void editorMovesAndUndoesPointsPerSideAndHandsTheEditBackToTheProfile() throws Exception {
        ProfileActivity profile = S6Screens.profile();
        // The copy fixes the side image's pixels before editing. The last assertion then compares
        // against a snapshot rather than against whatever bitmap the view holds at that time.
        Bitmap sideShown = sideShown(profile).copy(Bitmap.Config.ARGB_8888, false);
        click(profile, R.id.edit_btn);
        // The editor is built from the intent the edit click queued on the profile. visible() is
        // needed so the view gets a laid-out size, because drag divides by the view's width and
        // height.
        EditOutlineActivity editor = Robolectric.buildActivity(EditOutlineActivity.class,
                S6Screens.started(profile, EditOutlineActivity.class)).setup().visible().get();
        ExampleStart.settle(editor, 300);
        EditOutlineView view = editor.findViewById(R.id.photo_drawee_view);
        // Copying the coordinates keeps the value from before the drag, whether or not point()
        // hands back the same object the editor later moves.
        PointF front = new PointF(point(view, true).x, point(view, true).y);
        // A 20, 20 screen-pixel drag is about 28 px on screen. It becomes a photo move of 28
        // divided by the fit scale, which stays above the 1-pixel threshold of moved for any scale
        // below about 28.
        drag(view, Constant.FRONT_CACHE_URL, front, 20, 20);
        // The side radio switches the editor, so the next read and drag use the side outline and
        // the side photo.
        click(editor, R.id.edit_side_radio);
        PointF side = new PointF(point(view, false).x, point(view, false).y);
        drag(view, Constant.SIDE_CACHE_URL, side, 30, 0);
        click(editor, R.id.edit_front_radio);
        assertTrue("the front edit is kept", moved(front, point(view, true)));
        // Undo here must undo only the front edit, because the side move is still expected in the
        // handed-back outline.
        click(editor, R.id.undo_btn);
        assertFalse("undo takes back the front edit", moved(front, point(view, true)));
        // Done finishes the editor and stores the outline where storedOutline reads it. The front
        // point is back in place and the side point has moved.
        click(editor, R.id.done_edit);
        assertTrue(editor.isFinishing());
        Profile2ModelData handedBack = S6Screens.storedOutline();
        assertFalse(moved(front, handedBack.getFrontAllPoints().get(0)));
        assertTrue(moved(side, handedBack.getSideAllPoints().get(0)));
        // A changed side image shows that the profile redrew its side view from the outline handed
        // back.
        assertFalse(sideShown.sameAs(sideShown(profile)));
    }

    @Test
    public void editTutorialShowsItsImage() throws Exception {
        ProfileActivity profile = S6Screens.profile();
        click(profile, R.id.edit_tutorial_btn);
        EditImgTutorialActivity tutorial = S6Screens.build(profile, EditImgTutorialActivity.class);
        ExampleStart.settle(tutorial, 1500);
        // The banner's first child is taken to be a ViewPager, and its adapter must hold exactly
        // one page.
        assertEquals(1, ((ViewPager) ((ViewGroup) tutorial.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void clothingDetailLoadsItsLink() throws Exception {
        // Nothing listens on this port. The test reads only the URL the WebView was asked to load,
        // as recorded by Robolectric's WebView shadow, which does not fetch it.
        String link = "http://127.0.0.1:1/shirt";
        Map<String, String> extras = new TreeMap<>();
        // The entry "cloth" makes the example host open the clothing page, and clothLink carries
        // the URL it loads.
        extras.put("entry", "cloth");
        extras.put("clothLink", link);
        Activity page = ExampleStart.launch(extras);
        assertTrue(page instanceof ClothingDetailActivity);
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.web_view_detail)).getLastLoadedUrl());
    }

    private static Bitmap sideShown(ProfileActivity profile) {
        // The casts assume the side view's drawable is a BitmapDrawable. Any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.side_image)).getDrawable()).getBitmap();
    }

    /** Point 0 of the front or the side outline, as the editor holds it. */
    private static PointF point(EditOutlineView view, boolean front) {
        Profile2ModelData data = view.getSavedProfile2ModelData();
        // get(0) throws if the chosen outline is empty.
        return (front ? data.getFrontAllPoints() : data.getSideAllPoints()).get(0);
    }

    private static boolean moved(PointF from, PointF to) {
        // The tolerance is 1 pixel of distance. For example, a shift of 0.6, 0.6 gives about 0.85,
        // which is not a move, while 1, 1 gives about 1.41, which is.
        return Math.hypot(to.x - from.x, to.y - from.y) > 1;
    }

    /** A finger drags the point (photo pixels; the photo fits the view, centred) by dx, dy screen pixels. */
    private static void drag(EditOutlineView view, String photoPath, PointF point, float dx, float dy) {
        // The cached photo for that side supplies the pixel size the view fits.
        Bitmap photo = ImageUtils.getBitmap(photoPath);
        // This is a fit-centre scale. A 1233 x 2000 view showing a 720 x 1280 photo gives
        // min(1.7125, 1.5625) = 1.5625, with (1233 - 1125) / 2 = 54 px of horizontal margin.
        float scale = Math.min((float) view.getWidth() / photo.getWidth(), (float) view.getHeight() / photo.getHeight());
        float x = (view.getWidth() - photo.getWidth() * scale) / 2 + point.x * scale;
        float y = (view.getHeight() - photo.getHeight() * scale) / 2 + point.y * scale;
        // Down, a single move and up share one timestamp, so the view sees one drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
