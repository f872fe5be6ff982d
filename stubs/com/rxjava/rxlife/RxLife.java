// Stand-in for the RxLife library's RxLife (only toMain).
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Ties an Observable to a lifecycle, for use as observable.to(RxLife.toMain(owner)).
 */
public final class RxLife {

    private RxLife() {
    }

    /**
     * Delivers on the main thread and disposes when the owner reaches ON_DESTROY.
     */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
