/*
 * End-to-end test of the outline editor. It takes the edit request that the outline screen starts,
 * and notes a movable front point and the highest free front line. It then runs
 * EditProfileActivity on that request, drags both 40 screen px right and confirms. The result must
 * be RESULT_OK, with the point list changed and the named line's start moved.
 */
package com.brivilio.toz_sdk.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.TozHost;
import com.brivilio.toz_sdk.beans.ShuaiYinProfile2ResultBeans;
import com.brivilio.toz_sdk.beans.ShuaiYinProfilePaintLine;
import com.brivilio.toz_sdk.common.BodyShowImages;
import com.brivilio.toz_sdk.widge.EditPhotoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileActivityTest {

    @Test
    public void draggingAPointAndALineEndReturnsTheEditedOutline() throws Exception {
        Intent request = TozHost.editor(TozHost.outline("default", 600, 1000));
        ShuaiYinProfile2ResultBeans bean = request.getParcelableExtra("profileEditBean");
        // Entry 100 of the left move indices picks a point in the front list, so the outline needs
        // at least 101 such entries.
        PointF point = bean.getFrontPoints().get(bean.getFrontLeftMoveIndex().get(100));
        // A new list of the points as received, compared with the result at the end.
        List<PointF> before = new ArrayList<>(bean.getFrontPoints());
        ShuaiYinProfilePaintLine line = null; // the neck line: above the movable rows
        for (ShuaiYinProfilePaintLine l : bean.getPaintLines()) {
            // Keeps the front free line with the smallest start y, the one highest on the photo;
            // with no such line the test fails at the next statement.
            if (l.getImgDir().equals("f") && l.getLineType().equals("free")
                    && (line == null || l.getStartPt().getY() < line.getStartPt().getY())) line = l;
        }
        // The coordinates are copied now, so the later check uses the values from before the edit.
        PointF lineStart = new PointF(line.getStartPt().getX(), line.getStartPt().getY());

        Activity editor = Robolectric.buildActivity(EditProfileActivity.class, request).setup().get();
        EditPhotoView photo = editor.findViewById(R.id.sdk_photo_drawee_view);
        // Decoded only for its pixel size, which scales photo points to screen points.
        Bitmap front = BitmapFactory.decodeFile(BodyShowImages.frontImage);
        // What Fresco reports once it has decoded the photo (its native decoder is not on the JVM).
        photo.getAttacher().update(front.getWidth(), front.getHeight());
        photo.draw(new Canvas(Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888)));
        View sticker = editor.findViewById(R.id.sdk_sticker_view);
        // The drags go to the sticker view, not to the photo view.
        drag(sticker, photo, front.getWidth(), point.x, point.y);
        drag(sticker, photo, front.getWidth(), lineStart.x, lineStart.y);

        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        ShuaiYinProfile2ResultBeans edited = shadowOf(editor).getResultIntent().getParcelableExtra("profileEditBean");
        assertNotEquals(before, edited.getFrontPoints());
        boolean lineMoved = false;
        for (ShuaiYinProfilePaintLine l : edited.getPaintLines()) {
            // More than 1 px in photo x counts as moved; a 40 px drag at scale 0.5 moves the start
            // 80 px.
            lineMoved |= l.getLineName().equals(line.getLineName()) && l.getImgDir().equals("f")
                    && Math.abs(l.getStartPt().getX() - lineStart.x) > 1;
        }
        assertEquals(true, lineMoved);
    }

    /** Drags the photo's point (x, y) 40 px to the right on the screen. */
    private static void drag(View sticker, EditPhotoView photo, int photoWidth, float x, float y) {
        // Maps photo pixels to the screen through the shown rect: a 600 px photo shown 300 px wide
        // from left 10 puts x 200 at 110. The same width-based scale is used for y.
        RectF shown = photo.getAttacher().getDisplayRect();
        float scale = shown.width() / photoWidth;
        float sx = x * scale + shown.left, sy = y * scale + shown.top;
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
        // Two 20 px steps 50 ms apart, then the release at the end point.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, sx + 20, sy, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, sx + 40, sy, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, sx + 40, sy, 0));
    }
}
