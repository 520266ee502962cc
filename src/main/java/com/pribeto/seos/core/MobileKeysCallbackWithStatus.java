package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

/**
 * A simple {@link MobileKeysCallback} wrapper class that allows for
 * introspection of the status of a transaction. This class maintains a
 * {@link CallbackStatus}, which holds information pertaining to the {@link MobileKeysCallback}.
 * Users are encouraged to create and maintain their own MobileKeysCallback
 * containing information specific to their use cases.
 */
public class MobileKeysCallbackWithStatus implements MobileKeysCallback {

	/**
	 * A {@link MobileKeysCallback} wrapped by {@link MobileKeysCallbackWithStatus}
	 */
	private final MobileKeysCallback wrappedCallback;

	/**
	 * Our status instance
	 */
	private final CallbackStatus callbackStatus = new CallbackStatus();

	/**
	 * Constructor
	 */
	public MobileKeysCallbackWithStatus(MobileKeysCallback wrappedCallback) {
		// Not null-checked. A null wrapped callback fails on its first notification, after the
		// status has already been updated.
		this.wrappedCallback = wrappedCallback;
	}

	@Override
	public void handleMobileKeysTransactionFailed(MobileKeysException mobileKeysException) {
		// The status is recorded before forwarding, so it reflects the outcome even if the wrapped
		// callback throws.
		getCallbackStatus().setMobileKeysException(mobileKeysException);
		getWrappedCallback().handleMobileKeysTransactionFailed(mobileKeysException);
	}

	@Override
	public void handleMobileKeysTransactionCompleted() {
		// Never reset, so a later failure leaves both the success flag and the exception set.
		getCallbackStatus().setTransactionSuccessful(true);
		getWrappedCallback().handleMobileKeysTransactionCompleted();
	}

	public CallbackStatus getCallbackStatus() {
		return callbackStatus;
	}

	public MobileKeysCallback getWrappedCallback() {
		return wrappedCallback;
	}
}
