/*
 * Fluent builder that fills a jasn1 BLE settings payload field by field and BER-encodes it on
 * demand. Each setter range-checks numeric input where needed, wraps the value in a BER type,
 * stores it in the single payload object and returns the same builder for chaining. Fields never
 * set stay absent from the encoding.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.soda.configuration.sodac.blesettings.CharacteristicUuid;
import com.assaabloy.soda.configuration.sodac.blesettings.Payload;
import com.beanit.jasn1.ber.ReverseByteArrayOutputStream;
import com.beanit.jasn1.ber.types.BerBoolean;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

import java.io.IOException;

/**
 * Class needed to encode the ASN.1 sequence responsible for BLE settings.
 *
 * <pre>{@code
 *         BleSettings.bleSettings()
 *                 .encode();
 * }</pre>
 *
 * <p>All fields are optional in BLE Settings. Only set the ones you want to set.
 */
public final class BleSettings {

    private static final int EIGHT_BIT_MIN_VALUE = -128;
    private static final int EIGHT_BIT_MAX_VALUE = 127;
    private static final SchemaVersion SCHEMA_VERSION = SchemaVersion.version(1, 0);

    /**
     * The one mutable state of the builder. Each setter overwrites its field, so calling a setter
     * twice keeps only the last value.
     */
    private final Payload payload = new Payload();

    /**
     * Behaves exactly like bleSettings: a fresh builder with nothing set.
     */
    public static BleSettings emptyBleSettings() {
        return new BleSettings();
    }

    public static BleSettings bleSettings() {
        return new BleSettings();
    }

    public SchemaVersion version() {
        return SCHEMA_VERSION;
    }

    /**
     * RSSI thresholds accept -128 to 0 inclusive: -60 is stored, 1 or -129 throws before the
     * payload changes.
     */
    public BleSettings rssiTap(int field) {
        if (field < EIGHT_BIT_MIN_VALUE || field > 0) {
            throw new IllegalArgumentException("'rssiTap' must be between " + EIGHT_BIT_MIN_VALUE + " - 0 (inclusive), was: " + field);
        }
        this.payload.setRssiTap(new BerInteger(field));

        return this;
    }

    public BleSettings rssiTwistAndGo(int field) {
        if (field < EIGHT_BIT_MIN_VALUE || field > 0) {
            throw new IllegalArgumentException("'rssiTwistAndGo' must be between " + EIGHT_BIT_MIN_VALUE + " - 0 (inclusive), was: " + field);
        }
        this.payload.setRssiTwistAndGo(new BerInteger(field));

        return this;
    }

    public BleSettings rssiSeamless(int field) {
        if (field < EIGHT_BIT_MIN_VALUE || field > 0) {
            throw new IllegalArgumentException("'rssiSeamless' must be between " + EIGHT_BIT_MIN_VALUE + " - 0 (inclusive), was: " + field);
        }
        this.payload.setRssiSeamless(new BerInteger(field));

        return this;
    }

    public BleSettings rssiAppSpec(int field) {
        if (field < EIGHT_BIT_MIN_VALUE || field > 0) {
            throw new IllegalArgumentException("'rssiAppSpec' must be between " + EIGHT_BIT_MIN_VALUE + " - 0 (inclusive), was: " + field);
        }
        this.payload.setRssiAppSpec(new BerInteger(field));

        return this;
    }

    /**
     * Unlike the RSSI fields, txPower takes the full signed 8-bit range, so 20 is accepted and 128
     * throws.
     */
    public BleSettings txPower(int field) {
        if (field < EIGHT_BIT_MIN_VALUE || field > EIGHT_BIT_MAX_VALUE) {
            throw new IllegalArgumentException("'txPower' must be between " + EIGHT_BIT_MIN_VALUE + " - " + EIGHT_BIT_MAX_VALUE + " (inclusive), was: " + field);
        }
        this.payload.setTxPower(new BerInteger(field));

        return this;
    }

    public BleSettings serviceUuid(String field) {
        // The string is wrapped as given, with no format check.
        this.payload.setServiceUuid(new BerVisibleString(field));

        return this;
    }

    /**
     * A new list replaces any earlier one entirely, keeping iteration order. An empty iterable
     * still sets the field, but with no entries.
     */
    public BleSettings characteristicUuids(Iterable<String> field) {
        Payload.CharacteristicUuids characteristicUuids = new Payload.CharacteristicUuids();

        field.forEach(uuidValue -> {
            final CharacteristicUuid characteristicUuid = new CharacteristicUuid();
            characteristicUuid.setCharacteristicUuid(new BerVisibleString(uuidValue));
            characteristicUuids.getCharacteristicUuid().add(characteristicUuid);
        });

        this.payload.setCharacteristicUuids(characteristicUuids);

        return this;
    }

    public BleSettings enableAccessAdvertise(boolean field) {
        this.payload.setEnableAccessAdvertise(new BerBoolean(field));

        return this;
    }

    public BleSettings enableConfigAdvertise(boolean field) {
        this.payload.setEnableConfigAdvertise(new BerBoolean(field));

        return this;
    }

    /**
     * Encodes whatever has been set so far and leaves the builder reusable. Calling it again after
     * more setters gives a longer encoding.
     */
    public Bytes encode() {
        try {
            try (ReverseByteArrayOutputStream asn1Os = new ReverseByteArrayOutputStream(1000, true)) {
                payload.encode(asn1Os, true);
                return Bytes.bytes(asn1Os.getArray());
            }
        } catch (IOException e) {
            throw new SodaIntegrationRuntimeException("Could not encode the payload, error: ", e);
        }
    }
}
