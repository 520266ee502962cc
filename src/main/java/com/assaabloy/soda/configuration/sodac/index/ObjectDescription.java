/*
 * Encodes the three fields as primitive context tags [1] to [3] (bytes 0x81, 0x82, 0x83), an
 * INTEGER then two octet strings; as an element of ObjectSequence the entry is wrapped in its own
 * SEQUENCE tag 0x30. A getter returns null for a field the decoded entry lacked.
 */
package com.assaabloy.soda.configuration.sodac.index;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.BerOctetString;

/**
 * One index entry: object type, its schema version (major, minor) and the tag that holds it.
 */
public class ObjectDescription extends BerSequence {

    private static final long serialVersionUID = 1L;

    public ObjectDescription() {
        super(BerInteger.class, BerOctetString.class, BerOctetString.class);
    }

    public void setObjectType(BerInteger objectType) {
        fields[0] = objectType;
    }
    public BerInteger getObjectType() {
        return (BerInteger) fields[0];
    }

    public void setObjectVersion(BerOctetString objectVersion) {
        fields[1] = objectVersion;
    }
    public BerOctetString getObjectVersion() {
        return (BerOctetString) fields[1];
    }

    public void setTagId(BerOctetString tagId) {
        fields[2] = tagId;
    }
    public BerOctetString getTagId() {
        return (BerOctetString) fields[2];
    }
}
