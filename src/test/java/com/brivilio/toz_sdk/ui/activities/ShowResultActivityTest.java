/*
 * Checks three effects of opening the result screen for a new user. The local MeasItem4Male table
 * must end up matching the server's catalogue item for item, the server must count exactly one
 * use, and the screen must list a waist value and sizes for three regions. A stale row is saved
 * first, so a sync that only appended would leave an extra item and fail the size check.
 */
package com.brivilio.toz_sdk.ui.activities;

import static com.brivilio.example.ExampleStart.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivilio.example.ExampleStart;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.TozHost;
import com.brivilio.toz_sdk.database.MeasItem4Male;
import com.brivilio.toz_sdk.retrofit.beans.MaleMeasurementInfoBean;
import com.brivilio.toz_sdk.retrofit.request.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowResultActivityTest {

    @Test
    public void resultReplacesTheCatalogueChargesOneUseAndListsMeasurementsAndSizes() throws Exception {
        MeasItem4Male stale = new MeasItem4Male();
        stale.setItemCode("msize99_999");
        stale.save();
        // nanoTime gives a new user on every run, so the single use checked below belongs to this
        // run alone.
        String user = "result-" + System.nanoTime();
        Activity screen = TozHost.outline(user, 600, 1000);
        screen.findViewById(R.id.result_button).performClick();
        Activity result = ExampleStart.follow(screen);
        // Nothing is read from the database or the server until the GuestResultFragment has been
        // found on the result screen.
        TozHost.await(result, "GuestResultFragment");

        Map<String, Object> catalogue = new HashMap<>();
        catalogue.put("idVersionApp", 0);
        List<MaleMeasurementInfoBean> served = ApiClient.service().syncMeasItem(catalogue).execute().body().getMeasItem4Male();
        List<MeasItem4Male> items = DataSupport.findAll(MeasItem4Male.class);
        assertEquals(served.size(), items.size());
        // Items are compared by position, so the stored order must follow the served order as well
        // as match its size.
        for (int i = 0; i < items.size(); i++) {
            assertEquals(served.get(i).getItemCode(), items.get(i).getItemCode());
        }
        Map<String, Object> query = new HashMap<>();
        query.put("idUser", user);
        // With query set to true the call reads the count, and exactly one charge is expected from
        // the single visit to the result screen.
        query.put("query", true);
        assertEquals(1, ApiClient.service().vipCpt(query).execute().body().getUsedCptNum());
        String texts = visibleTexts(result).toString();
        assertTrue(texts, texts.contains("Waist: ") && texts.contains("China") && texts.contains("Europe") && texts.contains("United States"));
    }
}
