/*
 * Reads and writes the Seos data objects that carry lock commands and responses over an open
 * session. Commands are encoded by SeosDataHelper and written under COMMAND_TAG, while results are
 * read from and cleared at RESPONSE_DATA_TAG. The same helper parses the bytes of an audit page.
 */
package com.welvivo.multifamconftool.seos;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.domain.DataObject;
import com.assaabloy.seos.access.domain.SeosTag;
import com.welvivo.multifamconftool.model.AuditPage;

import java.io.IOException;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.bouncycastle.asn1.DEROctetString;

import timber.log.Timber;

public class MobileKeysSessionUtil {

    private final SeosDataHelper mSeosDataHelper;

    public MobileKeysSessionUtil(final SeosDataHelper seosDataHelper) {
        mSeosDataHelper = seosDataHelper;
    }

    /**
     * Returns null when the result has no response data; an empty data object makes the helper
     * throw IOException instead.
     */
    public AuditPage readAuditPage(final Session session) throws IOException {
        final CommandResult cr = session.execute(getReadCommand(SeosUtil.RESPONSE_DATA_TAG));
        Timber.d("readAuditPage: %s", new ReflectionToStringBuilder(cr));
        if (!cr.hasResponseData()) {
            Timber.w("dataObject doesn't have responseData: %s", new ReflectionToStringBuilder(cr));
            return null;
        }
        final DataObject dObj = (DataObject) cr.responseData();
        final byte[] data = dObj.seosData();
        return getSeosDataHelper().getAuditPageFrom(data);
    }

    public void prepareToReadAuditPage(final Session session, final int pageNumber, final int pageCount) throws IOException {
        Timber.d("prepareToReadAuditPage %d", pageNumber);
        // The payload is two bytes, page number then page count, each cut to its low 8 bits, so
        // 300 would be sent as 44.
        putCommand(session, SeosUtil.COMMAND_READ_EVENTS, new byte[]{(byte) pageNumber, (byte) pageCount});
    }

    public void finishAudit(final Session session) throws IOException {
        // The payload of an empty octet string is an empty array, so only the command element
        // carries information.
        putCommand(session, SeosUtil.COMMAND_FINISH_AUDIT, new DEROctetString(new byte[0]).getOctets());
    }

    public void clearSystemData(final Session session) {
        // Overwrites the response slot with an empty object.
        session.execute(getWriteCommand(SeosUtil.RESPONSE_DATA_TAG, new DEROctetString(new byte[0]).getOctets()));
    }

    /**
     * Package-private; the command is wrapped as a command element plus a parameter element before
     * it is written.
     */
    void putCommand(final Session session, final byte command, final byte[] payload) throws IOException {
        final byte[] commandData = getSeosDataHelper().buildCommandData(command, payload);
        Timber.v("writing data: %s", new String(Hex.encodeHex(commandData)));
        session.execute(getWriteCommand(SeosUtil.COMMAND_TAG, commandData));
    }

    Command<DataObject> getReadCommand(final SeosTag seosTag) {
        return Commands.getSeosObject(SeosObjects.dataObject(seosTag));
    }

    Command<Void> getWriteCommand(final SeosTag seosTag, final byte[] data) {
        return Commands.putSeosObject(new DataObject(seosTag, data));
    }

    public SeosDataHelper getSeosDataHelper() {
        return mSeosDataHelper;
    }
}
