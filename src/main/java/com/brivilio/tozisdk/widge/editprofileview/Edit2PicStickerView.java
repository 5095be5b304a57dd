/*
 * Places pan-point stickers on an outline of points taken from an Edit2PicPhotoView and keeps each
 * one snapped to its nearest outline point. initialize must run first to link the photo view and
 * the image's original width. The add and resize methods then compare the photo view's displayed
 * width with that width to track zoom. When a touch ends, the current sticker moves onto its
 * closest outline point and its index is stored; setPanStickerVisible later rescales and
 * repositions a sticker after the zoom changes.
 */
package com.brivilio.tozisdk.widge.editprofileview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.widge.stickerview.DrawableSticker;
import com.brivilio.tozisdk.widge.stickerview.Sticker;
import com.brivilio.tozisdk.widge.stickerview.StickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Edit2PicStickerView extends StickerView {

    private Context mContext;
    private float oriImageWidth;
    private Edit2PicPhotoView mPhotoView;//图片控件
    /**
     * Extra scale applied to each new sticker after addSticker, enlarging it 2.5 times.
     */
    private float oriPanScale = 2.5f;//排点缩放比例
    /**
     * Display width over original width at the last add. setPanStickerVisible falls back to it for
     * a sticker with no recorded scale.
     */
    private float lastImageScale;
    /**
     * Display-to-original width ratio for each sticker at its last placement; weak keys let
     * entries go once nothing else holds the sticker.
     */
    private final Map<Sticker, Float> stickerImageScales = new WeakHashMap<>();

    List<MovePanObject> movePanObjectList = new ArrayList<>();
    ArrayList<PointF> outlinePoints = new ArrayList<>();

    public Edit2PicStickerView(Context context) {
        this(context, null);
    }

    public Edit2PicStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Edit2PicStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
    }

    /**
     * 拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only ACTION_UP is acted on; the interception result still comes from the superclass.
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onTouchUp(@NonNull MotionEvent event) {
        super.onTouchUp(event);
        // Without initialize there is no outline, so the sticker stays where it was dropped.
        if (mPhotoView != null) {
            Sticker sticker = getCurrentSticker();
            if (sticker != null) {
                PointF position = sticker.getMappedCenterPoint();
                ArrayList<Object> nearesetObj = getNearestPoint(position);
                PointF nearestPoint = (PointF) nearesetObj.get(1);
                Matrix matrix = new Matrix();
                matrix.set(sticker.getMatrix());
                // Moves by the gap between the center and the outline point: center (100,100) with
                // nearest (110,95) shifts by (10,-5).
                matrix.postTranslate(nearestPoint.x - position.x, nearestPoint.y - position.y);
                sticker.setMatrix(matrix);
                sticker.setPositionIndex((Integer) nearesetObj.get(0));
                constrainSticker(sticker);
                invalidate();
            }
        }
    }

    /**
     * 初始化参数
     */
    public void initialize(Edit2PicPhotoView photoView, float oriWidth) {
        mPhotoView = photoView;
        oriImageWidth = oriWidth;
    }

    /**
     * 添加排点
     */
    public void addPanSticker(float x, float y) {
        // With no photo view or no display rect the zoom ratio cannot be computed, so nothing is
        // added.
        if (mPhotoView == null || mPhotoView.getAttacher().getDisplayRect() == null) {
            return;
        }
        if (mPhotoView != null) {
            // Example: a display rect 2000 wide over an original width of 1000 gives 2.0.
            lastImageScale = mPhotoView.getAttacher().getDisplayRect().width() / oriImageWidth;
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_move_pan_12dp);
            Sticker sticker = new DrawableSticker(drawable);//默认12DP大小

            ArrayList<Object> nearesetObj = getNearestPoint(new PointF(x, y));
            PointF position = (PointF) nearesetObj.get(1);
            sticker.setPositionIndex((Integer) nearesetObj.get(0));
            addSticker(sticker, position);
            // Recorded before the 2.5 enlargement below, so it reflects image zoom only, not
            // sticker size.
            stickerImageScales.put(sticker, lastImageScale);

            Matrix matrix = new Matrix();
            matrix.set(sticker.getMatrix());
            matrix.postScale(oriPanScale, oriPanScale, position.x, position.y);
            sticker.setMatrix(matrix);
        }
    }

    /**
     * 依据索引添加排点
     */
    public void addPanSticker(int positionIndex) {
        if (mPhotoView == null || mPhotoView.getAttacher().getDisplayRect() == null) {
            return;
        }
        if (mPhotoView != null) {
            lastImageScale = mPhotoView.getAttacher().getDisplayRect().width() / oriImageWidth;
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_move_pan_12dp);
            Sticker sticker = new DrawableSticker(drawable);//默认12DP大小

            // positionIndex must lie within getScalePoints; the point is used as it is, with no
            // nearest-point search.
            PointF position = mPhotoView.getScalePoints().get(positionIndex);
            sticker.setPositionIndex(positionIndex);
            addSticker(sticker, position);
            stickerImageScales.put(sticker, lastImageScale);

            Matrix matrix = new Matrix();
            matrix.set(sticker.getMatrix());
            matrix.postScale(oriPanScale, oriPanScale, position.x, position.y);
            sticker.setMatrix(matrix);
        }
    }

    /**
     * 根据图片缩放设置排点大小
     */
    public void setPanStickerVisible(Sticker sticker) {
        if (mPhotoView == null || mPhotoView.getAttacher().getDisplayRect() == null) {
            return;
        }
        if (mPhotoView != null) {
            float imageScale = mPhotoView.getAttacher().getDisplayRect().width() / oriImageWidth;
            PointF position = sticker.getMappedCenterPoint();
            PointF nearestPoint = mPhotoView.getScalePoints().get(sticker.getPositionIndex());
            Matrix matrix = new Matrix();
            matrix.set(sticker.getMatrix());
            sticker.getCurrentScale();
            Float stickerScale = stickerImageScales.get(sticker);
            // Ratio of the current zoom to the zoom at the last placement: added at 1.0 and now at
            // 2.0 gives rsl 2, which doubles the sticker about its center. A sticker with no entry
            // falls back to lastImageScale.
            float rsl = imageScale / (stickerScale != null ? stickerScale : lastImageScale);
            matrix.postScale(rsl, rsl, position.x, position.y);
            // After scaling, moves the center onto the outline point at the stored index, which
            // follows the zoomed outline.
            matrix.postTranslate(nearestPoint.x - position.x, nearestPoint.y - position.y);
            sticker.setMatrix(matrix);
            sticker.setVisible(true);
            invalidate();
            // The next call for this sticker then scales relative to this zoom, not to the zoom
            // when the sticker was added.
            stickerImageScales.put(sticker, imageScale);
        }

    }

    /**
     * 为画面缩放时添加画面移动排点数据做准备
     */
    public void addPanObject() {
        // Needs initialize to have set mPhotoView; each sticker passes its outline index to the
        // photo view.
        final List<Sticker> stickers = getAllStickers();
        for (Sticker sticker : stickers) {
            mPhotoView.addSpecialPanObject(sticker.getPositionIndex());
        }
    }

    /**
     * 获取最接近的轮廓点
     */
    private ArrayList<Object> getNearestPoint(PointF p) {
        // Refetched on each call, so the points match the current zoom.
        outlinePoints = mPhotoView.getScalePoints();
        ArrayList<Object> params = new ArrayList<>();
        int index = 0;
        // Starting bound: if every point is 65535 or more away, index stays 0.
        double minDis = 65535;
        int size = outlinePoints.size();
        for (int i = 0; i < size; i++) {
            double dis = Math.sqrt(Math.pow(outlinePoints.get(i).x - p.x, 2) + Math.pow(outlinePoints.get(i).y - p.y, 2));
            if (dis < minDis) {
                minDis = dis;
                index = i;
            }
        }
        params.add(index);
        // Returns [index, point], and callers cast element 0 to Integer and element 1 to PointF.
        // An empty outline makes this get throw.
        params.add(outlinePoints.get(index));
        return params;
    }
}
