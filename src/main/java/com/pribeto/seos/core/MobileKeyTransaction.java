package com.pribeto.seos.core;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;

/**
 * A transaction to be performed using a SEOS {@link Session}.
 */
public interface MobileKeyTransaction<T> {
	/**
	 * Execute the tag transaction against a supplied {@link Session}.
	 * 
	 * @param seosSession an open seosSession against the tag
	 * @return the return value from the transaction, may be null
	 * @throws Exception if the transaction fails
	 */
	public T execute(Session seosSession) throws Exception;

	/**
	 * Returns the {@link SessionParameters} for this {@link MobileKeyTransaction}
	 * 
	 * @return the {@link SessionParameters} required for this transaction
	 */
	public SessionParameters getSessionParameters();
}
