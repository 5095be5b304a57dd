/*
 * Wraps an RxJava interval as a restartable countdown. The Builder collects delay, period, count,
 * unit and three optional callbacks, and build copies them into a timer. start subscribes and stop
 * disposes the one running subscription. The settings are fixed at build time, so start can run
 * the same countdown again from the top any number of times.
 */
package com.brivilio.tozisdk.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * A countdown on the main thread: after initialDelay it emits take values, one every period, each
 * the count still remaining (take - 1 down to 0), then completes.
 */
public class Rx2Timer {

    private final long initialDelay;
    private final long period;
    private final int take;
    private final TimeUnit unit;
    private final Consumer<Long> onEmit;
    private final Consumer<Throwable> onError;
    private final Action onComplete;
    /**
     * The running subscription; null before the first start.
     */
    private Disposable disposable;

    private Rx2Timer(Builder builder) {
        this.initialDelay = builder.initialDelay;
        this.period = builder.period;
        this.take = builder.take;
        this.unit = builder.unit;
        this.onEmit = builder.onEmit;
        this.onError = builder.onError;
        this.onComplete = builder.onComplete;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Starts the countdown from the beginning; a running one is stopped first.
     */
    public void start() {
        // Disposing the old subscription first keeps two countdowns from calling the same
        // callbacks at once.
        stop();
        // Example with take 3: interval ticks 0, 1, 2 become 2, 1, 0, then onComplete; with the
        // default take of 0 nothing is emitted and onComplete comes at once.
        disposable = Observable.interval(initialDelay, period, unit)
                .take(take)
                .map(tick -> take - 1 - tick)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    if (onEmit != null) {
                        onEmit.accept(count);
                    }
                }, throwable -> {
                    if (onError != null) {
                        onError.accept(throwable);
                    }
                }, () -> {
                    if (onComplete != null) {
                        onComplete.run();
                    }
                });
    }

    /**
     * Stops the countdown; nothing more is emitted.
     */
    public void stop() {
        // Stopping a timer that never started or already stopped does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static class Builder {
        private long initialDelay;
        /**
         * With these defaults the countdown emits once per second, starting without delay.
         */
        private long period = 1;
        private int take;
        private TimeUnit unit = TimeUnit.SECONDS;
        private Consumer<Long> onEmit;
        private Consumer<Throwable> onError;
        private Action onComplete;

        public Builder initialDelay(long initialDelay) {
            this.initialDelay = initialDelay;
            return this;
        }

        public Builder period(long period) {
            this.period = period;
            return this;
        }

        public Builder take(int take) {
            this.take = take;
            return this;
        }

        public Builder unit(TimeUnit unit) {
            this.unit = unit;
            return this;
        }

        public Builder onEmit(Consumer<Long> onEmit) {
            this.onEmit = onEmit;
            return this;
        }

        public Builder onError(Consumer<Throwable> onError) {
            this.onError = onError;
            return this;
        }

        public Builder onComplete(Action onComplete) {
            this.onComplete = onComplete;
            return this;
        }

        public Rx2Timer build() {
            return new Rx2Timer(this);
        }
    }
}
