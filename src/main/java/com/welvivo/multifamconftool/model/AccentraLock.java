/*
 * Models a lock resource that combines server fields (identity, door, status, links), PIN
 * initialisation parameters and data the lock itself reports. updateFromSetupData copies
 * device-reported details from a LockSetupData, and getCurrentFirmwareVersion prefers those over
 * the server's firmware version. toPinInitialization turns the PIN fields into a PinInitialization
 * once isPinInitializationValid has confirmed they are present. The home list uses the icon and
 * alert accessors, where status picks the icon. Only ten fields cross a Parcel, so PIN data,
 * links, versions and lock information are null after unparcelling.
 */
package com.welvivo.multifamconftool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.seos.ConfigurableResource;
import com.welvivo.multifamconftool.seos.LockSetupData;
import com.welvivo.multifamconftool.ui.home.AbstractResourceListItem;

import java.text.ParseException;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class AccentraLock implements Parcelable, ConfigurableResource, AbstractResourceListItem {

    public static final String TAG = "AccentraLock";

    private String id;
    private String eTag;
    private String name;
    private String description;
    private Long doorId;
    private Short doorGroupId;
    private List<Short> doorGroupIds;
    private String lockType;
    private String status;
    private String upgradeStatus;
    private List<Link> links;
    private CurrentLockInformation currentLockInformation;
    private String protocolVersion;
    private String productType;

    /**
     * Moshi reads the server's "firmwareVersion" JSON key into this SemanticVersion field.
     */
    @Json(name = "firmwareVersion")
    private SemanticVersion firmwareSemanticVersion;

    private String seed;
    private Long counter;
    private Integer pinSize;
    private Integer maxFailedPinAttempts;
    private Integer maxGeneratedPinAttempts;
    private Integer shutdownTime;

    private LockGeneration generation;

    /**
     * Transient fields are skipped by Moshi, so rawProductType and samVersion come only from
     * updateFromSetupData or their setters.
     */
    private transient String rawProductType;
    private Integer productId;
    private SemanticVersion hardwareVersion;
    private transient SemanticVersion samVersion;

    /**
     * These flags are not in equals, hashCode or the Parcel, and an unparcelled lock gets these
     * initial values again.
     */
    public transient boolean supportedByPhone = true;
    public transient boolean requiresFirmwareUpdate = false;

    private AccentraSite site;

    public AccentraLock() {
    }

    public AccentraLock(String id, String name, String description, Long doorId, Short doorGroupId,
                        String lockType, String status) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.doorId = doorId;
        this.doorGroupId = doorGroupId;
        this.lockType = lockType;
        this.status = status;
    }

    /**
     * Each Integer is unboxed and then narrowed with byteValue, which keeps the low 8 bits, so a
     * pinSize of 6 stays 6. A null seed, counter or PIN field reaching here makes unboxing throw
     * NullPointerException, so call isPinInitializationValid first. The shutdown time goes through
     * its getter and falls back to 100.
     */
    public PinInitialization toPinInitialization() {
        return new PinInitialization(seed, counter, pinSize.byteValue(),
                maxGeneratedPinAttempts.byteValue(), maxFailedPinAttempts.byteValue(),
                getShutdownTime().byteValue());
    }

    public boolean isPinInitializationValid() {

        Timber.v("isPinInitializationValid {seed: %s counter: %d pin_size: %d max_attempts:%d " +
                        "max_gen_attempts: %d }", getSeed(), getCounter(), getPinSize(),
                getMaxFailedPinAttempts(), getMaxGeneratedPinAttempts());

        // shutdownTime is not checked here because getShutdownTime supplies a default when it is
        // null.
        return !(getSeed() == null
                || getCounter() == null
                || getPinSize() == null
                || getMaxFailedPinAttempts() == null
                || getMaxGeneratedPinAttempts() == null);
    }

    public boolean isConfigurationPending() {
        // A lock with no status at all is also treated as waiting for configuration.
        return getStatus() == null || "PENDING_CONFIGURATION".equals(getStatus());
    }

    public String getCurrentFirmwareVersion() {
        // Prefers the version the lock reported. Otherwise it uses String.valueOf of the server's
        // SemanticVersion, which gives the string "null" when that field is null as well.
        if (getCurrentLockInformation() != null && getCurrentLockInformation().getCurrentFirmwareVersion() != null) {
            return getCurrentLockInformation().getCurrentFirmwareVersion();
        } else {
            return String.valueOf(getFirmwareSemanticVersion());
        }
    }

    /**
     * Overwrites the reported fields unconditionally, so a null from setupData clears the earlier
     * value. If the parse below throws, the assignments above have already taken effect.
     */
    public void updateFromSetupData(LockSetupData setupData) throws ParseException {

        this.currentLockInformation = setupData.getCurrentLockInformation();

        this.rawProductType = setupData.getProductType();
        this.productId = setupData.getProductId();
        this.hardwareVersion = setupData.getHardwareSemanticVersion();

        this.samVersion = setupData.getSamSemanticVersion();

        // The version is parsed only when the lock reports one, which keeps
        // firmwareSemanticVersion in line with currentLockInformation and otherwise leaves the
        // server value unchanged.
        if (setupData.getCurrentLockInformation() != null && setupData.getCurrentLockInformation().getCurrentFirmwareVersion() != null) {
            this.firmwareSemanticVersion = SemanticVersion.fromString(setupData.getCurrentLockInformation()
                    .getCurrentFirmwareVersion());
        }
    }

    public SemanticVersion getFirmwareSemanticVersion() {
        return firmwareSemanticVersion;
    }

    public void setFirmwareSemanticVersion(SemanticVersion firmwareSemanticVersion) {
        this.firmwareSemanticVersion = firmwareSemanticVersion;
    }

    @Override
    public String getFirmwareVersion() {
        return getCurrentFirmwareVersion();
    }

    @Override
    public String toString() {
        return "AccentraLock{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", doorId=" + doorId +
                ", lockType='" + lockType + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. writeValue is used for the boxed door ids
        // so that null survives the trip. The site is written with the caller's flags.
        dest.writeString(this.id);
        dest.writeString(this.eTag);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeValue(this.doorId);
        dest.writeValue(this.doorGroupId);
        dest.writeString(this.lockType);
        dest.writeString(this.status);
        dest.writeString(this.upgradeStatus);
        dest.writeParcelable(this.site, flags);
    }

    private AccentraLock(Parcel in) {
        this.id = in.readString();
        this.eTag = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.doorId = (Long) in.readValue(Long.class.getClassLoader());
        // readValue restores the boxed type that writeValue recorded, so the value comes back as a
        // Short and the cast holds.
        this.doorGroupId = (Short) in.readValue(Long.class.getClassLoader());
        this.lockType = in.readString();
        this.status = in.readString();
        this.upgradeStatus = in.readString();
        this.site = in.readParcelable(AccentraSite.class.getClassLoader());
    }

    public static final Parcelable.Creator<AccentraLock> CREATOR =
            new Parcelable.Creator<AccentraLock>() {


                public AccentraLock createFromParcel(Parcel source) {
                    return new AccentraLock(source);
                }

                public AccentraLock[] newArray(int size) {
                    return new AccentraLock[size];
                }
            };

    @Override
    public boolean equals(Object o) {
        // Compares almost every field, including the transient samVersion, but not rawProductType,
        // supportedByPhone or requiresFirmwareUpdate. Two locks that differ only in those fields
        // are therefore equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccentraLock lock = (AccentraLock) o;
        return Objects.equals(id, lock.id) &&
                Objects.equals(eTag, lock.eTag) &&
                Objects.equals(name, lock.name) &&
                Objects.equals(description, lock.description) &&
                Objects.equals(doorId, lock.doorId) &&
                Objects.equals(doorGroupId, lock.doorGroupId) &&
                Objects.equals(doorGroupIds, lock.doorGroupIds) &&
                Objects.equals(lockType, lock.lockType) &&
                Objects.equals(status, lock.status) &&
                Objects.equals(upgradeStatus, lock.upgradeStatus) &&
                Objects.equals(links, lock.links) &&
                Objects.equals(currentLockInformation, lock.currentLockInformation) &&
                Objects.equals(protocolVersion, lock.protocolVersion) &&
                Objects.equals(productType, lock.productType) &&
                Objects.equals(firmwareSemanticVersion, lock.firmwareSemanticVersion) &&
                Objects.equals(seed, lock.seed) &&
                Objects.equals(counter, lock.counter) &&
                Objects.equals(pinSize, lock.pinSize) &&
                Objects.equals(maxFailedPinAttempts, lock.maxFailedPinAttempts) &&
                Objects.equals(maxGeneratedPinAttempts, lock.maxGeneratedPinAttempts) &&
                Objects.equals(shutdownTime, lock.shutdownTime) &&
                generation == lock.generation &&
                Objects.equals(productId, lock.productId) &&
                Objects.equals(hardwareVersion, lock.hardwareVersion) &&
                Objects.equals(samVersion, lock.samVersion) &&
                Objects.equals(site, lock.site);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps equal locks with equal hashes.
        return Objects.hash(
                id,
                eTag,
                name,
                description,
                doorId,
                doorGroupId,
                doorGroupIds,
                lockType,
                status,
                upgradeStatus,
                links,
                currentLockInformation,
                protocolVersion,
                productType,
                firmwareSemanticVersion,
                seed,
                counter,
                pinSize,
                maxFailedPinAttempts,
                maxGeneratedPinAttempts,
                shutdownTime,
                generation,
                productId,
                hardwareVersion,
                samVersion,
                site);
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getETag() {
        return eTag;
    }

    @Override
    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns a primitive, so unboxing throws NullPointerException when doorId is null, for
     * example after the no-argument constructor.
     */
    public long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public Short getDoorGroupId() {
        return doorGroupId;
    }

    public void setDoorGroupId(Short doorGroupId) {
        this.doorGroupId = doorGroupId;
    }

    public String getLockType() {
        return lockType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public CurrentLockInformation getCurrentLockInformation() {
        return currentLockInformation;
    }

    public void setCurrentLockInformation(CurrentLockInformation currentLockInformation) {
        this.currentLockInformation = currentLockInformation;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public Long getCounter() {
        return counter;
    }

    public void setCounter(Long counter) {
        this.counter = counter;
    }

    public Integer getPinSize() {
        return pinSize;
    }

    public void setPinSize(Integer pinSize) {
        this.pinSize = pinSize;
    }

    public Integer getMaxFailedPinAttempts() {
        return maxFailedPinAttempts;
    }

    public void setMaxFailedPinAttempts(Integer maxFailedPinAttempts) {
        this.maxFailedPinAttempts = maxFailedPinAttempts;
    }

    public Integer getMaxGeneratedPinAttempts() {
        return maxGeneratedPinAttempts;
    }

    public void setMaxGeneratedPinAttempts(Integer maxGeneratedPinAttempts) {
        this.maxGeneratedPinAttempts = maxGeneratedPinAttempts;
    }

    public Integer getShutdownTime() {
        // Falls back to 100 when no shutdown time is set
        if(shutdownTime == null){
            // The default is stored in the field, not just returned, so a later equals, hashCode
            // or toPinInitialization sees 100 instead of null.
            shutdownTime = 100;
        }
        return shutdownTime;
    }

    public void setShutdownTime(Integer shutdownTime) {
        this.shutdownTime = shutdownTime;
    }

    public List<Short> getDoorGroupIds() {
        return doorGroupIds;
    }

    public void setDoorGroupIds(List<Short> doorGroupIds) {
        this.doorGroupIds = doorGroupIds;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(String upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public LockGeneration getGeneration() {
        return generation;
    }

    public void setGeneration(LockGeneration generation) {
        this.generation = generation;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public SemanticVersion getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(SemanticVersion hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public AccentraSite getSite() {
        return site;
    }

    public void setSite(AccentraSite site) {
        this.site = site;
    }

    public String getHexProductId() {
        // Formats as upper-case hex padded to four digits, so productId 42 gives "0x002A". A null
        // productId is formatted as "null" and gives "0xnull".
        return("0x" + String.format("%1$04X", productId));
    }

    /**
     * Always null for locks.
     */
    @Override
    public String getAbbreviation() {
        return null;
    }



    @Override
    public Integer getAlertMessage() {
        // Returns the firmware-update message whatever the lock's state; callers decide whether to
        // show it.
        return R.string.firmware_update_available;
    }

    @Override
    public Integer getIconDrawable() {

        // CONFIGURED maps to the yellow lock and PENDING_UPDATE to the pending-update icon. Every
        // other status, including null and PENDING_CONFIGURATION, gets the grey lock.
        if("CONFIGURED".equals(getStatus())){
            return R.drawable.lock_yellow;
        } else if("PENDING_UPDATE".equals(getStatus())) {
            return R.drawable.update_pending;
        } else {
            return R.drawable.lock_grey;
        }
    }

    @Override
    public Integer getIconHighlightDrawable() {
        return R.drawable.firmware_update_highlight;
    }

    public SemanticVersion getSamVersion() {
        return samVersion;
    }

    public void setSamVersion(SemanticVersion samVersion) {
        this.samVersion = samVersion;
    }

    public String getRawProductType() {
        return rawProductType;
    }

    public void setRawProductType(String rawProductType) {
        this.rawProductType = rawProductType;
    }
}
