/*
 * Checks that TabMeasurementsModel.setMeasurements turns a transaction's measurements into result
 * rows, taking each name from the male or female name table and each size from the cm or inch
 * value, as the process-wide ToziSDK settings choose. The test sets those settings, builds the
 * entities and the two Gson-parsed name tables, and reads the first list the returned observable
 * emits. tearDown resets ToziSDK afterwards.
 */
package com.brivilio.tozisdk.mvp.model;

import static org.junit.Assert.assertEquals;

import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.entity.MeaInfoEntity;
import com.brivilio.tozisdk.mvp.model.entity.MeasurementEntity;
import com.brivilio.tozisdk.mvp.model.entity.MeasurementsItem;
import com.brivilio.tozisdk.mvp.model.entity.ToziSDKInfo;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The results list: each measurement named in the user's language and sex, valued in the chosen unit. */
@RunWith(RobolectricTestRunner.class)
public class TabMeasurementsModelTest {

    /** The SDK's settings are process-wide: the next test starts without these. */
    @After
    public void tearDown() {
        ToziSDK.getInstance(null);
    }

    @Test
    public void rowsTakeTheSexsNamesTheLanguageAndTheUnitButAnglesStayInDegrees() {
        ToziSDKInfo info = new ToziSDKInfo();
        // Language 1, gender 1 and unit 1. The expected rows show that together they pick the
        // showNameCns column, the male table (the female name 女 never appears) and the inch value
        // with a '' suffix.
        info.setLanguage(1);
        info.setUserGender(1);
        info.setUnit(1);
        ToziSDK.getInstance(info);
        TransactionData data = new TransactionData();
        // Three cases: a named length, shoulder slope 05_011 (an angle), and an id that neither
        // table names.
        data.setMeasurementEntities(Arrays.asList(entity("msize01_030", 93.6f, "36.9"),
                entity("msize05_011", 12.5f, "4.9"), entity("msize99_999", 50f, "19.7")));
        List<MeaInfoEntity> male = items("[{'itemCode':'msize01_030','showName':'Chest','showNameCns':'胸围','showNameCn':'胸圍'},"
                + "{'itemCode':'msize05_011','showName':'Shoulder slope','showNameCns':'肩斜','showNameCn':'肩斜'}]");
        List<MeaInfoEntity> female = items("[{'itemCode':'msize01_030','showName':'F','showNameCns':'女','showNameCn':'女'}]");
        TabMeasurementsModel model = new TabMeasurementsModel(null);
        // The model was built with null, so its application is assigned directly. The unnamed
        // row's text comes from that application's resources.
        model.mApplication = RuntimeEnvironment.getApplication();

        List<String> rows = new ArrayList<>();
        // blockingFirst waits on the test thread for the first emitted list; every row is cast to
        // MeasurementsItem.
        for (MultiItemEntity row : model.setMeasurements(data, male, female).blockingFirst()) {
            rows.add(((MeasurementsItem) row).getName() + " " + ((MeasurementsItem) row).getSize());
        }
        String unnamed = RuntimeEnvironment.getApplication().getString(R.string.ModuleToziSdk_no_name);
        // Chest shows 36.9'' from its inch string. The slope keeps its cm number 12.5 with a
        // degree sign, even in inch mode. The unknown id gets the no-name string with its inch
        // value.
        assertEquals(Arrays.asList("胸围 36.9''", "肩斜 12.5\u00B0", unnamed + " 19.7''"), rows);
    }

    private static MeasurementEntity entity(String id, float cm, String inch) {
        MeasurementEntity e = new MeasurementEntity();
        e.setMeaId(id);
        e.setMeaValueCM(cm);
        e.setMeaValueInch(inch);
        // Every entity is marked shown, so all three are expected as rows.
        e.setIsShow(1);
        return e;
    }

    private static List<MeaInfoEntity> items(String json) {
        // The TypeToken keeps the list's element type. Gson's default lenient reading accepts the
        // single-quoted JSON.
        return new Gson().fromJson(json, new TypeToken<List<MeaInfoEntity>>() {
        }.getType());
    }
}
