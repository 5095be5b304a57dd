/*
 * Each constant ties a tab layout to its page titles and to how its tabs are drawn. titles returns
 * a new array on each call, with measurements first and size second.
 */
package com.brivilio.toz_sdk.utils;

import com.brivilio.toz_sdk.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Tab strips of the result screen: the layout holding the SmartTabLayout (id viewpagertab), the
 * page titles and how the tabs are drawn.
 */
public enum TabStyle {
    CUSTOM_TAB_ICONS1(R.layout.tab_custom_icons_sdk);

    public final int layoutRes;

    TabStyle(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int[] titles() {
        return new int[]{R.string.statistics_measurements, R.string.statistics_size};
    }

    public void setup(SmartTabLayout layout) {
        // Each tab is inflated from custom_tab_icon_sdk, with its title put in custom_tab_text.
        layout.setCustomTabView(R.layout.custom_tab_icon_sdk, R.id.custom_tab_text);
    }
}
