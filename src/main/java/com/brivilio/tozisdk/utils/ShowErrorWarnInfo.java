/*
 * Builds numbered, localized HTML text lists and tag groups from error and warning entries. Each
 * entry has an image direction, a position string of x:y pairs and three intro variants. The text
 * builders and the four tag builders all give one number per list entry, counting entries they
 * skip. A tag's name therefore equals the number the text list prints for the same entry. Tag
 * builders map each bitmap point to a fraction of the TagImageView, pick a label direction from
 * that fraction and group successive tags through ErrorWarnTagGroupModel.addTag. All members are
 * static and keep no state between calls.
 */
package com.brivilio.tozisdk.utils;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;

import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.sdk.OneMeasureSDKLite;
import com.brivilio.tozisdk.mvp.model.entity.ErrorWarnTagGroupModel;
import com.brivilio.tozisdk.entity.ImageErrorWarnInfo;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;
import com.brivilio.tozisdk.widge.TagImageView;
import com.brivilio.tozisdk.widge.circletagview.DIRECTION;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用Tag标签显示图片中的错误和警告信息
 */
public class ShowErrorWarnInfo {
    /**
     * Compared with getIMG_dir() to pick which image an entry belongs to.
     */
    public final static int FRONT_IMAGE_ERRORWARN = 0;//正面图片
    /**
     * An entry whose IMG_dir matches neither constant gets no tag in any builder but still uses up
     * a number.
     */
    public final static int SIDE_IMAGE_ERRORWARN = 1;//侧面图片

    /**
     * The language of the SDK that asks: ToziSDK once it holds its info, else OneMeasureSDKLite
     * (this class also builds the lite SDK's error and warning texts).
     */
    private static int getLanguage() {
        // If any link of the ToziSDK chain throws NullPointerException, the lite SDK is asked
        // instead. A NullPointerException from that second chain is not caught and reaches the
        // caller.
        try {
            return ToziSDK.getInstance().getToziSDKInfo().getLanguage();
        } catch (NullPointerException e) {
            return OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getLanguage();
        }
    }

    /**
     * 获取交易信息中的错误信息
     */
    public static String buildErrorInfo(List<ImageErrorWarnInfo> profileErrorInfos) {
        // A null list gives an empty string, the same result as an empty list.
        if (profileErrorInfos == null) return "";

        StringBuilder errorInfoB = new StringBuilder();
        // The language is read once per call, so every line of one result uses the same intro
        // variant.
        int language = getLanguage();
        // Language 1 uses getIntro_cns() and 2 uses getIntro_cnt(). Languages 0, 3 and any other
        // value use getIntro().
        switch (language) {
            case 0:
                // Example: entries with intros A and B give "1. A<br>2. B<br>". A null entry
                // throws NullPointerException when its intro is read.
                int num = 1;
                for (ImageErrorWarnInfo param : profileErrorInfos) {
                    errorInfoB.append(num);
                    errorInfoB.append(". ");
                    errorInfoB.append(param.getIntro());
                    errorInfoB.append("<br>");
                    num++;
                }
                break;
            case 1:
                num = 1;
                for (ImageErrorWarnInfo params : profileErrorInfos) {
                    errorInfoB.append(num);
                    errorInfoB.append(". ");
                    errorInfoB.append(params.getIntro_cns());
                    errorInfoB.append("<br>");
                    num++;
                }
                break;
            case 2:
                num = 1;
                for (ImageErrorWarnInfo params : profileErrorInfos) {
                    errorInfoB.append(num);
                    errorInfoB.append(". ");
                    errorInfoB.append(params.getIntro_cnt());
                    errorInfoB.append("<br>");
                    num++;
                }
                break;
            case 3:
                num = 1;
                for (ImageErrorWarnInfo params : profileErrorInfos) {
                    errorInfoB.append(num);
                    errorInfoB.append(". ");
                    errorInfoB.append(params.getIntro());
                    errorInfoB.append("<br>");
                    num++;
                }
                break;
            default:
                num = 1;
                for (ImageErrorWarnInfo param : profileErrorInfos) {
                    errorInfoB.append(num);
                    errorInfoB.append(". ");
                    errorInfoB.append(param.getIntro());
                    errorInfoB.append("<br>");
                    num++;
                }
        }
        return errorInfoB.toString();
    }

    /**
     * 获取交易信息中的警告信息
     */
    public static String buildWarnInfo(List<ImageErrorWarnInfo> profileWarnInfos) {
        if (profileWarnInfos == null) return "";
        StringBuilder warnInfoB = new StringBuilder();
        // Numbers the flat list from 1, with the same language choice and the same output format
        // as buildErrorInfo.
        int language = getLanguage();
        switch (language) {
            case 0:
                int num = 1;
                for (ImageErrorWarnInfo param : profileWarnInfos) {
                    warnInfoB.append(num);
                    warnInfoB.append(". ");
                    warnInfoB.append(param.getIntro());
                    warnInfoB.append("<br>");
                    num++;
                }
                break;
            case 1:
                num = 1;
                for (ImageErrorWarnInfo param : profileWarnInfos) {
                    warnInfoB.append(num);
                    warnInfoB.append(". ");
                    warnInfoB.append(param.getIntro_cns());
                    warnInfoB.append("<br>");
                    num++;
                }
                break;
            case 2:
                num = 1;
                for (ImageErrorWarnInfo param : profileWarnInfos) {
                    warnInfoB.append(num);
                    warnInfoB.append(". ");
                    warnInfoB.append(param.getIntro_cnt());
                    warnInfoB.append("<br>");
                    num++;
                }
                break;
            case 3:
                num = 1;
                for (ImageErrorWarnInfo param : profileWarnInfos) {
                    warnInfoB.append(num);
                    warnInfoB.append(". ");
                    warnInfoB.append(param.getIntro());
                    warnInfoB.append("<br>");
                    num++;
                }
                break;
            default:
                num = 1;
                for (ImageErrorWarnInfo param : profileWarnInfos) {
                    warnInfoB.append(num);
                    warnInfoB.append(". ");
                    warnInfoB.append(param.getIntro());
                    warnInfoB.append("<br>");
                    num++;
                }
        }
        return warnInfoB.toString();
    }

    /**
     * 计算Tag位置在view里的百分比位置
     */
    private static PointF calcuPositionPercentOnView(TagImageView imageView, float x, float y) {
        // A view that is not yet laid out has width and height 0. Then scale is 0 and the division
        // by w gives NaN, which getTagDirection turns into RIGHT_BOTTOM_STRAIGHT.
        int w = imageView.getWidth();
        int h = imageView.getHeight();
        // Only the bitmap's pixel size is read. The mapping assumes the bitmap is fitted to the
        // view width and centred vertically.
        Bitmap bmap = imageView.getImageView().getBitmap();
        if (bmap != null) {
            float bmapWidth = (float) bmap.getWidth();
            float bmapHeight = (float) bmap.getHeight();
            float ratio = bmapHeight / bmapWidth;
            // Bitmap pixels become view pixels by the width ratio alone.
            float scale = w / bmapWidth;
            // This value is negative when the scaled bitmap is taller than the view, which moves
            // points up.
            float offset_top = (h - w * ratio) / 2;
            // Example: an 800x1200 bitmap in a 400x800 view gives ratio 1.5, scale 0.5 and
            // offset_top (800 - 600) / 2 = 100. Point (200, 300) then maps to (100 / 400, (150 +
            // 100) / 800) = (0.25, 0.3125).
            PointF pointF = new PointF((x * scale) / w, (y * scale + offset_top) / h);
            return pointF;
        } else return null;
    }

    /**
     * 判断指定点落在屏幕的哪个方向，返回传递给ShowTagUtils方法中的direction对应的值
     */
    private static int getTagDirection(PointF positionPer) {
        // The default is right and down. Only x above 0.8 switches to left, and only y above 0.8
        // switches to up. A null point keeps both defaults.
        boolean right = true;
        boolean up = false;
        if (positionPer != null) {
            if (positionPer.x < 0.2) right = true;
            if (positionPer.x > 0.8) right = false;
            if (positionPer.y > 0.8) up = true;
            if (positionPer.y < 0.2) up = false;
        }
        // Examples: (0.9, 0.95) gives LEFT_TOP_STRAIGHT, and (0.5, 0.5) gives
        // RIGHT_BOTTOM_STRAIGHT.
        if (right && up) {
            return DirectionUtils.getValue(DIRECTION.RIGHT_TOP_STRAIGHT);
        } else if (right && !up) {
            return DirectionUtils.getValue(DIRECTION.RIGHT_BOTTOM_STRAIGHT);
        } else if (!right && up) {
            return DirectionUtils.getValue(DIRECTION.LEFT_TOP_STRAIGHT);
        }
        return DirectionUtils.getValue(DIRECTION.LEFT_BOTTOM_STRAIGHT);
    }

    /**
     * 根据错误警告信息构建要展示的标签
     */
    public static List<ErrorWarnTagGroupModel> buildFrontWarnTags(TagImageView frontView,
                                                                  List<ImageErrorWarnInfo> profileInfos,
                                                                  TransactionData transactionData) {
        List<ErrorWarnTagGroupModel> frontTagGroupList;
        // A null list gives a new empty list, not null, so callers can always iterate the result.
        if (profileInfos == null) return new ArrayList<>();
        frontTagGroupList = new ArrayList<>();
        // id numbers every entry, including side-image entries and those with no position, as
        // buildErrorInfo and buildWarnInfo do. Front and side tags therefore share one numbering
        // sequence.
        int id = 1;
        // Only groups created after addTag refuses a tag are added to the result. This starting
        // group itself is never added.
        ErrorWarnTagGroupModel frontErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
        // A null entry, or an entry whose getPosition() is null, throws NullPointerException at
        // the "null" check.
        for (ImageErrorWarnInfo info : profileInfos) {
            // The literal text "null" marks an entry with no position. Such an entry is skipped
            // but keeps its number.
            if (info.getPosition().equals("null")) {
                id++;
                continue;
            }
            if (info.getIMG_dir() == ShowErrorWarnInfo.FRONT_IMAGE_ERRORWARN) {
                // Example position: "120:340,130:360". split drops trailing empty strings, and the
                // isEmpty check below skips empty pieces such as the one between ",,".
                String[] poss = info.getPosition().split(",");
                for (String position : poss) {
                    if (TextUtils.isEmpty(position)) continue;
                    ErrorWarnTagGroupModel.Tag tag = new ErrorWarnTagGroupModel.Tag();
                    // A piece with no colon leaves p with one element, so p[1] throws
                    // ArrayIndexOutOfBoundsException. A part that is not a number throws
                    // NumberFormatException.
                    String[] p = position.split(":");
                    // Warning positions are shifted by the front offset on x and by 40 on y before
                    // mapping. The error builders use the raw values.
                    p[0] = String.valueOf(Float.parseFloat(p[0]) + transactionData.getFrontOffsetX());
                    // Example: with a front offset of 10, the pair 100:200 becomes 110.0 and
                    // 240.0. transactionData must not be null once a front entry has a usable
                    // position.
                    p[1] = String.valueOf(Float.parseFloat(p[1]) + 40.0F);
                    PointF realP = calcuPositionPercentOnView(frontView, Float.parseFloat(p[0]), Float.parseFloat(p[1]));
                    // No bitmap is loaded yet, so the point cannot be placed and is dropped.
                    if (realP == null) {
                        continue;
                    }
                    // Stores the tag position in view pixels. The group keeps the same point as
                    // fractions.
                    tag.setPosition(new PointF(frontView.getWidth() * realP.x, frontView.getHeight() * realP.y));
                    tag.setDirection(getTagDirection(realP));
                    // Names start at 1, matching the "1. " prefix the text builders give the first
                    // entry of the same list.
                    tag.setName(String.valueOf(id));
                    // Uses the same language choice as buildErrorInfo.
                    int language = getLanguage();
                    switch (language) {
                        case 0:
                            tag.setContent(info.getIntro());
                            break;
                        case 1:
                            tag.setContent(info.getIntro_cns());
                            break;
                        case 2:
                            tag.setContent(info.getIntro_cnt());
                            break;
                        case 3:
                            tag.setContent(info.getIntro());
                            break;
                        default:
                            tag.setContent(info.getIntro());
                    }
                    //如果不能添加给定的标签，表示不应该和前一个标签放在一组中，因此创建新的分组，
                    //并把给定的Tag放置到该分组中
                    if (!frontErrorWarnTagGroupModel.addTag(tag)) {
                        // The new group is added to the list here, at creation. Later tags that
                        // addTag accepts join it in place, so the list does not need updating
                        // again.
                        frontErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
                        frontErrorWarnTagGroupModel.getTags().add(tag);
                        frontErrorWarnTagGroupModel.setPercentX(realP.x);
                        frontErrorWarnTagGroupModel.setPercentY(realP.y);
                        frontTagGroupList.add(frontErrorWarnTagGroupModel);
                    }
                }
            }
            // Counts once per entry, not per position. All points of one entry therefore share the
            // same tag name.
            id++;
        }
        // The result is empty when no entry targets the front image or when no bitmap is loaded.
        return frontTagGroupList;
    }

    /**
     * Same as buildFrontWarnTags, but the front-image error points are mapped without the offset
     * or the 40 shift.
     */
    public static List<ErrorWarnTagGroupModel> buildFrontErrorTags(TagImageView frontView,
                                                                   List<ImageErrorWarnInfo> profileInfos) {
        List<ErrorWarnTagGroupModel> frontTagGroupList;
        // A null list gives an empty list, as in buildFrontWarnTags.
        if (profileInfos == null) return new ArrayList<>();
        frontTagGroupList = new ArrayList<>();
        // Numbering starts at 1 and counts every entry, so names line up with buildErrorInfo for
        // the same list.
        int id = 1;
        ErrorWarnTagGroupModel frontErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
        for (ImageErrorWarnInfo info : profileInfos) {
            if (info.getPosition().equals("null")) {
                id++;
                continue;
            }
            if (info.getIMG_dir() == ShowErrorWarnInfo.FRONT_IMAGE_ERRORWARN) {
                String[] poss = info.getPosition().split(",");
                for (String position : poss) {
                    if (TextUtils.isEmpty(position)) continue;
                    ErrorWarnTagGroupModel.Tag tag = new ErrorWarnTagGroupModel.Tag();
                    String[] p = position.split(":");
                    // Raw bitmap coordinates go straight to the mapping, so this builder needs no
                    // TransactionData.
                    PointF realP = calcuPositionPercentOnView(frontView, Float.parseFloat(p[0]),
                            Float.parseFloat(p[1]));
                    if (realP == null) {
                        continue;
                    }
                    // The tag holds view pixels and the group holds the same point as fractions,
                    // as in the warning builder.
                    tag.setPosition(new PointF(frontView.getWidth() * realP.x, frontView.getHeight() * realP.y));
                    tag.setDirection(getTagDirection(realP));
                    tag.setName(String.valueOf(id));
                    int language = getLanguage();
                    switch (language) {
                        case 0:
                            tag.setContent(info.getIntro());
                            break;
                        case 1:
                            tag.setContent(info.getIntro_cns());
                            break;
                        case 2:
                            tag.setContent(info.getIntro_cnt());
                            break;
                        case 3:
                            tag.setContent(info.getIntro());
                            break;
                        default:
                            tag.setContent(info.getIntro());
                    }
                    //如果不能添加给定的标签，表示不应该和前一个标签放在一组中，因此创建新的分组，
                    //并把给定的Tag放置到该分组中
                    if (!frontErrorWarnTagGroupModel.addTag(tag)) {
                        // A refused tag starts a new group anchored at its own view fraction, and
                        // that group is registered in the list at once.
                        frontErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
                        frontErrorWarnTagGroupModel.getTags().add(tag);
                        frontErrorWarnTagGroupModel.setPercentX(realP.x);
                        frontErrorWarnTagGroupModel.setPercentY(realP.y);
                        frontTagGroupList.add(frontErrorWarnTagGroupModel);
                    }
                }
            }
            // The count goes up once per entry, including side-image entries this builder skips.
            id++;
        }
        return frontTagGroupList;
    }

    /**
     * Side-image version of buildFrontWarnTags. It uses the side offset on x and 40 on y, and
     * filters on SIDE_IMAGE_ERRORWARN.
     */
    public static List<ErrorWarnTagGroupModel> buildSideWarnTags(TagImageView sideView,
                                                                 List<ImageErrorWarnInfo> profileInfos,
                                                                 TransactionData transactionData) {
        List<ErrorWarnTagGroupModel> sideTagGroupList;
        // A null list gives an empty list, as in the front builders.
        if (profileInfos == null) return new ArrayList<>();
        sideTagGroupList = new ArrayList<>();
        int id = 1;
        ErrorWarnTagGroupModel sideErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
        for (ImageErrorWarnInfo info : profileInfos) {
            if (info.getPosition().equals("null")) {
                id++;
                continue;
            }
            // Front-image entries are skipped here but still advance id below, so side names keep
            // the shared numbering.
            if (info.getIMG_dir() == ShowErrorWarnInfo.SIDE_IMAGE_ERRORWARN) {
                String[] poss = info.getPosition().split(",");
                for (String position : poss) {
                    if (TextUtils.isEmpty(position)) continue;
                    ErrorWarnTagGroupModel.Tag tag = new ErrorWarnTagGroupModel.Tag();
                    String[] p = position.split(":");
                    // Example: with a side offset of -20, the pair 300:500 is mapped from 280.0
                    // and 540.0.
                    p[0] = String.valueOf(Float.parseFloat(p[0]) + transactionData.getSideOffsetX());
                    p[1] = String.valueOf(Float.parseFloat(p[1]) + 40.0F);
                    PointF realP = calcuPositionPercentOnView(sideView, Float.parseFloat(p[0]), Float.parseFloat(p[1]));
                    if (realP == null) {
                        continue;
                    }
                    // This uses sideView's size, so the same fraction can give different pixels
                    // than on the front view.
                    tag.setPosition(new PointF(sideView.getWidth() * realP.x, sideView.getHeight() * realP.y));
                    tag.setDirection(getTagDirection(realP));
                    tag.setName(String.valueOf(id));
                    int language = getLanguage();
                    switch (language) {
                        case 0:
                            tag.setContent(info.getIntro());
                            break;
                        case 1:
                            tag.setContent(info.getIntro_cns());
                            break;
                        case 2:
                            tag.setContent(info.getIntro_cnt());
                            break;
                        case 3:
                            tag.setContent(info.getIntro());
                            break;
                        default:
                            tag.setContent(info.getIntro());
                    }
                    //如果不能添加给定的标签，表示不应该和前一个标签放在一组中，因此创建新的分组，
                    //并把给定的Tag放置到该分组中
                    if (!sideErrorWarnTagGroupModel.addTag(tag)) {
                        // New side groups are anchored at the refused tag's fraction and added to
                        // the list when created.
                        sideErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
                        sideErrorWarnTagGroupModel.getTags().add(tag);
                        sideErrorWarnTagGroupModel.setPercentX(realP.x);
                        sideErrorWarnTagGroupModel.setPercentY(realP.y);
                        sideTagGroupList.add(sideErrorWarnTagGroupModel);
                    }
                }
            }
            id++;
        }
        // The result is empty when no entry targets the side image or when sideView has no bitmap.
        return sideTagGroupList;
    }

    /**
     * Side-image error tags, with raw positions and no offset. Numbering counts front entries too,
     * as in the other builders.
     */
    public static List<ErrorWarnTagGroupModel> buildSideErrorTags(TagImageView sideView,
                                                                  List<ImageErrorWarnInfo> profileInfos) {
        List<ErrorWarnTagGroupModel> sideTagGroupList;
        // A null list gives an empty list, as in the other tag builders.
        if (profileInfos == null) return new ArrayList<>();
        sideTagGroupList = new ArrayList<>();
        int id = 1;
        ErrorWarnTagGroupModel sideErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
        for (ImageErrorWarnInfo info : profileInfos) {
            if (info.getPosition().equals("null")) {
                id++;
                continue;
            }
            // Only side-image entries get tags. Front entries and entries with other IMG_dir
            // values just use up a number.
            if (info.getIMG_dir() == ShowErrorWarnInfo.SIDE_IMAGE_ERRORWARN) {
                String[] poss = info.getPosition().split(",");
                for (String position : poss) {
                    if (TextUtils.isEmpty(position)) continue;
                    ErrorWarnTagGroupModel.Tag tag = new ErrorWarnTagGroupModel.Tag();
                    String[] p = position.split(":");
                    // Raw coordinates are mapped with no offset. A piece with no colon or with a
                    // part that is not a number throws, as in the other builders.
                    PointF realP = calcuPositionPercentOnView(sideView, Float.parseFloat(p[0]), Float.parseFloat(p[1]));
                    if (realP == null) {
                        continue;
                    }
                    // Stored in sideView pixels, for example fraction (0.5, 0.25) in a 400x800
                    // view gives (200, 200).
                    tag.setPosition(new PointF(sideView.getWidth() * realP.x, sideView.getHeight() * realP.y));
                    tag.setDirection(getTagDirection(realP));
                    tag.setName(String.valueOf(id));
                    int language = getLanguage();
                    switch (language) {
                        case 0:
                            tag.setContent(info.getIntro());
                            break;
                        case 1:
                            tag.setContent(info.getIntro_cns());
                            break;
                        case 2:
                            tag.setContent(info.getIntro_cnt());
                            break;
                        case 3:
                            tag.setContent(info.getIntro());
                            break;
                        default:
                            tag.setContent(info.getIntro());
                    }
                    //如果不能添加给定的标签，表示不应该和前一个标签放在一组中，因此创建新的分组，
                    //并把给定的Tag放置到该分组中
                    if (!sideErrorWarnTagGroupModel.addTag(tag)) {
                        // A refused tag opens a new group anchored at its own fraction, and that
                        // group joins the result at once.
                        sideErrorWarnTagGroupModel = new ErrorWarnTagGroupModel();
                        sideErrorWarnTagGroupModel.getTags().add(tag);
                        sideErrorWarnTagGroupModel.setPercentX(realP.x);
                        sideErrorWarnTagGroupModel.setPercentY(realP.y);
                        sideTagGroupList.add(sideErrorWarnTagGroupModel);
                    }
                }
            }
            // The count goes up once per entry, so all points of one entry share a name.
            id++;
        }
        // Groups appear in the order they were created while walking the entries.
        return sideTagGroupList;
    }
}
