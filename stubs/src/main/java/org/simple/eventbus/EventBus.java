// Stand-in for AndroidEventBus (org.simple.eventbus): delivers each posted event, on the main thread, to the registered @Subscriber methods of its tag whose parameter type fits it.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<>();
    private final List<StickyEvent> mStickyEvents = new CopyOnWriteArrayList<>();
    private Handler mMainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Subscribes the @Subscriber methods of {@code subscriber} and of its superclasses, private
     * ones included, and hands them the sticky events of their tags. Registering an object twice
     * has no further effect.
     */
    public void register(Object subscriber) {
        for (Subscription subscription : mSubscriptions) {
            if (subscription.subscriber == subscriber) {
                return;
            }
        }
        for (Class<?> type = subscriber.getClass(); type != null && !isPlatformClass(type); type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                method.setAccessible(true);
                Subscription subscription = new Subscription(subscriber, method, annotation.tag());
                mSubscriptions.add(subscription);
                // Here every register receives the kept sticky events; AndroidEventBus gives them
                // only to subscribers added through registerSticky.
                for (StickyEvent sticky : mStickyEvents) {
                    if (subscription.accepts(sticky.event, sticky.tag)) {
                        deliver(subscription, sticky.event);
                    }
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription subscription : mSubscriptions) {
            if (subscription.subscriber == subscriber) {
                mSubscriptions.remove(subscription);
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        for (Subscription subscription : mSubscriptions) {
            if (subscription.accepts(event, tag)) {
                deliver(subscription, event);
            }
        }
    }

    /**
     * Posts {@code event} and keeps it for subscribers that register later, until removed.
     */
    public void postSticky(Object event, String tag) {
        mStickyEvents.add(new StickyEvent(event, tag));
        post(event, tag);
    }

    /**
     * Drops the kept events of exactly {@code eventType} posted under {@code tag}.
     */
    public void removeStickyEvent(Class<?> eventType, String tag) {
        for (StickyEvent sticky : mStickyEvents) {
            if (sticky.event.getClass() == eventType && sticky.tag.equals(tag)) {
                mStickyEvents.remove(sticky);
            }
        }
    }

    private static boolean isPlatformClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.") || name.startsWith("androidx.");
    }

    /**
     * At once on the main thread, else posted to it. A subscriber unregistered in between gets
     * nothing.
     */
    private void deliver(Subscription subscription, Object event) {
        // Delivery here always runs on the main thread. AndroidEventBus lets each @Subscriber
        // choose, through its mode, the main thread, the posting thread or a background one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subscription.invoke(event);
        } else {
            mainHandler().post(() -> {
                if (mSubscriptions.contains(subscription)) {
                    subscription.invoke(event);
                }
            });
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;

        Subscription(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
        }

        boolean accepts(Object event, String eventTag) {
            return tag.equals(eventTag) && method.getParameterTypes()[0].isInstance(event);
        }

        void invoke(Object event) {
            try {
                // A subscriber's exception is thrown again here, to the poster or to the main
                // looper. AndroidEventBus prints it and carries on with delivery.
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }

    private static final class StickyEvent {
        final Object event;
        final String tag;

        StickyEvent(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }
}
