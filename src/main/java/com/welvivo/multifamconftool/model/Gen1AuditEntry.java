/*
 * Parses one audit-log record from the lock into its fields and turns its event bytes into display
 * text. fromRawByteStream fills an empty instance through the setters. The event id and event
 * information are then derived lazily from the two code bytes and cached, and getDescription and
 * the CSV and string forms rely on that cache.
 */
package com.welvivo.multifamconftool.model;

import com.welvivo.multifamconftool.R;

import java.math.BigInteger;
import java.nio.ByteBuffer;

import org.bouncycastle.util.encoders.Hex;
import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

/**
 * Represents a single audit entry from an audit log.
 * <p/>
 * Has a method to parse a raw bytestream conforming to the spec.
 */
public class Gen1AuditEntry implements AuditEntry
{
    /**
     * Six date-time bytes, one DST byte, two door-id bytes, one event byte, one info byte and ten
     * card-id bytes add up to 21; the 20-byte form omits only the DST byte.
     */
    private static final int NUM_BYTES_WITH_DST = 21;
    private static final int NUM_BYTES = 20;
    private LockDateTime dateTime;  // 6 bytes
    private byte dstIndicator;  // 1 byte
    private short doorId; // 2 bytes
    private byte eventIdCode; // 1 byte
    private byte eventInfoCode; // 1 byte
    private byte[] cardId; // 10 bytes

    private EventId mEventId;
    private EventInformationUtil.EventInformation mEventInformation;

    public Gen1AuditEntry(byte eventIdCode, byte eventInfoCode, LockDateTime dateTime, short doorId, byte dst)
    {
        this.eventIdCode = eventIdCode;
        this.eventInfoCode = eventInfoCode;
        this.dateTime = dateTime;
        this.doorId = doorId;
        this.dstIndicator = dst;
    }

    public Gen1AuditEntry()
    {

    }

    public static Gen1AuditEntry fromRawByteStream(byte[] bytes)
    {
        Timber.d("AuditEntry fromRawByteStream %s", new String(Hex.encode(bytes)));
        Gen1AuditEntry entry = new Gen1AuditEntry();

        // get the date time info
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        byte[] dateTimeBytes = new byte[6];
        buffer.get(dateTimeBytes, 0, 6);
        entry.setDateTime(LockDateTime.fromRawByteStream(dateTimeBytes));

        // Only an exact 21-byte length reads a DST byte. Any other length skips it, so the
        // indicator stays 0 and every later field is read one byte earlier.
        if (bytes.length == NUM_BYTES_WITH_DST)
        {
            // get the DST indicator
            entry.setDstIndicator(buffer.get());
        }

        // get the rest of the entry
        entry.setDoorId(buffer.getShort());
        // These reads and the big-endian door id read before them are not guarded, so a stream too
        // short for them throws BufferUnderflowException to the caller.
        entry.setEventIdCode(buffer.get());
        entry.setEventInfoCode(buffer.get());

        byte[] cardId = new byte[10];
        try
        {
            // A relative bulk get transfers nothing when fewer than ten bytes remain, so a short
            // card id leaves cardId null and the entry is still returned.
            buffer.get(cardId);
            entry.setCardId(cardId);
        }
        catch (Exception e)
        {
            Timber.w(e, "Error reading card id");
        }

        Timber.d("AuditEntry fromRawByteStream %s", entry);

        return entry;
    }

    @Override
    public String toString()
    {
        return "Gen1AuditEntry{" +
                "date='" + getDateTime().getDateTime() + '\'' +
                ", eventId='" + (getEventId() != null ? getEventId().name() : "null") + '\'' +
                ", eventInfo='" + getEventInformation().name() + '\'' +
                '}';
    }

    @Override
    public String toCSVString()
    {
        // The card id is printed as an unsigned big-endian decimal; for example nine zero bytes
        // then 0x01 print 1. A null card id makes BigInteger throw.
        String auditLine = getDateTimeAsString()
                + "," + getEventId().name()
                + "," + getEventInformation().name()
                + "," + new BigInteger(1, getCardId());

        Timber.d("AuditEntry CSV string: %s", auditLine);
        return auditLine;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof Gen1AuditEntry)) return false;

        Gen1AuditEntry that = (Gen1AuditEntry) o;

        // Equality and the hash below cover the date-time and the four scalar fields only; the
        // card id and the cached event objects do not count.
        if (dstIndicator != that.dstIndicator) return false;
        if (doorId != that.doorId) return false;
        if (eventIdCode != that.eventIdCode) return false;
        if (eventInfoCode != that.eventInfoCode) return false;
        return !(dateTime != null ? !dateTime.equals(that.dateTime) : that.dateTime != null);

    }

    @Override
    public int hashCode()
    {
        int result = dateTime != null ? dateTime.hashCode() : 0;
        result = 31 * result + (int) dstIndicator;
        result = 31 * result + (int) doorId;
        result = 31 * result + (int) eventIdCode;
        result = 31 * result + (int) eventInfoCode;
        return result;
    }

    @Override
    public String getDateTimeAsString()
    {
        // HH is the 24-hour clock; the date-time must be set or this throws.
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(this.getDateTime().getDateTime());
    }

    /**
     * The result is cached on first use. getEventId() must run before mEventId is read, because it
     * fills that field. An access event whose info byte is unlisted gets the unknown event
     * information.
     */
    public EventInformationUtil.EventInformation getEventInformation()
    {
        if (mEventInformation == null)
        {
            if (EventInformationUtil.hasEventInfo(getEventId()))
            {
                mEventInformation = EventInformationUtil.getEventInformation(mEventId, getEventInfoCode());
                if (mEventInformation == null)
                {
                    mEventInformation = EventInformationUtil.UNKNOWN_EVENT_INFO;
                }
            }
            else
            {
                mEventInformation = EventInformationUtil.UNKNOWN_EVENT_INFO;
            }
        }
        return mEventInformation;
    }

    @Override
    public int getDescription()
    {
        // The specific text wins only when the information both offers a detailed description and
        // has a real resource. For example, ACCESS_GRANTED with info 0x02 shows the default-time
        // text, while SYSTEM_EVENT with info 0x03 maps to RESERVED and falls back to the event's
        // own text.
        if (getEventInformation().hasDetailedDescription() && getEventInformation().getTextResourceId() != R.string.unknown)
        {
            return getEventInformation().getTextResourceId();
        }
        else
        {
            return getEventId().getStringResourceId();
        }
    }

    /**
     * Overrides the cache directly; it is not checked against the event info code.
     */
    public void setEventInformation(EventInformationUtil.EventInformation eventInformation)
    {
        mEventInformation = eventInformation;
    }

    public LockDateTime getDateTime()
    {
        return dateTime;
    }

    public void setDateTime(LockDateTime dateTime)
    {
        this.dateTime = dateTime;
    }

    public byte getDstIndicator()
    {
        return dstIndicator;
    }

    public void setDstIndicator(byte dstIndicator)
    {
        this.dstIndicator = dstIndicator;
    }

    public short getDoorId()
    {
        return doorId;
    }

    public void setDoorId(short doorId)
    {
        this.doorId = doorId;
    }

    public byte getEventIdCode()
    {
        return eventIdCode;
    }

    public void setEventIdCode(byte eventIdCode)
    {
        this.eventIdCode = eventIdCode;
    }

    public byte getEventInfoCode()
    {
        return eventInfoCode;
    }

    public void setEventInfoCode(byte eventInfoCode)
    {
        this.eventInfoCode = eventInfoCode;
    }

    public EventId getEventId()
    {
        // Computed once. A later setEventIdCode refreshes neither this nor the cached event
        // information, so after changing a code, set the cached values too.
        if (mEventId == null)
        {
            mEventId = EventId.from(getEventIdCode());
        }
        return mEventId;
    }

    public void setEventId(EventId mEventId)
    {
        this.mEventId = mEventId;
    }

    public byte[] getCardId()
    {
        return cardId;
    }

    public void setCardId(byte[] cardId)
    {
        this.cardId = cardId;
    }

}
