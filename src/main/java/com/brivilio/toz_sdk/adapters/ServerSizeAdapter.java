/*
 * Expandable list adapter over a list of TabSizeItems. Each group row shows a country's flag, name
 * and top and bottom sizes, and its one child row shows that item's intro. Expanding a group goes
 * through onGroupExpanded, which first lets the base class handle it and then passes the position
 * to the listener, if one is set.
 */
package com.brivilio.toz_sdk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.beans.TabSizeItems;
import com.brivilio.toz_sdk.listeners.OnGroupExpandedListener;

import java.util.List;

/**
 * One group per country (flag, name, top and bottom sizes); its one child is the standard used.
 */
public class ServerSizeAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, not copied, so later changes to the list show after notifyDataSetChanged.
     */
    private List<TabSizeItems> items;
    private OnGroupExpandedListener onGroupExpandedListener;

    public ServerSizeAdapter(List<TabSizeItems> items) {
        this.items = items;
    }

    public void setOnGroupExpandedListener(OnGroupExpandedListener listener) {
        this.onGroupExpandedListener = listener;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // With no listener set, only the base class handles the expansion.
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
        // Every group has exactly one child, which is why getChild ignores childPosition.
        return 1;
    }

    @Override
    public TabSizeItems getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getIntro();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply the positions, so group 2 has id 2.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_size_group_sdk, parent, false);
        }
        TabSizeItems item = getGroup(groupPosition);
        ((ImageView) convertView.findViewById(R.id.size_flag)).setImageResource(item.getIconRes());
        ((TextView) convertView.findViewById(R.id.size_country)).setText(item.getIconName());
        ((TextView) convertView.findViewById(R.id.size_value)).setText(
                item.getBodySize().getTopSize() + " / " + item.getBodySize().getBottomSize());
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
