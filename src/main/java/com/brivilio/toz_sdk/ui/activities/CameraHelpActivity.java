/*
 * Shows a swipeable set of camera help pages under a toolbar titled with the help string. initView
 * reads a CustomerInfo from the launch extras and uses its gender value to pick the first page. It
 * then adds five fixed pages and binds one ViewPager to both a SmartTabLayout tab strip and a
 * CirclePageIndicator of dots. Page selections reported through the tab strip are passed to the
 * dot indicator so the two controls show the same position.
 */
package com.brivilio.toz_sdk.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.ui.fragments.helpfragments.BackgroundFragment;
import com.brivilio.toz_sdk.ui.fragments.helpfragments.ClothingFragment;
import com.brivilio.toz_sdk.ui.fragments.helpfragments.FemaleStandPoseFragment;
import com.brivilio.toz_sdk.ui.fragments.helpfragments.HairFragment;
import com.brivilio.toz_sdk.ui.fragments.helpfragments.HandPoseFragment;
import com.brivilio.toz_sdk.ui.fragments.helpfragments.MaleStandPoseFragment;
import com.brivilio.toz_sdk.ui.fragments.helpfragments.NeckFragment;
import com.viewpagerindicator.CirclePageIndicator;

public class CameraHelpActivity extends BaseAppCompatActivity {

    public Toolbar toolbar;
    public ActionBar mActionBar;
    private TextView toolBarTitle;
    /**
     * Starts as an empty CustomerInfo and is replaced by the "customerInfo" parcelable whenever
     * the launch intent carries extras; initView reads its gender before building the pages.
     */
    private CustomerInfo customerInfo = new CustomerInfo();
    private CirclePageIndicator mIndicator;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_help_sdk;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because the title text is set on the toolbar's own TextView
        // just below.
        mActionBar.setDisplayShowTitleEnabled(false);
        toolBarTitle = findViewById(R.id.toolbar_title);
        toolBarTitle.setText(R.string.help_title);
    }

    @Override
    protected void initView() {
        super.initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            customerInfo = bundle.getParcelable("customerInfo");
        }

        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        // The tab indicator layout is inflated with the tab container as parent so it gets
        // matching layout params, but with attachToRoot false, so addView is what actually inserts
        // it.
        tab.addView(LayoutInflater.from(this).inflate(R.layout.tab_indicator_sdk, tab, false));

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab_sdk);

        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .create();

        // Only the first page depends on gender: a value of exactly "1" gives
        // MaleStandPoseFragment and any other value gives FemaleStandPoseFragment. The next five
        // pages are the same in both cases, so the pager always has six pages.
        if (customerInfo.getUserGender().equals("1")) {
            pages.add(FragmentPagerItem.of(getString(R.string.stand_pose_title), MaleStandPoseFragment.class));
        } else {
            pages.add(FragmentPagerItem.of(getString(R.string.stand_pose_title), FemaleStandPoseFragment.class));
        }

        pages.add(FragmentPagerItem.of(getString(R.string.bg_title), BackgroundFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.hair_title), HairFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.hand_pose_title), HandPoseFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.cloth_title), ClothingFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.neck_title), NeckFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);

        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(viewPager);
        // With snap on, the dots jump to the selected page instead of sliding along with the
        // scroll offset.
        mIndicator.setSnap(true);
        viewPagerTab.setViewPager(viewPager);
        // Page changes are taken from the tab strip's listener and only onPageSelected acts; it
        // moves the dot indicator to the new position so dots and tabs agree.
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
