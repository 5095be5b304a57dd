/*
 * Draws one filled anti-aliased dot of radius 10 at (10, 10) in the highlight accent color. It
 * returns false from every touch event, so it never consumes touches.
 */
package com.brivilio.toz_sdk.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.brivilio.toz_sdk.R;

public class Point3dView extends View {

  Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public Point3dView(Context ctx) {
    super(ctx);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(5);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setColor(getResources().getColor(R.color.sdkColorAccent_highlight));
    paint.setStyle(Paint.Style.FILL);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawCircle(10, 10, 10, paint);
  }
}
