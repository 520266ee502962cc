/*
 * Runs an operation supplied by subclasses through execute() and repeats it after certain
 * failures, with a pause that grows between attempts. doWithRetries returns the first successful
 * result. After a retryable failure it sleeps one second for each failure so far, then tries
 * again. A MobileKeysException is retried only for SDK_BUSY or INTERNAL_ERROR.
 * NoSuchElementException and SessionException are always retried. Once the limit is reached, the
 * last exception is rethrown.
 */
package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.seos.access.SessionException;

import java.util.NoSuchElementException;

/**
 * Wraps MobileKeys and other calls in retries. This class encapsulates the retry logic so that
 * it can be customized to perform retries for different operations.
 */
public abstract class RetryOperation<T> {

    public static final String TAG = SeosService.TAG;

    static final int MS_PER_S = 1000;

    /**
     * Default cap used by the one-argument constructor. With 3, execute() runs at most three
     * times, with pauses of 1 s and then 2 s between attempts.
     */
    private static final int RETRIES_LIMIT = 3;

    private int retriesLimit;

    private SeosLogger logger;

    public RetryOperation(SeosLogger logger) {
        this(RETRIES_LIMIT, logger);
    }

    public RetryOperation(int retriesLimit, SeosLogger logger) {
        setLogger(logger);
        setRetriesLimit(retriesLimit);
    }

    /**
     * The limit counts total attempts, not extra ones, so a limit of 1 or less rethrows the first
     * failure at once. An InterruptedException from the pause propagates unchanged and ends the
     * retries.
     */
    public T doWithRetries() throws MobileKeysException, NoSuchElementException, SessionException,
            InterruptedException {

        int tries = 0;

        do {
            try {

                return execute();
            } catch (MobileKeysException mke) {
                if (getLogger() != null && getLogger().isLoggable(TAG, SeosLogger.LogLevel.VERBOSE)) {
                    // Log the full Mobile Keys Exception
                    getLogger().v(TAG, "MKE with error code " + mke.getErrorCode()
                            + ", cause " + mke.getCauseMessage() + " status " + mke.getErrorStatus());
                }

                // If the MKE is not a retryable type of error, rethrow immediately. no need to retry.
                if (!(mke.getErrorCode().equals(MobileKeysApiErrorCode.SDK_BUSY)
                        || mke.getErrorCode().equals(MobileKeysApiErrorCode.INTERNAL_ERROR))) {
                    throw mke;
                }

                // tries counts failed attempts. It is checked before sleeping, so the final
                // failure is thrown without an unneeded pause.
                tries++;
                if (tries >= getRetriesLimit()) {
                    throw mke;
                }

                if (getLogger() != null && getLogger().isLoggable(TAG, SeosLogger.LogLevel.DEBUG)) {
                    getLogger().d(TAG, "Retrying call to execute() (tries=" + tries + ")");
                }

                // Linear backoff: the n-th failure waits n seconds before the next attempt.
                Thread.sleep(tries * MS_PER_S);

            } catch (NoSuchElementException | SessionException nsee) {

                if (getLogger() != null && getLogger().isLoggable(TAG, SeosLogger.LogLevel.VERBOSE)) {
                    getLogger().v(TAG, "NoSuchElementException while trying to open SeosSession.");
                }
                tries++;
                if (tries >= getRetriesLimit()) {
                    throw nsee;
                }

                if (getLogger() != null && getLogger().isLoggable(TAG, SeosLogger.LogLevel.DEBUG)) {
                    getLogger().d(TAG, "Retrying call to execute() (tries=" + tries + ")");
                }

                Thread.sleep(tries * MS_PER_S);
            }
            // Repeat until we return from method
        } while (true);
    }

    public abstract T execute() throws MobileKeysException, SessionException;

    public SeosLogger getLogger() {
        return logger;
    }

    public void setLogger(SeosLogger logger) {
        this.logger = logger;
    }

    private int getRetriesLimit() {
        return retriesLimit;
    }

    private void setRetriesLimit(int retriesLimit) {
        this.retriesLimit = retriesLimit;
    }

}
