/*
 * Base presenter that holds at most one attached Presentation and a set of Rx subscriptions tied
 * to it. attach stores the presentation and calls onPresentationAttached. detach clears it and
 * disposes every subscription added through addSubscription, after which attach can be called
 * again. getPresentation throws while detached, so subclasses may call it only between attach and
 * detach.
 */
package com.welvivo.multifamconftool.ui.base;

import com.welvivo.multifamconftool.manager.Schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * An abstract class to provide logic as to behavior related to the attaching/detaching of {@link Presenter}(s)
 * to the appropriate component(s) representing them in the View layer.
 */
public abstract class Presenter<P extends Presentation> {
    private P mPresentation;
    private final CompositeDisposable subscriptions;

    {
        subscriptions = new CompositeDisposable();
    }

    protected abstract void onPresentationAttached(P presentation);

    public void attach(P presentation) throws AlreadyAttachedException {
        // Attaching null leaves the field null, so a later attach still succeeds instead of
        // throwing.
        if (mPresentation == null) {
            mPresentation = presentation;
            onPresentationAttached(mPresentation);
        } else {
            throw new AlreadyAttachedException();
        }
    }

    public void detach() throws NotAttachedException {
        if (mPresentation != null) {
            mPresentation = null;
            unsubscribe();
        } else {
            throw new NotAttachedException();
        }
    }

    protected void addSubscription(Disposable subscription) {
        subscriptions.add(subscription);
    }

    private void unsubscribe() {
        // clear disposes every held subscription but keeps the container usable for the next
        // attach, unlike dispose.
        subscriptions.clear();
    }

    protected P getPresentation() throws NotAttachedException {
        if (mPresentation != null) {
            return mPresentation;
        } else {
            throw new NotAttachedException();
        }
    }

    protected <T> ObservableTransformer<T, T> applyUiSchedulers() {
        // Work is subscribed on the scheduler from ioScheduler, and results are delivered on the
        // one from uiScheduler.
        return observable -> observable.subscribeOn(Schedulers.ioScheduler())
                .observeOn(Schedulers.uiScheduler());
    }

    protected <T> ObservableTransformer<T, T> applyIOSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.ioScheduler())
                .observeOn(Schedulers.ioScheduler());
    }
}
