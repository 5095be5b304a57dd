/*
 * Follows the outline screen to the editor request it builds, and checks that request against the
 * server reply the To3DFragment carried. The checks cover the crop size, the horizontal overlay
 * offsets, the outline points and the movable point indices. editorRequest must run before any
 * assertion on reply, because that call is what fills the field from the fragment's
 * imageProcessResponseBean argument.
 */
package com.brivilio.toz_sdk.ui.fragments.bodyshowfragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;

import com.brivilio.toz_sdk.TozHost;
import com.brivilio.toz_sdk.beans.ShuaiYinProfile2ResultBeans;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessMeasureInfo;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessResponseBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewStartProcessingFragmentTest {

    /**
     * The parsed measure info from the latest editorRequest call; each call replaces it.
     */
    private ImageProcessMeasureInfo reply;

    /** The editor's request from the outline screen; keeps the server's reply that it came from. */
    private Intent editorRequest(int w, int h) throws Exception {
        Activity screen = TozHost.outline("default", w, h);
        ImageProcessResponseBean response = TozHost.await(screen, "To3DFragment").getArguments().getParcelable("imageProcessResponseBean");
        reply = new Gson().fromJson(response.getMeasureStr(), ImageProcessMeasureInfo.class);
        return TozHost.editor(screen);
    }

    @Test
    public void wideMiddleIsCroppedToTwoThirdsAndTheOutlinesAreReadFromTheReply() throws Exception {
        Intent editor = editorRequest(600, 1000);
        // A 600-wide photo gives a 580x870 front image. 580 × 3/2 = 870, so the crop is already
        // 2:3, needs no padding, and the offset is 0.
        assertEquals("580x870", reply.getImg_f_size());
        // The default of -1 tells a missing extra apart from a real offset of 0.
        assertEquals(0, editor.getIntExtra("frontOverlayOffsetX", -1));

        ShuaiYinProfile2ResultBeans outline = editor.getParcelableExtra("profileEditBean");
        // Entry 7 of each comma list holds two points as x:y:x:y. The front keeps their order at
        // indices 14 and 15, while the side swaps them.
        String[] front = reply.getPts_f().split(",")[7].split(":"), side = reply.getPts_s().split(",")[7].split(":");
        assertEquals(new PointF(Float.parseFloat(front[0]), Float.parseFloat(front[1])), outline.getFrontPoints().get(14));
        assertEquals(new PointF(Float.parseFloat(front[2]), Float.parseFloat(front[3])), outline.getFrontPoints().get(15));
        assertEquals(new PointF(Float.parseFloat(side[2]), Float.parseFloat(side[3])), outline.getSidePoints().get(14));
        assertEquals(new PointF(Float.parseFloat(side[0]), Float.parseFloat(side[1])), outline.getSidePoints().get(15));
        // The first number of FL_MP, split on a comma or semicolon, is a row. Each row maps to the
        // point pair 2*row and 2*row+1, so row 3 gives 6 and 7.
        int row = Integer.parseInt(reply.getFL_MP().split("[,;]")[0]);
        assertEquals(2 * row, (int) outline.getFrontLeftMoveIndex().get(0));
        assertEquals(2 * row + 1, (int) outline.getFrontRightMoveIndex().get(0));
        assertEquals(2 * row, (int) outline.getSideBMoveIndex().get(0));
        assertEquals(2 * row + 1, (int) outline.getSideFMoveIndex().get(0));
        // Each LC_index entry is a pair, joined here with a colon so it can be compared with the
        // reply's FLCOLOR text.
        assertEquals(reply.getFLCOLOR(), outline.getLC_index().get(0)[0] + ":" + outline.getLC_index().get(0)[1]);
    }

    @Test
    public void narrowPhotosKeepTheirWidthAndArePaddedToTwoThirdsForTheEditor() throws Exception {
        Intent editor = editorRequest(400, 1000);
        // A 399x870 photo is narrower than 2:3, which needs 580 wide. The 181 px of padding is
        // split around the photo, and integer halving puts 90 on the left of both the front and
        // side overlays.
        assertEquals("399x870", reply.getImg_f_size());
        assertEquals(90, editor.getIntExtra("frontOverlayOffsetX", -1));
        assertEquals(90, editor.getIntExtra("sideOverlayOffsetX", -1));
    }
}
