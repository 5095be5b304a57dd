/*
 * Binds a mixed list of measurement rows and intro text rows to a RecyclerView through the
 * multi-item quick adapter. The constructor registers one layout per view type constant, and the
 * base class picks the layout from each entity's item type. convert then branches on the holder's
 * view type and casts the item to the matching entity. Measurement rows load their icon with Glide
 * and toggle between expanded and collapsed on click, using the base adapter's expand and
 * collapse.
 */
package com.brivilio.tozmartsdk_s6.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brivilio.tozmartsdk_s6.R;
import com.brivilio.tozisdk.mvp.model.entity.IntroItem;
import com.brivilio.tozisdk.mvp.model.entity.MeasurementsItem;

import java.util.List;

public class MeasurementsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = MeasurementsAdapter.class.getSimpleName();
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_INTRO = 1;

    /**
     * Each entity in data must report TYPE_ITEM or TYPE_INTRO as its item type, since only these
     * two layouts are registered.
     */
    public MeasurementsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_ITEM, R.layout.item_measurements);
        addItemType(TYPE_INTRO, R.layout.item_intro);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                final ImageView itemImage = holder.getView(R.id.body_part);
                // The cast holds only if every TYPE_ITEM entity is a MeasurementsItem.
                final MeasurementsItem measurementsItem = (MeasurementsItem) item;
                Glide.with(mContext)
                        .load(measurementsItem.getIconUrl())
                        .error(R.drawable.ic_image_broken_gray_24dp)
                        .placeholder(R.drawable.ic_image_gray_24dp)
                        .into(itemImage);
                // The label joins name and size with a colon and a space, so a name of Waist and a
                // size of 80 show as Waist: 80; the arrow shows the expand-less icon while the
                // item is expanded.
                holder.setText(R.id.body_size, measurementsItem.getName() + ": " + measurementsItem.getSize())
                        .setImageResource(R.id.iv_indicator, measurementsItem.isExpanded() ? R.drawable.ic_expand_less_gray_24dp : R.drawable.ic_expand_more_gray_24dp);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, because expanding or
                        // collapsing rows above this one can shift it after binding.
                        int pos = holder.getAdapterPosition();
                        // The flag is checked on each click, so a tap on an expanded row collapses
                        // it and a tap on a collapsed row expands it.
                        if (measurementsItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_INTRO:
                IntroItem introItem = (IntroItem) item;
                holder.setText(R.id.measurements_intro, introItem.getIntro());
                break;
        }
    }
}
