package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeyIdentifier;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SeosTag;

import java.util.List;

/**
 * Encapsulates SEOS/MobileKeys transactions and logic for simplicity.
 */
public class SeosService {

    /**
     * Log tag for most messages in this class. TAG is used only by findMobileKey(Integer).
     */
    public static final String SEOS = "Mobile_Keys_API";
    public static final String TAG = "SeosService";
    
    /**
     * This is static, so all instances share one logger, and each constructor call replaces it. It
     * may be null, which the isLoggable helpers check for.
     */
    static SeosLogger sLogger;
    static final int RETRIES_LIMIT = 3;
    static final int URL_MISS_LIMIT = 3;
    
    // units
    static final int MS_PER_S = 1000;
    
    MobileKeysFactory abstractMobileKeysFactory;
    MobileKeysWrapper mMobileKeysWrapper;
    SecureElementService secureElementService; 
        
    /**
     * Constructor requires an instance of {@link MobileKeysFactory}.
     * @param factory
     * @param seosLogger
     */
    public SeosService(final MobileKeysFactory factory, final SeosLogger seosLogger) {
        // The order matters. The logger and factory are set first because the wrapper is built
        // from both, and the wrapper must exist before the SecureElementService that takes it.
        setLogger(seosLogger);
        setAbstractMobileKeysFactory(factory);
        setMobileKeysWrapper(new MobileKeysWrapper(getAbstractMobileKeysFactory(), getLogger()));
        setSecureElementService(new SecureElementService(getMobileKeysWrapper(), getLogger()));
    }

    /**
     * Starts up the mobile keys API.
     * @throws MobileKeysException
     */
    public void applicationStartup() throws MobileKeysException {
        if (SeosService.isLoggable(SEOS, SeosLogger.LogLevel.DEBUG)) 
            SeosService.getLogger().d(SEOS, "Application Startup finished");
        // The startup outcome arrives on the callback, which only logs it. A failure reported
        // there never reaches the caller; only a synchronously thrown MobileKeysException does.
        mMobileKeysWrapper.applicationStartup(getApplicationStartupCallback());
    }

    
    /**
     * Package-private, and returns a new callback on each call, so a subclass in this package can
     * supply another one.
     */
    ApplicationStartupCallback getApplicationStartupCallback() {
        return new ApplicationStartupCallback();
    }    
    
    /**
     * @throws IllegalStateException if initialization fails.
     */
    public void verifyInitStatus() {
        // Relies only on the wrapper's own initialized state.
        if (!isInitialized()) {
            throw new IllegalStateException("SeosUtil failed to initialize.");
        }        
    }

    /**
     * @return the list of {@link MobileKey mobile keys} on the secure element; or null on exception.
     */
    public synchronized List<MobileKey> getListOfKeys() {
        if (SeosService.isLoggable(SEOS, SeosLogger.LogLevel.VERBOSE)) {
            getLogger().v(SEOS, "Listing keys on secure element.");
        }
        try {
            List<MobileKey> list = mMobileKeysWrapper.listMobileKeys();
            if (SeosService.isLoggable(SEOS, SeosLogger.LogLevel.VERBOSE)) {
                getLogger().v(SEOS, "Found " + list.size() + " keys");
            }
            return list;
        } catch (MobileKeysException e) {
            if (SeosService.isLoggable(SEOS, SeosLogger.LogLevel.EXCEPTION)) {
                getLogger().logException(SEOS, generateMobileKeysExceptionMessage(e), e);
            }
            return null;
        }
    }
    
    /**
     * @param facilityCode
     * @return convenience method to get the {@link MobileKeyIdentifier} of the key which matches
     *  the facilityCode, or null if not found
     */
    public MobileKeyIdentifier findMobileKeyIdentifier(Integer facilityCode) {
        final MobileKey mobileKey = findMobileKey(facilityCode);
        if (mobileKey == null)
            return null;
        return mobileKey.getIdentifier();
    }

    /**
     * @param comparableKey
     * @return convenience method to get the {@link MobileKeyIdentifier} of the key which matches
     *  the comparableKey, or null if not found
     */
    public MobileKeyIdentifier findMobileKeyIdentifier(ComparableKey comparableKey) {
        final MobileKey mobileKey = findMobileKey(comparableKey);
        if (mobileKey == null)
            return null;
        return mobileKey.getIdentifier();
    }

    /**
     * Finds the {@link MobileKey mobile key} on the secure element which matches the facilityCode.
     * 
     * @param facilityCode
     * 
     * @return the {@link MobileKey mobile key} which matches the facilityCode, or null if none found.
     */
    public MobileKey findMobileKey(Integer facilityCode) {
        // FIND KEY FOR FACILITY CODE
        if (SeosService.isLoggable(TAG, SeosLogger.LogLevel.VERBOSE)) {
            getLogger().v(TAG, "findMobileKey " + facilityCode);
        }
        // A null list, meaning listing failed, is treated the same as no match.
        List<MobileKey> list = getListOfKeys(); 
        if (list != null) {
            for (MobileKey key: list) {
                // Compares the key's external id with the decimal string of the code, so 42
                // matches "42" but not "042". The first match wins. A null facilityCode throws
                // NullPointerException when unboxed.
                if (key.getExternalId().equals(Integer.toString(facilityCode))) {
                    return key;
                }
            }
        }
        return null;
    }
    
    /**
     * Finds and returns the MobileKey for the ID param.
     * 
     * @param id
     * @return {@link MobileKey}
     */
    public MobileKey findMobileKey(MobileKeyIdentifier id) {
        // Matches by MobileKeyIdentifier.equals, and the first match wins.
        final List<MobileKey> list = getListOfKeys();
        if (list == null) return null;
        for (MobileKey mk : list) {
            if (mk.getIdentifier().equals(id))
                return mk;
        }
        return null;
    }

    /**
     * findMobileKey is overloaded for Integer, MobileKeyIdentifier, ComparableKey and Oid, so a
     * bare null argument does not compile and must be cast.
     */
    public MobileKey findMobileKey(ComparableKey o) {
        if (o == null) return null;
        final List<MobileKey> list = getListOfKeys();
        if (list == null) return null;
        for (MobileKey mk : list) {
            // The matching rules live in ComparableKey.equals, which receives each MobileKey.
            if (o.equals(mk)) {
                return mk;
            }
        }
        return null;
    }
    
    public MobileKey findMobileKey(Oid oid) {
        if (oid == null) return null;
        final List<MobileKey> list = getListOfKeys();
        if (list == null) return null;
        for (MobileKey mk : list) {
            // Only the OID part of each identifier is compared.
            if (mk.getIdentifier().oid().equals(oid)) {
                return mk;
            }
        }            
        return null;
    }
    
    /**
     * @return the last {@link AuthenticationInfo} reported by the mobile keys wrapper.
     * @throws Exception
     */
    public AuthenticationInfo getLastAuthenticationInfo() throws Exception {
        return mMobileKeysWrapper.getLastKeyUsage();
    }

    /**
     * @return the last used key.
     * 
     * @throws Exception
     */
    public MobileKey getLastUsedKey() throws Exception {
        final AuthenticationInfo authInfo = getLastAuthenticationInfo();
        // Resolves the key from the OID of the most recent authentication.
        return mMobileKeysWrapper.findMobileKeyByOid(authInfo.lastAuthenticatedOid());
    }
    
    /**
     * Convenience method to fetch and return the last use key and the counter value.
     * @return the {@link MobileKeyUsage} for the current key.
     * @throws Exception
     */
    public MobileKeyUsage getLastKeyUsage() throws Exception {
        final AuthenticationInfo authInfo = getLastAuthenticationInfo();
        final MobileKey key = mMobileKeysWrapper.findMobileKeyByOid(authInfo.lastAuthenticatedOid());
        // The counter and key come from a single AuthenticationInfo read, so they describe the
        // same authentication.
        return new MobileKeyUsage(authInfo.authenticationCounter(), key);
    }
    
    /**
     * Compares the previous counter value with the current authentication counter to see if the
     * counter value has increased, which means the key may have been used.
     * 
     * @param previousCounter
     * @param k
     * @return true if the current counter value is greater and the last used key matches k; false if
     *  the counter value has not increased, the key does not match, or an exception occurs while polling.
     */
    public synchronized boolean pollForKeyUsage(int previousCounter, ComparableKey k) {
        // Any exception while polling, including a null AuthenticationInfo or key, yields false
        // instead of propagating.
        try {
            final AuthenticationInfo currentAuthInfo = getLastAuthenticationInfo();
            final MobileKey key = mMobileKeysWrapper.findMobileKeyByOid(currentAuthInfo.lastAuthenticatedOid()); // todo wrap key access
            final MobileKeyUsage usage = new MobileKeyUsage(currentAuthInfo.authenticationCounter(), key);        
            if (SeosService.isLoggable(SEOS, SeosLogger.LogLevel.VERBOSE)) {
                getLogger().v(SEOS, "Most recent key usage: " + usage.getMobileKey() + "/" + usage.getCounter());
            }                
            // compare previous to current counter values for 'facilityCode'
            boolean counterIncremented = usage.getCounter() > previousCounter;
            // The test is strictly greater: with previousCounter 7, a counter of 7 is no new use
            // and 8 is. After that, k must resolve to a key whose OID equals the last used key's
            // OID.
            if (counterIncremented) {
                final MobileKey mobileKey = findMobileKey(k);
                // A null k makes findMobileKey return null, so the result is false.
                return (mobileKey != null) // make sure we found a key OID on the SE
                       && mobileKey.getIdentifier().oid().equals(usage.getMobileKey().getIdentifier().oid());
            }
            // didn't see a counter value match, so return false
            return false;                 
        } catch (Exception e) {
            // polling exception
            return false;              
        }
    }
    
    /**
     * Overload for a combination of the other calls above.
     * 
     * @param previousCounter
     * @param k
     * @param usage is the MobileKeyUsage for the desired key {@link #pollForKeyUsage(int, ComparableKey)} 
     * @return true if the {link MobileKeyUsage#getCounter()} is greater than previousCounter and the
     *  {@link MobileKey} returned matches the {@link ComparableKey}, false if any equality fails.
     */
    public synchronized boolean pollForKeyUsage(int previousCounter, ComparableKey k, MobileKeyUsage usage) {
        // Same test as the two-argument overload, applied to a usage the caller already read. A
        // null usage, or a usage with a null key, ends in false through the catch.
        try {
            if (SeosService.isLoggable(SEOS, SeosLogger.LogLevel.VERBOSE)) {
                getLogger().v(SEOS, "Most recent key usage: " + usage.getMobileKey() + "/" + usage.getCounter());
            }                
            // compare previous to current counter values for 'facilityCode'
            boolean counterIncremented = usage.getCounter() > previousCounter;
            if (counterIncremented) {
                final MobileKey mobileKey = findMobileKey(k);
                return (mobileKey != null) // make sure we found a key OID on the SE
                       && mobileKey.getIdentifier().oid().equals(usage.getMobileKey().getIdentifier().oid());            
            } else {
                return false;
            }           
        } catch (Exception e) {
            return false;            
        }

    }

    /**
     * Allows you to write a single value to a tag on a key.
     * 
     * @param mk
     * @param tag
     * @param value
     */
    @SuppressWarnings("rawtypes")
    public void putDataOnMobileKeyTag(MobileKey mk, SeosTag tag, byte[] value) throws TransactionException {
        mMobileKeysWrapper.putDataOnMobileKeyTag(mk, tag, value);
    }

    public void putDataOnMobileKeyTag(MobileKeyIdentifier id, SeosTag tag, byte[] value) 
            throws TransactionException {
        mMobileKeysWrapper.putDataOnMobileKeyTag(id, tag, value);
    }

    /**
     * Gets a single tag value from a key
     * 
     * @param mk
     * @param tag
     * @return byte[] of the value
     */
    @SuppressWarnings("rawtypes")
    public byte[] getDataOnMobileKeyTag(MobileKey mk, SeosTag tag) throws TransactionException {
        return mMobileKeysWrapper.getDataOnMobileKeyTag(mk, tag);
    }
    
    public byte[] getDataOnMobileKeyTag(MobileKeyIdentifier id, SeosTag tag) throws TransactionException {
        return mMobileKeysWrapper.getDataOnMobileKeyTag(id, tag);
    }
    
    /**
     * Runs the command through the wrapper and returns its result of type T.
     */
    public <T>T executeTransaction(final MobileKeyTransaction<T> command) throws TransactionException {
        return mMobileKeysWrapper.executeTransaction(command);
    }
    
    /**
     * API call to personalize the SecureElement
     * @throws MobileKeysException
     */
    public void personalizeSync(String endpointId) throws MobileKeysException {
        secureElementService.personalizeSync(endpointId);
    }

    public void endpointSetup(MobileKeysCallback callback, String url, ApplicationProperty... properties) 
            throws MobileKeysException {
        getMobileKeysWrapper().endpointSetup(callback, url, properties);
    }
    
    
    /**
     * API call to process all pending updates on the SecureElement
     * @throws MobileKeysException
     */
    public boolean processAllUpdatesSync() throws MobileKeysException {
        return secureElementService.processAllUpdatesSync();
    }
    
    public boolean isHealthy() {
        return secureElementService.isHealthy() ;
    }
    

    public boolean isPersonalized() throws MobileKeysException {
        return secureElementService.isPersonalized();
    }

    public String getSeosVersion() {
        return secureElementService.getSeosVersion();
    }
    
    public EndpointInfo getEndpointInfo() throws MobileKeysException {
        return mMobileKeysWrapper.getEndpointInfo();
    }
    
    public boolean isInitialized() {
        return mMobileKeysWrapper.isInitialized();
    }
    
    public SecureElementService getSecureElementService() {
        return secureElementService;
    }

    public void setSecureElementService(SecureElementService secureElementService) {
        this.secureElementService = secureElementService;
    }
    
    /**
     * TODO move logger to mk wrapper and make this class extend that 
     * @return the logger
     */
    public static SeosLogger getLogger() {
        return SeosService.sLogger;
    }

    /**
     * TODO move logger to mk wrapper and make this class extend that 
     * @param sLogger the logger
     */
    public static void setLogger(SeosLogger sLogger) {
        SeosService.sLogger = sLogger;
    }

    public MobileKeysFactory getAbstractMobileKeysFactory() {
        return abstractMobileKeysFactory;
    }

    public void setAbstractMobileKeysFactory(MobileKeysFactory abstractMobileKeysFactory) {
        this.abstractMobileKeysFactory = abstractMobileKeysFactory;
    }
    
    void setMobileKeysWrapper(MobileKeysWrapper wrapper) {
        this.mMobileKeysWrapper = wrapper;
    }
    
    MobileKeysWrapper getMobileKeysWrapper() {
        return this.mMobileKeysWrapper;
    }
    
    /**
     * Null-safe, so this code can run without a logger. Prefer this to calling getLogger()
     * directly.
     */
    static boolean isLoggable(String tag, SeosLogger.LogLevel level) {
        return (getLogger() != null && getLogger().isLoggable(tag, level));
    }

    /**
     * Always checks against the SEOS tag.
     */
    static boolean isLoggable(SeosLogger.LogLevel level) {
        return (getLogger() != null && getLogger().isLoggable(SEOS, level));
    }
    
    /**
     * Only the error code goes into the message, so pass the exception itself to keep the cause.
     */
    public static String generateMobileKeysExceptionMessage(MobileKeysException e) {
        return "MobileKeysException with error code: " + e.getErrorCode();        
    }

    public String getFileSystemHex() {
        return null;
    }
    
    /**
     * A callback implementation for the {@link MobileKeysWrapper#applicationStartup(MobileKeysCallback)}
     * call. Logs completion as a debug message and failure as a warning. 
     */
    class ApplicationStartupCallback implements MobileKeysCallback {
        /**
         * An inner, non-static class, so each instance holds its SeosService. The failure branch
         * logs without the exception.
         */
        @Override
        public void handleMobileKeysTransactionCompleted() {
            if (SeosService.isLoggable(SEOS, SeosLogger.LogLevel.DEBUG)) 
                SeosService.getLogger().d(SEOS, "Application Startup finished");
        }
        @Override
        public void handleMobileKeysTransactionFailed(MobileKeysException e) {
            if (SeosService.isLoggable(SEOS, SeosLogger.LogLevel.WARN)) 
                SeosService.getLogger().w(SEOS, "Application Startup failed");
        }
    };
}
