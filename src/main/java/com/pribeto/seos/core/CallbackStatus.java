package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKeysException;

/**
 * The {@link CallbackStatus} object holds information about the result of a
 * MobileKeysCallback. It is associated with the instance of
 * {@link MobileKeysCallbackWithStatus} that reports into it.
 */
public class CallbackStatus {

	/**
	 * Stays null until a failure is reported. The executor treats a non-null exception, or the
	 * success flag, as completion.
	 */
	private MobileKeysException mobileKeysException = null;

	private boolean transactionSuccessful = false;

	/**
	 * Set only by the executor when its wait is interrupted, never by a callback.
	 */
	private boolean interrupted = false;

	public MobileKeysException getMobileKeysException() {
		return mobileKeysException;
	}

	public void setMobileKeysException(MobileKeysException mobileKeysException) {
		this.mobileKeysException = mobileKeysException;
	}

	public boolean isTransactionSuccessful() {
		return transactionSuccessful;
	}

	public void setTransactionSuccessful(boolean transactionSuccessful) {
		this.transactionSuccessful = transactionSuccessful;
	}

	public void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}

	public boolean isInterrupted() {
		return interrupted;
	}

}
