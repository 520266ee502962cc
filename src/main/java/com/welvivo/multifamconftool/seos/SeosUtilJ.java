package com.welvivo.multifamconftool.seos;

import android.os.Handler;
import android.os.Looper;

import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeyIdentifier;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback;
import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.BleSettings;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.DecodedEvent;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.DecodedIndex;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.EventLogParser;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ObjectType;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ReadParameterRequest;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ReadParameterResponse;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.Result;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.Time;
import com.assaabloy.seos.access.domain.SeosTag;
import com.welvivo.multifamconftool.event.KeyUsageEvent;
import com.welvivo.multifamconftool.livedata.state.PresentationStep;
import com.welvivo.multifamconftool.log.LogUtil;
import com.welvivo.multifamconftool.model.BleLockSettings;
import com.welvivo.multifamconftool.model.CharacteristicUuid;
import com.welvivo.multifamconftool.model.ConfigurationType;
import com.welvivo.multifamconftool.model.CurrentLockInformation;
import com.welvivo.multifamconftool.model.LockSetting;
import com.welvivo.multifamconftool.model.LockSettings;
import com.welvivo.multifamconftool.service.DeadEventHandler;
import com.welvivo.multifamconftool.service.YaleHostApduService;
import com.welvivo.multifamconftool.util.Preferences;
import com.pribeto.seos.core.ComparableKey;
import com.pribeto.seos.core.MobileKeyTransaction;
import com.pribeto.seos.core.MobileKeyUsage;
import com.pribeto.seos.core.SeosService;
import com.pribeto.seos.core.TransactionException;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.builder.MultilineRecursiveToStringStyle;
import org.apache.commons.lang3.builder.RecursiveToStringStyle;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERUTF8String;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Class handling SEOS access to a Mobile Key.
 */
public class SeosUtilJ implements SeosUtil {

    /**
     * Command byte sent with the setup data when setupType is LOCK_UPDATE.
     */
    static final byte COMMAND_UPDATE_CONFIGURATION = 0;

    /**
     * Resolved from Koin while the object is being constructed, so Koin must already be started by
     * then.
     */
    private final LogUtil mLogUtil = KoinJavaComponent.get(LogUtil.class);

    /**
     * verifyNotOnUiThread compares against the thread returned here, so swapping this provider
     * changes which thread is refused.
     */
    MainThreadProvider mainThreadProvider = new MainThreadProvider();
    /**
     * Converts timeoutSeconds to the milliseconds that Object.wait expects.
     */
    private static final int MS_PER_S = 1000;

    private final EventBus mEventBus;
    private final DeadEventHandler deadEventHandler;
    private final Handler handler;
    private final Preferences userPreferences;
    private final SeosDataHelper seosDataHelper;
    private final MobileKeysSessionUtil mMobileKeysSessionUtil;
    private final SeosService mSeosService;

    public SeosUtilJ(EventBus eventBus,
                    DeadEventHandler deadEventHandler,
                    Handler handler,
                    Preferences userPreferences,
                    SeosDataHelper seosDataHelper,
                    MobileKeysSessionUtil mobileKeysSessionUtil,
                    SeosService seosService,
                    HceConnectionCallback hceConnectionCallback,
                    YaleHostApduService yaleHostApduService) {

        mEventBus = eventBus;
        this.deadEventHandler = deadEventHandler;
        this.handler = handler;
        this.userPreferences = userPreferences;
        this.seosDataHelper = seosDataHelper;
        mMobileKeysSessionUtil = mobileKeysSessionUtil;
        mSeosService = seosService;

        // Done in the constructor, so each new instance registers the APDU service with the
        // callback again.
        hceConnectionCallback.registerReceiver(yaleHostApduService);
    }

    /**
     * Returns the list of Mobile Keys on the endpoint.
     */
    @Override
    public synchronized List<MobileKey> getListOfKeys() {
        verifyInitStatus();
        verifyNotOnUiThread();
        Timber.v("Listing keys on secure element.");
        return mSeosService.getListOfKeys();
    }

    /**
     * Logs endpoint info.
     */
    @Override
    public void logEndpointInfo() {
        verifyInitStatus();
        verifyNotOnUiThread();

        try {
            Timber.d("EndpointInfo=%s", mSeosService.getEndpointInfo());

        } catch (MobileKeysException mke) {
            Timber.e(mke);
        }
    }

    /**
     * Verifies endpoint is personalized.
     * @throws MobileKeysException Exception thrown from API.
     */
    private void verifyEndpointPersonalized() throws MobileKeysException {

        // A failure of the check itself keeps the API's MobileKeysException. An endpoint that
        // simply is not personalized is reported as IllegalStateException instead.
        if (!isPersonalized()) {
            throw new IllegalStateException("Endpoint is not personalized.");
        }
    }

    /**
     * Not supported here; migrated to SeosUtilKt.
     *
     * @param credential Credential to check.
     */
    @Override
    public boolean isSodaCard(Credential credential) {
        throw new UnsupportedOperationException("this is migrated to SeosUtilKt");
    }


    /**
     * Blocking calls on this class, such as waiting for key usage, are refused on the main thread
     * with IllegalStateException.
     */
    private void verifyNotOnUiThread() {
        final Thread currentThread = Thread.currentThread();
        final Thread uiThread = this.mainThreadProvider.get();

        if (currentThread.equals(uiThread)) {
            String msg = "Attempting to invoke " + "SeosUtil" + " methods on the UI thread.";
            throw new IllegalStateException(msg);
        }
    }

    private void verifyInitStatus() {
        this.mSeosService.verifyInitStatus();
    }

    /**
     * Personalizes endpoint.
     *
     * @param personalizationData Data to personalize with.
     * @throws MobileKeysException Exception thrown from API.
     */
    @Override
    public synchronized void personalizeSync(String personalizationData) throws MobileKeysException {
        this.verifyInitStatus();
        this.verifyNotOnUiThread();

        this.mSeosService.personalizeSync(personalizationData);
    }

    /**
     * Process all updates on the endpoint.
     *
     * @return Whether processing was successful.
     * @throws MobileKeysException Exception thrown from API.
     */
    @Override
    public boolean processAllUpdatesSync() throws MobileKeysException {
        // The lock is taken explicitly so that the three checks and the update run as one step
        // under this object's monitor.
        synchronized (this) {
            verifyInitStatus();
            // The personalization check queries the service, so it comes after the init check.
            verifyEndpointPersonalized();
            verifyNotOnUiThread();

            try {
                return mSeosService.processAllUpdatesSync();
            }
            catch (MobileKeysException mke) {
                // Only the error code is logged, and the same exception is rethrown so callers
                // still see the failure.
                Timber.e("error updating endpoint %s", mke.getErrorCode());
                throw mke;
            }
        }
    }
    /**
     * Returns whether the endpoint is healthy and can present credentials.
     */
    @Override
    public synchronized boolean isHealthy() {
        // Unlike most methods here, this has no UI-thread check, so it may be called from the main
        // thread.
        verifyInitStatus();

        return mSeosService.isHealthy();
    }

    /**
     * Return the version number for SEOS.
     *
     * @return The SEOS version.
     */
    @Override
    public synchronized String getSeosVersion() {
        verifyInitStatus();
        verifyNotOnUiThread();

        return mSeosService.getSeosVersion();
    }

    /**
     * Indicates whether the endpoint is personalized.
     */
    synchronized boolean isPersonalized() throws MobileKeysException {
        verifyInitStatus();
        return mSeosService.isPersonalized();
    }

    /**
     * Indicates whether the endpoint is personalized.
     */
    @Override
    public synchronized boolean isPersonalizedSafe() {
        // Any API error reads as not personalized. The exception is logged rather than rethrown,
        // so callers cannot tell the two cases apart.
        try {
            return isPersonalized();
        } catch (MobileKeysException e) {
            String msg = SeosService.generateMobileKeysExceptionMessage(e);
            mLogUtil.logException(SEOS, msg, e);
            return false;
        }
    }

    /**
     * Not supported here; migrated to SeosUtilKt.
     *
     * @param credential Credential to listen for.
     * @param timeoutSeconds Timeout in seconds.
     * @param baselineCounter Counter to use to establish polling baseline.
     * @param useBaseline Whether to use the baseline counter.
     * @param continuation Continuation variable.
     * @return Flow.
     */
    @Override
    public Flow<PresentationStep> waitForKeyUsage(
            Credential credential,
            int timeoutSeconds,
            int baselineCounter,
            boolean useBaseline,
            Continuation<? super Flow<? extends PresentationStep>> continuation) throws Exception {
        throw new UnsupportedOperationException("This is migrated to SeosUtilKt");
    }

    /**
     * Indicates whether the specified endpoint has had a key presented to it.
     *
     * @param credential Credential to wait for usage of.
     * @param timeoutSeconds Time in seconds to wait for usage before timing out.
     * @param baselineCounter Key usage count to use to establish baseline.
     * If null, the counter of the last key usage is used.
     * @return Whether key was presented within the specified timeout.
     */
    private boolean waitForKeyUsage(Credential credential, int timeoutSeconds, Integer baselineCounter) throws Exception {
        verifyInitStatus();
        verifyEndpointPersonalized();
        verifyNotOnUiThread();

        Timber.v("[PID %s] waitForKeyUsage()", android.os.Process.myPid());

        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but must hand its success back. It stays false on timeout.
        boolean[] resultHolder = {false};
        // Stays null if anything throws before the listener is built, and then the finally block
        // posts no unregister.
        Object registeredListener = null;

        try {
            final int baselineMobileKeyUsageCounter;

            // With no baseline given, the counter of the most recent key usage at the time of this
            // call becomes the baseline passed to pollForKeyUsage.
            if (baselineCounter == null) {
                baselineMobileKeyUsageCounter = this.getLastKeyUsage().getCounter();
                Timber.d("waitForKeyUsage() recorded baseline key usage counter: %d", baselineMobileKeyUsageCounter);
            }
            else {
                baselineMobileKeyUsageCounter = baselineCounter;
                Timber.d("waitForKeyUsage() using provided baseline key usage counter: %d", baselineMobileKeyUsageCounter);
            }

            Timber.d("waitForKeyUsage() checking for usage of key/external/identifier %s/%s", credential.getId(), findMobileKeyIdentifier(credential));

            // The registration is posted while this lock is held so that a notification cannot be
            // lost. The listener's poll and its notifyAll both need this monitor, so neither can
            // complete until this thread has entered wait and released it.
            synchronized (this) {
                // Declare key usage event listener.
                final Object keyUsageEventListener = new Object() {
                    // EventBus invokes this for each KeyUsageEvent once the listener is
                    // registered. It runs on the thread the bus delivers on, never on the waiting
                    // thread.
                    @Subscribe
                    public void onEvent(KeyUsageEvent keyUsageEvent) {

                        Timber.d("keyUsageEventListener received keyUsageEvent");

                        // Poll to make sure the most recent key usage was for this credential.
                        if ( pollForKeyUsage(baselineMobileKeyUsageCounter, credential) ) {
                            // Success needs the poll to match this credential against the
                            // baseline. Any other key usage event is only logged, and the wait
                            // goes on.
                            Timber.d("Polling for usage of key %s successful. Canceling timer.", credential.getId());
                            resultHolder[0] = true;

                            // The wait has concluded; drop any queued key usage events.
                            getDeadEventHandler().purgeEvents(KeyUsageEvent.class);

                            // Every thread waiting on this object is woken, not only the caller of
                            // this wait.
                            synchronized (SeosUtilJ.this) {
                                SeosUtilJ.this.notifyAll();
                            }
                        }
                        else {
                            Timber.d("waitForKeyUsage(), most recent key usage is not for key %s", credential.getId());
                        }

                    }
                };
                registeredListener = keyUsageEventListener;

                // Wait for key usage event received.
                getHandler().post(() -> {
                    // The listener is registered on the handler's thread before refireEvents runs,
                    // so anything refireEvents delivers already finds it subscribed.
                    mEventBus.register(keyUsageEventListener);
                    getDeadEventHandler().refireEvents();
                });

                Timber.d("waitForKeyUsage(), waiting for object lock %s", this);
                // Object.wait releases this object's monitor, and that is what lets the
                // synchronized pollForKeyUsage call in the listener run. The timeout is in
                // milliseconds: 30 seconds gives 30000. A timeoutSeconds of 0 waits with no
                // timeout until notified, and a negative value makes wait throw
                // IllegalArgumentException. Values above 2147483 overflow the int product.
                // Returning by timeout looks the same as being notified, so the outcome is read
                // from resultHolder instead.
                this.wait(timeoutSeconds * MS_PER_S);
            }

            // True only if a matching usage was polled before the timeout ran out.
            return resultHolder[0];
        }
        finally {
            Timber.d("waitForKeyUsage(), waking from wait for object lock %s", this);
            if (registeredListener != null) {
                final Object listener = registeredListener;
                // Unregistering is posted to the same handler as the registration. The handler
                // runs its messages in posting order, so this unregister cannot overtake a
                // registration that is still queued.
                getHandler().post(() -> {
                    mEventBus.unregister(listener);
                });
            }

        }
    }

    /**
     * Returns the last key usage.
     *
     * @return Key usage.
     * @throws Exception Exception thrown from API.
     */
    @Override
    public synchronized MobileKeyUsage getLastKeyUsage() throws Exception {
        verifyInitStatus();

        return mSeosService.getLastKeyUsage();
    }

    /**
     * Synchronized, so a call from the key usage listener blocks until the waiting thread releases
     * the monitor inside wait.
     */
    @Override
    public synchronized boolean pollForKeyUsage(int baselineCounter, Credential credential) {
        return mSeosService.pollForKeyUsage(baselineCounter, new ComparableCredential(credential));
    }

    /**
     * Writes the provided lock settings onto the provided Credential.
     *
     * @param credential credential on which the Lock Settings will be synced
     * @param lockSettings lock settings
     *
     * @throws TransactionException if writing to the credential or reading the identifier fails.
     * @throws IOException if encoding the lock settings fails.
     */
    @Override
    public synchronized void writeLockSettingsToPermanentKey(Credential credential, List<? extends LockSetting> lockSettings) throws TransactionException, IOException {
        Timber.v("writeLockSettingsToPermanentKey");

        putEncodedLengthCommandOnMobileKey(credential, COMMAND_LOCK_SETTINGS, getSeosDataHelper().buildLockSettings(lockSettings));
    }

    /**
     * Writes SODA BLE lock settings to the credential.
     *
     * @param credential   credential which will have the SODA BLE lock settings written to it
     * @param lockSettings lock settings
     *
     * @throws TransactionException if any error occurs while writing the lock settings to credential
     */
    @Override
    public synchronized void writeSodaBleLockSettingsToPermanentKey(Credential credential, LockSettings lockSettings) throws TransactionException {

        MobileKeyIdentifier ident = findMobileKeyIdentifier(credential);

        // The SODA index tag lists which tag holds each object type. The BLE settings go to the
        // slot the index names, not to a fixed tag.
        Bytes indexBytes = Bytes.bytes(getDataOnMobileKeyTag(ident, SeosUtil.SODA_INDEX_TAG));

        DecodedIndex di = DecodedIndex.decode(indexBytes);

        SeosTag tag = getSingleSeosTag(di, ObjectType.BLE_SETTINGS);

        BleSettings bleSettings = convertBleLockSettingsToSodaBleSettings(lockSettings.getBleLockSettings());

        Bytes bytes = bleSettings.encode();

        putDataOnMobileKeyTag(ident, tag, bytes.array());

        Timber.d("Wrote BleSettings %s as raw bytes: %s", new ReflectionToStringBuilder(bleSettings), bytes);
    }

    /**
     * Clears the system data tag of the provided MobileKeyIdentifier.
     *
     * @param identifier identifier for credential from which to read lock data
     *
     * @throws TransactionException if there is an error clearing data tag of the credential
     */
    @Override
    public synchronized void clearSystemDataTag(MobileKeyIdentifier identifier) throws TransactionException {
        // The content of an empty octet string is zero bytes, so the tag is left empty. The
        // readers here treat an empty tag the same as a missing response.
        putDataOnMobileKeyTag(identifier, SeosUtil.RESPONSE_DATA_TAG, new DEROctetString(new byte[0]).getOctets());
    }

    /**
     * Clears the setup card verification data.
     *
     * @param identifier MobileKeyIdentifier of the  endpoint holding the credential.
     */
    @Override
    public synchronized void clearSetupVerificationTag(MobileKeyIdentifier identifier) throws TransactionException {
        // Same zero-byte write as clearSystemDataTag, made on the setup verification tag.
        putDataOnMobileKeyTag(identifier, NON_SODA_SETUP_VERIFICATION_TAG, new DEROctetString(new byte[0]).getOctets());
    }

    /**
     * Sets the lock to Audit Mode
     *
     * @param credential credential on which the audit command will be sent
     *
     * @throws TransactionException if any error occurs while writing the audit command
     */
    @Override
    public synchronized void startAudit(Credential credential) throws TransactionException {
        writeSimpleLockCommandOnKey(credential, COMMAND_START_AUDIT);
    }

    /**
     * This method is not synchronized. Each write and clear below takes the lock on its own, so
     * another call on this object can run between them.
     */
    @Override
    public void writeLockSetupData(
            MobileKeyIdentifier identifier,
            String accountKey,
            ASN1Encodable tlvPayload,
            ConfigurationType setupType) throws IOException, TransactionException {

        // The stream is built before the switch, so an encoding failure surfaces as IOException
        // even for a setupType that would then be rejected.
        byte[] data = getSeosDataHelper().buildVersionedDataStream(accountKey, tlvPayload);


        switch (setupType) {
            case LOCK_SETUP:
                // LOCK_SETUP writes the initialization info first and only then empties the
                // verification tag, so a verification left from earlier is not read back as the
                // answer to this setup. If the write throws, nothing is cleared.
                putDataOnMobileKeyTag(identifier, NON_INITIALIZATION_INFO_TAG, data);
                clearSetupVerificationTag(identifier);
                break;

            case LOCK_UPDATE:
                // LOCK_UPDATE sends the data as a COMMAND_UPDATE_CONFIGURATION command, then
                // empties the response tag so getNonSodaSetupResponse sees only a reply to this
                // command. If the write throws, the response tag is left as it was.
                putEncodedLengthCommandOnMobileKey(identifier, COMMAND_TAG, COMMAND_UPDATE_CONFIGURATION, data);
                clearSystemDataTag(identifier);
                break;

            default:
                throw new IllegalArgumentException("cannot configure lock with " + setupType);
        }
    }

    @Override
    public void writeLegacyLockSetupData(
            MobileKeyIdentifier identifier,
            byte[] data,
            ConfigurationType setupType) throws IOException, TransactionException {

        // Same dispatch and order as writeLockSetupData, for data the caller has already encoded.
        switch (setupType) {
            case LOCK_SETUP:
                putDataOnMobileKeyTag(identifier, NON_INITIALIZATION_INFO_TAG, data);
                clearSetupVerificationTag(identifier);
                break;

            case LOCK_UPDATE:
                putEncodedLengthCommandOnMobileKey(identifier, COMMAND_TAG, COMMAND_UPDATE_CONFIGURATION, data);
                clearSystemDataTag(identifier);
                break;

            default:
                throw new IllegalArgumentException("cannot configure lock with " + setupType);
        }
    }

    /**
     * Writes configuration info on an Updater Setup Card in SEOS format.
     *
     * @param identifier identifier of the setup card on which the data will be written
     * @param accountKey account key
     * @param tlvPayload payload to encode along with the account key
     *
     * @throws TransactionException If there is an error in writing data
     */
    @Override
    public void writeUpdaterSetupDataToSetupCard(
            MobileKeyIdentifier identifier,
            String accountKey ,
            ASN1Encodable tlvPayload) throws IOException, TransactionException {

        byte[] data = getSeosDataHelper().buildVersionedDataStream(accountKey, tlvPayload);

        Timber.v("%s%s", "buildVersionedDataStream data: ", new String(Hex.encodeHex(data)));

        putDataOnMobileKeyTag(identifier, NON_INITIALIZATION_INFO_TAG, data);
    }

    /**
     * Puts a single-byte (w/ DEROctet wrapping) on the single configuration tag.  To be used for commands that don't require additional data to write.
     *
     * @param credential Mobile Key extended information (includes MobileKey and identifier)
     * @param commandByte  single byte command to write
     * @throws TransactionException if fails writing command on key
     */
    @Override
    public void writeSimpleLockCommandOnKey(Credential credential, byte commandByte) throws TransactionException {

        MobileKeyIdentifier ident = findMobileKeyIdentifier(credential);

        // An IOException from building the command is wrapped so callers only handle
        // TransactionException.
        try {
            putDataOnMobileKeyTag(ident, COMMAND_TAG, getSeosDataHelper().buildSimpleCommand(commandByte));
        } catch (IOException ex) {
            throw new TransactionException(ex);
        }
    }

    /**
     * Writes ReadParameterRequest data to key.
     *
     * @param credential  credential to write ReadParameterRequest to
     * @param readParameterRequest read parameter request
     *
     * @throws TransactionException if writing ReadParameterRequest fails
     * @see ReadParameterRequest
     */
    @Override
    public void writeSodaReadParameterRequestOnKey(Credential credential, ReadParameterRequest readParameterRequest) throws TransactionException {

        MobileKeyIdentifier ident = findMobileKeyIdentifier(credential);

        Bytes indexBytes = Bytes.bytes(getDataOnMobileKeyTag(ident, SODA_INDEX_TAG));

        DecodedIndex di = DecodedIndex.decode(indexBytes);

        SeosTag tag = getSingleSeosTag(di, ObjectType.READ_PARAMETER_REQUEST);

        Timber.d("Preparing to write ReadParameterRequest object to tag %s", tag.toHexString());

        Bytes bytes = readParameterRequest.encode();

        putDataOnMobileKeyTag(ident, tag, bytes.array());

        Timber.d("Wrote ReadParameterRequest %s as raw bytes: %s", new ReflectionToStringBuilder(readParameterRequest), bytes);
    }

    /**
     * Writes current time on Credential
     *
     * @param credential credential to which Time object needs to be written
     *
     * @throws TransactionException if writing time on key fails
     */
    @Override
    public void writeSodaTimeOnKey(Credential credential) throws TransactionException {

        MobileKeyIdentifier ident = findMobileKeyIdentifier(credential);

        Bytes indexBytes = Bytes.bytes(getDataOnMobileKeyTag(ident, SODA_INDEX_TAG));

        DecodedIndex di = DecodedIndex.decode(indexBytes);

        SeosTag tag = getSingleSeosTag(di, ObjectType.TIME);

        Timber.d("Preparing to write Time object to tag %s", tag.toHexString());

        // The current time in the device's default zone, taken at the moment of writing.
        Time time = Time.time(ZonedDateTime.now());

        Bytes bytes = time.encode();

        putDataOnMobileKeyTag(ident, tag, bytes.array());

        Timber.d("Wrote Time %s as raw bytes: %s", new ReflectionToStringBuilder(time), bytes);

    }

    /**
     * Puts a DEROctet on the Mobile Key, but adds command length encoding around the provided DEROctet.
     *
     * @param credential credential which will have the data written to it
     * @param tag        SEOS tag to write to
     * @param commandByte  type of command to be performed
     * @param data         data to write
     *
     * @throws TransactionException from SEOS API
     * @throws IOException          from SEOS API
     * @see SeosService#putDataOnMobileKeyTag(MobileKeyIdentifier identifier, SeosTag tag, byte[] data)
     */
    void putEncodedLengthCommandOnMobileKey(Credential credential, SeosTag tag, byte commandByte, byte[] data) throws TransactionException, IOException {
        putEncodedLengthCommandOnMobileKey(findMobileKeyIdentifier(credential), tag, commandByte, data);
    }

    /**
     * Method for writing a single tag to a Mobile Key
     *
     * @param credential credential which will have the data written to it
     * @param command command to send with this data
     * @param data data to be saved in the key
     *
     * @throws TransactionException if the supplied identifier does not match an identifier in the MobileKey Service, or the operation cannot be performed
     * @throws IOException Exception thrown by API
     */
    void putEncodedLengthCommandOnMobileKey(Credential credential, byte command, byte[] data) throws TransactionException, IOException {
        // Uses COMMAND_TAG, the same tag writeLockSetupData uses for LOCK_UPDATE.
        putEncodedLengthCommandOnMobileKey(credential, COMMAND_TAG, command, data);
    }

    /**
     * Method for writing a single tag to a Mobile Key
     *
     * @param identifier identifier of the endpoint
     * @param tag tag SEOS tag to write to
     * @param command command to send with this data
     * @param data data to be saved in the key
     *
     * @throws TransactionException if the supplied identifier does not match an identifier in the MobileKey Service, or the operation cannot be performed
     * @throws IOException Exception thrown by API
     */
    void putEncodedLengthCommandOnMobileKey(MobileKeyIdentifier identifier, SeosTag tag, byte command, byte[] data) throws TransactionException, IOException {

        // buildCommandData combines the command byte and the data, and that whole combined buffer
        // is what lands on the tag.
        byte[] commandData = getSeosDataHelper().buildCommandData(command, data);

        Timber.v("%s%s", "writing data: ", new String(Hex.encodeHex(commandData)));
        putDataOnMobileKeyTag(identifier, tag, commandData);
    }

    /**
     * Writes data places provided data into SEOS tag.
     *
     * @param identifier identifier of the key to write to.
     * @param tag SEOS tag to write to.
     * @param data Data to write on tag.
     */
    @Override
    public synchronized void putDataOnMobileKeyTag(MobileKeyIdentifier identifier, SeosTag tag, byte[] data) throws TransactionException {

        mSeosService.putDataOnMobileKeyTag(identifier, tag, data);

        Timber.d("Wrote data to tag %s on key %s: %s", tag, identifier, new String(Hex.encodeHex(data)));
    }

    /**
     * Converts the given {@link BleLockSettings} to a {@link BleSettings}
     *
     * @param lockSettings settings to be converted
     *
     * @return the converted {@link BleSettings}
     */
    private BleSettings convertBleLockSettingsToSodaBleSettings(BleLockSettings lockSettings) {

        BleSettings bleSettings = BleSettings.emptyBleSettings();

        // Missing BLE settings yield empty settings rather than an exception.
        if (lockSettings == null) {
            return bleSettings;
        }

        // Each RSSI and tx power getter is dereferenced, so a null entry among them throws
        // NullPointerException.
        bleSettings.rssiTap(lockSettings.getRssiTap().getValue())
                   .rssiTwistAndGo(lockSettings.getRssiTwistAndGo().getValue())
                   .rssiSeamless(lockSettings.getRssiSeamless().getValue())
                   .rssiAppSpec(lockSettings.getRssiAppSpecific().getValue())
                   .txPower(lockSettings.getTxPower().getValue())
                   .enableAccessAdvertise(lockSettings.getEnableAccessAdvertise())
                   .enableConfigAdvertise(lockSettings.getEnableConfigAdvertise());

        // The service UUID and characteristic UUIDs are optional and stay unset when absent.
        if (lockSettings.getServiceUuid() != null) {
            bleSettings.serviceUuid(lockSettings.getServiceUuid().toString());
        }

        if (lockSettings.getCharacteristicUuids() != null && !lockSettings.getCharacteristicUuids().isEmpty()) {

            // A set, so duplicate characteristic UUIDs are written once and their order is not
            // kept.
            Set<String> uuidStrings = new HashSet<>();

            for (CharacteristicUuid uuid : lockSettings.getCharacteristicUuids()) {
                uuidStrings.add(uuid.getUuid().toString());
            }

            bleSettings.characteristicUuids(uuidStrings);
        }

        return bleSettings;
    }

    /**
     * Gets current lock information from the provided credential.
     *
     * @return The current lock information.
     * @throws TransactionException if reading the information throws an exception.
     * @see LockProtocol#parseCurrentLockInformation(byte[])
     */
    @Override
    public synchronized CurrentLockInformation readCurrentLockInformationFromCredential(Credential credential, LockProtocol protocol) throws TransactionException {
        try {
            // The SODA path is taken only when the ReadParameterResponse slot holds at least one
            // byte. Otherwise the non-SODA response tag is parsed with the given protocol.
            if (hasSodaCurrentLockInfoResponse(credential)) {
                return getSodaCurrentLockInformation(credential);
            } else {
                return getNonSodaCurrentLockInformation(credential, protocol);
            }
        } catch (IOException ke) {
            // Decoding failures are wrapped so callers only have to handle TransactionException.
            throw new TransactionException(ke);
        }
    }

    /*
     * Returns a {@link SetupResponse} by reading and parsing the setup response tag on the provided {@link Credential}.
     *
     * @param credential identifies the credential to read the setup response from
     *
     */
    @Override
    public synchronized SetupResponse getNonSodaSetupResponse(Credential credential) throws TransactionException {

        MobileKeyIdentifier identifier = findMobileKeyIdentifier(credential);

        ConfigurationType configType = credential.getConfigurationType();

        // Setup cards answer on the verification tag, and other configuration types answer on the
        // response data tag. getNonSodaCurrentLockInformation picks its tag the same way.
        byte[] data = configType.isSetupCard() ? getDataOnMobileKeyTag(identifier, NON_SODA_SETUP_VERIFICATION_TAG) : getDataOnMobileKeyTag(identifier, RESPONSE_DATA_TAG);

        String status = null;
        ASN1Encodable payload = null;

        // Null or empty data gives a SetupResponse whose status and payload are both null.
        if (data != null && data.length != 0) {

            try (ASN1InputStream asn1InputStream = new ASN1InputStream(data)) {
                ASN1Primitive primitive = asn1InputStream.readObject();

                // The data must be an ASN.1 sequence whose first element is a UTF8 string status.
                // Any other shape fails with ClassCastException, and that exception is not
                // wrapped.
                ASN1Sequence seq = (ASN1Sequence) primitive;

                status = ((DERUTF8String) seq.getObjectAt(0)).getString();

                // A second element, when present, is the payload; anything after it is ignored.
                if (seq.size() > 1 ) {
                    payload = seq.getObjectAt(1);
                }

            } catch (IOException ke) {
                throw new TransactionException(ke);
            }
        }

        return new SetupResponse(status, payload);

    }

    /**
     * Indicates whether there is a SODA Result response on the lock
     *
     * @param credential credential to check for SODA result response
     *
     * @return true if SODA Result response is available
     *
     * @throws TransactionException if an error occurs
     */
    @Override
    public synchronized boolean hasSodaResult(Credential credential) throws TransactionException {
        return hasSodaDataForObjectType(credential, ObjectType.RESULT);
    }

    /**
     * Indicates whether a SODA FW upgrade is in progress
     *
     * @param credential credential to check for SODA firmware upgrade
     *
     * @return true if SODA firmware upgrade is in progress
     *
     * @throws TransactionException if an error occurs
     */
    @Override
    public synchronized boolean hasSodaFwUpgrade(Credential credential) throws TransactionException {
        return hasSodaDataForObjectType(credential, ObjectType.FIRMWARE_UPGRADE);
    }

    /**
     * Indicate whether a credential has the SODA ReadParameterResponse tlv, which contains current
     * configuration data.
     * 
     * @param credential credential to check for read parameter response
     * @return true if read parameter response tlv is available
     * @throws TransactionException if an error occurs checking for the parameter response
     */
    private synchronized boolean hasSodaCurrentLockInfoResponse(Credential credential) throws TransactionException {
        return hasSodaDataForObjectType(credential, ObjectType.READ_PARAMETER_RESPONSE);
    }

    /**
     * Searches for SODA data in the given SODA ObjectType slot.
     *
     * @param credential credential which will have the result slot in the card checked
     * @param objectType type of the slot to be checked for
     *
     * @return true if data is available in the slot
     *
     * @throws TransactionException if an error occurs while checking for result
     */
    private synchronized boolean hasSodaDataForObjectType(Credential credential, ObjectType objectType) throws TransactionException {

        MobileKeyIdentifier ident = findMobileKeyIdentifier(credential);

        byte[] data = getDataOnMobileKeyTag(ident, SODA_INDEX_TAG);

        boolean result = false;

        // A missing or empty index counts as no SODA data of any type, and false is returned
        // without reading further.
        if (data != null && data.length != 0) {
            DecodedIndex decodedIndex = DecodedIndex.decode(Bytes.bytes(data));

            Timber.d("Read SODA index object: %s", ReflectionToStringBuilder.toString(decodedIndex, new MultilineRecursiveToStringStyle()));

            SeosTag tag = getSingleSeosTag(decodedIndex, objectType);

            byte[] slotContent = getDataOnMobileKeyTag(ident, tag);

            // A slot counts as holding data only when it has at least one byte.
            result = slotContent != null && slotContent.length > 0;
        }

        return result;
    }

    /**
     * Returns a setup response as read from an NON-SODA credential.
     *
     * @param credential Credential from which to read setup response tag.
     * @param protocol   Lock Protocol By which the read bytes are to be interpreted.
     *
     * @return The {@link CurrentLockInformation} from credential.
     *
     * @throws TransactionException if there is an error talking to the key.
     * @throws IOException          if there is error decoding the response from the key.
     */
    private synchronized CurrentLockInformation getNonSodaCurrentLockInformation(Credential credential, LockProtocol protocol) throws TransactionException, IOException {

        MobileKeyIdentifier ident = findMobileKeyIdentifier(credential);

        ConfigurationType configType = credential.getConfigurationType();

        byte[] data = configType.isSetupCard() ? getDataOnMobileKeyTag(ident, NON_SODA_SETUP_VERIFICATION_TAG) : getDataOnMobileKeyTag(ident, RESPONSE_DATA_TAG);

        // The data may be null or empty here; handling that is left to the protocol.
        return protocol.parseCurrentLockInformation(data);
    }


    /**
     * @param credential Credential from which to read setup response tag.
     *
     * @return The {@link CurrentLockInformation} from credential.
     *
     * @throws TransactionException if there is an error talking to the key.
     */
    private synchronized CurrentLockInformation getSodaCurrentLockInformation(Credential credential) throws TransactionException {
        ReadParameterResponse response = getSodaReadParameterResponse(credential);

        return CurrentLockInformation.fromReadParameterResponse(response);
    }

    /**
     * Returns SODA Result from key
     *
     * @param credential credential to be checked for data
     *
     * @return SODA Result present on key, if present
     *
     * @throws TransactionException any error from SEOS API
     */
    @Override
    public synchronized Result getSodaResult(Credential credential) throws TransactionException {

        MobileKeyIdentifier ident = findMobileKeyIdentifier(credential);

        Bytes indexBytes = Bytes.bytes(getDataOnMobileKeyTag(ident, SODA_INDEX_TAG));

        DecodedIndex decodedIndex = DecodedIndex.decode(indexBytes);

        SeosTag seosTag = getSingleSeosTag(decodedIndex, ObjectType.RESULT);

        Timber.d("Reading SODA result object from tag %s", seosTag.toHexString());

        byte[] data = getDataOnMobileKeyTag(ident, seosTag);

        Bytes resultBytes = Bytes.bytes(data);

        Result result = Result.decode(resultBytes);

        Timber.d("SODA result: %s", ReflectionToStringBuilder.toString(result, new RecursiveToStringStyle()));

        return result;
    }

    /**
     * Returns SODA ReadParameterResponse from key
     *
     * @param credential credential to be checked for data
     *
     * @return SODA ReadParameterResponse present on key, if present
     *
     * @throws TransactionException any error from SEOS API
     */
    @Override
    public synchronized ReadParameterResponse getSodaReadParameterResponse(Credential credential) throws TransactionException {

        MobileKeyIdentifier ident = findMobileKeyIdentifier(credential);

        Bytes indexBytes = Bytes.bytes(getDataOnMobileKeyTag(ident, SODA_INDEX_TAG));

        DecodedIndex decodedIndex = DecodedIndex.decode(indexBytes);

        SeosTag seosTag = getSingleSeosTag(decodedIndex, ObjectType.READ_PARAMETER_RESPONSE);

        Timber.d("Reading SODA ReadParameterResponse object from tag %s", seosTag.toHexString());

        byte[] data = getDataOnMobileKeyTag(ident, seosTag);

        Bytes resultBytes = Bytes.bytes(data);

        ReadParameterResponse response = ReadParameterResponse.decode(resultBytes);

        Timber.d("SODA result: %s", ReflectionToStringBuilder.toString(response, new RecursiveToStringStyle()));

        return response;
    }

    /**
     * Returns a list of SODA audit events
     *
     * @param credential credential to check for SODA audit events
     *
     * @return audit events
     *
     * @throws TransactionException any error from the SEOS API
     */
    @Override
    public synchronized List<DecodedEvent> getSodaAuditEvents(Credential credential) throws TransactionException {

        MobileKeyIdentifier ident = findMobileKeyIdentifier(credential);

        Bytes indexBytes = Bytes.bytes(getDataOnMobileKeyTag(ident, SODA_INDEX_TAG));

        DecodedIndex decodedIndex = DecodedIndex.decode(indexBytes);

        SeosTag seosTag = getSingleSeosTag(decodedIndex, ObjectType.EVENT_LOG);

        Timber.d("Reading SODA EventLog object from tag %s", seosTag.toHexString());


        byte[] data = getDataOnMobileKeyTag(ident, seosTag);

        Bytes auditLogBytes = Bytes.bytes(data);

        // Entries that fail to parse are counted in the log line and left out of the returned
        // list.
        EventLogParser.EventLogParseResult result = EventLogParser.parseEventLogSafely(auditLogBytes);

        Timber.d("Successfully parsed %d audit log entries, and %d failed.", result.events.size(), result.failed.size());

        return result.events;
    }

    /**
     * Retrieves data from the provided SEOS tag.
     *
     * @param mobileKey Key from which to read the data.
     * @param tag SEOS tag to retrieve from.
     *
     * @return The data on the tag.
     *
     * @throws TransactionException if retrieving the data fails.
     */
    @Override
    public synchronized byte[] getDataOnMobileKeyTag(MobileKey mobileKey, SeosTag tag) throws TransactionException {

        byte[] data = mSeosService.getDataOnMobileKeyTag(mobileKey, tag);

        // The service may return null. That value is logged as "null" and returned unchanged.
        Timber.d("Read data from tag %s on key %s: %s", tag, mobileKey, data == null ? "null" : new String(Hex.encodeHex(data)));

        return data;
    }

    /**
     * Retrieves data from the given SEOS tag.
     *
     * @param identifier   identifies the key to read from
     * @param tag SEOS tag to read the data from.
     *
     * @return data from the tag
     *
     * @throws TransactionException if there are errors reading from the card
     */
    @Override
    public synchronized byte[] getDataOnMobileKeyTag(MobileKeyIdentifier identifier, SeosTag tag) throws TransactionException {

        byte[] data = mSeosService.getDataOnMobileKeyTag(identifier, tag);

        Timber.d("Read data from tag %s on key %s: %s", tag, identifier, data == null ? "null" : new String(Hex.encodeHex(data)));

        return data;
    }

    /**
     * Not synchronized, so the transaction runs without holding this object's monitor.
     */
    @Override
    public <T> T executeTransaction(MobileKeyTransaction<T> keyTransaction) throws TransactionException {
        return mSeosService.executeTransaction(keyTransaction);
    }

    /**
     * @param credential Credential for which to look up the Mobile Key identifier.
     *
     * @return The identifier for the matching MobileKey.
     */
    @Override
    public MobileKeyIdentifier findMobileKeyIdentifier(Credential credential) {

        // A key matches when its external id equals the credential id, as ComparableCredential
        // defines.
        return mSeosService.findMobileKeyIdentifier(new ComparableCredential(credential));
    }

    /**
     * Gets a single SeosTag from the given ObjectType
     *
     * @param di         DecodedIndex object used for lookups for SODA tags
     * @param objectType object type for the index lookup
     *
     * @return SeosTag matching the object type
     */
    private SeosTag getSingleSeosTag(DecodedIndex di, ObjectType objectType) {
        // Only the first tag the index lists for the type is used; any others are ignored.
        Bytes bytes = di.tags(objectType).get(0);

        // The tag bytes are read as a big integer and narrowed with intValue, which keeps only the
        // low 32 bits.
        return new SeosTag(bytes.asBigInt().intValue());
    }

    Preferences getUserPreferences() {
        return userPreferences;
    }

    DeadEventHandler getDeadEventHandler() {
        return deadEventHandler;
    }

    Handler getHandler() {
        return handler;
    }

    @Override
    public SeosDataHelper getSeosDataHelper() {
        return seosDataHelper;
    }

    @Override
    public MobileKeysSessionUtil getMobileKeysSessionUtil() {
        return mMobileKeysSessionUtil;
    }

    /**
     * Matches a {@link MobileKey} whose external id equals the credential id.
     */
    static class ComparableCredential implements ComparableKey {
        Credential credential;

        public ComparableCredential(Credential credential) {
            this.credential = credential;
        }

        /**
         * This overloads equals with a MobileKey parameter and does not override Object.equals. A
         * key with a null external id throws NullPointerException here.
         */
        @Override
        public boolean equals(MobileKey mobileKey) {
            return (mobileKey.getExternalId().equals(credential.getId()));
        }
    }

    /**
     * Provides the main thread.
     */
    static class MainThreadProvider {
        Thread get() {
            // The thread of the main looper is the one verifyNotOnUiThread refuses.
            return Looper.getMainLooper().getThread();
        }
    }
}
