/*
 * Builds and checks the "UPDATER_1.0" setup exchange for an updater. getBodySequence turns the
 * configuration's updater endpoints and ids into an UpdaterInitialization, then encodes them as a
 * DER sequence of six fields in a fixed order. verifySetup first checks the reply against this
 * protocol's version and only then checks its content with UpdaterSetupVerification. Subclasses
 * change the version and extend the body by overriding these two hooks.
 */
package com.welvivo.multifamconftool.seos;

import com.welvivo.multifamconftool.model.AccentraUpdater;
import com.welvivo.multifamconftool.model.ConfigurationScheme;
import com.welvivo.multifamconftool.model.UpdaterInitialization;
import com.welvivo.multifamconftool.seos.exception.VerificationException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.joda.time.DateTimeZone;

import timber.log.Timber;

public class UpdaterProtocolV1 extends AbstractUpdaterProtocol {

    public static final String VERSION = "UPDATER_1.0";

    @Override
    public SetupData verifySetup(ConfigurableResource resource, SetupResponse response) throws VerificationException {
        // The version check runs first; if it throws, the reply body is never parsed.
        new ProtocolVerification(getVersion()).verify(response);
        return new UpdaterSetupVerification().verify(resource, response);
    }

    @Override
    protected ASN1Sequence getBodySequence(ConfigurationScheme configuration) {
        AccentraUpdater updater = configuration.getUpdater();

        // Integer.parseInt throws NumberFormatException when the system or site id is null or not
        // a decimal integer, for example "12a".
        UpdaterInitialization initialization = new UpdaterInitialization(updater.getUpstream(), updater.getDownstream(),
                Integer.parseInt(configuration.getSystemId()), Integer.parseInt(configuration.getSiteId()),
                updater.getId());

        Timber.d("Building updater setup stream for %s", initialization);

        DERUTF8String downstream = new DERUTF8String(initialization.getDownstream());
        DERUTF8String upstream = new DERUTF8String(initialization.getUpstream());
        DERUTF8String updaterId = new DERUTF8String(initialization.getUpdaterId());
        ASN1Integer siteId = new ASN1Integer(initialization.getSiteId());
        ASN1Integer systemId = new ASN1Integer(initialization.getSystemId());
        // The time zone is the device's current default zone ID, so the same configuration can
        // encode differently on devices set to different zones.
        DERUTF8String timezoneValue = new DERUTF8String(DateTimeZone.getDefault().getID());

        // Receivers read these fields by position: upstream comes before downstream even though
        // they are built in the other order. UpdaterProtocolV1p1 relies on indexes 0 to 5 staying
        // as they are.
        return new DERSequence(new ASN1Encodable[]{upstream, downstream, updaterId, siteId, systemId, timezoneValue});
    }

    @Override
    public String getVersion() {
        return VERSION;
    }
}
