/*
 * Decoded from four bit strings: supported and selected online settings in [1] and [2], then
 * supported and selected offline settings in [3] and [4]. The bit string types are not sequences,
 * so these tags are primitive, 0x81 to 0x84; an absent field gives a null getter.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;

public class ApSystemInfoRfidConfigData extends BerSequence {

    private static final long serialVersionUID = 1L;

    public ApSystemInfoRfidConfigData() {
        super(ApSystemInfoRfidConfigOnline.class, ApSystemInfoRfidConfigOnline.class, ApSystemInfoRfidConfigOffline.class, ApSystemInfoRfidConfigOffline.class);
    }

    public ApSystemInfoRfidConfigOnline getOnlineSupported() {
        return (ApSystemInfoRfidConfigOnline) fields[0];
    }

    public ApSystemInfoRfidConfigOnline getOnlineSelected() {
        return (ApSystemInfoRfidConfigOnline) fields[1];
    }

    public ApSystemInfoRfidConfigOffline getOfflineSupported() {
        return (ApSystemInfoRfidConfigOffline) fields[2];
    }

    public ApSystemInfoRfidConfigOffline getOfflineSelected() {
        return (ApSystemInfoRfidConfigOffline) fields[3];
    }
}
