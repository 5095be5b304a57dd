/*
 * Groups error and warning tags that lie near each other, so that one circle stands for them all.
 * A group's spot is its first tag's position, and addTag compares each later tag only with that
 * first one. Tags at x 0, 15 and 30 on one line therefore do not all merge: the second joins, but
 * the third is 30 from the first and is refused, although it is only 15 from the second. percentX
 * and percentY are stored apart from the tags and are not computed here.
 */
package com.brivilio.tozisdk.mvp.model.entity;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One tag group on a TagImageView: a circle at (percentX, percentY) of the view and the tags of
 * the error/warning points that fall on that spot.
 */
public class ErrorWarnTagGroupModel {

    /**
     * Two tags whose positions are closer than this (in view pixels) share one circle.
     */
    private static final float SAME_SPOT_DISTANCE = 20f;

    private float percentX;
    private float percentY;
    /**
     * getTags returns this list itself, so a caller can add the first tag to it directly, which
     * addTag will not do.
     */
    private List<Tag> tags = new ArrayList<>();

    /**
     * Adds the tag when it lies on this group's spot, i.e. next to the group's first tag. An empty
     * group has no spot yet and refuses every tag, so the caller starts a new group for it.
     */
    public boolean addTag(Tag tag) {
        if (tags.isEmpty()) {
            return false;
        }
        PointF first = tags.get(0).getPosition();
        PointF position = tag.getPosition();
        // A tag with no position never joins a group, and a distance of exactly 20 is refused too:
        // a first tag at (0,0) and a tag at (12,16) are 20 apart.
        if (first == null || position == null
                || PointF.length(first.x - position.x, first.y - position.y) >= SAME_SPOT_DISTANCE) {
            return false;
        }
        tags.add(tag);
        return true;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public float getPercentX() {
        return percentX;
    }

    public void setPercentX(float percentX) {
        this.percentX = percentX;
    }

    public float getPercentY() {
        return percentY;
    }

    public void setPercentY(float percentY) {
        this.percentY = percentY;
    }

    /**
     * Data of one point: where it sits, which way its label points, and its name and content
     * texts.
     */
    public static class Tag {
        /**
         * Where the point lies on the view, in view pixels.
         */
        private PointF position;
        /**
         * A DIRECTION value (see DirectionUtils) telling where the label goes from the circle.
         */
        private int direction;
        private String name;
        private String content;

        public Tag() {
        }

        public PointF getPosition() {
            return position;
        }

        public void setPosition(PointF position) {
            this.position = position;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
