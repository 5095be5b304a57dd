/*
 * Stacks an AnimatedPathView showing the photo under zero or more TagViewGroup overlays, each
 * filling the whole frame. setTagList rebuilds the overlays from tag group models and keeps them
 * in tagGroups. removeTags can then take off exactly those views and leave the image in place, and
 * reset also sets the outline's percentage back to 0. The bitmap passed in is kept too, so
 * getImageViewBitmap returns it without asking the image view.
 */
package com.brivilio.toz_sdk.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivilio.tozisdk.mvp.model.entity.ErrorWarnTagGroupModel;
import com.brivilio.tozisdk.widge.circletagview.DIRECTION;
import com.brivilio.tozisdk.widge.circletagview.TagViewGroup;
import com.brivilio.tozisdk.widge.circletagview.views.TagTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo, fitted to the view, with its animated outline (AnimatedPathView) and numbered tag
 * circles over it.
 */
public class TagImageView extends FrameLayout {
    private final AnimatedPathView imageView;
    private final List<TagViewGroup> tagGroups = new ArrayList<>();
    /**
     * Null until setImageBitmap is called.
     */
    private Bitmap bitmap;

    public TagImageView(Context context) {
        super(context);
        imageView = new AnimatedPathView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getImageViewBitmap() {
        return bitmap;
    }

    public AnimatedPathView getImageView() {
        return imageView;
    }

    /**
     * Replaces the tags: one circle per group at its percent place, one numbered tag per entry.
     */
    public void setTagList(List<ErrorWarnTagGroupModel> groups) {
        // Old groups go first, so repeated calls never stack circles.
        removeTags();
        for (ErrorWarnTagGroupModel model : groups) {
            TagViewGroup group = new TagViewGroup(getContext());
            group.setPercent(model.getPercentX(), model.getPercentY());
            for (ErrorWarnTagGroupModel.Tag tag : model.getTags()) {
                TagTextView tagView = new TagTextView(getContext());
                tagView.setDirection(direction(tag.getDirection()));
                tagView.setText(tag.getName());
                group.addTag(tagView);
            }
            // Each group gets the whole frame. It is added after the image view, so FrameLayout
            // draws it on top.
            addView(group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagGroups.add(group);
        }
    }

    /**
     * Takes the tags off and hides the outline again.
     */
    public void reset() {
        removeTags();
        imageView.setPercentage(0);
    }

    private void removeTags() {
        for (TagViewGroup group : tagGroups) {
            removeView(group);
        }
        tagGroups.clear();
    }

    /**
     * Maps a model's int code to the DIRECTION whose getValue matches. An unknown code falls back
     * to RIGHT_BOTTOM_TILT rather than failing.
     */
    private static DIRECTION direction(int value) {
        for (DIRECTION direction : DIRECTION.values()) {
            if (direction.getValue() == value) {
                return direction;
            }
        }
        return DIRECTION.RIGHT_BOTTOM_TILT;
    }
}
