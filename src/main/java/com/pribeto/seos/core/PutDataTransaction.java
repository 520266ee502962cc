/*
 * Writes the supplied bytes as the SEOS data object under the given tag; the base execute returns
 * null for it.
 */
package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKeyIdentifier;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.domain.DataObject;
import com.assaabloy.seos.access.domain.SeosTag;

/**
 * A {@link MobileKeyTransaction} that only writes a SEOS data object to a tag
 */
public class PutDataTransaction extends AbstractTagTransaction<Void, Void> {

	final byte[] data;

	public PutDataTransaction(SeosTag tag, MobileKeyIdentifier mobileKeyIdentifier, byte[] data) {
		super(tag, mobileKeyIdentifier);
		this.data = data;
	}

	@Override
	Command<Void> getCommand() {
		return Commands.putSeosObject(new DataObject(mTag, data));
	}

	@Override
	Void processResult(Void tagData) {
		// A write has nothing to convert, so the result is always null.
		return null;
	}
}
