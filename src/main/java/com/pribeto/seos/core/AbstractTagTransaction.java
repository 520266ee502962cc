/*
 * Base for transactions that send a single command to a SEOS tag and turn its response into a
 * result. Subclasses supply the command and the conversion. execute runs them on a session opened
 * with the parameters built here, which select the application by the key's OID.
 */
package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKeyIdentifier;
import com.assaabloy.seos.access.Select;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.auth.DisabledPrivacyKeyset;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SeosTag;

abstract class AbstractTagTransaction<T, K> implements MobileKeyTransaction<T> {

	final SeosTag mTag;
	final MobileKeyIdentifier mMobileKeyIdentifier;

	public AbstractTagTransaction(SeosTag tag, MobileKeyIdentifier mobileKeyIdentifier) {
		this.mTag = tag;
		this.mMobileKeyIdentifier = mobileKeyIdentifier;
	}

	@Override
	public T execute(Session session) throws TransactionException {
		try {
			CommandResult<K> commandResult = session.execute(getCommand());
			// A null result, or one without response data, skips processResult, so the caller gets
			// null.
			if (commandResult != null && commandResult.hasResponseData()) {
				return processResult(commandResult.responseData());
			}
		} catch (Exception e) {
			// Failures from the session call and from processResult both surface as
			// TransactionException.
			throw new TransactionException(e);
		}
		return null;
	}

	@Override
	public SessionParameters getSessionParameters() {
		return new SessionParameters.Builder().setSelection(Select.extendedSelectAdf(mMobileKeyIdentifier.oid()))
				.setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0)).build();
	}

	abstract Command<K> getCommand();

	abstract T processResult(K tagData);
}
