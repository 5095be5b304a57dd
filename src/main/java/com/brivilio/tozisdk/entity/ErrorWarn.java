/*
 * Holds, with no setters, one message and the pixel points it concerns, and is gathered into the
 * per-photo lists of ProcessData.ImageProcessFeedback.
 */
package com.brivilio.tozisdk.entity;

import android.graphics.Point;

import java.util.List;

/**
 * One error or warning about a photo: its text in the SDK language and the photo pixels it
 * points at.
 */
public class ErrorWarn {
    private String content;
    /**
     * Stored as passed, not copied, so later edits to the caller's list show through getPosition.
     */
    private List<Point> position;

    public ErrorWarn(String content, List<Point> position) {
        this.content = content;
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public List<Point> getPosition() {
        return position;
    }
}
