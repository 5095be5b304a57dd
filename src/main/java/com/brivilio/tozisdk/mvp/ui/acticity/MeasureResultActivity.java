/*
 * Shows measurement results by putting TabMeasurementsFragment into fragmentLayout with this
 * activity's intent extras, under a toolbar with a done action. Pressing done posts an
 * SDKDoneEvent tagged "sdk_done" on the default EventBus and then closes the activity. Pressing
 * back only closes it, without posting that event.
 */
package com.brivilio.tozisdk.mvp.ui.acticity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.jess.arms.di.component.AppComponent;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.event.SDKDoneEvent;
import com.brivilio.tozisdk.mvp.ui.AppBaseActivity;
import com.brivilio.tozisdk.mvp.ui.fragment.TabMeasurementsFragment;
import com.brivilio.tozisdk.utils.SDKUtil;

import org.simple.eventbus.EventBus;

public class MeasureResultActivity extends AppBaseActivity {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_measure_result;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //init toolBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here. The toolbar's own title display is turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setTitle(R.string.ModuleToziSdk_result);

        addFragment();
    }

    private void addFragment() {
        TabMeasurementsFragment tabMeasurementsFragment = (TabMeasurementsFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        if (tabMeasurementsFragment == null) {
            // Create the fragment
            // add fragment to activity
            tabMeasurementsFragment = TabMeasurementsFragment.newInstance(getIntent().getExtras());
            // Only added when fragmentLayout is empty, so a restored fragment isn't duplicated.
            SDKUtil.addFragmentToActivity(
                    getSupportFragmentManager(), tabMeasurementsFragment, R.id.fragmentLayout);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu attached to action bar. Adds menu items to the action bar.
        // Inflate a menu to be displayed in the toolbar
        MenuInflater inflater = getMenuInflater();
        // Returning true makes the inflated done item visible in the toolbar.
        inflater.inflate(R.menu.toolbar_done_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Subscribers must register for the "sdk_done" tag to receive this; the event is
            // posted before finish so it goes out while the activity is still alive.
            EventBus.getDefault().post(new SDKDoneEvent(), "sdk_done");
            finish();
        }
        // Returns true for every item, including ones other than done, so all selections count as
        // handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
