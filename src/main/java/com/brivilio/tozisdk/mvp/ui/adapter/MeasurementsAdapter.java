/*
 * Binds a mixed list of measurement rows and intro-text rows to a RecyclerView, choosing one
 * layout per item type. Measurement rows load their icon through Glide, show name and size, and
 * expand or collapse on tap, with the arrow icon following the expanded state. Intro rows only set
 * their text.
 */
package com.brivilio.tozisdk.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.mvp.model.entity.IntroItem;
import com.brivilio.tozisdk.mvp.model.entity.MeasurementsItem;

import java.util.List;

/**
 * convert casts each entity by the holder's view type. An entity reporting TYPE_ITEM must
 * therefore be a MeasurementsItem, and one reporting TYPE_INTRO must be an IntroItem, or the cast
 * fails.
 */
public class MeasurementsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = MeasurementsAdapter.class.getSimpleName();
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_INTRO = 1;

    public MeasurementsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_ITEM, R.layout.item_measurements);
        addItemType(TYPE_INTRO, R.layout.item_intro);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItem) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                ImageView itemImage = holder.getView(R.id.body_part);
                MeasurementsItem item = (MeasurementsItem) multiItem;

                GlideArms.with(mContext).load(item.getIconUrl())
                        .error(R.drawable.ic_image_broken_gray_24dp)
                        .placeholder(R.drawable.ic_image_gray_24dp).into(itemImage);
                // The arrow is set on every bind. A row rebound after expanding shows the "less"
                // icon, and a collapsed row shows "more".
                holder.setText(R.id.body_size, item.getName() + ": " + item.getSize())
                        .setImageResource(R.id.iv_indicator, item.isExpanded() ? R.drawable.ic_expand_less_gray_24dp
                                : R.drawable.ic_expand_more_gray_24dp);
                holder.itemView.setOnClickListener(v -> {
                    // The position is read when the click happens, not when the row is bound.
                    // Expanding or collapsing inserts or removes rows, which shifts the positions
                    // of later rows.
                    int pos = holder.getAdapterPosition();
                    if (item.isExpanded()) {
                        collapse(pos);  //折叠指定item
                    } else {
                        expand(pos);  //展开指定item
                    }
                });
                break;
            case TYPE_INTRO:
                IntroItem introItem = (IntroItem) multiItem;
                holder.setText(R.id.measurements_intro, introItem.getIntro());
                break;
            default:
                break;
        }
    }
}
