// Stand-in for MVPArms' RxLifecycleUtils (com.jess.arms.utils): binds a stream to its view's lifecycle through rxlifecycle.
package com.jess.arms.utils;

import android.support.annotation.NonNull;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    /**
     * The stream ends at the lifecycle event that closes the one current at subscription (a
     * stream started after the view was created ends when the view is destroyed).
     *
     * @throws IllegalArgumentException if the view is not a {@link BaseFragment}
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull IView view) {
        Preconditions.checkNotNull(view);
        // Only fragments are bound here; MVPArms also binds activities, taking any view that
        // implements its Lifecycleable interfaces.
        if (view instanceof BaseFragment) {
            return RxLifecycleAndroid.bindFragment(((BaseFragment<?>) view).provideLifecycleSubject());
        }
        throw new IllegalArgumentException(view.getClass().getName() + " has no lifecycle: it is not a BaseFragment");
    }
}
