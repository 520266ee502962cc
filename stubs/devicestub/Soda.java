// Stand-in for the SODA locks and updaters (devices): the SODA objects a simulated device reads from and
// writes onto a key, through the app's own codecs (com.assaabloy.soda.configuration.sodac, com.assaabloy.msf).
package devicestub;

import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ObjectType;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ReadParameterRequest;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ReadParameterResponse;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.Result;
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.SchemaVersion;
import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.assaabloy.soda.configuration.sodac.blesettings.Payload;
import com.assaabloy.soda.configuration.sodac.index.ObjectDescription;
import com.assaabloy.soda.configuration.sodac.readparameterrequest.Params;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.DoorGroupsData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.SodaParamResponse;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.YaleParamResponse;
import com.assaabloy.soda.configuration.sodac.result.DeviceType;
import com.assaabloy.soda.configuration.sodac.result.FwVersion;
import com.beanit.jasn1.ber.ReverseByteArrayOutputStream;
import com.beanit.jasn1.ber.types.BerBoolean;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.BerOctetString;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

final class Soda {
    private static final List<ObjectType> LOCK_OBJECTS = List.of(ObjectType.RESULT, ObjectType.TIME, ObjectType.EVENT_LOG,
            ObjectType.READ_PARAMETER_REQUEST, ObjectType.READ_PARAMETER_RESPONSE, ObjectType.BLE_SETTINGS, ObjectType.FIRMWARE_UPGRADE);
    private static final List<ObjectType> UPDATER_OBJECTS = List.of(ObjectType.RESULT, ObjectType.TIME);

    private Soda() {
    }

    /** The device keeps object type n in tag FF30+n (the object type ids are the constants' order). */
    static int tag(ObjectType type) {
        return 0xFF30 + type.ordinal();
    }

    private static SchemaVersion version(ObjectType type) {
        switch (type) {
            case RESULT:
                return Result.version();
            case READ_PARAMETER_RESPONSE:
                return ReadParameterResponse.version();
            case READ_PARAMETER_REQUEST:
                return ReadParameterRequest.allParams().version();
            default:
                return SchemaVersion.version(1, 0);
        }
    }

    private static byte[] encode(BerSequence payload) throws IOException {
        ReverseByteArrayOutputStream out = new ReverseByteArrayOutputStream(256, true);
        payload.encode(out);
        return out.getArray();
    }

    private static <T extends BerSequence> T decode(T payload, byte[] data) throws IOException {
        payload.decode(new ByteArrayInputStream(data));
        return payload;
    }

    private static BerOctetString octets(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) values[i];
        }
        return new BerOctetString(b);
    }

    /** The index (tag FF20): which tag holds which object, for this device. */
    static byte[] index(Device device) {
        com.assaabloy.soda.configuration.sodac.index.Payload index = new com.assaabloy.soda.configuration.sodac.index.Payload();
        index.setIndexVersion(octets(1, 0));
        index.setTargetType(new BerInteger(2));
        index.setTargetId(new BerVisibleString(device.id));
        index.setObjectSequence(new com.assaabloy.soda.configuration.sodac.index.Payload.ObjectSequence());
        for (ObjectType type : device.isLock() ? LOCK_OBJECTS : UPDATER_OBJECTS) {
            ObjectDescription entry = new ObjectDescription();
            entry.setObjectType(new BerInteger(type.ordinal()));
            entry.setObjectVersion(new BerOctetString(version(type).encode().array()));
            entry.setTagId(octets(tag(type) >> 8, tag(type)));
            index.getObjectSequence().getObjectDescription().add(entry);
        }
        try {
            return encode(index);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The object the app left in the slot of this type (the slot is emptied), or null. */
    private static byte[] take(Applet key, ObjectType type) {
        byte[] data = key.get(tag(type));
        if (data == null || data.length == 0) {
            return null;
        }
        key.put(tag(type), new byte[0]);
        return data;
    }

    /**
     * Reads Time, BleSettings, ReadParameterRequest and the card's lock settings, does what the card's operation asks (RESET, READ_ALL,
     * FIRMWARE_UPGRADE), answers a request or a new configuration with a ReadParameterResponse, and reports on
     * Result; an updater answers setup cards on the setup-verification tag instead (Device.configureUpdater).
     */
    static void present(Device device, Applet key) throws IOException {
        key.put(Device.INDEX, index(device));
        byte[] time = take(key, ObjectType.TIME);
        if (time != null) {
            String t = decode(new com.assaabloy.soda.configuration.sodac.time.Payload(), time).getTime().toString();
            device.setClock(LocalDateTime.parse(t.substring(0, 12), DateTimeFormatter.ofPattern("yyyyMMddHHmm")));
        }
        byte[] ble = take(key, ObjectType.BLE_SETTINGS);
        if (ble != null) {
            device.bleSettings = decode(new Payload(), ble);
        }
        byte[] request = take(key, ObjectType.READ_PARAMETER_REQUEST);
        if (key.parameters != null && device.isLock()) {
            device.applyParameters(key.parameters);
        }
        String operation = String.valueOf(key.operation);
        if (operation.equals("RESET")) {
            device.factoryReset();
        } else if (operation.equals("READ_ALL")) {
            key.put(tag(ObjectType.EVENT_LOG), Events.sodaLog(device));
        } else if (operation.equals("FIRMWARE_UPGRADE") && device.isLock()) {
            device.firmwareUpgradeMode = true;
            int[] fw = Device.version(device.firmwareVersion);
            key.put(tag(ObjectType.FIRMWARE_UPGRADE), ByteBuffer.allocate(5).put((byte) fw[0]).put((byte) fw[1])
                    .put((byte) fw[2]).putShort((short) device.productId).array());
        }
        if (device.isLock() && (request != null || device.reconfigured)) {
            key.put(tag(ObjectType.READ_PARAMETER_RESPONSE), parameters(device, request == null ? null
                    : decode(new com.assaabloy.soda.configuration.sodac.readparameterrequest.Payload(), request)));
        }
        if (device.isLock() || !operation.equals("SETUP")) {
            key.put(tag(ObjectType.RESULT), result(device));
        }
    }

    private static byte[] result(Device device) throws IOException {
        com.assaabloy.soda.configuration.sodac.result.Payload result = new com.assaabloy.soda.configuration.sodac.result.Payload();
        result.setResultVersion(new BerOctetString(Result.version().encode().array()));
        result.setTargetId(new BerVisibleString(device.isLock() ? String.valueOf(device.doorId) : device.id));
        if (device.isLock()) {
            DeviceType type = new DeviceType();
            type.setYaleLockType(new BerVisibleString(device.descriptor));
            result.setDeviceType(type);
        }
        FwVersion fw = new FwVersion();
        fw.setGeneralFwVersion(new BerVisibleString(device.firmwareVersion));
        result.setFwVersion(fw);
        result.setResult(new BerBoolean(device.refusal == null));
        if (device.refusal != null) {
            result.setErrorCode(new BerInteger(1));
            result.setErrorString(new BerVisibleString(device.refusal));
        }
        return encode(result);
    }

    private static boolean asked(List<? extends BerInteger> params, long id) {
        return params.stream().anyMatch(p -> p.value.longValue() == id);
    }

    /** The parameters asked for (all when request is null or asks for all). */
    private static byte[] parameters(Device d, com.assaabloy.soda.configuration.sodac.readparameterrequest.Payload request) throws IOException {
        Params params = request == null ? null : request.getType().getParams();
        List<? extends BerInteger> yale = params == null ? null : params.getYaleParams() == null ? List.of() : params.getYaleParams().getYaleParam();
        List<? extends BerInteger> soda = params == null ? null : params.getSodaParams() == null ? List.of() : params.getSodaParams().getSodaParam();
        YaleParamResponse y = new YaleParamResponse();
        int[] hw = Device.version(d.hardwareVersion);
        int[] fw = Device.version(d.firmwareVersion);
        int[] sam = Device.version(d.samVersion == null ? "0.0.0" : d.samVersion);
        int relock = d.setting(0x14);
        if (yale == null || asked(yale, 1)) y.setVolume(integer(d.setting(0x12)));
        if (yale == null || asked(yale, 2)) y.setAutoRelock(relock < 0 ? null : new BerBoolean(relock > 0));
        if (yale == null || asked(yale, 3)) y.setRelockTime(integer(relock));
        if (yale == null || asked(yale, 5)) y.setLanguage(integer(d.setting(0x13)));
        if (yale == null || asked(yale, 11)) y.setOneTouchLocking(flag(d.setting(0x16)));
        if (yale == null || asked(yale, 12)) y.setPrivacyButton(flag(d.setting(0x17)));
        if (yale == null || asked(yale, 13)) y.setLockStatusLED(flag(d.setting(0x15)));
        if (yale == null || asked(yale, 16)) y.setEscapeReturnMode(flag(d.setting(0x18)));
        if (yale == null || asked(yale, 28)) y.setDoorLockHWVersion(octets(hw[0], hw[1], hw[2]));
        if (yale == null || asked(yale, 29)) y.setDoorLockFWVersion(octets(fw[0], fw[1], fw[2]));
        if (yale == null || asked(yale, 31)) y.setProductId(octets(d.productId >> 8, d.productId));
        if ((yale == null || asked(yale, 32)) && d.serialNumber != null) y.setSerialNumber(new BerVisibleString(d.serialNumber));
        if (yale == null || asked(yale, 33)) y.setSamVersion(octets(sam[0], sam[1], sam[2]));
        SodaParamResponse s = new SodaParamResponse();
        if (soda == null || asked(soda, 0)) s.setSiteId(new BerInteger(d.siteId));
        if (soda == null || asked(soda, 1)) s.setDoorId(new BerInteger(d.doorId));
        if (soda == null || asked(soda, 2)) {
            DoorGroupsData.DoorGroupList list = new DoorGroupsData.DoorGroupList();
            for (int group : d.doorGroups) {
                if (group != 0) {
                    list.getBerInteger().add(new BerInteger(group));
                }
            }
            DoorGroupsData groups = new DoorGroupsData();
            groups.setDoorGroupList(list);
            s.setDoorGroups(groups);
        }
        if (soda == null || asked(soda, 3)) s.setTargetId(new BerVisibleString(String.valueOf(d.doorId)));
        com.assaabloy.soda.configuration.sodac.readparameterresponse.Payload.Type type =
                new com.assaabloy.soda.configuration.sodac.readparameterresponse.Payload.Type();
        type.setYaleParamResponse(y);
        com.assaabloy.soda.configuration.sodac.readparameterresponse.Payload response =
                new com.assaabloy.soda.configuration.sodac.readparameterresponse.Payload();
        response.setType(type);
        response.setSodaParamResponse(s);
        return encode(response);
    }

    private static BerInteger integer(int value) {
        return value < 0 ? null : new BerInteger(BigInteger.valueOf(value));
    }

    private static BerBoolean flag(int value) {
        return value < 0 ? null : new BerBoolean(value != 0);
    }
}
