package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeyIdentifier;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.Select;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.auth.DisabledPrivacyKeyset;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SeosTag;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * Facade over the Mobile Keys API. Every call fetches MobileKeys from the factory again; nothing
 * is cached.
 */
public class MobileKeysWrapper {

	private final static String TAG = "SEOS";

	private MobileKeysFactory mobileKeysFactory;

	/**
	 * Logger utility to log information and debugging messages.
	 */
	private SeosLogger logger;

	public MobileKeysWrapper(MobileKeysFactory mobileKeysFactory, SeosLogger logger) {
		this.mobileKeysFactory = mobileKeysFactory;
		this.logger = logger;
	}

	/**
	 * Returns true if the Mobile Keys API has been initialized, otherwise false.
	 * 
	 * @return true if the Mobile Keys API has been initialized, otherwise false
	 */
	public boolean isInitialized() {
		// Queries the global MobileKeysApi singleton, not the injected factory.
		return MobileKeysApi.getInstance().isInitialized();
	}

	public AuthenticationInfo getLastKeyUsage() throws Exception {
		// Selects the GDF rather than a key's ADF, so this reads the last authentication info for
		// the device as a whole.
		SessionParameters params = new SessionParameters.Builder().setSelection(Select.selectGdf())
				.setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0)).build();
		Session session = null;
		try {
			session = openRobustSeosSession(getMobileKeys(), params);
			CommandResult<?> result = session.execute(Commands
					.getSeosObject(SeosObjects.LAST_AUTHENTICATION_INFO));
			// The cast requires the response to be an AuthenticationInfo. It is made without the
			// null and hasResponseData checks done in AbstractTagTransaction.
			return (AuthenticationInfo) result.responseData();
		} finally {
			// Runs even when opening or the command fails. closeSession accepts the null session
			// left by a failed open.
			closeSession(session);
		}
	}

	/**
	 * Linear scan that returns the first key whose OID matches, or null when none does.
	 */
	public MobileKey findMobileKeyByOid(Oid oid) throws MobileKeysException {
		for (MobileKey key : getMobileKeys().listMobileKeys()) {
			if (key.getIdentifier().oid().equals(oid)) {
				return key;
			}
		}
		return null;
	}

	MobileKeys getMobileKeys() throws MobileKeysException {
		return getMobileKeysFactory().getMobileKeys();
	}

	/**
	 * Builds the same parameters as AbstractTagTransaction.getSessionParameters.
	 */
	public SessionParameters buildKeySessionParameters(MobileKeyIdentifier identifier) {
		return new SessionParameters.Builder().setSelection(Select.extendedSelectAdf(identifier.oid()))
				.setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0)).build();
	}

	public Session openRobustSeosSession(final MobileKeys mobileKeys, final SessionParameters sessionParameters)
			throws MobileKeysException, NoSuchElementException, SessionException {
		// Both null checks throw before any open attempt is made.
		if (mobileKeys == null) {
			throw new IllegalStateException("MobileKeys cannot be null.");
		}
		if (sessionParameters == null) {
			throw new IllegalStateException("SessionParameters cannot be null.");
		}

		try {
			// Repeated attempts at opening the session are governed by RetryOperation.
			return new RetryOperation<Session>(logger) {
				@Override
				public Session execute() throws MobileKeysException, SessionException {
					return mobileKeys.openSeosAccessApiSession(sessionParameters);
				}
			}.doWithRetries();
		} catch (InterruptedException e) {
			// An interrupt during the retries becomes an unchecked exception. The interrupt flag
			// is not restored here.
			throw new RuntimeException(e);
		}
	}

	void closeSession(Session session) {
		// Only open sessions are closed, so calling this twice, or after a failed open, is
		// harmless.
		if (session != null && session.isOpen()) {
			session.close();
		}
	}

	void closeSessions(SessionsHolder sessions) {
		if (sessions == null) {
			return;
		}

		closeSession(sessions.getSeosSession());
	}

	public SessionsHolder openMobileKeySession(SessionParameters sessionParameters) throws MobileKeysException,
			NoSuchElementException, SessionException {
		// The holder exists before the open so cleanup can run on failure. Only
		// MobileKeysException triggers that cleanup. SessionException and other failures propagate
		// directly.
		SessionsHolder sessions = new SessionsHolder();
		try {
			sessions.setSeosSession(openRobustSeosSession(getMobileKeys(), sessionParameters));
			return sessions;
		} catch (MobileKeysException e) {
			closeSessions(sessions);
			throw e;
		}
	}

	/**
	 * Opens a session with a tag and writes data to a SEOS data object. The
	 * {@link SessionParameters} privacy keyset is disabled on {@link KeyNumber#KEY_0}.
	 * 
	 * @param mobileKey the key to use to open a session with the tag
	 * @param seosTag the tag to open a session against
	 * @param data the data to write to the tag
	 * @throws TransactionException if the transaction fails
	 */
	public synchronized void putDataOnMobileKeyTag(MobileKey mobileKey, SeosTag seosTag, byte[] data)
			throws TransactionException {
		// Synchronized on this wrapper, as are all the put/get variants, so tag reads and writes
		// through them run one at a time. executeTransaction itself is not synchronized. A null
		// mobileKey throws NullPointerException here.
		putDataOnMobileKeyTag(mobileKey.getIdentifier(), seosTag, data);
	}

	/**
	 * Opens a session with a tag and writes data to a SEOS data object. The
	 * {@link SessionParameters} privacy keyset is disabled on {@link KeyNumber#KEY_0}.
	 * 
	 * @param mobileKeyIdentifier the {@link MobileKeyIdentifier} to use to open a session with the tag
	 * @param seosTag the tag to open a session against
	 * @param data the data to write to the tag
	 * @throws TransactionException if the transaction fails
	 */
	public synchronized void putDataOnMobileKeyTag(MobileKeyIdentifier mobileKeyIdentifier, SeosTag seosTag, byte[] data)
			throws TransactionException {
		executeTransaction(new PutDataTransaction(seosTag, mobileKeyIdentifier, data));
	}

	/**
	 * Opens a session with a tag and reads data from a SEOS data object. The
	 * {@link SessionParameters} privacy keyset is disabled on {@link KeyNumber#KEY_0}.
	 * 
	 * @param mobileKey the {@link MobileKey} to use to open a session with the tag
	 * @param seosTag the tag to open a session against
	 * @throws TransactionException if the transaction fails
	 */
	public synchronized byte[] getDataOnMobileKeyTag(MobileKey mobileKey, SeosTag seosTag) throws TransactionException {
		return getDataOnMobileKeyTag(mobileKey.getIdentifier(), seosTag);
	}

	/**
	 * Opens a session with a tag and reads data from a SEOS data object. The
	 * {@link SessionParameters} privacy keyset is disabled on {@link KeyNumber#KEY_0}.
	 * 
	 * @param mobileKeyIdentifier the {@link MobileKeyIdentifier} to use to open a session with the tag
	 * @param seosTag the tag to open a session against
	 * @throws TransactionException if the transaction fails
	 */
	public synchronized byte[] getDataOnMobileKeyTag(MobileKeyIdentifier mobileKeyIdentifier, SeosTag seosTag)
			throws TransactionException {
		return executeTransaction(new GetDataTransaction(seosTag, mobileKeyIdentifier));
	}

	/**
	 * Opens a new session from the parameters provided in the
	 * {@link MobileKeyTransaction#getSessionParameters()} and executes against higher
	 * level {@link MobileKeys} api.
	 * 
	 * @param tagTransaction the transaction to execute
	 * @return the return value from the {@link MobileKeyTransaction#execute(Session)}
	 * @throws TransactionException if the transaction fails
	 */
	public <T> T executeTransaction(MobileKeyTransaction<T> tagTransaction) throws TransactionException {
		T output = null;
		SessionsHolder sessions = null;
		try {
			// Every failure is wrapped in TransactionException, including failures getting
			// parameters or opening the session. A TransactionException from
			// AbstractTagTransaction ends up wrapped a second time.
			SessionParameters params = tagTransaction.getSessionParameters();
			sessions = openMobileKeySession(params);
			Session seosSession = sessions.getSeosSession();
			output = tagTransaction.execute(seosSession);
		} catch (Exception e) {
			throw new TransactionException(e);
		} finally {
			// sessions is still null if parameters or open failed. closeSessions returns early in
			// that case.
			closeSessions(sessions);
		}
		// Logged only on success. The output may legitimately be null, for example from a put.
		if (getLogger() != null && getLogger().isLoggable(TAG, SeosLogger.LogLevel.DEBUG)) {
			getLogger().d(TAG, "transaction result: " + output);
		}
		return output;
	}

	public void applicationStartup(MobileKeysCallback mobileKeysCallback, ApplicationProperty... applicationProperties)
			throws MobileKeysException {
		getMobileKeys().applicationStartup(mobileKeysCallback, applicationProperties);
	}

	public ReaderSession openReaderSession() throws MobileKeysException {
		return getMobileKeys().openReaderSession();
	}

	public boolean isEndpointSetupComplete() throws MobileKeysException {
		return getMobileKeys().isEndpointSetupComplete();
	}

	public void endpointSetup(MobileKeysCallback mobileKeysCallback, String setupToken,
			ApplicationProperty... applicationProperties) throws MobileKeysException {
		getMobileKeys().endpointSetup(mobileKeysCallback, setupToken, applicationProperties);
	}

	public void endpointUpdate(MobileKeysCallback mobileKeysCallback) throws MobileKeysException {
		getMobileKeys().endpointUpdate(mobileKeysCallback);
	}

	public List<MobileKey> listMobileKeys() throws MobileKeysException {
		return getMobileKeys().listMobileKeys();
	}

	public void scheduleReadback() throws MobileKeysException {
		getMobileKeys().scheduleReadback();
	}

	public EndpointInfo getEndpointInfo() throws MobileKeysException {
		return getMobileKeys().getEndpointInfo();
	}

	public boolean isEndpointPersonalized() throws MobileKeysException {
		// Each call fetches fresh endpoint info; the value is not cached.
		return getEndpointInfo().isPersonalized();
	}

	/**
	 * Returns the MobileKeys factory.
	 * 
	 * @return the MobileKeys factory
	 */
	public MobileKeysFactory getMobileKeysFactory() {
		// Logs through SeosService's logger, not this instance's logger.
		if (SeosService.isLoggable(SeosLogger.LogLevel.DEBUG)) {
			SeosService.getLogger().d("Mobile_Keys_API", "getMobileKeysFactory " + mobileKeysFactory);
		}
		return mobileKeysFactory;
	}

	/**
	 * Injects a MobileKeys factory into this wrapper.
	 * 
	 * @param mobileKeysFactory SEOS MobileKeys factory
	 */
	public void setMobileKeysFactory(MobileKeysApi mobileKeysFactory) {
		// Accepts only a MobileKeysApi, while the constructor accepts any MobileKeysFactory.
		this.mobileKeysFactory = mobileKeysFactory;
	}

	public SeosLogger getLogger() {
		return logger;
	}

	public void setLogger(SeosLogger logger) {
		this.logger = logger;
	}
}
