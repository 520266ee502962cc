/*
 * Encodes and decodes the byte formats exchanged with the lock. Settings are written as DER
 * objects, commands as two application-specific elements joined end to end, and setup payloads as
 * a DER sequence starting with a version string. getAuditPageFrom reverses the audit format: an
 * octet string holding a 5-byte header followed by fixed-size event records.
 */
package com.welvivo.multifamconftool.seos;

import com.welvivo.multifamconftool.model.AuditPage;
import com.welvivo.multifamconftool.model.Gen1AuditEntry;
import com.welvivo.multifamconftool.model.LockSetting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.ArrayUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.DERApplicationSpecific;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

import timber.log.Timber;

public class SeosDataHelper {

    public static final String TAG = "Mobile_Keys_API";
    /**
     * The command element uses this tag; the parameter element uses the data tag below.
     */
    static final byte PARAMETER_COMMAND_TAG = (byte) 0xC0;
    static final byte PARAMETER_DATA_TAG = (byte) 0xC1;


    public SeosDataHelper() {
        //Default no-arg constructor.
    }

    /**
     * Writes the count as an ASN1Integer followed by one octet string per setting, as objects
     * placed one after another with no enclosing sequence; an empty list yields only the integer
     * 0.
     */
    public byte[] buildLockSettings(List<? extends LockSetting> lockSettings) throws IOException {
        final ByteArrayOutputStream bstream = new ByteArrayOutputStream();
        final ASN1OutputStream ostream = new ASN1OutputStream(bstream);
        final int settingsCount = lockSettings.size();
        ostream.writeObject(new ASN1Integer(settingsCount));
        for (final LockSetting setting : lockSettings) {
            ostream.writeObject(buildLockSettingASN1(setting));
        }
        ostream.close();
        return bstream.toByteArray();
    }

    /**
     * Octets are the identifier byte followed by the data, so identifier 5 with data {1, 2} gives
     * {5, 1, 2}, and empty data gives one byte.
     */
    public DEROctetString buildLockSettingASN1(LockSetting ls) {
        final ByteBuffer lockSetting = ByteBuffer.allocate(ls.getData().length + 1);
        lockSetting.put(ls.getIdentifier());
        if (ls.getData().length > 0) {
            lockSetting.put(ls.getData());
        }
        return new DEROctetString(lockSetting.array());
    }

    public AuditPage getAuditPageFrom(byte[] rawTagData) throws IOException {
        Timber.tag(SeosUtil.SEOS).v(" getAuditPageFrom raw tag data %s", new String(Hex.encodeHex(rawTagData)));
        // An empty array is rejected before parsing; anything that is not a DER octet string fails
        // with a ClassCastException at the cast below.
        if (rawTagData.length == 0) {
            throw new IOException("No data to read audit page from!");
        }
        final AuditPage page = new AuditPage();

        final InputStream in = new ByteArrayInputStream(rawTagData);
        final ASN1InputStream ain = new ASN1InputStream(in);
        final DEROctetString dos = (DEROctetString) ain.readObject();
        final byte[] rawData = dos.getOctets();

        // Both streams wrap an in-memory array, so a failure to close is ignored.
        try {
            ain.close();
            in.close();
        } catch (Exception e) {
            //swallow exception
        }

        final ByteBuffer data = ByteBuffer.wrap(rawData);
        // Header order: command, page number, total pages, event size, event count. The bytes are
        // signed, so header values above 127 read as negative.
        final byte command = data.get();
        final byte pageNumber = data.get();
        final byte totalPages = data.get();
        final byte eventSize = data.get();
        final byte numEvents = data.get();
        Timber.tag(TAG).d("pageNumber: %d totalPages: %d numEvents: %d eventSize: %d",
                pageNumber, totalPages, numEvents, eventSize);
        page.setCommand(command);
        page.setPageNumber(pageNumber);
        page.setPageCount(totalPages);
        page.setEventCount(numEvents);
        page.setEventSize(eventSize);

        // A zero or negative size with records still left would make the loop below read nothing
        // or fail; a header-only page with size 0 is accepted and has no entries.
        if (eventSize <= 0 && data.hasRemaining()) {
            throw new IOException("Invalid audit event size: " + eventSize);
        }

        // Records are split purely by eventSize, so a header with size 8 followed by 16 bytes
        // gives two entries, while 12 bytes throws on the second record; numEvents is not checked
        // against the count read.
        while (data.hasRemaining()) {
            if (data.remaining() < eventSize) {
                throw new IOException("Incomplete audit event data");
            }
            final byte[] eventData = new byte[eventSize];
            data.get(eventData, 0, eventSize);

            final Gen1AuditEntry entry = Gen1AuditEntry.fromRawByteStream(eventData);
            page.addEntry(entry);
        }
        return page;
    }

    /**
     * Output is a DER sequence of the version as a UTF8String and then the given encodable.
     */
    public byte[] buildVersionedDataStream(final String version, final ASN1Encodable asn1Encodable) throws IOException {
        final ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        final ASN1OutputStream derStream = new ASN1OutputStream(ostream);
        Timber.tag(TAG).d("Building setup stream for %s", version);
        derStream.writeObject(new DERSequence(new ASN1Encodable[]{new DERUTF8String(version), asn1Encodable}));
        // Flushing before toByteArray makes sure the encoded sequence has reached the byte buffer
        // when it is copied.
        derStream.flush();
        final byte[] streamBytes = ostream.toByteArray();
        ostream.close();
        derStream.close();
        Timber.tag(TAG).d("buildVersionedDataStream output: %s", new String(Hex.encodeHex(streamBytes)));
        return streamBytes;
    }

    /**
     * The encoding of the command element comes first and the parameter element is appended to it,
     * so the parameter element is the second element in the output.
     */
    public byte[] buildCommandData(byte command, byte[] payload) throws IOException {
        return ArrayUtils.addAll(buildCommandElement(command).getEncoded(),
                buildParameterElement(payload).getEncoded());
    }

    private DERApplicationSpecific buildCommandElement(byte command) {
        return new DERApplicationSpecific(PARAMETER_COMMAND_TAG, new byte[]{command});
    }

    private DERApplicationSpecific buildParameterElement(byte[] parameter) {
        return new DERApplicationSpecific(PARAMETER_DATA_TAG, parameter);
    }

    /**
     * Same layout with an empty parameter element.
     */
    public byte[] buildSimpleCommand(byte command) throws IOException {
        return buildCommandData(command, new byte[0]);
    }
}
