package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKeysException;

/**
 * Runs a pending task and blocks the calling thread until its callback reports success or failure.
 */
public class PendingTaskWithCallbackExecutor {

	/**
	 * Executes the specified {@link PendingTaskWithCallback} synchronously, waiting for its completion before
	 * returning.
	 * 
	 * @param pendingTaskWithCallback the {@link PendingTaskWithCallback} task to be executed
	 * @return the completion status of the task
	 * @throws MobileKeysException
	 */
	CallbackStatus executeSync(PendingTaskWithCallback pendingTaskWithCallback) throws MobileKeysException {
		// use our own lock object for synchronization
		Object lock = new Object();
		// The wait below depends on this wrapper notifying the lock when its callback fires.
		SynchronizedPendingTaskWithCallbackWrapper synchronizedWrapper = new SynchronizedPendingTaskWithCallbackWrapper(
				lock, pendingTaskWithCallback);
		// Read from the wrapper, because that is the status its callbacks update.
		CallbackStatus callbackStatus = synchronizedWrapper.getCallbackStatus();

		if (SeosService.getLogger() != null
				&& SeosService.getLogger().isLoggable("Mobile_Keys_API", SeosLogger.LogLevel.VERBOSE)) {
			SeosService.getLogger().v("Mobile_Keys_API", "Attempting to acquire synchronization lock (" + lock + ").");
		}

		// block the current thread until the pending task completes
		synchronized (lock) {
			if (SeosService.isLoggable("Mobile_Keys_API", SeosLogger.LogLevel.DEBUG)) {
				SeosService.getLogger().v("Mobile_Keys_API", "Acquired synchronization lock (" + lock + ").");
				SeosService.getLogger().v("Mobile_Keys_API", "Excecuting synchronized task.");
			}

			// Runs while holding the lock, so a callback arriving on another thread cannot notify
			// before the wait begins. Exceptions propagate and release the lock.
			synchronizedWrapper.execute();

			try {
				if (SeosService.isLoggable("Mobile_Keys_API", SeosLogger.LogLevel.VERBOSE)) {
					SeosService.getLogger().v("Mobile_Keys_API",
							"Waiting for synchronization lock (" + lock + ") notification.");
				}

				// Skips waiting when the callback already ran inside execute. Waiting then would
				// block forever, because that notification has already passed. The wait happens
				// once and is not repeated in a loop.
				if (callbackStatus.getMobileKeysException() == null && callbackStatus.isTransactionSuccessful() == false) {
					lock.wait(); // waits for notification
				} else {
					if (SeosService.isLoggable("Mobile_Keys_API", SeosLogger.LogLevel.VERBOSE)) {
						SeosService.getLogger().v("Mobile_Keys_API",
								"Task has already executed, no need to lock (" + lock + ") wait.");
					}
				}

				if (SeosService.isLoggable("Mobile_Keys_API", SeosLogger.LogLevel.VERBOSE)) {
					SeosService.getLogger().v("Mobile_Keys_API",
							"Waking from synchronization lock (" + lock + ") wait.");
				}
			} catch (InterruptedException e) {
				// The interrupt is recorded in the status rather than rethrown. Callers must check
				// isInterrupted as well as the success and failure fields.
				callbackStatus.setInterrupted(true);
			}
		}

		return callbackStatus;
	}

}
