/*
 * Wraps a pending task so that when its callback reports completion or failure, a shared lock
 * object is notified, waking a thread that waits on that lock. The constructor swaps the wrapped
 * task's callback for a notifying one, and the task and callback methods delegate to the wrapped
 * task. A waiter must synchronize on the same lock object given here.
 */
package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKeysException;

/**
 * Wrapper for a pending task with callback whose callback notifies the given lock
 * when the transaction completes or fails.
 */
public class SynchronizedPendingTaskWithCallbackWrapper extends PendingTaskWithCallback {

    /**
     * Callbacks synchronize on this object before notifying; a null lock would throw
     * NullPointerException inside the callback.
     */
    private final Object syncLock;
    private final PendingTaskWithCallback wrappedPendingTaskWithCallback;

    /**
     * Constructor takes a lock which is notified when the wrapped task's callback fires.
     * @param lock
     * @param wrappedTask
     */
    public SynchronizedPendingTaskWithCallbackWrapper(Object lock, PendingTaskWithCallback wrappedTask) {
        super();
        if (wrappedTask == null) {
            // Only the task is checked; the lock may be null.
            throw new IllegalStateException("Wrapped task cannot be null");
        }
        this.syncLock = lock;
        // wrap the task and its callback
        this.wrappedPendingTaskWithCallback = wrappedTask;
        // The new callback is built around the original's inner callback; a later setCallback on
        // this wrapper delegates here and would replace it, dropping the notification.
        wrappedTask.setCallback(new SynchronizedMobileKeysCallbackWrapper(wrappedTask.getCallback()));
    }
    
    
    @Override
    public void execute() throws MobileKeysException {
        this.wrappedPendingTaskWithCallback.execute();
    }      

    public Object getSyncLock() {
        return syncLock;
    }

    @Override
    public MobileKeysCallbackWithStatus getCallback() {
        return wrappedPendingTaskWithCallback.getCallback();
    }

    @Override
    public void setCallback(MobileKeysCallbackWithStatus callback) {
        wrappedPendingTaskWithCallback.setCallback(callback);
    }


    @Override
    public CallbackStatus getCallbackStatus() {
        return wrappedPendingTaskWithCallback.getCallbackStatus();
    }
    
    
   
    /**
     * Private Callback wrapper instance.
     */
    class SynchronizedMobileKeysCallbackWrapper extends MobileKeysCallbackWithStatus {

        public SynchronizedMobileKeysCallbackWrapper(MobileKeysCallbackWithStatus sourceCallback) {
            super(sourceCallback.getWrappedCallback());
        }
        
        @Override
        public void handleMobileKeysTransactionCompleted() {
            // The base handling runs before the waiter is woken, so its effects are in place when
            // the waiter resumes.
            super.handleMobileKeysTransactionCompleted();
            synchronized (SynchronizedPendingTaskWithCallbackWrapper.this.getSyncLock()) {
                // Wakes at most one waiting thread; if none is waiting yet, the signal is lost.
                SynchronizedPendingTaskWithCallbackWrapper.this.getSyncLock().notify();
            }
        }

        
        @Override
        public void handleMobileKeysTransactionFailed(MobileKeysException exception) {
            super.handleMobileKeysTransactionFailed(exception);
            // Failure also notifies, so a waiter is released either way.
            synchronized (SynchronizedPendingTaskWithCallbackWrapper.this.getSyncLock()) {
                SynchronizedPendingTaskWithCallbackWrapper.this.getSyncLock().notify();
            }
        }
        
        
    }

}
