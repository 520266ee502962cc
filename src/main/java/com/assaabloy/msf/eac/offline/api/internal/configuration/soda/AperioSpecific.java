/*
 * Builds the BER encoding of an aperioSpecific payload from a list of command messages and an
 * optional radio-activation setting. Callers pick encodeSo or encodePlain. Both go through encode,
 * which turns each command whose encryption flag matches the choice into an ApCmd entry. It adds
 * the radio-activation boolean only on the encrypted side, then writes the payload with jasn1. The
 * command list and radio setting are fixed at construction, so both encodings can be taken from
 * one instance in any order.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.soda.configuration.sodac.aperiospecific.ApCmd;
import com.assaabloy.soda.configuration.sodac.aperiospecific.Payload;
import com.beanit.jasn1.ber.ReverseByteArrayOutputStream;
import com.beanit.jasn1.ber.types.BerBoolean;
import com.beanit.jasn1.ber.types.BerOctetString;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Class needed to encode the ASN.1 sequence aperioSpecific used in Configuration data,
 * content is defined by JASN1 generated Payload class.
 * Only mandatory field is a list of ApCmds and the enum is needed for the optional field therein.
 */
public final class AperioSpecific extends Commons {

    private static final SchemaVersion SCHEMA_VERSION = SchemaVersion.version(1, 0);

    private final List<CommandMessage> commands;
    private final RadioActivation radioActivation;

    private AperioSpecific(List<CommandMessage> commands, RadioActivation radioActivation) {
        // A null list fails here, so encode can stream the list without a null check.
        Validate.notNull(commands);
        this.commands = Collections.unmodifiableList(commands);
        this.radioActivation = radioActivation;
    }

    public static AperioSpecific aperioSpecific(List<CommandMessage> commands) {
        // NOT_SET means encode never writes the radio-activation field.
        return new AperioSpecific(commands, RadioActivation.NOT_SET);
    }

    public static AperioSpecific aperioSpecific(List<CommandMessage> commands,
                                                RadioActivation radioActivation) {
        return new AperioSpecific(commands, radioActivation);
    }

    public SchemaVersion version() {
        return SCHEMA_VERSION;
    }

    /**
     * Keeps only commands flagged for encryption and is the only path that can carry radio
     * activation.
     */
    public Bytes encodeSo() {
        return encode(true);
    }

    /**
     * Keeps only commands not flagged for encryption, so each command lands in exactly one of the
     * two encodings.
     */
    public Bytes encodePlain() {
        return encode(false);
    }

    private Bytes encode(boolean filterEncryptedCommands) {
        Payload payload = new Payload();

        Payload.ApCmds apCmds = new Payload.ApCmds();
        payload.setApCmds(apCmds);

        List<ApCmd> apCmdList = apCmds.getApCmd();
        // The equality test selects one side: with the flag true only encrypted commands pass,
        // with it false only plain ones.
        commands.stream()
                .filter(command -> filterEncryptedCommands == command.shouldBeEncrypted())
                .forEach(command -> {
                    ApCmd apCmd = new ApCmd();
                    apCmd.setVersion(new BerOctetString(command.version().array()));
                    apCmd.setCode(new BerOctetString(command.commandCode().array()));
                    apCmd.setPayload(new BerOctetString(command.payload().array()));
                    // The reserved field gets the same fixed value for every command.
                    apCmd.setReserved(new BerOctetString(Bytes.bytes("00").array()));
                    apCmdList.add(apCmd);
                });

        // ACTIVE encodes true and INACTIVE encodes false. The plain encoding never carries this
        // field.
        if (filterEncryptedCommands && radioActivation != RadioActivation.NOT_SET) {
            payload.setRadioActivation(new BerBoolean(radioActivation == RadioActivation.ACTIVE));
        }

        try {
            // BER is written back to front, hence the reverse stream. It starts with 1000 bytes
            // and is allowed to grow.
            try (ReverseByteArrayOutputStream asn1Os = new ReverseByteArrayOutputStream(1000, true)) {
                payload.encode(asn1Os, true);
                return Bytes.bytes(asn1Os.getArray());
            }
        } catch (IOException e) {
            throw new SodaIntegrationRuntimeException("Could not encode payload, error: ", e);
        }
    }

    public enum RadioActivation {
        ACTIVE,
        INACTIVE,
        NOT_SET
    }
}
