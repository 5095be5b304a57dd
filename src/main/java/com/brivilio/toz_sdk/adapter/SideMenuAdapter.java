/*
 * Builds each side-menu row from a SideMenuItem, reusing the row view the list passes back.
 */
package com.brivilio.toz_sdk.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.beans.SideMenuItem;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Rows of the 3D screen's side menu: the measurement's icon and name.
 */
public class SideMenuAdapter extends ArrayAdapter<SideMenuItem> {

    public SideMenuAdapter(Context context) {
        // ArrayAdapter never inflates resource 0 here, because getView is overridden and inflates
        // its own layout.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_side_menu_sdk, parent, false);
        }
        SideMenuItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.side_menu_name)).setText(item.name);
        SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.side_menu_icon);
        // Set on every call because a recycled row may still carry the previous item's state.
        // INVISIBLE keeps the icon's space so the names line up, and a null or empty url hides the
        // icon.
        icon.setVisibility(TextUtils.isEmpty(item.iconUrl) ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.iconUrl)) {
            icon.setImageURI(Uri.parse(item.iconUrl));
        }
        return convertView;
    }
}
