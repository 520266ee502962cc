/*
 * Holds a lock's BLE tuning: RSSI thresholds per unlock mode, transmit power, service and
 * characteristic UUIDs, and two advertising switches. String constants give the table and column
 * names these values are stored under. DEFAULT is one shared instance that the static block fills
 * in; its fields are public and mutable, so any change to it is seen by all code that reads
 * DEFAULT.
 */
package com.welvivo.multifamconftool.model;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class BleLockSettings {

	/**
	 * Table and column names for stored settings; each constant's value is the exact column text
	 * used.
	 */
	public static final String TABLE = "ble_settings";
	public static final String ID = "_id";
	public static final String RSSI_TAP = "rssi_tap";
	public static final String RSSI_TWIST_AND_GO = "rssi_twist_and_go";
	public static final String RSSI_SEAMLESS = "rssi_seamless";
	public static final String RSSI_APP_SPECIFIC = "ssi_app_specific";
	public static final String TX_POWER = "tx_power";
	public static final String SERVICE_UUID = "service_uuid";
	public static final String LOCK_SETTINGS_ID = "lock_settings_id";
	public static final String ENABLE_ACCESS_ADVERTISE = "enable_access_advertise";
	public static final String ENABLE_CONFIG_ADVERTISE = "enable_config_advertise";

	/**
	 * Static initializers run in the order they appear, so this object exists, with its empty
	 * characteristic set, before the static block below fills it in.
	 */
	static public final BleLockSettings DEFAULT = new BleLockSettings();
	public Rssi rssiTap;
	public Rssi rssiTwistAndGo;
	public Rssi rssiSeamless;
	public Rssi rssiAppSpecific;
	public TxPower txPower;
	public UUID serviceUuid;
	/**
	 * The only field with a non-null initial value; every other field of a new instance stays null
	 * until it is set.
	 */
	public Set<CharacteristicUuid> characteristicUuids = new HashSet<>();

	public Boolean enableAccessAdvertise;
	public Boolean enableConfigAdvertise;

	static {
		// Only tap starts enabled, with a threshold of -70; the other three modes start as
		// Rssi.DISABLED.
		DEFAULT.setRssiTap(new Rssi(-70));
		DEFAULT.setRssiTwistAndGo(Rssi.DISABLED);
		DEFAULT.setRssiSeamless(Rssi.DISABLED);
		DEFAULT.setRssiAppSpecific(Rssi.DISABLED);
		DEFAULT.setTxPower(new TxPower(0));
		DEFAULT.setServiceUuid(null);
		// Swaps in a new empty set, so DEFAULT does not keep the set created by the field
		// initializer.
		DEFAULT.setCharacteristicUuids(new HashSet<>());
		DEFAULT.setEnableAccessAdvertise(true);
		DEFAULT.setEnableConfigAdvertise(true);
	}

	public BleLockSettings() {
	}

	@Override
	public String toString() {
		return "BleLockSettings{" +
				"rssiTap=" + rssiTap +
				", rssiTwistAndGo=" + rssiTwistAndGo +
				", rssiSeamless=" + rssiSeamless +
				", rssiAppSpecific=" + rssiAppSpecific +
				", txPower=" + txPower +
				", serviceUuid=" + serviceUuid +
				", characteristicUuids=" + characteristicUuids +
				", enableAccessAdvertise=" + enableAccessAdvertise +
				", enableConfigAdvertise=" + enableConfigAdvertise +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BleLockSettings bleLockSettings = (BleLockSettings) o;

		if (!rssiTap.equals(bleLockSettings.rssiTap)) return false;
		if (!rssiTwistAndGo.equals(bleLockSettings.rssiTwistAndGo)) return false;
		if (!rssiSeamless.equals(bleLockSettings.rssiSeamless)) return false;
		if (!rssiAppSpecific.equals(bleLockSettings.rssiAppSpecific)) return false;
		if (!txPower.equals(bleLockSettings.txPower)) return false;
		if (!Objects.equals(serviceUuid, bleLockSettings.serviceUuid))
			return false;
		if (!Objects.equals(characteristicUuids, bleLockSettings.characteristicUuids))
			return false;
		if (!enableAccessAdvertise.equals(bleLockSettings.enableAccessAdvertise))
			return false;
		return enableConfigAdvertise.equals(bleLockSettings.enableConfigAdvertise);

	}

	@Override
	public int hashCode() {
		// Objects.hash accepts null fields, so this method works even where equals would throw.
		return Objects.hash(rssiTap, rssiTwistAndGo, rssiSeamless, rssiAppSpecific, txPower, serviceUuid, characteristicUuids, enableAccessAdvertise, enableConfigAdvertise);
	}

	public Rssi getRssiTap() {
		return rssiTap;
	}

	public void setRssiTap(Rssi rssiTap) {
		this.rssiTap = rssiTap;
	}

	public Rssi getRssiTwistAndGo() {
		return rssiTwistAndGo;
	}

	public void setRssiTwistAndGo(Rssi rssiTwistAndGo) {
		this.rssiTwistAndGo = rssiTwistAndGo;
	}

	public Rssi getRssiSeamless() {
		return rssiSeamless;
	}

	public void setRssiSeamless(Rssi rssiSeamless) {
		this.rssiSeamless = rssiSeamless;
	}

	public Rssi getRssiAppSpecific() {
		return rssiAppSpecific;
	}

	public void setRssiAppSpecific(Rssi rssiAppSpecific) {
		this.rssiAppSpecific = rssiAppSpecific;
	}

	public TxPower getTxPower() {
		return txPower;
	}

	public void setTxPower(TxPower txPower) {
		this.txPower = txPower;
	}

	public UUID getServiceUuid() {
		return serviceUuid;
	}

	public void setServiceUuid(UUID serviceUuid) {
		this.serviceUuid = serviceUuid;
	}

	public Set<CharacteristicUuid> getCharacteristicUuids() {
		return characteristicUuids;
	}

	/**
	 * Stores the set it is given by reference, so later changes to the caller's set show up here
	 * and in equals.
	 */
	public void setCharacteristicUuids(Set<CharacteristicUuid> characteristicUuids) {
		this.characteristicUuids = characteristicUuids;
	}

	public Boolean getEnableAccessAdvertise() {
		return enableAccessAdvertise;
	}

	public void setEnableAccessAdvertise(Boolean enableAccessAdvertise) {
		this.enableAccessAdvertise = enableAccessAdvertise;
	}

	public Boolean getEnableConfigAdvertise() {
		return enableConfigAdvertise;
	}

	public void setEnableConfigAdvertise(Boolean enableConfigAdvertise) {
		this.enableConfigAdvertise = enableConfigAdvertise;
	}

}
