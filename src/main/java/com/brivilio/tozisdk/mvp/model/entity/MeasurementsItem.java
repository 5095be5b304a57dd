/*
 * Top-level row of the expandable measurement list. It reports TYPE_ITEM and level 0 to the
 * adapter library, which uses the inherited list of IntroItem children to show or hide the intro
 * beneath it.
 */
package com.brivilio.tozisdk.mvp.model.entity;

import com.brivilio.tozisdk.mvp.ui.adapter.MeasurementsAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One measurement row of the result list: name, the value as shown (with its unit) and the icon;
 * its IntroItem is the sub-row that expands under it.
 */
public class MeasurementsItem extends AbstractExpandableItem<IntroItem> implements MultiItemEntity {

    private String name;
    /**
     * This is already formatted text, so any unit conversion is done before the item is built.
     */
    private String size;
    private String iconUrl;

    public MeasurementsItem(String name, String size, String iconUrl) {
        this.name = name;
        this.size = size;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int getItemType() {
        return MeasurementsAdapter.TYPE_ITEM;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this as the outermost row of the expandable list.
        return 0;
    }
}
