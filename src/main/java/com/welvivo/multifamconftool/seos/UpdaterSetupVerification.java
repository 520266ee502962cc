/*
 * Checks an updater's setup reply and fails with a VerificationException for a malformed reply, a
 * status other than "SUCCESS", or an updater id that does not match. Checks run in the order
 * shown, so a bad status is reported before an id mismatch.
 */
package com.welvivo.multifamconftool.seos;

import com.welvivo.multifamconftool.seos.exception.VerificationException;
import com.welvivo.multifamconftool.util.StringUtils;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERUTF8String;

public class UpdaterSetupVerification implements SetupVerification {

    public static final String STATUS_SUCCESS = "SUCCESS";

    @Override
    public UpdaterSetupData verify(ConfigurableResource resource, SetupResponse response) throws VerificationException {

        String serverTimestamp;
        String updaterId;
        String status;
        try {
            // The reply must be a sequence whose first three elements are UTF-8 strings: server
            // timestamp, updater id and status. A wrong type or a shorter sequence becomes a
            // generic failure.
            ASN1Sequence sequence = (ASN1Sequence) response.getResponse();
            serverTimestamp = ((DERUTF8String) sequence.getObjectAt(0)).getString();
            updaterId = ((DERUTF8String) sequence.getObjectAt(1)).getString();
            status = ((DERUTF8String) sequence.getObjectAt(2)).getString();
        } catch (Exception e) {
            throw new VerificationException("verification_failed_generic");
        }

        if (StringUtils.isNullOrEmpty(serverTimestamp, updaterId, status)) {
            throw new VerificationException("verification_failed_generic");
        }

        if (!STATUS_SUCCESS.equals(status)) {
            // The updater's own status becomes the event message. For example, "BUSY" gives event
            // key verification_failed_by_updater and message "BUSY".
            throw new VerificationException("verification_failed_by_updater", status);
        }

        // The match is exact and case-sensitive against the resource id.
        if (!updaterId.equals(resource.getId())) {
            throw new VerificationException("verification_failed_generic");
        }

        // This reply reports no firmware version; the server timestamp is not one.
        return new UpdaterSetupData(null);
    }
}
