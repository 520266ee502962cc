/*
 * Holds the index content as four optional fields: an octet-string version, an INTEGER target
 * type, a VisibleString target id and the ObjectSequence list of ObjectDescription entries.
 * BerSequence does the encoding, and the nested ObjectSequence reuses BerSequenceOf, so each entry
 * is a full SEQUENCE.
 */
package com.assaabloy.soda.configuration.sodac.index;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.assaabloy.soda.configuration.sodac.BerSequenceOf;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.BerOctetString;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

import java.util.List;

/**
 * SODA index: which object types the credential holds and under which tags.
 */
public class Payload extends BerSequence {

    private static final long serialVersionUID = 1L;

    public Payload() {
        // Tags follow this order: indexVersion 0x81, targetType 0x82, targetId 0x83 and the
        // constructed objectSequence 0xA4; decode rejects them out of ascending order.
        super(BerOctetString.class, BerInteger.class, BerVisibleString.class, ObjectSequence.class);
    }

    public void setIndexVersion(BerOctetString indexVersion) {
        fields[0] = indexVersion;
    }
    public BerOctetString getIndexVersion() {
        return (BerOctetString) fields[0];
    }

    public void setTargetType(BerInteger targetType) {
        fields[1] = targetType;
    }
    public BerInteger getTargetType() {
        return (BerInteger) fields[1];
    }

    public void setTargetId(BerVisibleString targetId) {
        fields[2] = targetId;
    }
    public BerVisibleString getTargetId() {
        return (BerVisibleString) fields[2];
    }

    public void setObjectSequence(ObjectSequence objectSequence) {
        fields[3] = objectSequence;
    }
    public ObjectSequence getObjectSequence() {
        return (ObjectSequence) fields[3];
    }

    public static class ObjectSequence extends BerSequenceOf<ObjectDescription> {

        private static final long serialVersionUID = 1L;

        public ObjectSequence() {
            super(ObjectDescription.class);
        }

        /**
         * Returns the live backing list: entries added here are encoded, and decode appends to it.
         */
        public List<ObjectDescription> getObjectDescription() {
            return seqOf;
        }
    }
}
