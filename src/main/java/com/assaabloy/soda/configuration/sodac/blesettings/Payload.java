/*
 * Holds the BLE settings as nine optional fields: five INTEGERs, a VisibleString, a list of
 * CharacteristicUuid entries and two BOOLEANs. Each setter and getter pair works on one slot of
 * the fields array, and a getter returns null when its field was never set or was absent from
 * decoded input. Encoding and decoding go entirely through BerSequence.
 */
package com.assaabloy.soda.configuration.sodac.blesettings;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.assaabloy.soda.configuration.sodac.BerSequenceOf;
import com.beanit.jasn1.ber.types.BerBoolean;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

import java.util.List;

/**
 * BleSettings object.
 */
public class Payload extends BerSequence {

    private static final long serialVersionUID = 1L;

    public Payload() {
        // The order of these classes fixes the wire tags, index i taking [i + 1]: txPower at index
        // 4 gets tag byte 0x85 and the constructed list at index 6 gets 0xA7, so reordering breaks
        // decoding of existing bytes.
        super(BerInteger.class, BerInteger.class, BerInteger.class, BerInteger.class, BerInteger.class, BerVisibleString.class, CharacteristicUuids.class, BerBoolean.class, BerBoolean.class);
    }

    public void setRssiTap(BerInteger rssiTap) {
        fields[0] = rssiTap;
    }
    public BerInteger getRssiTap() {
        return (BerInteger) fields[0];
    }

    public void setRssiTwistAndGo(BerInteger rssiTwistAndGo) {
        fields[1] = rssiTwistAndGo;
    }
    public BerInteger getRssiTwistAndGo() {
        return (BerInteger) fields[1];
    }

    public void setRssiSeamless(BerInteger rssiSeamless) {
        fields[2] = rssiSeamless;
    }
    public BerInteger getRssiSeamless() {
        return (BerInteger) fields[2];
    }

    public void setRssiAppSpec(BerInteger rssiAppSpec) {
        fields[3] = rssiAppSpec;
    }
    public BerInteger getRssiAppSpec() {
        return (BerInteger) fields[3];
    }

    public void setTxPower(BerInteger txPower) {
        fields[4] = txPower;
    }
    public BerInteger getTxPower() {
        return (BerInteger) fields[4];
    }

    public void setServiceUuid(BerVisibleString serviceUuid) {
        fields[5] = serviceUuid;
    }
    public BerVisibleString getServiceUuid() {
        return (BerVisibleString) fields[5];
    }

    /**
     * Passing null removes the list from the encoding rather than writing an empty one.
     */
    public void setCharacteristicUuids(CharacteristicUuids characteristicUuids) {
        fields[6] = characteristicUuids;
    }
    public CharacteristicUuids getCharacteristicUuids() {
        return (CharacteristicUuids) fields[6];
    }

    public void setEnableAccessAdvertise(BerBoolean enableAccessAdvertise) {
        fields[7] = enableAccessAdvertise;
    }
    public BerBoolean getEnableAccessAdvertise() {
        return (BerBoolean) fields[7];
    }

    public void setEnableConfigAdvertise(BerBoolean enableConfigAdvertise) {
        fields[8] = enableConfigAdvertise;
    }
    public BerBoolean getEnableConfigAdvertise() {
        return (BerBoolean) fields[8];
    }

    /**
     * A SEQUENCE OF CharacteristicUuid; getCharacteristicUuid returns the backing list itself, so
     * entries are added through it.
     */
    public static class CharacteristicUuids extends BerSequenceOf<CharacteristicUuid> {

        private static final long serialVersionUID = 1L;

        public CharacteristicUuids() {
            super(CharacteristicUuid.class);
        }

        public List<CharacteristicUuid> getCharacteristicUuid() {
            return seqOf;
        }
    }
}
