/*
 * Wraps one VisibleString as a SEQUENCE with the single primitive field [1] (tag byte 0x81); it is
 * the element type of the CharacteristicUuids list in the BLE settings payload.
 */
package com.assaabloy.soda.configuration.sodac.blesettings;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

public class CharacteristicUuid extends BerSequence {

    private static final long serialVersionUID = 1L;

    public CharacteristicUuid() {
        super(BerVisibleString.class);
    }

    public void setCharacteristicUuid(BerVisibleString characteristicUuid) {
        fields[0] = characteristicUuid;
    }
    public BerVisibleString getCharacteristicUuid() {
        return (BerVisibleString) fields[0];
    }
}
