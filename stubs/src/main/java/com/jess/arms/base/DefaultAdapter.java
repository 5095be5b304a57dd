// Stand-in for MVPArms' DefaultAdapter (com.jess.arms.base): only its holder release is called; it stops the holders' Glide loads.
package com.jess.arms.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class DefaultAdapter {

    private DefaultAdapter() {
    }

    /**
     * Clears the image loads of every holder now shown in {@code recyclerView}, freeing their
     * bitmaps. The application's request manager is used, since the screen may be going away.
     */
    public static void releaseAllHolder(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RequestManager requestManager = Glide.with(recyclerView.getContext().getApplicationContext());
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // MVPArms instead calls onRelease() on each holder that is a BaseHolder and clears no
            // image loads itself.
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder != null) {
                release(requestManager, holder.itemView);
            }
        }
    }

    private static void release(RequestManager requestManager, View view) {
        if (view instanceof ImageView) {
            requestManager.clear(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                release(requestManager, group.getChildAt(i));
            }
        }
    }
}
