package com.welvivo.multifamconftool.storage;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted lock record. Realm requires the public no-argument constructor below.
 */
public class RealmLock extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private String description;
    /**
     * Held in a signed long. IDs above Long.MAX_VALUE appear negative, so use
     * Long.toUnsignedString and Long.compareUnsigned rather than plain printing or comparison.
     */
    private long doorId; // 64-bit unsigned integer
    /**
     * Boxed so that null can mean the door is not in a lock group.
     */
    private Short doorGroupId;
    private String lockType;
    private String status;
    private String currentFirmwareVersion;
    private short supportedSodaVersion;
    private short currentDoorId;
    @LinkingObjects("locks")
    private final RealmResults<RealmSite> realmSite;

    /**
     * 16 bytes in Base64 take 24 characters, ending in "==".
     */
    private String seed;
    private long counter;
    private int pinSize;
    private int maxFailedPinAttempts;
    private int maxGeneratedPinAttempts;
    private String protocolVersion;
    /**
     * Each group ID is wrapped in a RealmShort element.
     */
    private RealmList<RealmShort> groupIds;
    /**
     * Boxed and nullable; null means no product ID was set.
     */
    private Integer productId;
    private String hardwareVersion;
    private String lockGeneration;
    private String productType;

    public RealmLock() {
        // An object built here has no site results. getRealmSite then throws NullPointerException
        // until Realm supplies them.
        this.realmSite = null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The door ID, uniquely identifies this lock within the site
     * @return unsigned 64-bit
     */
    public long getDoorId() {
        return doorId;
    }

    /**
     * @param doorId unsigned 64-bit
     */
    public void setDoorId(long doorId) {
        this.doorId = doorId;
    }

    /**
     * The door group ID, only set if this door is part of a lockgroup.
     */
    public Short getDoorGroupId() {
        return doorGroupId;
    }

    public void setDoorGroupId(Short doorGroupId) {
        this.doorGroupId = doorGroupId;
    }

    /**
     * The lock type, will match one of the locktype strings of the
     * currently installed (and still valid) product profiles.
     */
    public String getLockType() {
        return lockType;
    }

    /**
     * The lock type, will match one of the locktype strings of the
     * currently installed (and still valid) product profiles.
     */
    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    /**
     * Description of current lock's status
     * @return "OK" or something else
     */
    public String getStatus() {
        return status;
    }

    /**
     * Description of current lock's status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The revision number of the currently running main application firmware
     */
    public String getCurrentFirmwareVersion() {
        return currentFirmwareVersion;
    }

    /**
     * The revision number of the currently running main application firmware
     */
    public void setCurrentFirmwareVersion(String currentFirmwareVersion) {
        this.currentFirmwareVersion = currentFirmwareVersion;
    }

    /**
     * The highest SODA version supported by the lock.
     */
    public short getSupportedSodaVersion() {
        return supportedSodaVersion;
    }

    /**
     * The highest SODA version supported by the lock.
     */
    public void setSupportedSodaVersion(short supportedSodaVersion) {
        this.supportedSodaVersion = supportedSodaVersion;
    }

    public short getCurrentDoorId() {
        return currentDoorId;
    }

    public void setCurrentDoorId(short currentDoorId) {
        this.currentDoorId = currentDoorId;
    }

    /**
     * Base64-encoded 16-byte value used as salt in PIN generation. The lock is not guaranteed to store this value
     */
    public String getSeed() {
        return seed;
    }

    /**
     * Base64-encoded 16-byte value used as salt in PIN generation. The lock is not guaranteed to store this value
     */
    public void setSeed(String seed) {
        this.seed = seed;
    }

    public long getCounter() {
        return counter;
    }

    public void setCounter(long counter) {
        this.counter = counter;
    }

    /**
     * The size of the PIN that the lock accepts
     */
    public int getPinSize() {
        return pinSize;
    }

    /**
     * The size of the PIN that the lock accepts
     * @param pinSize int
     */
    public void setPinSize(int pinSize) {
        this.pinSize = pinSize;
    }

    /**
     * Number of maximum failed PIN attempts before lockdown
     */
    public int getMaxFailedPinAttempts() {
        return maxFailedPinAttempts;
    }

    /**
     * Number of maximum failed PIN attempts before lockdown
     */
    public void setMaxFailedPinAttempts(int maxFailedPinAttempts) {
        this.maxFailedPinAttempts = maxFailedPinAttempts;
    }

    /**
     * Number of successive TimeBased PIN usages allowed before requiring Pin entry on lock.
     */
    public int getMaxGeneratedPinAttempts() {
        return maxGeneratedPinAttempts;
    }

    /**
     * Number of successive TimeBased PIN usages allowed before requiring Pin entry on lock.
     */
    public void setMaxGeneratedPinAttempts(int maxGeneratedPinAttempts) {
        this.maxGeneratedPinAttempts = maxGeneratedPinAttempts;
    }

    /**
     * The version of the SODA protocol used for communication with this lock.
     */
    public String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * The version of the SODA protocol used for communication with this lock.
     */
    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * The list of group IDs of the lock
     */
    public RealmList<RealmShort> getGroupIds() {
        return groupIds;
    }

    /**
     * The list of group IDs of the lock
     */
    public void setGroupIds(RealmList<RealmShort> groupIds) {
        this.groupIds = groupIds;
    }

    /**
     * The product ID (PID) of the lock
     */
    public Integer getProductId() {
        return productId;
    }

    /**
     * The product ID (PID) of the lock
     */
    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    /**
     * The product hardware version of the lock
     */
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    /**
     * The product hardware version of the lock
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * The product generation of the lock. CSV or other (legacy).
     */
    public String getLockGeneration() {
        return lockGeneration;
    }

    /**
     * The product generation of the lock. CSV or other (legacy).
     */
    public void setLockGeneration(String lockGeneration) {
        this.lockGeneration = lockGeneration;
    }

    public RealmSite getRealmSite() {
        // RealmResults.first() throws IndexOutOfBoundsException when no site is linked.
        return realmSite.first();
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
