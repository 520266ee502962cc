/*
 * Validates the lock's reply to setup and extracts its firmware version and current lock
 * information.
 */
package com.welvivo.multifamconftool.seos;

import com.welvivo.multifamconftool.model.CurrentLockInformation;
import com.welvivo.multifamconftool.seos.exception.VerificationException;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERUTF8String;

public class LockSetupVerification implements SetupVerification {

    @Override
    public LockSetupData verify(final ConfigurableResource resource, final SetupResponse response) throws VerificationException {
        final String firmwareVersion;
        final CurrentLockInformation currentLockInformation;
        // The reply must be a sequence holding a UTF-8 string at index 0 and an octet string at
        // index 1; a wrong type or a missing index throws here.
        try {
            final ASN1Sequence responseData = (ASN1Sequence) response.getResponse();
            final DERUTF8String descriptor = (DERUTF8String) responseData.getObjectAt(0);
            final DEROctetString currentLockInfoData = (DEROctetString) responseData.getObjectAt(1);
            firmwareVersion = descriptor.getString();
            currentLockInformation = CurrentLockInformation.fromOctetString(currentLockInfoData);
        }catch (Exception e) {
            throw new VerificationException("verification_failed_generic");
        }
        // A parse that yields null information is treated as a failure too.
        if (currentLockInformation == null) {
            throw new VerificationException("verification_failed_generic");
        }
        return new LockSetupData(firmwareVersion, currentLockInformation);
    }
}
