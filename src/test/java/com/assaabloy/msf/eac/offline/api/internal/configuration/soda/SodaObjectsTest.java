/*
 * Checks the wrapper types for configuration objects against BER payloads from jasn1. Some tests
 * encode a model value with the wrapper and decode it into the generated Payload class. Others
 * build a generated Payload by hand, encode it, and decode it through the wrapper's decode. Either
 * way, each field is compared across the two forms, including absent optionals and nested choices
 * and lists.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.assaabloy.soda.configuration.sodac.index.ObjectDescription;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.DoorGroupsData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.SodaParamResponse;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.YaleParamResponse;
import com.assaabloy.soda.configuration.sodac.result.DeviceType;
import com.beanit.jasn1.ber.ReverseByteArrayOutputStream;
import com.beanit.jasn1.ber.types.BerBoolean;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.BerOctetString;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import org.junit.Test;

public class SodaObjectsTest {

    /**
     * Fills the given generated payload from the bytes and returns it, so a test can build and
     * decode in one expression.
     */
    private static <T extends BerSequence> T decode(T payload, Bytes bytes) throws IOException {
        payload.decode(new ByteArrayInputStream(bytes.array()));
        return payload;
    }

    /**
     * jasn1 encodes BER from the end of the buffer backwards. The stream starts with 100 bytes
     * and, with the flag set, grows as needed; getArray then gives only the written bytes.
     */
    private static Bytes encode(BerSequence payload) throws IOException {
        ReverseByteArrayOutputStream os = new ReverseByteArrayOutputStream(100, true);
        payload.encode(os);
        return Bytes.bytes(os.getArray());
    }

    @Test
    public void timeAndBleSettingsDecodeToWhatWasEncoded() throws IOException {
        var time = decode(new com.assaabloy.soda.configuration.sodac.time.Payload(),
            Time.time(ZonedDateTime.of(2024, 3, 15, 13, 45, 0, 0, ZoneId.of("Europe/Stockholm"))).encode());
        // 15 March falls before Stockholm's summer time starts, so the local time carries a +0100
        // offset.
        assertEquals("202403151345+0100", time.getTime().toString());
        var dst = time.getDaylightSaving().getDaylightSavingDescription();
        assertEquals(2, dst.size());
        // The transitions come back in UTC with a Z suffix, and both fall at 01:00 UTC. The end
        // time checked comes from the second entry and lies in 2025, not 2024.
        assertEquals("202403310100Z", dst.get(0).getDayLightStart().toString());
        assertEquals("202510260100Z", dst.get(1).getDayLightEnd().toString());
        // The zone name and tz database version are encoded together, and the version string comes
        // back unchanged.
        var zone = decode(new com.assaabloy.soda.configuration.sodac.time.Payload(), Time.timeZone("Europe/Stockholm", "2024a").encode());
        assertEquals("2024a", zone.getTimeZone().getDataBaseVersion().toString());

        var ble = decode(new com.assaabloy.soda.configuration.sodac.blesettings.Payload(), BleSettings.bleSettings()
            .rssiTap(-70).txPower(4).serviceUuid("S").characteristicUuids(List.of("A", "B")).enableConfigAdvertise(false).encode());
        assertEquals(-70, ble.getRssiTap().intValue());
        assertEquals(4, ble.getTxPower().intValue());
        // rssiSeamless is never set on the builder, so the optional field is left out of the
        // encoding and decodes to null.
        assertNull(ble.getRssiSeamless());
        assertEquals("S", ble.getServiceUuid().toString());
        // The characteristic UUIDs keep their list order, so index 1 holds "B".
        assertEquals("B", ble.getCharacteristicUuids().getCharacteristicUuid().get(1).getCharacteristicUuid().toString());
        assertFalse(ble.getEnableConfigAdvertise().value);
    }

    @Test
    public void resultGivesSuccessOrTheErrorCode() throws IOException {
        var payload = new com.assaabloy.soda.configuration.sodac.result.Payload();
        payload.setTargetId(new BerVisibleString("17"));
        DeviceType deviceType = new DeviceType();
        deviceType.setYaleLockType(new BerVisibleString("YRD"));
        payload.setDeviceType(deviceType);
        payload.setResult(new BerBoolean(true));
        // Only result was set, with no error fields, so errorCode decodes to null.
        Result ok = Result.decode(encode(payload));
        assertTrue(ok.result());
        assertEquals("17", ok.targetId());
        assertEquals("YRD", ok.deviceType().yaleLockType());
        assertNull(ok.errorCode());

        // The same payload is reused. targetId and deviceType stay set, while result flips to
        // false and the error code and text are added.
        payload.setResult(new BerBoolean(false));
        payload.setErrorCode(new BerInteger(3));
        payload.setErrorString(new BerVisibleString("wrong site"));
        Result failed = Result.decode(encode(payload));
        assertFalse(failed.result());
        assertEquals(Integer.valueOf(3), failed.errorCode());
        assertEquals("wrong site", failed.errorString());
    }

    @Test
    public void readParameterResponseOfAYaleLock() throws IOException {
        YaleParamResponse yale = new YaleParamResponse();
        yale.setVolume(new BerInteger(2));
        yale.setDoorLockFWVersion(new BerOctetString(new byte[]{1, 2, 3}));
        yale.setProductId(new BerOctetString(new byte[]{0, 0x1A}));
        var type = new com.assaabloy.soda.configuration.sodac.readparameterresponse.Payload.Type();
        type.setYaleParamResponse(yale);
        DoorGroupsData.DoorGroupList groups = new DoorGroupsData.DoorGroupList();
        groups.getBerInteger().addAll(List.of(new BerInteger(1), new BerInteger(5)));
        DoorGroupsData doorGroups = new DoorGroupsData();
        doorGroups.setDoorGroupList(groups);
        SodaParamResponse soda = new SodaParamResponse();
        soda.setDoorId(new BerInteger(7));
        soda.setDoorGroups(doorGroups);
        var payload = new com.assaabloy.soda.configuration.sodac.readparameterresponse.Payload();
        payload.setType(type);
        payload.setSodaParamResponse(soda);

        ReadParameterResponse response = ReadParameterResponse.decode(encode(payload));
        assertEquals(Integer.valueOf(2), response.yaleParameterResponse().volume);
        // Octet strings come back as uppercase hex: {1, 2, 3} gives "010203" and {0, 0x1A} gives
        // "001A", keeping the leading zero byte.
        assertEquals("010203", response.yaleParameterResponse().doorLockFWVersion);
        assertEquals("001A", response.yaleParameterResponse().productId);
        // Only the YaleParamResponse branch of the type choice was set, so the other branch
        // decodes to null.
        assertNull(response.aperioParameterResponse());
        assertEquals(Integer.valueOf(7), response.sodaParameterResponse().doorId);
        // The door group BerIntegers become plain Integers, in the same order.
        assertEquals(List.of(1, 5), response.sodaParameterResponse().doorGroups.doorGroupIds);
    }

    @Test
    public void decodedIndexNamesTheTagAndVersionOfEachObject() throws IOException {
        var index = new com.assaabloy.soda.configuration.sodac.index.Payload();
        index.setIndexVersion(new BerOctetString(new byte[]{1, 0}));
        index.setTargetType(new BerInteger(2));
        index.setTargetId(new BerVisibleString("1234"));
        index.setObjectSequence(new com.assaabloy.soda.configuration.sodac.index.Payload.ObjectSequence());
        // Two entries are built. i = 0 gives type RESULT.id(), version {1, 1} and tag FF30; i = 1
        // gives type RESULT.id() + 5, version {1, 2} and tag FF31.
        for (int i = 0; i < 2; i++) {
            ObjectDescription entry = new ObjectDescription();
            entry.setObjectType(new BerInteger(ObjectType.RESULT.id() + 5 * i));
            entry.setObjectVersion(new BerOctetString(new byte[]{1, (byte) (1 + i)}));
            entry.setTagId(new BerOctetString(new byte[]{(byte) 0xFF, (byte) (0x30 + i)}));
            index.getObjectSequence().getObjectDescription().add(entry);
        }

        DecodedIndex decoded = DecodedIndex.decode(encode(index));
        // A targetType of 2 is expected to map to SPECIFIC.
        assertEquals(DecodedIndex.ConfigurationTargetType.SPECIFIC, decoded.targetType);
        assertEquals(0, decoded.indexVersion.minor());
        assertEquals("1234", decoded.targetId);
        assertEquals(List.of(Bytes.bytes("FF30")), decoded.tags(ObjectType.RESULT));
        // The test relies on RESULT.id() + 5 being the id of EVENT_LOG, so the second entry is
        // found under that type.
        assertEquals(List.of(Bytes.bytes("FF31")), decoded.tags(ObjectType.EVENT_LOG));
        assertEquals(2, decoded.version(ObjectType.EVENT_LOG).minor());
        // No entry has the TIME type, so tags gives an empty list rather than null.
        assertTrue(decoded.tags(ObjectType.TIME).isEmpty());
    }
}
