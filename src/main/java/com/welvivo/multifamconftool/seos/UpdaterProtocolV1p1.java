/*
 * Version "UPDATER_1.1" reuses the V1 body and reply checks, and adds the updater's lock flag to
 * the end of the body.
 */
package com.welvivo.multifamconftool.seos;

import com.welvivo.multifamconftool.model.ConfigurationScheme;

import org.apache.commons.lang.ArrayUtils;
import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class UpdaterProtocolV1p1 extends UpdaterProtocolV1 {

    public static final String VERSION = "UPDATER_1.1";

    @Override
    protected ASN1Sequence getBodySequence(ConfigurationScheme configuration) {
        ASN1Sequence asn1Sequence = super.getBodySequence(configuration);

        // The flag becomes the seventh element, at index 6, so V1 fields keep their positions.
        ASN1Encodable[] asn1Objects = (ASN1Encodable[]) ArrayUtils.add(asn1Sequence.toArray(), ASN1Boolean.getInstance(configuration.getUpdater().isLock()));

        return new DERSequence(asn1Objects);
    }

    @Override
    public String getVersion() {
        return VERSION;
    }
}
