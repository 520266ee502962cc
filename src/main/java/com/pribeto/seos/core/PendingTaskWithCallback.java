package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

/**
 * This abstract class is a task that carries a {@link MobileKeysCallback},
 * wrapped in a {@link MobileKeysCallbackWithStatus}, to be notified upon
 * completion or to handle an error.
 */
public abstract class PendingTaskWithCallback {
	/**
	 * Default empty callback to simplify code. Does not throw exceptions.
	 */
	private static final MobileKeysCallback EMPTY_CALLBACK = new MobileKeysCallback() {
		// Does nothing but debug logging. Tasks built with the default constructor report their
		// outcome only through their CallbackStatus.
		@Override
		public void handleMobileKeysTransactionCompleted() {
			if (SeosService.getLogger() != null
					&& SeosService.getLogger().isLoggable("Mobile_Keys_API", SeosLogger.LogLevel.DEBUG)) {
				SeosService.getLogger().d("Mobile_Keys_API", "Transaction completed successfully.");
			}
		}

		@Override
		public void handleMobileKeysTransactionFailed(MobileKeysException e) {
			if (SeosService.getLogger() != null
					&& SeosService.getLogger().isLoggable("Mobile_Keys_API", SeosLogger.LogLevel.DEBUG)) {
				SeosService.getLogger().d("Mobile_Keys_API", "Transaction failed with exception.", e);
			}
		}
	};

	/**
	 * The callback for this task
	 */
	private MobileKeysCallbackWithStatus callback;

	/**
	 * Default constructor - uses {@link #EMPTY_CALLBACK}.
	 */
	public PendingTaskWithCallback() {
		// EMPTY_CALLBACK is shared, but each task still gets its own wrapper, so no status is
		// shared between tasks.
		this(EMPTY_CALLBACK);
	}

	/**
	 * Constructor that allows for a custom {@link MobileKeysCallback}.
	 */
	public PendingTaskWithCallback(MobileKeysCallback callback) {
		// A null callback is not rejected here. It fails only when the wrapper forwards the first
		// notification.
		this.callback = new MobileKeysCallbackWithStatus(callback);
	}

	public MobileKeysCallbackWithStatus getCallback() {
		return callback;
	}

	/**
	 * Replacing the callback also replaces the status. Anything the old wrapper recorded is no
	 * longer visible through getCallbackStatus.
	 */
	public void setCallback(MobileKeysCallbackWithStatus callback) {
		this.callback = callback;
	}

	public CallbackStatus getCallbackStatus() {
		// Throws NullPointerException if the callback was set to null.
		return getCallback().getCallbackStatus();
	}

	/**
	 * Executes the attached task.
	 * 
	 * @throws MobileKeysException
	 */
	public abstract void execute() throws MobileKeysException;

}
