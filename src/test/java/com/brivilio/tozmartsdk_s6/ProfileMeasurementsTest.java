/*
 * Runs the full lite flow against ServerRecorder, which stores each request path's body at index 0
 * and its reply at index 1 in seen. The test first clicks Next against a dead address and expects
 * an error, then clicks Next again and checks that the listed values match the server's reply.
 * Next it posts a stretched side outline on the EventBus, as the editor would, which must hide the
 * old list. The following measuring request must carry that edited outline. Done must close both
 * the profile and the camera screen.
 */
package com.brivilio.tozmartsdk_s6;

import static com.brivilio.tozmartsdk_s6.S6Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivilio.tozisdk.entity.Profile2ModelData;
import com.brivilio.tozisdk.sdk.ServerRecorder;
import com.brivilio.tozmartsdk_s6.event.PostImageEditInfoEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The profile screen's measurements, and the end of the flow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ProfileMeasurementsTest {

    /**
     * This is the measuring request's path, and it is the key into seen for both its body and its
     * reply.
     */
    private static final String MODELLING = "/b2b/api/measure/modellingallsdk";
    /**
     * The recorder writes from its server thread while the test thread reads, hence a concurrent
     * map.
     */
    private final Map<String, String[]> seen = new ConcurrentHashMap<>();

    @Test
    public void nextListsTheServersMeasurementsOfTheOutlineAndDoneClosesTheFlow() throws Exception {
        HttpServer recorder = ServerRecorder.start(seen);
        // The finally block stops the recorder even when an assertion fails, so its port is not
        // left bound.
        try {
            S6Screens.device(true);
            Activity camera = S6Screens.launch("lite");
            S6Screens.shootBoth(camera);
            ProfileActivity profile = S6Screens.build(camera, ProfileActivity.class);
            S6Screens.await(profile, () -> S6Screens.shown(profile.findViewById(R.id.next_btn)));
            // The measuring call's base address comes from this property, so swapping it makes
            // Next fail. The previous value is restored in the finally block before the real
            // measuring round.
            String base = System.getProperty("brivilio.native.2");
            try {
                System.setProperty("brivilio.native.2", ServerRecorder.deadAddress());
                click(profile, R.id.next_btn);
                TextView error = profile.findViewById(R.id.tv_error_info);
                // The check waits for the error text to end with the code in parentheses. It then
                // asserts again, because await returns silently on timeout.
                S6Screens.await(profile, () -> error.getText().toString().endsWith("(50)"));
                assertTrue("a server error shows with its code", S6Screens.shown(error) && error.getText().toString().endsWith("(50)"));
            } finally {
                System.setProperty("brivilio.native.2", base);
            }
            List<String> first = measure(profile);
            assertEquals(reply(), first);

            Profile2ModelData edited = S6Screens.storedOutline();
            PointF anchor = edited.getSideAllPoints().get(0);
            // This stretches the side outline 30% horizontally about point 0. A point 10 px right
            // of the anchor ends 13 px right, and the anchor itself stays put.
            for (PointF point : edited.getSideAllPoints()) {
                point.x += (point.x - anchor.x) * 0.3f;
            }
            // The tag must be "finish_edit_profile" for the profile screen to receive the event.
            EventBus.getDefault().post(new PostImageEditInfoEvent(edited, true), "finish_edit_profile");
            // The old list must be hidden as soon as the event arrives, before Next is clicked
            // again.
            assertFalse("the list of the old outline goes", S6Screens.shown(profile.findViewById(R.id.measurements_list)));
            List<String> second = measure(profile);
            assertEquals(reply(), second);
            // Index 0 holds the body of the last measuring request.
            JsonObject sent = new JsonParser().parse(seen.get(MODELLING)[0]).getAsJsonObject();
            PointF last = edited.getSideAllPoints().get(edited.getSideAllPoints().size() - 1);
            JsonArray sentSide = sent.getAsJsonArray("pts_s");
            // The sent X is the outline's x minus the side offset. For example, x 412.5 with an
            // offset of 100 must be sent as 312.5, within 0.01.
            assertEquals("the edited outline is measured", last.x - edited.getSideOffsetX(),
                    sentSide.get(sentSide.size() - 1).getAsJsonObject().get("X").getAsFloat(), 0.01);
            // Both views' paint lines travel in one array.
            assertEquals(edited.getFrontPaintLines().size() + edited.getSidePaintLines().size(), sent.getAsJsonArray("paintLines").size());
            // The stretched outline must change at least one listed value.
            assertNotEquals(first, second);

            click(profile, R.id.done_btn);
            assertTrue(profile.isFinishing());
            assertTrue(camera.isFinishing());
        } finally {
            ServerRecorder.stop(recorder);
        }
    }

    /** Next, then each listed row's value without its unit. */
    @SuppressWarnings("unchecked")
    private static List<String> measure(ProfileActivity profile) throws Exception {
        // Each call clicks Next, so every call sends a new measuring request.
        click(profile, R.id.next_btn);
        RecyclerView list = profile.findViewById(R.id.measurements_list);
        S6Screens.await(profile, () -> S6Screens.shown(list));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> values = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is created and bound by hand, so every item is read and not only the rows
            // the list has laid out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            String text = ((TextView) row.itemView.findViewById(R.id.body_size)).getText().toString();
            // The value follows the last ": ", and "cm" or the degree sign is dropped. For
            // example, "Chest: 92.5cm" gives "92.5".
            values.add(text.substring(text.lastIndexOf(": ") + 2).replaceAll("cm|\u00b0", ""));
        }
        return values;
    }

    /** The values of the server's last measuring reply. */
    private List<String> reply() {
        List<String> values = new ArrayList<>();
        for (JsonElement m : new JsonParser().parse(seen.get(MODELLING)[1]).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("meaData")) {
            // String.valueOf(float) writes 90 as "90.0", so the screen's text must use the same
            // form for the lists to match.
            values.add(String.valueOf(m.getAsJsonObject().get("sizeval").getAsFloat()));
        }
        return values;
    }
}
