/*
 * Base for updater protocols: the setup data sent is just the body sequence a subclass builds from
 * the configuration scheme. Subclasses still supply the version and the setup verification.
 */
package com.welvivo.multifamconftool.seos;

import com.welvivo.multifamconftool.model.ConfigurationScheme;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;

public abstract class AbstractUpdaterProtocol implements Protocol {

    @Override
    public ASN1Encodable getSetupData(final ConfigurationScheme scheme) {
        return getBodySequence(scheme);
    }

    protected abstract ASN1Sequence getBodySequence(final ConfigurationScheme scheme);
}
