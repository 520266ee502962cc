/*
 * Immutable holder for one ApCmd: a major and minor version, a command code, an encryption flag
 * and a payload. AperioSpecific reads these through the accessors when building each ApCmd entry.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;

/**
 * Class needed to encode the ApCmd part of the ASN.1 sequence aperioSpecific used in Configuration data.
 */
public final class CommandMessage extends Commons {
    private final int majorVersion;
    private final int minorVersion;
    private final Bytes code;
    private final boolean shouldBeEncrypted;
    private final Bytes payload;

    private CommandMessage(int majorVersion,
                           int minorVersion,
                           Bytes code,
                           boolean shouldBeEncrypted,
                           Bytes payload) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.code = code;
        this.shouldBeEncrypted = shouldBeEncrypted;
        this.payload = payload;
    }

    /**
     * The code and encryption flag both come from the enum entry, so they always match the
     * predefined table.
     */
    public static CommandMessage commandMessage(int majorVersion,
                                                int minorVersion,
                                                CommandCode commandCode,
                                                Bytes payload) {
        return new CommandMessage(majorVersion,
                minorVersion,
                commandCode.code(),
                commandCode.shouldBeEncrypted(),
                payload);
    }

    /**
     * The code and flag come unchecked from the caller, so a custom command can use any code and
     * go to either encoding.
     */
    public static CommandMessage createCustomCommand(int majorVersion,
                                                     int minorVersion,
                                                     Bytes commandCode,
                                                     boolean shouldBeEncrypted,
                                                     Bytes payload) {
        return new CommandMessage(majorVersion,
                minorVersion,
                commandCode,
                shouldBeEncrypted,
                payload);
    }

    public Bytes version() {
        // Joins the major part and then the minor part, each left-padded to size one, so the major
        // number always comes first.
        return Bytes.bytes(majorVersion).leftPadToSize(1).append(Bytes.bytes(minorVersion).leftPadToSize(1));
    }

    public Bytes commandCode() {
        return code;
    }

    public Bytes payload() {
        return payload;
    }

    /**
     * Decides whether AperioSpecific puts this command in the encrypted or the plain encoding.
     */
    public boolean shouldBeEncrypted() {
        return shouldBeEncrypted;
    }
}
