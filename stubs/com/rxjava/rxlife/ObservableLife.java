// Stand-in for the RxLife library's ObservableLife (only subscribe(Observer) and subscribe(onNext, onError)).
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An Observable bound to a lifecycle: it delivers on the main thread and is disposed when the
 * owner reaches ON_DESTROY.
 */
public final class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        // Delivery always moves to the main thread here; in the library, only the main-thread
        // variants of RxLife switch threads, and the others keep the upstream thread.
        upstream.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifeObserver<>(observer, owner.getLifecycle()));
    }

    /**
     * Subscribes with two callbacks; an error thrown by one goes to RxJavaPlugins.onError.
     */
    public void subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // Neither subscribe method returns anything here, whereas the library's subscribe methods
        // give back a Disposable that the caller can keep.
        subscribe(new DisposableObserver<T>() {
            @Override
            public void onNext(T t) {
                accept(onNext, t);
            }

            @Override
            public void onError(Throwable e) {
                accept(onError, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static <V> void accept(Consumer<? super V> consumer, V value) {
        try {
            consumer.accept(value);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {

        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private final AtomicBoolean disposed = new AtomicBoolean();
        private volatile Disposable upstream;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
            runOnMain(this::addToLifecycle);
        }

        @Override
        public void onNext(T t) {
            if (!disposed.get()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (disposed.compareAndSet(false, true)) {
                runOnMain(this::removeFromLifecycle);
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (disposed.compareAndSet(false, true)) {
                runOnMain(this::removeFromLifecycle);
                downstream.onComplete();
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // Disposal is tied to ON_DESTROY only; the library can also be bound to another
            // lifecycle event.
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroy();
            }
        }

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                Disposable d = upstream;
                if (d != null) {
                    d.dispose();
                }
                runOnMain(this::removeFromLifecycle);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }

        private void addToLifecycle() {
            if (disposed.get()) {
                return;
            }
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                destroy();
                return;
            }
            lifecycle.addObserver(this);
        }

        private void destroy() {
            dispose();
            if (downstream instanceof Disposable) {
                // Lets a DisposableObserver report isDisposed() too.
                ((Disposable) downstream).dispose();
            }
        }

        private void removeFromLifecycle() {
            lifecycle.removeObserver(this);
        }

        private static void runOnMain(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(action);
            }
        }
    }
}
