package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

/**
 * A callback that records whether or not SEOS has finished processing updates
 * and whether or not it was successful. To be used with
 * {@link com.assaabloy.mobilekeys.api.MobileKeys#endpointUpdate(MobileKeysCallback)}.
 */
class ProcessUpdatesMobileKeysCallback implements MobileKeysCallback {

	/**
	 * Both flags start false and are never reset, so each instance serves one update. Provider
	 * exists to hand out fresh ones.
	 */
	private boolean processedAllUpdates = false;
	private boolean encounteredError = false;

	/**
	 * @return {@code true} if all of the updates of the endpoint update
	 *         have been processed
	 */
	public boolean isProcessedAllUpdates() {
		return processedAllUpdates;
	}

	/**
	 * @return {@code true} if an error was encountered
	 */
	public boolean isEncounteredError() {
		return encounteredError;
	}

	@Override
	public void handleMobileKeysTransactionCompleted() {
		if (SeosService.isLoggable("Mobile_Keys_API", SeosLogger.LogLevel.DEBUG)) {
			SeosService.getLogger().d("Mobile_Keys_API", "Successfully updated endpoint");
		}
		// Set independently of encounteredError. A failure followed by completion leaves both
		// flags true.
		processedAllUpdates = true;
	}

	@Override
	public void handleMobileKeysTransactionFailed(MobileKeysException exception) {
		if (SeosService.isLoggable("Mobile_Keys_API", SeosLogger.LogLevel.DEBUG)) {
			SeosService.getLogger().d("Mobile_Keys_API", "Failure during endpoint update", exception);
		}
		// Does not keep the exception, only the fact that a failure occurred.
		encounteredError = true;
	}

	/**
	 * Interface for a provider of new instances of {@link ProcessUpdatesMobileKeysCallback}.
	 */
	interface Provider {

		/**
		 * Return a new instance of {@link ProcessUpdatesMobileKeysCallback}.
		 *
		 * @return a new instance of {@link ProcessUpdatesMobileKeysCallback} without any state
		 */
		ProcessUpdatesMobileKeysCallback get();

	}
}
