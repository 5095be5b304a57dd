/*
 * Backs an expandable list in which each TabMeasureItems entry is a group row showing its title
 * and icon, with exactly one child row showing that entry's intro text. Rows are inflated only
 * when no recycled view is passed in, and then refilled on every call. When a group expands, the
 * base class handles it first and an optional OnGroupExpandedListener is then told the group's
 * position.
 */
package com.brivilio.toz_sdk.adapters;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.beans.TabMeasureItems;
import com.brivilio.toz_sdk.listeners.OnGroupExpandedListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * One group per measurement ("name: value" with its icon); its one child is the intro.
 */
public class MeasurementsAdapter extends BaseExpandableListAdapter {
    /**
     * Read directly by getGroupCount, getGroup and getChild, so it must not be null.
     */
    private List<TabMeasureItems> items;
    /**
     * Null means expansions are not reported to anyone.
     */
    private OnGroupExpandedListener onGroupExpandedListener;

    public MeasurementsAdapter(List<TabMeasureItems> items) {
        this.items = items;
    }

    public void setOnGroupExpandedListener(OnGroupExpandedListener listener) {
        this.onGroupExpandedListener = listener;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // The base class runs first, then the listener receives the same position.
        super.onGroupExpanded(groupPosition);
        if (onGroupExpandedListener != null) {
            onGroupExpandedListener.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has one child, its intro, so getChild ignores childPosition.
        return 1;
    }

    @Override
    public TabMeasureItems getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getIntro();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are list positions, so a group's id changes if the list is reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when no view is supplied for reuse; otherwise the old row's text is
        // overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_group_sdk, parent, false);
        }
        TabMeasureItems item = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.measure_title)).setText(item.getTitle());
        SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.measure_icon);
        // TextUtils.isEmpty covers both null and empty URLs, and neither reaches setImageURI.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            icon.setImageURI(Uri.parse(item.getIconUrl()));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intro_child_sdk, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.intro_text)).setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
