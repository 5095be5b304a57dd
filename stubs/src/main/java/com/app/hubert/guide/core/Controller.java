// Stand-in for the NewbieGuide library (com.app.hubert.guide): shows a guide's pages one by one over the activity.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

/**
 * Each page is a full-window shade with the highlighted views cut out and each tip layout beside
 * its view; a tap anywhere plays the page's exit animation and moves on. After the last page the
 * listener's onRemoved is told. A shown label is kept in SharedPreferences "NewbieGuide".
 */
public class Controller {
    private static final String SP_NAME = "NewbieGuide";

    private final Builder builder;
    private ViewGroup root;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        Activity activity = builder.activity;
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A label is stored as a boolean, so a guide shows at most once; NewbieGuide stores a
        // count and compares it with setShowCounter, one by default.
        if (builder.pages.isEmpty() || (!builder.alwaysShow && builder.label != null
                && sp.getBoolean(builder.label, false))) {
            return;
        }
        if (builder.label != null) {
            sp.edit().putBoolean(builder.label, true).apply();
        }
        root = (ViewGroup) activity.getWindow().getDecorView();
        showPage(0);
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = builder.pages.get(index);
        PageLayout layout = new PageLayout(builder.activity, page, root);
        layout.setOnClickListener(v -> {
            layout.setClickable(false);
            if (page.exitAnimation == null) {
                leavePage(layout);
                return;
            }
            layout.startAnimation(page.exitAnimation);
            layout.postDelayed(() -> leavePage(layout), page.exitAnimation.getDuration());
        });
        root.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.enterAnimation != null) {
            layout.startAnimation(page.enterAnimation);
        }
    }

    private void leavePage(View layout) {
        layout.clearAnimation();
        root.removeView(layout);
        if (current + 1 < builder.pages.size()) {
            showPage(current + 1);
        } else if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }

    /** One page: the shade with holes, and the tips placed by their RelativeGuide. */
    private static class PageLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageLayout(Context context, GuidePage page, ViewGroup root) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            for (HighLight highLight : page.highLights) {
                RelativeGuide guide = highLight.relativeGuide;
                if (guide == null) {
                    continue;
                }
                View tip = LayoutInflater.from(context).inflate(guide.layoutRes, this, false);
                RectF rect = rectOf(highLight.view);
                LayoutParams lp = (LayoutParams) tip.getLayoutParams();
                switch (guide.gravity) {
                    case Gravity.LEFT:
                        lp.gravity = Gravity.TOP | Gravity.RIGHT;
                        lp.rightMargin = Math.round(root.getWidth() - rect.left + guide.padding);
                        lp.topMargin = Math.round(rect.top);
                        break;
                    case Gravity.TOP:
                        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        lp.bottomMargin = Math.round(root.getHeight() - rect.top + guide.padding);
                        lp.leftMargin = Math.round(rect.left);
                        break;
                    case Gravity.RIGHT:
                        lp.gravity = Gravity.TOP | Gravity.LEFT;
                        lp.leftMargin = Math.round(rect.right + guide.padding);
                        lp.topMargin = Math.round(rect.top);
                        break;
                    default:
                        lp.gravity = Gravity.TOP | Gravity.LEFT;
                        lp.topMargin = Math.round(rect.bottom + guide.padding);
                        lp.leftMargin = Math.round(rect.left);
                        break;
                }
                addView(tip, lp);
            }
        }

        /** The view's bounds in window coordinates, which are the decor view's. */
        private static RectF rectOf(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            return new RectF(location[0], location[1], location[0] + view.getWidth(),
                    location[1] + view.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            // An unset color (0) leaves the shade transparent here; NewbieGuide draws a
            // translucent black for it.
            canvas.drawColor(page.backgroundColor);
            int[] own = new int[2];
            getLocationInWindow(own);
            for (HighLight highLight : page.highLights) {
                RectF rect = rectOf(highLight.view);
                rect.offset(-own[0], -own[1]);
                if (highLight.shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(rect.centerX(), rect.centerY(),
                            Math.max(rect.width(), rect.height()) / 2, clearPaint);
                } else {
                    canvas.drawRect(rect, clearPaint);
                }
            }
            canvas.restoreToCount(layer);
        }
    }
}
