/*
 * Hosts a body-photo flow: it sets up a toolbar with a back arrow and a fixed title, reads an
 * optional customerInfo parcelable from the launching intent, and places a
 * NewStartProcessingFragment built from it into the fragment_change container. It also sizes the
 * front and side image layouts from the screen width. A tips menu item opens CameraHelpActivity
 * and passes the same customerInfo under the same "customerInfo" key. The layout, toolbar and view
 * setup are supplied through BaseAppCompatActivity's hook methods.
 */
package com.brivilio.toz_sdk.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.utils.BitmapCache;
import com.brivilio.toz_sdk.utils.DensityUtils;
import com.brivilio.toz_sdk.ui.fragments.bodyshowfragments.NewStartProcessingFragment;

public class BodyShowActivity extends BaseAppCompatActivity {
    private CustomerInfo customerInfo;
    public Toolbar toolbar;
    public ActionBar mActionBar;
    private TextView toolBarTitle;
    private final String TAG = "BodyShowActivity";
    @Override
    protected int setLayoutId() {
        return R.layout.activity_bodyshow_sdk ;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the action bar just installed from the layout toolbar, so
        // the setters below act on that toolbar.
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        toolBarTitle = (TextView)findViewById(R.id.toolbar_title);
        toolBarTitle.setText(R.string.bodyshow_title);
    }

    @Override
    protected void initView() {
        super.initView();
        Intent data = getIntent();
        Bundle bundle = data.getExtras();
        // With no extras, customerInfo stays null and the fragment is created with null.
        if (bundle != null) {
            customerInfo = bundle.getParcelable("customerInfo");
        }
        // commitAllowingStateLoss still commits if the activity state was already saved, but then
        // the swap may not survive a state restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_change, NewStartProcessingFragment.newInstance(customerInfo), "StartProcessingFragment").commitAllowingStateLoss();
        initImageLayout();
    }

    private void initImageLayout() {
        //正面照layout
        RelativeLayout layout_front = (RelativeLayout) findViewById(R.id.frontimageView_layout_sdk);
        layout_front.setVisibility(View.VISIBLE);
        //高度为屏幕宽度的1/4再乘以3.2
        ViewGroup.LayoutParams params = layout_front.getLayoutParams();
        // Example: a screen 1080 px wide gives 1080 × 0.25 × 3.2 = 864, so the layout is 864 px
        // tall.
        params.height = (int)(DensityUtils.getScreenSize((Context) this).x * 0.25 * 3.2f);
        layout_front.setLayoutParams(params);
        //侧面照layout
        RelativeLayout layout_side = (RelativeLayout) findViewById(R.id.sideimageView_layout_sdk);
        layout_side.setVisibility(View.VISIBLE);
        //高度为屏幕宽度的1/4再乘以3.2
        ViewGroup.LayoutParams params2 = layout_side.getLayoutParams();
        params2.height = (int)(DensityUtils.getScreenSize((Context) this).x * 0.25 * 3.2f);
        layout_side.setLayoutParams(params2);
    }

    //菜单栏
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customize_tips_toolbar_menu, menu);
        MenuItem menuItemTip = menu.findItem(R.id.action_tips);
        // The listener reads the customerInfo field when clicked, so it forwards whatever initView
        // stored.
        menuItemTip.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent data2 = new Intent(BodyShowActivity.this, CameraHelpActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("customerInfo", customerInfo);
                data2.putExtras(bundle);
                startActivity(data2);
                return true;
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The static BitmapCache is cleared before the superclass teardown runs.
        BitmapCache.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finish is called without super.onBackPressed, so Back closes the activity directly.
        finish();
    }
}
