/*
 * Holds one intro text as a child row of a MeasurementsItem; its item type TYPE_INTRO lets
 * MeasurementsAdapter pick the intro layout for it.
 */
package com.brivilio.tozisdk.mvp.model.entity;

import com.brivilio.tozisdk.mvp.ui.adapter.MeasurementsAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The intro row shown under a measurement when it is expanded.
 */
public class IntroItem implements MultiItemEntity {

    private String intro;

    public IntroItem(String intro) {
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }

    @Override
    public int getItemType() {
        return MeasurementsAdapter.TYPE_INTRO;
    }
}
