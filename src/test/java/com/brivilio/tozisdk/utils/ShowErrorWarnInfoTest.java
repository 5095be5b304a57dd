/*
 * Feeds ShowErrorWarnInfo a JSON-parsed list of error and warning entries and checks the tag
 * groups it builds for the front and side photos. Each tag is named by its entry's position in the
 * list, and each group carries its place as a fraction of the photo. describe flattens every group
 * into its tags' names and contents followed by "@x,y", so a single string comparison covers the
 * numbering, the grouping and the position.
 */
package com.brivilio.tozisdk.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;

import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.entity.ImageErrorWarnInfo;
import com.brivilio.tozisdk.mvp.model.entity.ErrorWarnTagGroupModel;
import com.brivilio.tozisdk.mvp.model.entity.ToziSDKInfo;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;
import com.brivilio.tozisdk.widge.TagImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Error and warning points become numbered tags, grouped by spot, on the photo they belong to. */
@RunWith(RobolectricTestRunner.class)
public class ShowErrorWarnInfoTest {

    /** The SDK's settings are process-wide: the next test starts without these. */
    @After
    public void tearDown() {
        ToziSDK.getInstance(null);
    }

    @Test
    public void tagsAreNumberedPerEntryGroupedBySpotAndWarningsShiftedIntoThePaddedPhoto() {
        // A default ToziSDKInfo is set before any tags are built, and tearDown resets it.
        ToziSDK.getInstance(new ToziSDKInfo());
        // IMG_dir 0 means the front photo and 1 the side photo. The entry whose Position is "null"
        // yields no tag, but it still uses number 2, so "c" is numbered 4.
        List<ImageErrorWarnInfo> infos = new Gson().fromJson("["
                + "{'Intro':'a','Position':'100:200,105:203','IMG_dir':0},"
                + "{'Intro':'none','Position':'null','IMG_dir':0},"
                + "{'Intro':'b','Position':'50:60','IMG_dir':1},"
                + "{'Intro':'c','Position':'300:500','IMG_dir':0}]", new TypeToken<List<ImageErrorWarnInfo>>() {
        }.getType());
        TransactionData offsets = new TransactionData();
        // In the expected results, warnings are moved right by these offsets and down by 40. The
        // front point 100:200 becomes 120:240, that is 120/400 = 0.3 and 240/600 = 0.4.
        offsets.setFrontOffsetX(20);
        offsets.setSideOffsetX(10);
        TagImageView front = photo(), side = photo();

        List<ErrorWarnTagGroupModel> warns = ShowErrorWarnInfo.buildFrontWarnTags(front, infos, offsets);
        // 100:200 and 105:203 fall into a single group, placed at the first point, with one tag
        // for each point. Entry c lands at (300 + 20) / 400 = 0.8 and (500 + 40) / 600 = 0.9.
        assertEquals("[1 a 1 a @0.3,0.4, 4 c @0.8,0.9]", describe(warns));
        // Side warning b: (50 + 10) / 400 = 0.15 and (60 + 40) / 600 = 0.1667.
        assertEquals("[3 b @0.15,0.16666667]", describe(ShowErrorWarnInfo.buildSideWarnTags(side, infos, offsets)));
        // Errors lie in the photo as sent: no offset.
        assertEquals("[1 a 1 a @0.25,0.33333334, 4 c @0.75,0.8333333]", describe(ShowErrorWarnInfo.buildFrontErrorTags(front, infos)));
        // 50/400 = 0.125 and 60/600 = 0.1.
        assertEquals("[3 b @0.125,0.1]", describe(ShowErrorWarnInfo.buildSideErrorTags(side, infos)));
    }

    /** A 400x600 view showing a 400x600 photo: one photo pixel is one view pixel. */
    private static TagImageView photo() {
        TagImageView view = new TagImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // Measuring and laying out the view gives it the 400x600 size that the fractions are taken
        // against.
        view.layout(0, 0, 400, 600);
        return view;
    }

    private static String describe(List<ErrorWarnTagGroupModel> groups) {
        StringBuilder s = new StringBuilder("[");
        for (ErrorWarnTagGroupModel g : groups) {
            if (s.length() > 1) s.append(", ");
            // Each tag adds its name, its content and a trailing space, which is why "1 a 1 a "
            // comes before the '@'.
            for (ErrorWarnTagGroupModel.Tag t : g.getTags()) s.append(t.getName()).append(' ').append(t.getContent()).append(' ');
            s.append('@').append(g.getPercentX()).append(',').append(g.getPercentY());
        }
        return s.append(']').toString();
    }
}
