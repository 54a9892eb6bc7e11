package com.heytap.nearx.tangramconfig.observable;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the HeyTap cloud config SDK's observable: a source of one value or one error,
 * delivered to subscribeOnce's callbacks on the scheduler given to observeOn.
 */
public final class Observable<T> {
    private final T value;
    private final Throwable error;
    private final Scheduler scheduler;

    private Observable(T value, Throwable error, Scheduler scheduler) {
        this.value = value;
        this.error = error;
        this.scheduler = scheduler;
    }

    public static <T> Observable<T> error(Throwable error) {
        return new Observable<>(null, error, null);
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(value, error, scheduler);
    }

    public void subscribeOnce(Function1 onNext, Function1 onError) {
        Runnable delivery = () -> {
            if (error != null) {
                onError.invoke(error);
            } else {
                onNext.invoke(value);
            }
        };
        if (scheduler != null) {
            scheduler.schedule(delivery);
        } else {
            delivery.run();
        }
    }
}
