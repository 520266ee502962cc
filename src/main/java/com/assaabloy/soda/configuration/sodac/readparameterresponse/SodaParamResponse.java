/*
 * Holds the parameters shared by every device: site id and door id as BerIntegers at indices 0 and
 * 1, the door groups at 2 and a target id string at 3. Each setter writes, and each getter casts,
 * the same fixed index, so every pair must stay in step with the constructor order.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

public class SodaParamResponse extends BerSequence {

    private static final long serialVersionUID = 1L;

    public SodaParamResponse() {
        super(BerInteger.class, BerInteger.class, DoorGroupsData.class, BerVisibleString.class);
    }

    public void setSiteId(BerInteger siteId) {
        fields[0] = siteId;
    }
    public BerInteger getSiteId() {
        return (BerInteger) fields[0];
    }

    public void setDoorId(BerInteger doorId) {
        fields[1] = doorId;
    }
    public BerInteger getDoorId() {
        return (BerInteger) fields[1];
    }

    public void setDoorGroups(DoorGroupsData doorGroups) {
        fields[2] = doorGroups;
    }
    /**
     * Returns the DoorGroupsData wrapper. The integers sit one level deeper and are reached with
     * getDoorGroupList().getBerInteger().
     */
    public DoorGroupsData getDoorGroups() {
        return (DoorGroupsData) fields[2];
    }

    public void setTargetId(BerVisibleString targetId) {
        fields[3] = targetId;
    }
    public BerVisibleString getTargetId() {
        return (BerVisibleString) fields[3];
    }
}
