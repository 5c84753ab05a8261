/*
 * Delivers each setValue to observers at most once. Every observer is wrapped, and one shared
 * pending flag is raised by setValue and taken by the first wrapper that runs.
 */
package com.galraro.galraro.viewModelUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData for one-off events: each value set is delivered once, so an observer that
 * re-subscribes (e.g. after rotation) does not get it again. With several observers only one is
 * told.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, t -> {
            // compareAndSet lets only one wrapper win per set. Later wrappers, and the replay
            // LiveData gives a new observer, find the flag false and skip.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }

    /** Fires the event without a value. */
    @MainThread
    public void call() {
        setValue(null);
    }
}
