/*
 * Draws an outer ring, a middle ring and a filled ball whose position the caller sets in pixels or
 * as a fraction of the view size. onDraw pulls the ball back toward the center so it stays inside
 * the outer ring. It draws a green ring over the middle one when the ball lies wholly inside it.
 * center is set in onSizeChanged, so drawing relies on layout having run.
 */
package com.brivilio.toz_sdk.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class SensorTipView extends View {

    private float circleWidth = 10;
    private float middleRadius = 40;
    private float outerRadius = 80;
    private float ballRadius = 15;

    private Paint paint;
    private PointF ballPosition = new PointF();
    private PointF center;

    public SensorTipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    /**
     * Call this before setRadius, which reads circleWidth to inset the outer ring; until then the
     * paint keeps its default stroke width.
     */
    public void setCircleWidth(float width){
        this.circleWidth = width;
        paint.setStrokeWidth(width);
    }

    /**
     * Example: outter 100 with width 10 gives outer 95, middle 47.5 and ball 23.75.
     */
    public void setRadius(float outter){
        // Inset the outer radius by half the stroke width.
        this.outerRadius = outter - this.circleWidth * 0.5f;
        this.middleRadius = this.outerRadius * .5f;
        this.ballRadius = this.middleRadius * .5f;
    }

    public void setBallPosition(PointF position){
        // Stores the caller's PointF object itself, so clamping in onDraw changes that object.
        this.ballPosition = position;
        invalidate();
    }

    public void setBallPercentPosition(float percentX, float percentY){
        this.ballPosition = new PointF(getWidth() * percentX, getHeight() * percentY);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center = new PointF(w / 2, h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paint.setStyle(Paint.Style.STROKE);

        // draw outter
        paint.setARGB(200, 238, 238, 238);
        canvas.drawCircle(center.x, center.y, outerRadius, paint);

        // draw middle
        paint.setARGB(200, 234, 67, 53);
        canvas.drawCircle(center.x, center.y, middleRadius, paint);

        // now ball position
        float relativePositionX = ballPosition.x - center.x;
        // y is flipped so that positive means above center; the flip is undone when the clamped
        // position is written back.
        float relativePositionY = center.y - ballPosition.y;

        float dis = (float) distance(relativePositionX, relativePositionY, 0, 0);
        if (dis + ballRadius > outerRadius) {
            // Moves the ball toward the center by the excess along its direction, so its edge
            // touches the outer ring. Example: center (100, 100), outer 80, ball 15 and ball at
            // (200, 100) give an excess of 35. x becomes 165, whose edge reaches 180.
            float adjustY = (dis + ballRadius - outerRadius) / dis * relativePositionY;
            ballPosition.y = center.y - (relativePositionY - adjustY);

            float adjustX = (dis + ballRadius - outerRadius) / dis * relativePositionX;
            ballPosition.x = relativePositionX - adjustX + center.x;
        }else if (dis <= middleRadius - ballRadius){
            paint.setARGB(200, 0, 0xff, 0);
            canvas.drawCircle(center.x, center.y, middleRadius, paint);
        }

        paint.setARGB(200, 52, 168, 83);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(ballPosition.x, ballPosition.y, ballRadius, paint);
    }

    private double distance(float x1, float y1, float x2, float y2){
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2,2));
    }
}
