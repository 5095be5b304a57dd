package com.brivilio.toz_sdk.beans;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags drawn around one circle of a TagImageView, anchored at a percentage of the view.
 */
public class ErrorWarnTagGroupModel {
    private List<Tag> tags = new ArrayList<>();
    private float percentX;
    private float percentY;

    /**
     * Takes the tag only when it marks the same spot as the group's tags. An empty group has no
     * spot yet and refuses, so the caller starts a group anchored at the tag.
     */
    public boolean addTag(Tag tag) {
        if (tags.isEmpty() || !tags.get(0).getPosition().equals(tag.getPosition().x, tag.getPosition().y)) {
            return false;
        }
        return tags.add(tag);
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

    public static class Tag {
        private PointF position;
        private int direction;
        private String name;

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
    }
}
