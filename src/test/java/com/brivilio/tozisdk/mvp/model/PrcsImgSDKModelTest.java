/*
 * Writes two 360x640 JPEG originals to the model's cache paths and runs PrcsImgSDKModel.saveImages
 * with one narrow and one wide crop. It then reads back the saved front and side images to check
 * their sizes, their offsets, where each stripe lands and that the side is mirrored. Colours are
 * classed with loose thresholds because JPEG compression shifts pixel values.
 */
package com.brivilio.tozisdk.mvp.model;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.brivilio.tozisdk.constant.Constant;
import com.brivilio.tozisdk.entity.ProfileImageRect;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/** The server's crop of each photo is padded to 2:3 plus 40 px above and below; the offsets move its outline onto it. */
@RunWith(RobolectricTestRunner.class)
public class PrcsImgSDKModelTest {

    @Test
    public void narrowCropIsCentredWithItsOffsetAndWideCropIsLengthenedAndFlipped() throws Exception {
        original(Constant.FRONTORI_CACHE_URL, Color.RED);
        original(Constant.SIDEORI_CACHE_URL, Color.BLUE);
        // The front rect [100,40,260,640] is 160x600 and not flipped. The side rect
        // [0,100,360,500] is 360x400 with NeedFlip set to 1.
        TransactionData data = new PrcsImgSDKModel(null).saveImages(rect("[100,40,260,640]", 0), rect("[0,100,360,500]", 1),
                new TransactionData()).blockingFirst();

        // Front: the 160x600 crop sits 120 px in and 40 px down in a 400x680 image.
        Bitmap front = BitmapFactory.decodeFile(Constant.FRONT_CACHE_URL);
        // A 600-high crop needs 400 wide for 2:3, so the offset is (400 − 160) / 2 = 120 and the
        // height is 600 + 80 = 680.
        assertEquals("400x680 120", front.getWidth() + "x" + front.getHeight() + " " + data.getFrontOffsetX());
        // The red stripe at original x 100..140 is crop x 0..40, which becomes 120..160 in the
        // output. So x 140 lies inside it and x 100 is padding.
        assertEquals("red white", colour(front, 140, 340) + " " + colour(front, 100, 340));
        // Side: 360x400 is wide enough, so only its height grows to 540 + 80; mirrored, its left stripe is on the right.
        Bitmap side = BitmapFactory.decodeFile(Constant.SIDE_CACHE_URL);
        assertEquals("360x620 0", side.getWidth() + "x" + side.getHeight() + " " + data.getSideOffsetX());
        // Mirroring moves the blue stripe from x 0..40 to 320..360 in the 360-wide image, so x 340
        // is blue and x 20 is white.
        assertEquals("blue white", colour(side, 340, 300) + " " + colour(side, 20, 300));
    }

    /** A 360x640 photo: white with a 40 px stripe of the colour at x 100..140 (front) or 0..40 (side). */
    private static void original(String path, int colour) throws Exception {
        Bitmap b = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(colour);
        // The colour decides the stripe's place: red is drawn at x 100 for the front and any other
        // colour at x 0.
        int left = colour == Color.RED ? 100 : 0;
        c.drawRect(left, 0, left + 40, 640, p);
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private static ProfileImageRect rect(String rect, int flip) {
        // Single-quoted keys parse because Gson's fromJson reads leniently.
        return new Gson().fromJson("{'Rect':" + rect + ",'Width':360,'Height':640,'NeedFlip':" + flip + "}", ProfileImageRect.class);
    }

    private static String colour(Bitmap b, int x, int y) {
        int c = b.getPixel(x, y);
        // White needs both red and blue above 200. Red or blue alone above 200 names that stripe,
        // and anything else is "other".
        return Color.red(c) > 200 && Color.blue(c) > 200 ? "white" : Color.red(c) > 200 ? "red" : Color.blue(c) > 200 ? "blue" : "other";
    }
}
