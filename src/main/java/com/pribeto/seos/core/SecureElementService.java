/*
 * Drives a Mobile Keys endpoint through MobileKeysWrapper: personalizing it with an invitation
 * code, pulling all pending updates, and answering health, personalization and version queries.
 * mPendingTaskFactory packages the wrapper's asynchronous calls as PendingTaskWithCallback
 * objects. mPendingTaskWithCallbackExecutor.executeSync runs them and returns a CallbackStatus
 * that the methods inspect. The query and update methods are synchronized on the instance, so they
 * do not run concurrently on one service. Key lists read before and after an update feed
 * logKeyChanges, which logs the added and removed keys.
 */
package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SecureElementService {

    private SeosLogger mSeosLogger;

    private MobileKeysWrapper mMobileKeysWrapper;

    /**
     * Each task reads the mMobileKeysWrapper field when it executes, not when it is created, so a
     * wrapper set later through setMobileKeysWrapper is used by tasks created earlier too.
     */
    PendingTaskFactory mPendingTaskFactory = new PendingTaskFactory() {

        @Override
        public PendingTaskWithCallback createEndpointUpdateTask(MobileKeysCallback callback) {

            return new PendingTaskWithCallback(callback) {

                @Override
                public void execute() throws MobileKeysException {
                    mMobileKeysWrapper.endpointUpdate(getCallback());
                }
            };
        }

        @Override
        public PendingTaskWithCallback createEndpointSetupTask(final String invitationCode) {

            // invitationCode is captured by the task, so the same task object can be executed
            // again on each pass of personalizeSync's loop.
            return new PendingTaskWithCallback() {

                @Override
                public void execute() throws MobileKeysException {
                    mMobileKeysWrapper.endpointSetup(getCallback() , invitationCode);
                }
            };
        }
    };

    PendingTaskWithCallbackExecutor mPendingTaskWithCallbackExecutor;

    /**
     * Returns a new callback on each call, so the processed and error flags from one
     * processAllUpdatesSync run never carry into the next.
     */
    ProcessUpdatesMobileKeysCallback.Provider mProcessUpdatesCallbackProvider =
            new ProcessUpdatesMobileKeysCallback.Provider() {

        @Override
        public ProcessUpdatesMobileKeysCallback get() {
            return new ProcessUpdatesMobileKeysCallback();
        }
    };

    public SecureElementService(MobileKeysWrapper mkw, SeosLogger logger) {
        mSeosLogger = logger;
        mMobileKeysWrapper = mkw;
        mPendingTaskWithCallbackExecutor = new PendingTaskWithCallbackExecutor();
    }

    /**
     * Throws IllegalStateException if the endpoint is already personalized. Otherwise it repeats
     * the setup task until the wrapper reports setup complete. Only SERVER_UNREACHABLE is retried,
     * up to three times in a row with a 5 s pause; any other exception is rethrown.
     */
    public synchronized void personalizeSync(String invitationCode) throws MobileKeysException {

        if (mMobileKeysWrapper.isEndpointPersonalized()) {
            throw new IllegalStateException("This endpoint is already personalized.");
        }

        int retries = 0;
        final int maxRetries = 3;

        PendingTaskWithCallback pendingTaskWithCallback =
                mPendingTaskFactory.createEndpointSetupTask(invitationCode);

        while (!mMobileKeysWrapper.isEndpointSetupComplete()) {
            CallbackStatus cs =
                    mPendingTaskWithCallbackExecutor.executeSync(pendingTaskWithCallback);

            if (cs.getMobileKeysException() != null) {
                // Trace: three unreachable results move retries from 0 to 1, 2 and 3, each
                // followed by a 5 s sleep. On a fourth, retries < maxRetries is false and the
                // exception is thrown, so each streak waits at most 15 s.
                if (cs.getMobileKeysException().getErrorCode() == MobileKeysApiErrorCode.SERVER_UNREACHABLE
                        && retries < maxRetries) {

                    if (SeosService.isLoggable(SeosLogger.LogLevel.DEBUG)) {
                        SeosService.getLogger().d("Mobile_Keys_API", "Received " + cs.getMobileKeysException() + ". Retrying "
                                + (maxRetries - retries) + " more times.");
                    }

                    try {
                        Thread.sleep(5000);
                    }catch(InterruptedException ex){
                        // Restores the interrupt flag before giving up; the Mobile Keys exception,
                        // not InterruptedException, is what the caller sees.
                        Thread.currentThread().interrupt();
                        throw cs.getMobileKeysException();
                    }

                    retries++;
                }else {
                    throw cs.getMobileKeysException();
                }
            } else {
                // A successful attempt resets the retry count
                retries = 0;
            }

        }

        EndpointInfo endpointInfo = mMobileKeysWrapper.getEndpointInfo();
        if (SeosService.isLoggable(SeosLogger.LogLevel.DEBUG)) {
            SeosService.getLogger().d("Mobile_Keys_API", "EndpointInfo=" + endpointInfo);
        }
    }

    /**
     * Repeats the update task until the callback reports either all updates processed or an error.
     * It then logs key changes and returns true only when everything was processed. cs holds only
     * the latest status.
     */
    public synchronized boolean processAllUpdatesSync() throws MobileKeysException {

        ProcessUpdatesMobileKeysCallback processUpdatesMobileKeysCallback =
                mProcessUpdatesCallbackProvider.get();

        CallbackStatus cs = null;
        List<MobileKey> beforeKeys = mMobileKeysWrapper.listMobileKeys();
        PendingTaskWithCallback getUpdatesTask =
                mPendingTaskFactory.createEndpointUpdateTask(processUpdatesMobileKeysCallback);

        while (!processUpdatesMobileKeysCallback.isProcessedAllUpdates() &&
                !processUpdatesMobileKeysCallback.isEncounteredError()) {

            if (SeosService.isLoggable(SeosLogger.LogLevel.DEBUG)) {
                SeosService.getLogger().d("Mobile_Keys_API", "Attempting to process updates for Endpoint");
            }

            cs = mPendingTaskWithCallbackExecutor.executeSync(getUpdatesTask);
        }

        List<MobileKey> afterKeys = mMobileKeysWrapper.listMobileKeys();
        logKeyChanges(beforeKeys, afterKeys);

        // An error is rethrown only if the last CallbackStatus carries an exception; otherwise the
        // method returns false. If the loop body never ran, cs is null and nothing is thrown.
        if (processUpdatesMobileKeysCallback.isEncounteredError()) {
            if (cs != null && cs.getMobileKeysException() != null) {
                throw cs.getMobileKeysException();
            }
        }

        return processUpdatesMobileKeysCallback.isProcessedAllUpdates();
    }

    /**
     * The endpoint counts as healthy exactly when getEndpointInfo() succeeds. A
     * MobileKeysException is logged at info level and reported as false instead of being thrown.
     */
    public synchronized boolean isHealthy() {

        boolean healthy = false;
        try {
            mMobileKeysWrapper.getEndpointInfo();
            healthy = true;
        }catch(MobileKeysException mke){
            getLogger().i("Mobile_Keys_API", "Non-fatal MKE during health check with error code: "
                    + mke.getErrorCode(), mke);
        }

        return healthy;
    }

    /**
     * Unlike isHealthy and getSeosVersion, this lets MobileKeysException propagate to the caller.
     */
    synchronized boolean isPersonalized() throws MobileKeysException {
        EndpointInfo endpointInfo = mMobileKeysWrapper.getEndpointInfo();
        if (SeosService.isLoggable("Mobile_Keys_API", SeosLogger.LogLevel.DEBUG)) {
            getLogger().d("Mobile_Keys_API", "personalized? " + endpointInfo.isPersonalized());
        }
        return endpointInfo.isPersonalized();
    }

    /**
     * Returns null when the endpoint info cannot be read; the exception is logged, not thrown.
     */
    public synchronized String getSeosVersion() {
        String version = null;
        try {
            EndpointInfo endpointInfo = mMobileKeysWrapper.getEndpointInfo();
            version = endpointInfo.getEndpointAppVersion();
        } catch (MobileKeysException mke) {
            SeosService.getLogger().logException("Mobile_Keys_API",
                    SeosService.generateMobileKeysExceptionMessage(mke), mke);
        }
        return version;
    }

    void logKeyChanges(final List<MobileKey> beforeKeys, List<MobileKey> afterKeys) {

        if (SeosService.isLoggable("Mobile_Keys_API", SeosLogger.LogLevel.VERBOSE)) {

            // Keys are compared by their external id
            Comparator<MobileKey> mobileKeyComparator = new Comparator<MobileKey>() {
                @Override
                public int compare(MobileKey lhs, MobileKey rhs) {
                    return lhs.getExternalId().compareTo(rhs.getExternalId());
                }
            };

            Set<MobileKey> beforeKeySet = new TreeSet<>(mobileKeyComparator);
            beforeKeySet.addAll(beforeKeys);
            StringBuilder sb = new StringBuilder();
            for (MobileKey mk : beforeKeySet) {
                sb.append(mk.hashCode());
                sb.append(", ");
            }
            getLogger().v("Mobile_Keys_API", "beforeKeySet contains: " + sb.toString());

            sb.delete(0, sb.length());

            Set<MobileKey> afterKeySet = new TreeSet<>(mobileKeyComparator);
            afterKeySet.addAll(afterKeys);

            for (MobileKey mk : afterKeySet) {
                sb.append(mk.hashCode());
                sb.append(", ");
            }
            getLogger().v("Mobile_Keys_API", "afterKeySet contains: " + sb.toString());

            // Copy of the keys present before the update
            Set<MobileKey> keySetClone = new TreeSet<>(mobileKeyComparator);
            keySetClone.addAll(beforeKeySet);

            // Keep only the keys that were present before but not after
            beforeKeySet.removeAll(afterKeySet);

            // Keep only the keys that are present after but not before
            afterKeySet.removeAll(keySetClone);

            getLogger().v("Mobile_Keys_API", beforeKeySet.size() + " keys removed on this update.");
            getLogger().v("Mobile_Keys_API", "Keys removed on this update: " + beforeKeySet);

            getLogger().v("Mobile_Keys_API", afterKeySet.size() + " keys added on this update.");
            getLogger().v("Mobile_Keys_API", "Keys added on this update: " + afterKeySet);
        }
    }

    MobileKeysWrapper getMobileKeysWrapper() {
        return mMobileKeysWrapper;
    }

    void setMobileKeysWrapper(MobileKeysWrapper mobileKeysWrapper) {
        mMobileKeysWrapper = mobileKeysWrapper;
    }

    void setLogger(SeosLogger logger) {
        mSeosLogger = logger;
    }

    SeosLogger getLogger() {
        return mSeosLogger;
    }

}
