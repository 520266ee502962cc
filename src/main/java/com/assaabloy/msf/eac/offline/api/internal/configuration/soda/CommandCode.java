/*
 * Fixed table of Aperio command codes, each pairing a one-byte code, written as a two-digit hex
 * string, with a flag saying whether the command belongs in the encrypted encoding.
 * CommandMessage.commandMessage copies both values out of an entry, and AperioSpecific later uses
 * the flag to sort commands between its encrypted and plain encodings. Nothing looks entries up by
 * code, so the table itself keeps the codes distinct.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;

import static com.assaabloy.msf.eac.offline.api.Bytes.bytes;

public enum CommandCode {
    /**
     * Each entry is the code followed by the encryption flag. Codes are unique across the table
     * but not contiguous: groups start at 00, 10, 20, 30 and so on, with gaps between them.
     */
    COMMAND_RESPONSE(                bytes("00"), true),
    /**
     * PING and PING_RESPONSE are the only entries whose flag is false. They are the only
     * predefined commands that go into the plain encoding; every other entry goes only into the
     * encrypted one.
     */
    PING(                            bytes("01"), false),
    PING_RESPONSE(                   bytes("02"), false),
    REQ_SESSION(                     bytes("03"), true),
    EXTENDED_PING3(                  bytes("04"), true),
    EXTENDED_PING_RSP3(              bytes("05"), true),
    PARAMETER_GET(                   bytes("10"), true),
    PARAMETER_RESPONSE(              bytes("11"), true),
    PARAMETER_SET(                   bytes("12"), true),
    ADL_GET(                         bytes("13"), true),
    ADL_RESPONSE(                    bytes("14"), true),
    ADL_SET_ENTRY(                   bytes("15"), true),
    ADL_CLEAR_ENTRY(                 bytes("16"), true),
    ADL_CLEAR_ALL(                   bytes("17"), true),
    EXTENDED_PARAMETER_GET(          bytes("18"), true),
    EXTENDED_PARAMETER_RSP(          bytes("19"), true),
    EXTENDED_PARAMETER_SET(          bytes("1A"), true),
    SET_PAIRING_ACTIVE(              bytes("20"), true),
    SET_PAIRING_INACTIVE(            bytes("21"), true),
    SET_SECURITY_MODE(               bytes("24"), true),
    SET_SYSTEM_TEST_MODE(            bytes("28"), true),
    LINK_MEASUREMENT_START_TX(       bytes("30"), true),
    LINK_MEASUREMENT_START_RX(       bytes("31"), true),
    LINK_MEASUREMENT_STOP(           bytes("32"), true),
    LINK_MEASUREMENT_GET_RESULT(     bytes("33"), true),
    LINK_MEASUREMENT_RESULT(         bytes("34"), true),
    LINK_MEASUREMENT_TEST_DATA(      bytes("35"), true),
    /**
     * Names too long for the column alignment continue the arguments on the next line; the values
     * follow the same pattern.
     */
    LINK_MEASUREMENT_START_CONTINUOUS_TX(
                                         bytes("36"), true),
    LINK_MEASUREMENT_START_CONTINUOUS_RX(
                                         bytes("37"), true),
    /**
     * Holds code 38 like any other entry and is flagged for encryption.
     */
    RESERVED(                        bytes("38"), true),
    START_SECURE_AREA_CALIBRATION(   bytes("39"), true),
    CREDENTIAL_OPERATION(            bytes("40"), true),
    APCMD_MSGID_PROD_TEST_CONT_RFID( bytes("48"), true),
    APCMD_MSGID_PROD_TEST_BLE_RF(    bytes("49"), true),
    LOG_EVENT_GET(                   bytes("50"), true),
    LOG_EVENT_RESPONSE(              bytes("51"), true),
    LOG_AUDIT_TRAIL_GET(             bytes("52"), true),
    LOG_AUDIT_TRAIL_RESPONSE(        bytes("53"), true),
    EXTENDED_LOG_AUDIT_TRAIL_GET(    bytes("54"), true),
    EXTENDED_LOG_AUDIT_TRAIL_RSP(    bytes("55"), true),
    DEBUG_DATA_GET(                  bytes("56"), true),
    DEBUG_DATA_RSP(                  bytes("57"), true),
    DEBUG_DATA_END_GET(              bytes("58"), true),
    DEBUF_DATA_END_RSP(              bytes("59"), true),
    ALARM(                           bytes("61"), true),
    CREDENTIAL(                      bytes("62"), true),
    ACCESS_DECISION(                 bytes("63"), true),
    SENSOR_EVENT(                    bytes("64"), true),
    EXTENDED_STATUS(                 bytes("65"), true),
    DOOR_MODE(                       bytes("66"), true),
    ACTIVATOR_STATE(                 bytes("67"), true),
    CHALLENGE_REQUEST(               bytes("70"), true),
    CHALLENGE_RESPONSE(              bytes("71"), true),
    RESPONSE_TOKEN(                  bytes("72"), true),
    SESSION_START(                   bytes("78"), true),
    SESSION_STOP(                    bytes("79"), true),
    SYSTEM_RESET(                    bytes("80"), true),
    FW_UPGRADE_INIT(                 bytes("81"), true),
    FW_UPGRADE_DATA(                 bytes("82"), true),
    FW_UPGRADE_DATA_RESPONSE(        bytes("83"), true),
    FW_UPGRADE_END(                  bytes("84"), true),
    FW_UPGRADE_STATUS_GET(           bytes("85"), true),
    FW_UPGRADE_STATUS_RESPONSE(      bytes("86"), true),
    FW_UPGRADE_STATUS_SET(           bytes("87"), true),
    FW_UPGRADE_INIT2(                bytes("88"), true),
    DIAG_EVENT_LOG(                  bytes("A0"), true),
    DIAG_EVENT_LOG_RESPONSE(         bytes("A1"), true),
    DIAG_EVENT_LOG_STATUS(           bytes("A2"), true),
    DIAG_EVENT_LOG_STATUS_RESPONSE(  bytes("A3"), true),
    LOCK_CONTROL(                    bytes("A4"), true),
    RESET_OFFLINE_TO_DEFAULT(        bytes("A5"), true),
    SCHEDULE_DATA_INIT(              bytes("A6"), true),
    SCHEDULE_DATA(                   bytes("A7"), true),
    SCHEDULE_DATA_RESPONSE(          bytes("A8"), true),
    SCHEDULE_DATA_END(               bytes("A9"), true),
    ADD_CREDENTIAL_CACHE(            bytes("AA"), true),
    DELETE_CREDENTIAL_CACHE(         bytes("AB"), true),
    CREDENTIAL_CACHE_NOTIFICATION(   bytes("AC"), true),
    SET_DEVICE_PARAMETER(            bytes("AD"), true),
    GET_DEVICE_PARAMETER(            bytes("AE"), true),
    DEVICE_PARAMETER_NOTIFICATION(   bytes("AF"), true),
    GET_AUDIT_TRAIL(                 bytes("B0"), true),
    AUDIT_TRAIL_NOTIFICATION(        bytes("B1"), true);

    /**
     * Bytes shared by all users of the entry, passed straight into ApCmd encoding.
     */
    private final Bytes code;
    /**
     * Read by CommandMessage.commandMessage and later by the filter in AperioSpecific.encode.
     */
    private final boolean shouldBeEncrypted;

    CommandCode(Bytes code, boolean shouldBeEncrypted) {
        this.code = code;
        this.shouldBeEncrypted = shouldBeEncrypted;
    }

    public boolean shouldBeEncrypted() {
        return shouldBeEncrypted;
    }

    /**
     * The same Bytes instance is returned on every call.
     */
    public Bytes code() {
        return code;
    }
}
