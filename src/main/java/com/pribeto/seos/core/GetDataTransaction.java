/*
 * Reads the SEOS data object stored under the given tag, selecting the application by the key's
 * OID, and returns its raw bytes, logging them as hex at debug level when a logger is set.
 */
package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKeyIdentifier;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.domain.DataObject;
import com.assaabloy.seos.access.domain.SeosTag;

import org.apache.commons.codec.binary.Hex;

public class GetDataTransaction extends AbstractTagTransaction<byte[], DataObject> {

	public static final String TAG = "GetDataTransaction";

	public GetDataTransaction(SeosTag tag, MobileKeyIdentifier mobileKeyIdentifier) {
		super(tag, mobileKeyIdentifier);
	}

	@Override
	Command<DataObject> getCommand() {
		return Commands.getSeosObject(SeosObjects.dataObject(mTag));
	}

	@Override
	byte[] processResult(DataObject tagData) {
		byte[] data = tagData.seosData();

		// The hex string is built only when debug logging is enabled for this tag, and a null
		// payload is logged as the text null.
		if (getLogger() != null && getLogger().isLoggable(TAG, SeosLogger.LogLevel.DEBUG)) {
			getLogger().d(
					TAG,
					"Read data from tag " + mTag + " on key + " + mMobileKeyIdentifier + ": "
							+ (data == null ? "null" : new String(Hex.encodeHex(data))));
		}
		return data;
	}

	SeosLogger getLogger() {
		return SeosService.getLogger();
	}

}
