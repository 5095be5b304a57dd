/*
 * Calls ApiMethods.saveImages twice on the same Profile2ResultData and checks the x offsets and
 * server bitmap sizes it writes back. The second call must overwrite the first call's offsets,
 * which is why 0 is expected after 50.
 */
package com.brivilio.tozisdk.http;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.entity.ProfileImageRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiMethodsTest {

    @Test
    public void aNarrowCropIsCentredOnA2To3CanvasAndAWideOneAfterItIsNotShifted() {
        Profile2ResultData data = new Profile2ResultData();
        ApiMethods.saveImages(crop(300, 600), crop(300, 600), photo(300, 600), photo(300, 600), data).blockingFirst();
        // A 300x600 crop needs 400 wide for 2:3 at a height of 600, so (400 − 300) / 2 = 50 on
        // each side. The height is 400 × 3/2 = 600, plus 80, which gives 680.
        assertEquals("50 50 400x680", data.getFrontOffsetX() + " " + data.getSideOffsetX() + " " + size(data.getFrontServerBitmap()));
        ApiMethods.saveImages(crop(400, 500), crop(400, 500), photo(400, 500), photo(400, 500), data).blockingFirst();
        // A 400x500 crop is wider than the 333 px that 2:3 needs at 500 high, so there is no
        // shift. The height still becomes 400 × 3/2 = 600, plus 80, which gives 680.
        assertEquals("0 0 400x680", data.getFrontOffsetX() + " " + data.getSideOffsetX() + " " + size(data.getSideServerBitmap()));
    }

    /** The server's frame for a photo of this size, cropped to all of it. */
    private static ProfileImageRect crop(int width, int height) {
        ProfileImageRect rect = new ProfileImageRect();
        rect.setWidth(width);
        rect.setHeight(height);
        rect.setRect(new int[]{0, 0, width, height});
        return rect;
    }

    private static Bitmap photo(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
