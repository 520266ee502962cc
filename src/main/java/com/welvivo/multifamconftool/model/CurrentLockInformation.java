/*
 * Holds two facts read from a lock, a dotted firmware version string and a door id, either of
 * which may be null. Instances come from a raw octet string of big-endian shorts, from a parsed
 * parameter response, or from a Parcel. Equality, hashing and parceling use those two fields only.
 */
package com.welvivo.multifamconftool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ReadParameterResponse;
import com.welvivo.multifamconftool.seos.SetupData;

import java.nio.ByteBuffer;
import java.util.Objects;

import org.bouncycastle.asn1.DEROctetString;

import timber.log.Timber;

/**
 * A SODA meta protocol-independent wrapper to the information we care about for the current door
 * lock.
 */
public class CurrentLockInformation implements Parcelable, SetupData
{
    private final String currentFirmwareVersion;
    private final Short currentDoorId;
    /**
     * Set directly by callers; it is left out of equals, hashCode, toString and the Parcel.
     */
    public String currentProtocolVersion;

    public CurrentLockInformation(String firmwareVersion, Short currentDoorId)
    {
        this.currentFirmwareVersion = firmwareVersion;
        this.currentDoorId = currentDoorId;
    }

    public CurrentLockInformation(short firmwareVersion, short doorId)
    {
        // The packed short is turned into its dotted string here, so both constructors store the
        // same form.
        this(getPrettyFirmwareVersion(firmwareVersion), doorId);
    }

    /**
     * Reads three shorts in big-endian order. Any failure, such as fewer than six bytes or a null
     * argument, gives null instead of an exception.
     */
    public static CurrentLockInformation fromOctetString(DEROctetString octetString)
    {
        try
        {
            ByteBuffer buffer = ByteBuffer.wrap(octetString.getOctets());
            short firmwareVersion = buffer.getShort();
            // the second short is not used
            buffer.getShort();
            short doorId = buffer.getShort();

            return new CurrentLockInformation(firmwareVersion, doorId);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static CurrentLockInformation fromReadParameterResponse(ReadParameterResponse response)
    {
        // Each half of the response is optional; a missing half leaves its field null rather than
        // failing.
        String firmwareVersion = response.yaleParameterResponse() != null ? SemanticVersion.fromOctetString(response.yaleParameterResponse().doorLockFWVersion).toString() : null;
        Short doorId = response.sodaParameterResponse() != null ? response.sodaParameterResponse().doorId.shortValue() : null;

        return new CurrentLockInformation(firmwareVersion, doorId);
    }

    public String getCurrentFirmwareVersion()
    {
        return currentFirmwareVersion;
    }

    private static String getPrettyFirmwareVersion(short firmwareVersion)
    {
        // The top four bits give the major number, the next four the minor and the low byte the
        // last part. For example 0x1203 gives 1, 2 and 3, so "1.2.3", and the masks keep each part
        // non-negative even for negative shorts.
        String version = ((firmwareVersion & 0xF000) >> 12) + "." + ((firmwareVersion >> 8) & 0x0F ) + "." + (firmwareVersion & 0x00FF);
        Timber.tag("FWV").d("version: %s", version);
        return version;
    }

    public Short getCurrentDoorId()
    {
        return currentDoorId;
    }

    @Override
    public String toString()
    {
        return "CurrentLockInformation{" +
                "currentFirmwareVersion=" + currentFirmwareVersion +
                ", currentDoorId=" + currentDoorId +
                '}';
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CurrentLockInformation that = (CurrentLockInformation) o;
        // True only when both fields match, with two nulls counting as a match.
        return !(!Objects.equals(currentFirmwareVersion, that.currentFirmwareVersion)
                || !Objects.equals(currentDoorId, that.currentDoorId));
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(currentFirmwareVersion, currentDoorId);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.currentFirmwareVersion);
        // The door id may be null, so it is written as a nullable value. The write order must
        // match the Parcel constructor.
        dest.writeValue(this.currentDoorId);
    }

    protected CurrentLockInformation(Parcel in)
    {
        this.currentFirmwareVersion = in.readString();
        // readValue gives null back when a null door id was written, so the field keeps its
        // nullability across the Parcel.
        this.currentDoorId = (Short) in.readValue(Short.class.getClassLoader());
    }

    public static final Parcelable.Creator<CurrentLockInformation> CREATOR = new Parcelable.Creator<CurrentLockInformation>()
    {
        public CurrentLockInformation createFromParcel(Parcel source)
        {
            return new CurrentLockInformation(source);
        }

        public CurrentLockInformation[] newArray(int size)
        {
            return new CurrentLockInformation[size];
        }
    };
}
