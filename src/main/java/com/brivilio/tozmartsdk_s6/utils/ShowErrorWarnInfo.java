/*
 * Builds display data for error and warning items: a numbered text list joined with "<br>", and
 * tag groups placed over an image shown in a view. Both buildTags overloads map each item's image
 * points into view coordinates as point*scale+offset. They choose a label direction from where the
 * point falls in the view and name every tag with its item's 1-based number.
 * ErrorWarnTagGroupModel.addTag decides whether a tag joins the current group; when it refuses, a
 * new group starts there. The second overload first works out a fit-centre scale and offset from
 * the bitmap and view sizes.
 */
package com.brivilio.tozmartsdk_s6.utils;

import android.graphics.Point;
import android.graphics.PointF;

import com.brivilio.tozisdk.widge.circletagview.DIRECTION;
import com.brivilio.tozisdk.entity.ErrorWarn;
import com.brivilio.tozisdk.mvp.model.entity.ErrorWarnTagGroupModel;
import com.brivilio.tozisdk.utils.DirectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowErrorWarnInfo {

    /**
     * Numbering runs on across both lists: two front items and one side item give "1. a<br>2.
     * b<br>3. c<br>". Null lists are skipped, so two nulls give "".
     */
    public static String buildErrorWarnInfo(List<ErrorWarn> frontInfos, List<ErrorWarn> sideInfos) {
        int num = 1;
        StringBuilder infoB = new StringBuilder();
        if (frontInfos != null) {
            for (ErrorWarn param : frontInfos) {
                infoB.append(num);
                infoB.append(". ");
                infoB.append(param.getContent());
                infoB.append("<br>");
                num++;
            }
        }
        if (sideInfos != null) {
            for (ErrorWarn param : sideInfos) {
                infoB.append(num);
                infoB.append(". ");
                infoB.append(param.getContent());
                infoB.append("<br>");
                num++;
            }
        }
        return infoB.toString();
    }

    /**
     * x and y are fractions of the view size, and view y grows downward. Only x > 0.8 clears right
     * and only y > 0.8 sets up, so (0.9, 0.5) gives LEFT_BOTTOM_STRAIGHT and (0.5, 0.9) gives
     * RIGHT_TOP_STRAIGHT.
     */
    private static int getTagDirection(float x, float y) {
        boolean right = true;
        boolean up = false;
        if (x < 0.2) {
            right = true;
        }
        if (x > 0.8) {
            right = false;
        }
        if (y > 0.8) {
            up = true;
        }
        if (y < 0.2) {
            up = false;
        }
        if (right && up) {
            return DirectionUtils.getValue(DIRECTION.RIGHT_TOP_STRAIGHT);
        } else if (right && !up) {
            return DirectionUtils.getValue(DIRECTION.RIGHT_BOTTOM_STRAIGHT);
        } else if (!right && up) {
            return DirectionUtils.getValue(DIRECTION.LEFT_TOP_STRAIGHT);
        } else {
            return DirectionUtils.getValue(DIRECTION.LEFT_BOTTOM_STRAIGHT);
        }
    }

    /**
     * The caller supplies the scale and offsets. For example, a point (100, 40) with scale 0.5 and
     * offsets (10, 0) lands at (60, 20) in the view.
     */
    public static List<ErrorWarnTagGroupModel> buildTags(int viewWidth, int viewHeight, int offsetX, int offsetY, float scale, List<ErrorWarn> profileInfos) {
        if (profileInfos == null) {
            return new ArrayList<>();
        }
        List<ErrorWarnTagGroupModel> frontTagGroupList = new ArrayList<>();
        // id rises once per ErrorWarn, so all points of one item share a name.
        int id = 1;
        // Only groups created in the refusal branch below are added to the result list.
        ErrorWarnTagGroupModel frontErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
        for (ErrorWarn info : profileInfos) {
            for (Point point : info.getPosition()) {
                ErrorWarnTagGroupModel.Tag tag = new ErrorWarnTagGroupModel.Tag();
                PointF realP = new PointF(point.x * scale + offsetX, point.y * scale + offsetY);
                tag.setPosition(realP);
                // realP is float, so this is float division, and a zero view size gives Infinity
                // or NaN rather than an exception.
                tag.setDirection(getTagDirection(realP.x / viewWidth, realP.y / viewHeight));
                tag.setName(String.valueOf(id));
                tag.setContent(info.getContent());
                // When addTag returns false, the tag starts a new group. That group is anchored at
                // the tag's fractional position and appended to the result.
                if (!frontErrorWarnTagGroupModel.addTag(tag)) {
                    frontErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
                    frontErrorWarnTagGroupModel.getTags().add(tag);
                    frontErrorWarnTagGroupModel.setPercentX(realP.x / viewWidth);
                    frontErrorWarnTagGroupModel.setPercentY(realP.y / viewHeight);
                    frontTagGroupList.add(frontErrorWarnTagGroupModel);
                }
            }
            id++;
        }
        return frontTagGroupList;
    }

    /**
     * Scales the bitmap to fit the view and centres it. A 1000x2000 bitmap in a 500x500 view has
     * the taller ratio (2.0 > 1.0), so scale = 500/2000 = 0.25 and offsetX = (500 - 250) * 0.5 =
     * 125.
     */
    public static List<ErrorWarnTagGroupModel> buildTags(int viewWidth, int viewHeight, int bitmapWidth, int bitmapHeight, List<ErrorWarn> profileInfos) {
        if (profileInfos == null) {
            return new ArrayList<>();
        }
        float scale;
        int offsetX = 0;
        int offsetY = 0;
        // If the bitmap is relatively taller than the view, height limits the scale and the image
        // is centred horizontally; otherwise width limits it and the image is centred vertically.
        if ((float) bitmapHeight / (float) bitmapWidth > (float) viewHeight / (float) viewWidth) {
            scale = (float) viewHeight / (float) bitmapHeight;
            offsetX = (int) ((viewWidth - bitmapWidth * scale) * 0.5f);
        } else {
            scale = (float) viewWidth / (float) bitmapWidth;
            offsetY = (int) ((viewHeight - bitmapHeight * scale) * 0.5f);
        }
        // Same tagging loop as the other overload, using the scale and offsets computed above.
        List<ErrorWarnTagGroupModel> frontTagGroupList = new ArrayList<>();
        int id = 1;
        ErrorWarnTagGroupModel frontErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
        for (ErrorWarn info : profileInfos) {
            for (Point point : info.getPosition()) {
                ErrorWarnTagGroupModel.Tag tag = new ErrorWarnTagGroupModel.Tag();
                PointF realP = new PointF(point.x * scale + offsetX, point.y * scale + offsetY);
                tag.setPosition(realP);
                tag.setDirection(getTagDirection(realP.x / viewWidth, realP.y / viewHeight));
                tag.setName(String.valueOf(id));
                tag.setContent(info.getContent());
                if (!frontErrorWarnTagGroupModel.addTag(tag)) {
                    frontErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
                    frontErrorWarnTagGroupModel.getTags().add(tag);
                    frontErrorWarnTagGroupModel.setPercentX(realP.x / viewWidth);
                    frontErrorWarnTagGroupModel.setPercentY(realP.y / viewHeight);
                    frontTagGroupList.add(frontErrorWarnTagGroupModel);
                }
            }
            id++;
        }

        return frontTagGroupList;
    }

}
