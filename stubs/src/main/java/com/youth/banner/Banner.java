// Stand-in for the Banner library 1.x API (com.youth.banner): a paging image carousel that turns by itself.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Usage: {@code banner.setImages(list).setImageLoader(loader).start()}. One page per image, each
 * filled by the loader; with two or more images the pages turn every few seconds, wrapping round.
 */
public class Banner extends FrameLayout {
    /**
     * The interval is fixed here; Banner 1.x lets the caller change it through setDelayTime.
     */
    private static final long TURN_DELAY_MS = 3000;

    private final ViewPager pager;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Wrapping jumps back to page 0 here, so the pager scrolls back across every page.
            // Banner 1.x adds a page at each end, so its loop goes on without that sweep.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            postDelayed(this, TURN_DELAY_MS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner start() {
        removeCallbacks(turn);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView);
                imageLoader.displayImage(getContext(), images.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (images.size() > 1) {
            postDelayed(turn, TURN_DELAY_MS);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
