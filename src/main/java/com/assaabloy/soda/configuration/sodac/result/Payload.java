/*
 * Seven slots in fixed order: a result version as an octet string, the target id, the DeviceType
 * and FwVersion wrappers, a boolean result, an integer error code and an error text. Each setter
 * writes, and each getter casts, the same index from 0 to 6, so the constructor's class order is
 * what ties each name to its position.
 */
package com.assaabloy.soda.configuration.sodac.result;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerBoolean;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.BerOctetString;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

/**
 * Result object: what a lock or updater answers after an update.
 */
public class Payload extends BerSequence {

    private static final long serialVersionUID = 1L;

    public Payload() {
        // BerVisibleString appears twice, at indices 1 and 6. A swapped index would still pass the
        // cast and would silently mix the target id with the error text.
        super(BerOctetString.class, BerVisibleString.class, DeviceType.class, FwVersion.class, BerBoolean.class, BerInteger.class, BerVisibleString.class);
    }

    public void setResultVersion(BerOctetString resultVersion) {
        fields[0] = resultVersion;
    }
    public BerOctetString getResultVersion() {
        return (BerOctetString) fields[0];
    }

    public void setTargetId(BerVisibleString targetId) {
        fields[1] = targetId;
    }
    public BerVisibleString getTargetId() {
        return (BerVisibleString) fields[1];
    }

    public void setDeviceType(DeviceType deviceType) {
        fields[2] = deviceType;
    }
    public DeviceType getDeviceType() {
        return (DeviceType) fields[2];
    }

    public void setFwVersion(FwVersion fwVersion) {
        fields[3] = fwVersion;
    }
    public FwVersion getFwVersion() {
        return (FwVersion) fields[3];
    }

    /**
     * The boolean result is stored apart from the error code and error string. Nothing in this
     * class keeps the three consistent, so a caller may set any combination.
     */
    public void setResult(BerBoolean result) {
        fields[4] = result;
    }
    public BerBoolean getResult() {
        return (BerBoolean) fields[4];
    }

    public void setErrorCode(BerInteger errorCode) {
        fields[5] = errorCode;
    }
    public BerInteger getErrorCode() {
        return (BerInteger) fields[5];
    }

    public void setErrorString(BerVisibleString errorString) {
        fields[6] = errorString;
    }
    public BerVisibleString getErrorString() {
        return (BerVisibleString) fields[6];
    }
}
