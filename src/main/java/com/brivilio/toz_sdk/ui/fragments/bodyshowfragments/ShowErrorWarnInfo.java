/*
 * Converts one image-processing response into the two things ScanFragment displays: numbered HTML
 * lists of error and warning texts in the current language, and groups of numbered tags placed on
 * the front or side photo. The error list and the warning list each number their items from 1.
 * Tags use one running count instead, covering errors first and then warnings. initErrorWarnData
 * must run after both image views are laid out and hold their bitmaps, because it converts bitmap
 * coordinates into fractions of the view. The getters then return the lists it filled.
 */
package com.brivilio.toz_sdk.ui.fragments.bodyshowfragments;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.brivilio.tozisdk.widge.circletagview.DIRECTION;
import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.tozisdk.mvp.model.entity.ErrorWarnTagGroupModel;
import com.brivilio.toz_sdk.utils.LanguageType;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessErrorWarnInfo;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessResponseBean;
import com.brivilio.toz_sdk.widge.TagImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowErrorWarnInfo {

    private CustomerInfo customerInfo;
    private ImageProcessResponseBean responseBean;
    /**
     * Filled only by initErrorWarnData and returned as the same objects by the getters; calling
     * initErrorWarnData again appends to them instead of replacing them.
     */
    List<ErrorWarnTagGroupModel> frontTagGroupList = new ArrayList<>();
    List<ErrorWarnTagGroupModel> sideTagGroupList = new ArrayList<>();

    public ShowErrorWarnInfo(CustomerInfo customerInfo, ImageProcessResponseBean responseBean) {
        this.customerInfo = customerInfo;
        this.responseBean = responseBean;
    }

    /**
     * 根据不同的语言获取异常信息
     *
     * @return 根据不同的语言获取异常信息
     */
    public String buildErrorInfo() {
        // The language type selects the text: 1 uses getIntro, 2 uses getIntro_cns and 3 uses
        // getIntro_cnt, and any other value returns an empty string. For example, errors A and B
        // under type 1 give "1. A<br>2. B<br>". The error list must not be null; setErrorInfo
        // checks this before calling.
        StringBuilder errorInfoB = new StringBuilder();
        switch (LanguageType.getLanguageType()) {
            case 1:
                int num = 1;
                for (ImageProcessErrorWarnInfo param : responseBean.getErrInfo()) {
                    errorInfoB.append(num);
                    errorInfoB.append(". ");
                    errorInfoB.append(param.getIntro());
                    errorInfoB.append("<br>");
                    num++;
                }
                break;
            case 2:
                num = 1;
                for (ImageProcessErrorWarnInfo params : responseBean.getErrInfo()) {
                    errorInfoB.append(num);
                    errorInfoB.append(". ");
                    errorInfoB.append(params.getIntro_cns());
                    errorInfoB.append("<br>");
                    num++;
                }
                break;
            case 3:
                num = 1;
                for (ImageProcessErrorWarnInfo param : responseBean.getErrInfo()) {
                    errorInfoB.append(num);
                    errorInfoB.append(". ");
                    errorInfoB.append(param.getIntro_cnt());
                    errorInfoB.append("<br>");
                    num++;
                }
                break;
        }
        return errorInfoB.toString();
    }

    /**
     * 获取警告信息
     *
     * @return 获取警告信息
     */
    public String buildWarnInfo() {
        // Flattens the nested lists into one numbered run. Null inner lists and null entries are
        // skipped without using up a number, so [[a, null], [b]] under type 1 gives "1. a<br>2.
        // b<br>". Numbering restarts at 1, independent of the error list.
        StringBuilder warnInfoB = new StringBuilder();
        switch (LanguageType.getLanguageType()) {
            case 1:
                int num = 1;
                for (List<ImageProcessErrorWarnInfo> list : responseBean.getWarnInfo()) {
                    if (null == list) {
                        continue;
                    }
                    for (ImageProcessErrorWarnInfo param : list) {
                        if (null == param) {
                            continue;
                        }
                        warnInfoB.append(num);
                        warnInfoB.append(". ");
                        warnInfoB.append(param.getIntro());
                        warnInfoB.append("<br>");
                        num++;
                    }
                }
                break;
            case 2:
                num = 1;
                for (List<ImageProcessErrorWarnInfo> list : responseBean.getWarnInfo()) {
                    if (null == list) {
                        continue;
                    }
                    for (ImageProcessErrorWarnInfo param : list) {
                        if (null == param) {
                            continue;
                        }
                        warnInfoB.append(num);
                        warnInfoB.append(". ");
                        warnInfoB.append(param.getIntro_cns());
                        warnInfoB.append("<br>");
                        num++;
                    }
                }
                break;
            case 3:
                num = 1;
                for (List<ImageProcessErrorWarnInfo> list : responseBean.getWarnInfo()) {
                    if (null == list) {
                        continue;
                    }
                    for (ImageProcessErrorWarnInfo param : list) {
                        if (null == param) {
                            continue;
                        }
                        warnInfoB.append(num);
                        warnInfoB.append(". ");
                        warnInfoB.append(param.getIntro_cnt());
                        warnInfoB.append("<br>");
                        num++;
                    }
                }
                break;
        }
        return warnInfoB.toString();
    }

    /**
     * Starts as left and not top, so a null point or one in the middle band keeps that default and
     * gets RIGHT_BOTTOM_TILT. x above 0.8 clears isLeft, and y above 0.8 (y grows downward, so
     * this is the lowest fifth of the view) sets isTop. For example, (0.9, 0.9) gives
     * LEFT_TOP_TILT and (0.1, 0.95) gives RIGHT_TOP_TILT.
     */
    public int getTagDirection(PointF positionPer) {
        boolean isLeft = true;
        boolean isTop = false;
        if (positionPer != null) {
            if (positionPer.x < 0.2) {
                isLeft = true;
            }
            if (positionPer.x > 0.8) {
                isLeft = false;
            }
            if (positionPer.y > 0.8) {
                isTop = true;
            }
            if (positionPer.y < 0.2) {
                isTop = false;
            }
        }

        if (isLeft && isTop) {
            return DIRECTION.RIGHT_TOP_TILT.getValue();
        } else if (isLeft && !isTop) {
            return DIRECTION.RIGHT_BOTTOM_TILT.getValue();
        } else if (!isLeft && isTop) {
            return DIRECTION.LEFT_TOP_TILT.getValue();
        } else {
            return DIRECTION.LEFT_BOTTOM_TILT.getValue();
        }
    }

    /**
     * @param imageView iv
     * @param x         x of bitmap
     * @param y         y of bitmap
     * @return 返回view显示的位置百分比
     */
    public PointF calcuPositionPercentOnView(TagImageView imageView, float x, float y) {
        // Assumes the bitmap is scaled to the view's width and centred vertically. For a 1000x2000
        // view and a 500x800 bitmap: ratio is 1.6, scale is 2 and offset_top is (2000 - 1600) / 2
        // = 200, so bitmap point (250, 400) maps to (0.5, 0.5).
        int w = imageView.getWidth();
        int h = imageView.getHeight();
        Bitmap bmap = imageView.getImageViewBitmap();
        if (bmap != null) {
            float bmapWidth = bmap.getWidth();
            float bmapHeight = bmap.getHeight();
            float ratio = bmapHeight / bmapWidth;
            float scale = w / bmapWidth;
            // Becomes negative when the scaled image is taller than the view, which moves points
            // upward by half the overflow.
            float offset_top = (h - w * ratio) / 2;
            // Before layout, w and h are 0, which makes both coordinates NaN; this is why
            // ScanFragment waits for the first layout pass.
            return new PointF(x * scale / (float) w, (y * scale + offset_top) / (float) h);
        } else {
            return null;
        }
    }

    /**
     * 初始化错误警告信息
     */
    public void initErrorWarnData(TagImageView front_view, TagImageView side_view) {
        // id numbers the items from 1, first across errors and then across warnings, so warning
        // tags continue the count after the errors. It grows once per item, including items whose
        // IMG_dir is neither 0 nor 1 and items with no position, as the text lists number them.
        int id = 0;
        // These two current groups are shared by the error and warning loops, so the first warning
        // tag on a photo first tries to join the last error group on that photo.
        ErrorWarnTagGroupModel frontErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
        ErrorWarnTagGroupModel sideErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
        if(responseBean.getErrNum() != 0 && responseBean.getErrInfo() != null) {
            for (ImageProcessErrorWarnInfo errorInfo : responseBean.getErrInfo()) {
                // A position given as the literal text "null" means the item has no place on a
                // photo; its number is still used up so that later tags keep their numbers.
                if(errorInfo.getPosition().equals("null")) {
                    id ++;
                    continue;
                }
                // IMG_dir 0 puts the tags on the front photo and 1 on the side photo; any other
                // value adds no tag but still advances id.
                if (errorInfo.getIMG_dir() == 0) {
                    // The position holds comma-separated "x:y" pairs in bitmap pixels. A pair
                    // without a colon, or a value that is not a number, throws and stops the whole
                    // build.
                    String[] poss = errorInfo.getPosition().split(",");
                    for (String position : poss) {
                        ErrorWarnTagGroupModel.Tag tag = new ErrorWarnTagGroupModel.Tag();
                        String[] p = position.split(":");
                        p[0] = String.valueOf(Float.parseFloat(p[0]));
                        p[1] = String.valueOf(Float.parseFloat(p[1]));
                        PointF realP = calcuPositionPercentOnView(front_view, Float.parseFloat(p[0]), Float.parseFloat(p[1]));
                        // The tag stores the raw bitmap coordinates, while its direction and the
                        // group anchor use view fractions.
                        tag.setPosition(new PointF(Float.parseFloat(p[0]), Float.parseFloat(p[1])));
                        tag.setDirection(getTagDirection(realP));
                        tag.setName(String.valueOf(id + 1));
                        // When the current group refuses the tag, a new group is started with this
                        // tag, anchored at its view fraction and appended to the list; later tags
                        // try this newest group first. realP must be non-null here, so the view
                        // needs a bitmap.
                        if (!frontErrorWarnTagGroupModel.addTag(tag)) {
                            frontErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
                            frontErrorWarnTagGroupModel.getTags().add(tag);
                            frontErrorWarnTagGroupModel.setPercentX(realP.x);
                            frontErrorWarnTagGroupModel.setPercentY(realP.y);
                            frontTagGroupList.add(frontErrorWarnTagGroupModel);
                        }
                    }

                } else if (errorInfo.getIMG_dir() == 1) {
                    String[] poss = errorInfo.getPosition().split(",");
                    for (String position : poss) {
                        ErrorWarnTagGroupModel.Tag tag = new ErrorWarnTagGroupModel.Tag();
                        String[] p = position.split(":");
                        p[0] = String.valueOf(Float.parseFloat(p[0]));
                        p[1] = String.valueOf(Float.parseFloat(p[1]));
                        PointF realP = calcuPositionPercentOnView(side_view, Float.parseFloat(p[0]), Float.parseFloat(p[1]));
                        tag.setPosition(new PointF(Float.parseFloat(p[0]), Float.parseFloat(p[1])));
                        tag.setDirection(getTagDirection(realP));
                        tag.setName(String.valueOf(id + 1));
                        if (!sideErrorWarnTagGroupModel.addTag(tag)) {
                            sideErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
                            sideErrorWarnTagGroupModel.getTags().add(tag);
                            sideErrorWarnTagGroupModel.setPercentX(realP.x);
                            sideErrorWarnTagGroupModel.setPercentY(realP.y);
                            sideTagGroupList.add(sideErrorWarnTagGroupModel);
                        }
                    }
                }
                // Runs once per error item, so each error's tags share one name, and that name is
                // one more than the number of items before it.
                id ++;
            }
        }

        // Mirrors setWarnInfo: warning tags are placed unless getWarnNum() is 0.
        if(responseBean.getWarnNum() != 0 && responseBean.getWarnInfo() != null) {
            for (List<ImageProcessErrorWarnInfo> list : responseBean.getWarnInfo()) {
                if(list == null) {
                    continue;
                }
                for (ImageProcessErrorWarnInfo warnInfo : list) {
                    if(warnInfo == null) {
                        continue;
                    }
                    // Same rule as for errors: a "null" position skips the tags but keeps the
                    // count moving. Null entries above are skipped without counting, matching
                    // buildWarnInfo.
                    if(warnInfo.getPosition().equals("null")) {
                        id ++;
                        continue;
                    }
                    if (warnInfo.getIMG_dir() == 0) {
                        String[] poss = warnInfo.getPosition().split(",");
                        for (String position : poss) {
                            ErrorWarnTagGroupModel.Tag tag = new ErrorWarnTagGroupModel.Tag();
                            String[] p = position.split(":");
                            p[0] = String.valueOf(Float.parseFloat(p[0]));
                            p[1] = String.valueOf(Float.parseFloat(p[1]));
                            PointF realP = calcuPositionPercentOnView(front_view, Float.parseFloat(p[0]), Float.parseFloat(p[1]));
                            tag.setPosition(new PointF(Float.parseFloat(p[0]), Float.parseFloat(p[1])));
                            tag.setDirection(getTagDirection(realP));
                            tag.setName(String.valueOf(id + 1));
                            if (!frontErrorWarnTagGroupModel.addTag(tag)) {
                                frontErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
                                frontErrorWarnTagGroupModel.getTags().add(tag);
                                frontErrorWarnTagGroupModel.setPercentX(realP.x);
                                frontErrorWarnTagGroupModel.setPercentY(realP.y);
                                frontTagGroupList.add(frontErrorWarnTagGroupModel);
                            }
                        }
                    } else if (warnInfo.getIMG_dir() == 1) {
                        String[] poss = warnInfo.getPosition().split(",");
                        for (String position : poss) {
                            ErrorWarnTagGroupModel.Tag tag = new ErrorWarnTagGroupModel.Tag();
                            String[] p = position.split(":");
                            p[0] = String.valueOf(Float.parseFloat(p[0]));
                            p[1] = String.valueOf(Float.parseFloat(p[1]));
                            PointF realP = calcuPositionPercentOnView(side_view, Float.parseFloat(p[0]), Float.parseFloat(p[1]));
                            tag.setPosition(new PointF(Float.parseFloat(p[0]), Float.parseFloat(p[1])));
                            tag.setDirection(getTagDirection(realP));
                            tag.setName(String.valueOf(id + 1));
                            if (!sideErrorWarnTagGroupModel.addTag(tag)) {
                                sideErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
                                sideErrorWarnTagGroupModel.getTags().add(tag);
                                sideErrorWarnTagGroupModel.setPercentX(realP.x);
                                sideErrorWarnTagGroupModel.setPercentY(realP.y);
                                sideTagGroupList.add(sideErrorWarnTagGroupModel);
                            }
                        }
                    }
                    // Continues the count from the errors, so with two errors the first warning's
                    // tags are named "3".
                    id ++;
                }
            }
        }
    }
    /**
     * Returns the live list, so changes made by the caller affect this object.
     */
    public List<ErrorWarnTagGroupModel> getFrontTagGroupList() {
        return frontTagGroupList;
    }

    public List<ErrorWarnTagGroupModel> getSideTagGroupList() {
        return sideTagGroupList;
    }



}
