/*
 * Each configuration type pairs the device being configured, "LOCK" or "UPDATER", with the kind of
 * key the conf card carries, "SETUP" or "SYSTEM". The predicates and the from factory read only
 * these two strings, never the constant's name.
 */
package com.welvivo.multifamconftool.model;

/**
 * The current lock configuration procedure is dependent on which type of conf card is used, as well
 * which type of lock to which the configuration data will be sent. Use this enum to distinguish
 * this dependency.
 */
public enum ConfigurationType
{
    /**
     * Several constants share one pair, so only their names tell them apart. As a result, from can
     * return only UPDATER_SETUP, UPDATER_UPDATE, LOCK_SETUP and LOCK_UPDATE.
     */
    UPDATER_SETUP("UPDATER", "SETUP"),
    UPDATER_UPDATE("UPDATER", "SYSTEM"),
    UPDATER_RESET("UPDATER", "SYSTEM"),
    LOCK_SETUP("LOCK", "SETUP"),
    LOCK_UPDATE("LOCK", "SYSTEM"),
    LOCK_READ_CONFIG("LOCK", "SYSTEM"),
    LOCK_READ_ALL("LOCK", "SYSTEM"),
    LOCK_UPGRADE_FIRMWARE("LOCK", "SYSTEM"),
    LOCK_RESET("LOCK", "SYSTEM"),
    UNKNOWN("UNKNOWN", "UNKNOWN");


    private final String deviceType;
    private final String encryptionKeyType;

    ConfigurationType(String deviceType, String encryptionKeyType)
    {
        this.deviceType = deviceType;
        this.encryptionKeyType = encryptionKeyType;
    }

    public boolean isSetupCard()
    {
        return "SETUP".equals(getEncryptionType());
    }


    public boolean isLock()
    {
        return "LOCK".equals(getDeviceType());
    }

    public boolean isUpdater()
    {
        return "UPDATER".equals(getDeviceType());
    }

    public String getEncryptionType()
    {
        return encryptionKeyType;
    }

    public String getDeviceType()
    {
        return deviceType;
    }

    /**
     * Arguments come key type first, the reverse of the constructor's order; for example
     * ("SYSTEM", "LOCK") gives LOCK_UPDATE.
     */
    public static ConfigurationType from(String encryptionKeyType, String deviceType)
    {
        if ("LOCK".equals(deviceType))
        {
            if ("SETUP".equals(encryptionKeyType))
            {
                return LOCK_SETUP;
            } else if ("SYSTEM".equals(encryptionKeyType))
            {
                return LOCK_UPDATE;
            }
        } else if ("UPDATER".equals(deviceType))
        {
            if ("SETUP".equals(encryptionKeyType))
            {
                return UPDATER_SETUP;
            } else if ("SYSTEM".equals(encryptionKeyType))
            {
                return UPDATER_UPDATE;
            }
        }
        // Any other pair, including null or "UNKNOWN", throws here rather than returning UNKNOWN.
        throw new IllegalStateException("Invalid encryptionKeyType or deviceType (" + encryptionKeyType + ", " + deviceType + ")");
    }
}
