/*
 * Base class giving managers a transformer that subscribes and observes on the I/O scheduler,
 * which Schedulers lets callers override.
 */
package com.welvivo.multifamconftool.manager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

@Deprecated
public class Manager {
    protected <T> ObservableTransformer<T,T> applyIOSchedulers() {
        return obs -> obs
                .subscribeOn(Schedulers.ioScheduler())
                .observeOn(Schedulers.ioScheduler());
    }
}
