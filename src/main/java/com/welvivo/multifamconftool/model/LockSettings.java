/*
 * Holds one named set of lock preferences and turns it into the ordered list of LockSetting
 * payloads built by LockSettingUtil. It also travels between Android components as a Parcelable.
 * The string constants name a database table and its columns, and DEFAULT is a shared preset that
 * the static block fills in. Auto-relock has two linked fields: its getter lazily defaults the
 * time to zero, and the enabled flag is derived from that time on first read. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.welvivo.multifamconftool.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LockSettings implements Parcelable {

    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String LANGUAGE = "language";
    public static final String VOLUME = "volume";
    public static final String AUTO_RELOCK = "auto_relock";
    public static final String INSIDE_LED = "inside_led";
    public static final String ONE_TOUCH_LOCKING = "one_touch";
    public static final String PRIVACY_BUTTON = "privacy";
    public static final String ESCAPE_RETURN = "escape_return";

    public static final String TABLE = "lock_settings";

    /**
     * Static initializers run in source order, so DEFAULT exists before the block below fills it.
     * It is one mutable instance, so calling setters on it changes the preset for every holder.
     */
    public static final LockSettings DEFAULT = new LockSettings("default");

    static {
        DEFAULT.setVolume(LockSettingUtil.VolumeLevel.HIGH);
        DEFAULT.setLanguage(LockSettingUtil.LanguageValue.ENGLISH);
        DEFAULT.setInsideLEDEnabled(true);
        DEFAULT.setAutoRelockTime(0);
        DEFAULT.setPrivacyButtonEnabled(false);
        DEFAULT.setOneTouchLockingEnabled(true);
        DEFAULT.setEscapeReturnEnabled(false);
        DEFAULT.setBleLockSettings(BleLockSettings.DEFAULT);
    }

    String name;
    LockSettingUtil.LanguageValue language;
    LockSettingUtil.VolumeLevel volume;
    Integer autoRelockTime;
    Boolean insideLEDEnabled;
    Boolean isOneTouchLockingEnabled;
    Boolean isPrivacyButtonEnabled;
    Boolean initBlackList;
    Boolean initEventList;
    Boolean escapeReturnEnabled;

    /**
     * Cached value; null means it has not been derived yet, see isAutoRelockEnabled.
     */
    Boolean autoRelockEnabled;

    BleLockSettings bleLockSettings;

    public LockSettings(String name) {
        this.name = name;
    }

    public LockSettings(){ }

    /**
     * Adds entries in a fixed order and skips any null field. Auto-relock is the exception and is
     * always added, because getAutoRelockTime turns null into 0. byteValue keeps only the low
     * eight bits, so a time of 300 is sent as 44. The reset flags and bleLockSettings never become
     * entries here.
     */
    public List<LockSetting> generateBasicSettingsList() {
        List<LockSetting> list = new ArrayList<>();
        if (this.getLanguage() != null) {
            list.add(LockSettingUtil.buildLanguageSetting(this.getLanguage()));
        }

        if (this.getVolume() != null) {
            list.add(LockSettingUtil.buildVolumeSetting(this.getVolume()));
        }

        list.add(LockSettingUtil.buildAutoRelockSetting(this.getAutoRelockTime().byteValue()));

        if (this.isInsideLEDEnabled() != null) {
            list.add(LockSettingUtil.buildInsideLEDSetting(this.isInsideLEDEnabled()));
        }

        if (this.isOneTouchLockingEnabled() != null) {
            list.add(LockSettingUtil.buildOneTouchLockingSetting(this.isOneTouchLockingEnabled()));
        }

        if (this.isPrivacyButtonEnabled() != null) {
            list.add(LockSettingUtil.buildPrivacyButtonSetting(this.isPrivacyButtonEnabled()));
        }

        if (this.isEscapeReturnEnabled() != null) {
            list.add(LockSettingUtil.buildEscapeReturnSetting(this.isEscapeReturnEnabled()));
        }

        return list;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LockSettings that = (LockSettings) o;
        // name is left out, so presets with different names but the same values are equal, and
        // enums compare by identity. hashCode below hashes the same fields, which keeps the two
        // consistent.
        return language == that.language &&
                volume == that.volume &&
                Objects.equals(autoRelockTime, that.autoRelockTime) &&
                Objects.equals(insideLEDEnabled, that.insideLEDEnabled) &&
                Objects.equals(isOneTouchLockingEnabled, that.isOneTouchLockingEnabled) &&
                Objects.equals(isPrivacyButtonEnabled, that.isPrivacyButtonEnabled) &&
                Objects.equals(initBlackList, that.initBlackList) &&
                Objects.equals(initEventList, that.initEventList) &&
                Objects.equals(escapeReturnEnabled, that.escapeReturnEnabled) &&
                Objects.equals(autoRelockEnabled, that.autoRelockEnabled) &&
                Objects.equals(bleLockSettings, that.bleLockSettings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, volume, autoRelockTime, insideLEDEnabled, isOneTouchLockingEnabled, isPrivacyButtonEnabled, initBlackList, initEventList, escapeReturnEnabled, autoRelockEnabled, bleLockSettings);
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.JSON_STYLE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor. autoRelockEnabled and
     * bleLockSettings are not written, so a copy read back has them null, and isAutoRelockEnabled
     * derives the flag again from the time.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // enums are written by ordinal, -1 stands for null
        dest.writeInt(this.language == null ? -1 : this.language.ordinal());
        dest.writeInt(this.volume == null ? -1 : this.volume.ordinal());
        dest.writeValue(this.autoRelockTime);
        dest.writeValue(this.insideLEDEnabled);
        dest.writeValue(this.isOneTouchLockingEnabled);
        dest.writeValue(this.isPrivacyButtonEnabled);
        dest.writeValue(this.initBlackList);
        dest.writeValue(this.initEventList);
        dest.writeValue(this.escapeReturnEnabled);
    }

    protected LockSettings(Parcel in) {
        this.name = in.readString();
        int tmpLanguage = in.readInt();
        // Ordinals index values(), so reordering or inserting enum constants changes which
        // constant an already-written parcel maps to. The ordinal (ENGLISH is 0) is also distinct
        // from the payload byte (ENGLISH is 1).
        this.language = tmpLanguage == -1 ? null : LockSettingUtil.LanguageValue.values()[tmpLanguage];
        int tmpVolume = in.readInt();
        this.volume = tmpVolume == -1 ? null : LockSettingUtil.VolumeLevel.values()[tmpVolume];
        // readValue returns the boxed value or null, matching writeValue, so null Integer and
        // Boolean fields survive the round trip.
        this.autoRelockTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.insideLEDEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isOneTouchLockingEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isPrivacyButtonEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.initBlackList = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.initEventList = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.escapeReturnEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<LockSettings> CREATOR = new Parcelable.Creator<LockSettings>() {
        @Override
        public LockSettings createFromParcel(Parcel source) {
            return new LockSettings(source);
        }

        @Override
        public LockSettings[] newArray(int size) {
            return new LockSettings[size];
        }
    };

    /**
     * Derived once from the time: 3 or more gives true, so 5 gives true and 2 gives false. The
     * result is cached, so a later setAutoRelockTime leaves it unchanged unless
     * setAutoRelockEnabled(null) clears it. Reading this also stores 0 as the time if that was
     * null.
     */
    public Boolean isAutoRelockEnabled() {
        if (autoRelockEnabled == null) {
            autoRelockEnabled = getAutoRelockTime() >= 3;
        }

        return autoRelockEnabled;
    }

    public void setAutoRelockEnabled(Boolean autoRelockEnabled) {
        this.autoRelockEnabled = autoRelockEnabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LockSettingUtil.LanguageValue getLanguage() {
        return language;
    }

    public void setLanguage(LockSettingUtil.LanguageValue language) {
        this.language = language;
    }

    public LockSettingUtil.VolumeLevel getVolume() {
        return volume;
    }

    public void setVolume(LockSettingUtil.VolumeLevel volume) {
        this.volume = volume;
    }

    /**
     * Writes 0 into the field when it is null, so a plain read can make an instance equal to
     * another whose time is already 0.
     */
    public Integer getAutoRelockTime() {
        if (this.autoRelockTime == null) {
            this.autoRelockTime = 0;
        }
        return autoRelockTime;
    }

    public void setAutoRelockTime(Integer autoRelockTime) {
        this.autoRelockTime = autoRelockTime;
    }

    public Boolean isInsideLEDEnabled() {
        return insideLEDEnabled;
    }

    public void setInsideLEDEnabled(Boolean insideLEDEnabled) {
        this.insideLEDEnabled = insideLEDEnabled;
    }

    public Boolean isOneTouchLockingEnabled() {
        return isOneTouchLockingEnabled;
    }

    public void setOneTouchLockingEnabled(Boolean oneTouchLockingEnabled) {
        isOneTouchLockingEnabled = oneTouchLockingEnabled;
    }

    public Boolean isPrivacyButtonEnabled() {
        return isPrivacyButtonEnabled;
    }

    public void setPrivacyButtonEnabled(Boolean privacyButtonEnabled) {
        isPrivacyButtonEnabled = privacyButtonEnabled;
    }

    public Boolean getInitBlackList() {
        return initBlackList;
    }

    public void setInitBlackList(Boolean resetBlacklist) {
        this.initBlackList = resetBlacklist;
    }

    public Boolean getInitEventList() {
        return initEventList;
    }

    public void setInitEventList(Boolean  resetEventList) {
        this.initEventList = resetEventList;
    }

    public Boolean isEscapeReturnEnabled() {
        return escapeReturnEnabled;
    }

    public void setEscapeReturnEnabled(Boolean escapeReturnEnabled) {
        this.escapeReturnEnabled = escapeReturnEnabled;
    }

    public BleLockSettings getBleLockSettings() {
        return bleLockSettings;
    }

    public void setBleLockSettings(BleLockSettings bleLockSettings) {
        this.bleLockSettings = bleLockSettings;
    }
}
