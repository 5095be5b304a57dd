/*
 * Sticker container that passes drags on to an EditPhotoView to move edit points and lines. On
 * touch down, onInterceptTouchEvent asks the photo view which handle was hit, and for points and
 * free lines it zooms in around the finger and shifts the image. onTouchEvent then converts each
 * move into photo units and hands it to the matching EditPhotoView method. onTouchUp reverses the
 * zoom and shift and commits the edits. Without setPhotoView, touch downs go to StickerView's
 * handling.
 */
package com.brivilio.toz_sdk.widge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brivilio.toz_sdk.utils.DensityUtils;
import com.brivilio.tozisdk.widge.stickerview.StickerView;

public class EditStickerView extends StickerView {

  private Context context;
  private EditPhotoView photoView;
  private float photoWidth;
  private float scale;
  /**
   * Handle hit on the last touch down; it decides what move and up events do.
   */
  private EditPhotoView.EditMode hitArea;
  /**
   * Wanted zoom step when a point is grabbed; trimmed so the attacher's maximum scale is not
   * exceeded.
   */
  private float maxScale = 1.5f;
  /**
   * Zoom value used at touch down, kept so onTouchUp can pass its reciprocal.
   */
  private float zoomFactor;
  /**
   * Horizontal shift applied with the zoom, set in init to one sixth of the screen width.
   */
  private float offsetX;

  public EditStickerView(Context context) {
    this(context, null);
  }

  public EditStickerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EditStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  protected void init(Context context) {
    this.context = context;
    offsetX = DensityUtils.getScreenSize(this.context).x / 6;
  }

  /**
   * 拦截事件
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (photoView != null){

          hitArea = photoView.resolveTouchMode(event);
          float eventX = event.getX();
          float eventY = event.getY();
          if (hitArea == EditPhotoView.EditMode.LEFT_POINT ||
            hitArea == EditPhotoView.EditMode.RIGHT_POINT ||
            hitArea == EditPhotoView.EditMode.LINE_FREE) {
            try{
              // minScale is the current scale capped at the maximum. Example: scale 2 with maximum
              // 3 gives 2 × 1.5 = 3, which is not above 3, so zoomFactor is 1.5. Scale 2.5 gives
              // 3.75, so zoomFactor becomes 3 / 2.5 = 1.2.
              float minScale = photoView.getAttacher().getScale() > photoView.getAttacher()
                .getMaximumScale()
                ? photoView.getAttacher().getMaximumScale()
                : photoView.getAttacher().getScale();
              photoView.setTouchPosition(eventX, eventY);
              zoomFactor =
                minScale * maxScale > photoView.getAttacher().getMaximumScale()
                  ? photoView.getAttacher().getMaximumScale() / minScale
                  : maxScale;
              photoView.getAttacher().setScale(zoomFactor,
                eventX,
                eventY,
                false);
              if (hitArea == EditPhotoView.EditMode.LEFT_POINT) {
                photoView.getAttacher().translate(-offsetX, 0,
                  false);
              } else {
                photoView.getAttacher().translate(-offsetX, 0,
                  false);
              }
            }catch (Exception e){

            }

            // Returning true intercepts the gesture, so later move events reach onTouchEvent here
            // instead of the child views.
            return true;
          } else if (hitArea == EditPhotoView.EditMode.LEFT_LINE ||
            hitArea == EditPhotoView.EditMode.RIGHT_LINE){
            photoView.setTouchPosition(eventX, eventY);
            return true;
          }
        }
        // Any other hit, or no photo view, passes the down to StickerView's handling.
        return onTouchDown(event);
      case MotionEvent.ACTION_UP:
        onTouchUp(event);
        break;
    }

    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    super.onTouchEvent(ev);
    if (photoView != null) {
      int action = ev.getActionMasked();
      // scale converts screen pixels to photo pixels: displayed width over the width given to
      // setPhotoView. Example: a displayed width of 1200 over 600 gives 2, so a 40-pixel drag
      // moves by 20. That width must be non-zero.
      scale = photoView.getAttacher().getDisplayRect().width() / photoWidth;
      switch (action) {
        case MotionEvent.ACTION_MOVE: {
          // Distances are measured from downX and downY, which are inherited from StickerView.
          float xDis = ev.getX() - downX;
          float yDis = ev.getY() - downY;
          if (hitArea == EditPhotoView.EditMode.LEFT_POINT ||
            hitArea == EditPhotoView.EditMode.RIGHT_POINT) {
            photoView.setTouchPosition(ev.getX(), ev.getY());
            photoView.movePoint(xDis/scale, yDis/scale);
          } else if (hitArea == EditPhotoView.EditMode.LEFT_LINE ||
            hitArea == EditPhotoView.EditMode.RIGHT_LINE) {
            photoView.setTouchPosition(ev.getX(), ev.getY());
            photoView.moveLine(yDis/scale);
          } else if (hitArea == EditPhotoView.EditMode.LINE_FREE) {
            photoView.setTouchPosition(ev.getX(), ev.getY());
            photoView.moveFreeLine(xDis/scale, yDis/scale);
          }
          break;
        }
      }
    }
    // Consumes every event so the move stream keeps arriving here.
    return true;
  }

  @Override
  protected boolean onTouchDown(@NonNull MotionEvent event) {
    return super.onTouchDown(event);
  }

  @Override
  protected void onTouchUp(@NonNull MotionEvent event) {
    super.onTouchUp(event);
    if (photoView != null){
      try{
        float eventX = event.getX();
        float eventY = event.getY();
        if (hitArea == EditPhotoView.EditMode.LEFT_POINT ||
          hitArea == EditPhotoView.EditMode.RIGHT_POINT ||
          hitArea == EditPhotoView.EditMode.LINE_FREE) {
          try{
            // Undoes the zoom and shift from touch down using the stored zoomFactor and offsetX.
            photoView.getAttacher().setScale(1 / zoomFactor, eventX, eventY, false);
            photoView.getAttacher().translate(offsetX, 0, false);
          }catch (Exception e){

          }
        }
        // Selection is cleared and edits committed for every hit area, including lines and touches
        // that hit nothing.
        photoView.clearSelection();
        photoView.commitEdits();
        photoView.refresh();
      }catch (Exception e){

      }
    }
  }

  public void setPhotoView(EditPhotoView photoView, float width) {
    this.photoView = photoView;
    this.photoWidth = width;
  }
}
