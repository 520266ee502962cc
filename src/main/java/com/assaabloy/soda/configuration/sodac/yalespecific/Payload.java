/*
 * Holds a set of optional device settings as ASN.1 BER values and converts them to and from a BER
 * SEQUENCE using the jasn1 runtime. Each setting is a nullable field, and a null field is simply
 * left out of the encoding. encode writes backwards into a reverse output stream, emitting fields
 * from the highest context tag down, so the bytes read forward in ascending tag order, which is
 * the order decode expects when it walks the fields. encodeAndSave caches the encoded length and
 * contents in code, after which encode replays those bytes instead of the fields. appendAsString
 * renders the non-null fields as an indented brace block for toString.
 */
package com.assaabloy.soda.configuration.sodac.yalespecific;

import com.beanit.jasn1.ber.BerLength;
import com.beanit.jasn1.ber.BerTag;
import com.beanit.jasn1.ber.ReverseByteArrayOutputStream;
import com.beanit.jasn1.ber.types.BerBoolean;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.BerOctetString;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class Payload implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The outer SEQUENCE tag: universal class, constructed, number 16, which BER writes as the
	 * single byte 0x30. encode writes it only when withTag is true, and decode checks it under the
	 * same condition.
	 */
	public static final BerTag tag = new BerTag(BerTag.UNIVERSAL_CLASS, BerTag.CONSTRUCTED, 16);

	/**
	 * Pre-encoded length and contents bytes, without the outer tag, as produced by encodeAndSave.
	 * When it is non-null, encode writes these bytes and ignores every field. Neither the setters
	 * nor decode reset it, so a field change made after saving does not reach the encoding until
	 * code is set back to null or saved again.
	 */
	public byte[] code = null;

    /**
     * Each setting below is optional: null means absent from both the encoding and the text form.
     * The field order matches the ascending context tag numbers used on the wire, from [1] for
     * volume through [30] for oneTimePinLockTimeout, and the numbers 7, 9, 10, 14 and 17 are not
     * used.
     */
    private BerInteger volume = null;
    private BerBoolean autoRelock = null;
    private BerInteger relockTime = null;
    private BerInteger wrongCodeEntryLimit = null;
    private BerInteger language = null;
    private BerInteger shutDownTime = null;
    private BerInteger operatingMode = null;
    private BerBoolean oneTouchLocking = null;
    private BerBoolean privacyButton = null;
    private BerBoolean lockStatusLED = null;
    private BerInteger resetToFactoryDefaults = null;
    private BerBoolean escapeReturnMode = null;
    private BerInteger doorProppedTimer = null;
    private BerBoolean dpsAlarms = null;
    private BerBoolean deadboltInstalled = null;
    private BerBoolean ecoMode = null;
    private BerBoolean privacyModeWithDeadbolt = null;
    /**
     * Held as an OCTET STRING, so its value is raw bytes rather than a number; it travels under
     * context tag 23, written as the byte 0x97.
     */
    private BerOctetString lockBodyAlarmsMask = null;
    private BerBoolean dpsLockingProtection = null;
    private BerOctetString oneTimePinSeed = null;
    private BerOctetString oneTimePinCounter = null;
    private BerInteger oneTimePinLength = null;
    private BerInteger oneTimePinMaxGeneratedAttempts = null;
    private BerInteger oneTimePinMaxFailedAttempts = null;
    private BerInteger oneTimePinLockTimeout = null;

	/**
	 * Leaves every field null; with nothing set, encode with the tag emits an empty sequence of
	 * two bytes, 0x30 0x00.
	 */
	public Payload() {
	}

	/**
	 * Takes bytes in the form encodeAndSave stores, a length followed by the contents with no
	 * outer tag, because encode adds the 0x30 tag itself when withTag is true.
	 */
	public Payload(byte[] code) {
		this.code = code;
	}

    /**
     * The accessors only assign or return the field. None of them validate the value or touch
     * code, so while code is non-null a setter call does not change what encode writes.
     */
    public void setVolume(BerInteger volume) {
        this.volume = volume;
    }

    public BerInteger getVolume() {
        return this.volume;
    }

    public void setAutoRelock(BerBoolean autoRelock) {
        this.autoRelock = autoRelock;
    }

    public BerBoolean getAutoRelock() {
        return this.autoRelock;
    }

    public void setRelockTime(BerInteger relockTime) {
        this.relockTime = relockTime;
    }

    public BerInteger getRelockTime() {
        return this.relockTime;
    }

    public void setWrongCodeEntryLimit(BerInteger wrongCodeEntryLimit) {
        this.wrongCodeEntryLimit = wrongCodeEntryLimit;
    }

    public BerInteger getWrongCodeEntryLimit() {
        return this.wrongCodeEntryLimit;
    }

    public void setLanguage(BerInteger language) {
        this.language = language;
    }

    public BerInteger getLanguage() {
        return this.language;
    }

    public void setShutDownTime(BerInteger shutDownTime) {
        this.shutDownTime = shutDownTime;
    }

    public BerInteger getShutDownTime() {
        return this.shutDownTime;
    }

    public void setOperatingMode(BerInteger operatingMode) {
        this.operatingMode = operatingMode;
    }

    public BerInteger getOperatingMode() {
        return this.operatingMode;
    }

    public void setOneTouchLocking(BerBoolean oneTouchLocking) {
        this.oneTouchLocking = oneTouchLocking;
    }

    public BerBoolean getOneTouchLocking() {
        return this.oneTouchLocking;
    }

    public void setPrivacyButton(BerBoolean privacyButton) {
        this.privacyButton = privacyButton;
    }

    public BerBoolean getPrivacyButton() {
        return this.privacyButton;
    }

    public void setLockStatusLED(BerBoolean lockStatusLED) {
        this.lockStatusLED = lockStatusLED;
    }

    public BerBoolean getLockStatusLED() {
        return this.lockStatusLED;
    }

    public void setResetToFactoryDefaults(BerInteger resetToFactoryDefaults) {
        this.resetToFactoryDefaults = resetToFactoryDefaults;
    }

    public BerInteger getResetToFactoryDefaults() {
        return this.resetToFactoryDefaults;
    }

    public void setEscapeReturnMode(BerBoolean escapeReturnMode) {
        this.escapeReturnMode = escapeReturnMode;
    }

    public BerBoolean getEscapeReturnMode() {
        return this.escapeReturnMode;
    }

    public void setDoorProppedTimer(BerInteger doorProppedTimer) {
        this.doorProppedTimer = doorProppedTimer;
    }

    public BerInteger getDoorProppedTimer() {
        return this.doorProppedTimer;
    }

    public void setDpsAlarms(BerBoolean dpsAlarms) {
        this.dpsAlarms = dpsAlarms;
    }

    public BerBoolean getDpsAlarms() {
        return this.dpsAlarms;
    }

    public void setDeadboltInstalled(BerBoolean deadboltInstalled) {
        this.deadboltInstalled = deadboltInstalled;
    }

    public BerBoolean getDeadboltInstalled() {
        return this.deadboltInstalled;
    }

    public void setEcoMode(BerBoolean ecoMode) {
        this.ecoMode = ecoMode;
    }

    public BerBoolean getEcoMode() {
        return this.ecoMode;
    }

    public void setPrivacyModeWithDeadbolt(BerBoolean privacyModeWithDeadbolt) {
        this.privacyModeWithDeadbolt = privacyModeWithDeadbolt;
    }

    public BerBoolean getPrivacyModeWithDeadbolt() {
        return this.privacyModeWithDeadbolt;
    }

    public void setLockBodyAlarmsMask(BerOctetString lockBodyAlarmsMask) {
        this.lockBodyAlarmsMask = lockBodyAlarmsMask;
    }

    public BerOctetString getLockBodyAlarmsMask() {
        return this.lockBodyAlarmsMask;
    }

    public void setDpsLockingProtection(BerBoolean dpsLockingProtection) {
        this.dpsLockingProtection = dpsLockingProtection;
    }

    public BerBoolean getDpsLockingProtection() {
        return this.dpsLockingProtection;
    }

    public void setOneTimePinSeed(BerOctetString oneTimePinSeed) {
        this.oneTimePinSeed = oneTimePinSeed;
    }

    public BerOctetString getOneTimePinSeed() {
        return this.oneTimePinSeed;
    }

    public void setOneTimePinCounter(BerOctetString oneTimePinCounter) {
        this.oneTimePinCounter = oneTimePinCounter;
    }

    public BerOctetString getOneTimePinCounter() {
        return this.oneTimePinCounter;
    }

    public void setOneTimePinLength(BerInteger oneTimePinLength) {
        this.oneTimePinLength = oneTimePinLength;
    }

    public BerInteger getOneTimePinLength() {
        return this.oneTimePinLength;
    }

    public void setOneTimePinMaxGeneratedAttempts(BerInteger oneTimePinMaxGeneratedAttempts) {
        this.oneTimePinMaxGeneratedAttempts = oneTimePinMaxGeneratedAttempts;
    }

    public BerInteger getOneTimePinMaxGeneratedAttempts() {
        return this.oneTimePinMaxGeneratedAttempts;
    }

    public void setOneTimePinMaxFailedAttempts(BerInteger oneTimePinMaxFailedAttempts) {
        this.oneTimePinMaxFailedAttempts = oneTimePinMaxFailedAttempts;
    }

    public BerInteger getOneTimePinMaxFailedAttempts() {
        return this.oneTimePinMaxFailedAttempts;
    }

    public void setOneTimePinLockTimeout(BerInteger oneTimePinLockTimeout) {
        this.oneTimePinLockTimeout = oneTimePinLockTimeout;
    }

    public BerInteger getOneTimePinLockTimeout() {
        return this.oneTimePinLockTimeout;
    }

    /**
     * Encodes with the outer tag; the two-argument form below describes the byte layout.
     */
    public int encode(OutputStream reverseOS) throws IOException {
        return encode(reverseOS, true);
    }

    /**
     * Writes this value into reverseOS back to front and returns the number of bytes written. Each
     * value's contents go in before its length, and each tag after its value, so the stream must
     * place every write in front of the earlier ones, as ReverseByteArrayOutputStream does; a
     * plain forward stream would get the parts reversed. Example: with only volume set to 5, the
     * output reads 30 03 81 01 05 and the method returns 5.
     */
    public int encode(OutputStream reverseOS, boolean withTag) throws IOException {

		// Replay path: the saved bytes are written from the last index to the first, so once the
		// reverse stream places each byte ahead of the previous one they come out in their
		// original order.
		if (code != null) {
			for (int i = code.length - 1; i >= 0; i--) {
				reverseOS.write(code[i]);
			}
			// code already contains the length, so only the tag is added here; the result counts
			// the tag bytes plus the saved bytes.
			if (withTag) {
				return tag.encode(reverseOS) + code.length;
			}
			// Without the tag, the result is just the saved byte count, which already includes the
			// length bytes held in code.
			return code.length;
		}

        // Running total of the contents bytes written so far. It becomes the value passed to the
        // length encoder, so it must count every tag byte and every value byte before the length
        // is written.
        int codeLength = 0;
        
        // Fields go out from tag 30 down to tag 1 because the stream grows toward the front; read
        // forward, the sequence lists them in ascending tag order. Each block writes the value's
        // length and contents without a tag, then the one-byte tag, and adds 1 to the total for
        // that byte.
        if (oneTimePinLockTimeout != null) {
            codeLength += oneTimePinLockTimeout.encode(reverseOS, false);
            // 0x9E is the context class bits 0x80, with the constructed bit clear, plus tag number
            // 30 (0x1E). Every tag in this method is built this way as a single byte, which works
            // because all the numbers used are below 31, the point where BER switches to a
            // multi-byte tag form.
            reverseOS.write(0x9E);
            codeLength += 1;
        }

        if (oneTimePinMaxFailedAttempts != null) {
            codeLength += oneTimePinMaxFailedAttempts.encode(reverseOS, false);
            reverseOS.write(0x9D);
            codeLength += 1;
        }

        if (oneTimePinMaxGeneratedAttempts != null) {
            codeLength += oneTimePinMaxGeneratedAttempts.encode(reverseOS, false);
            reverseOS.write(0x9C);
            codeLength += 1;
        }

        if (oneTimePinLength != null) {
            codeLength += oneTimePinLength.encode(reverseOS, false);
            reverseOS.write(0x9B);
            codeLength += 1;
        }

        if (oneTimePinCounter != null) {
            codeLength += oneTimePinCounter.encode(reverseOS, false);
            reverseOS.write(0x9A);
            codeLength += 1;
        }

        if (oneTimePinSeed != null) {
            codeLength += oneTimePinSeed.encode(reverseOS, false);
            reverseOS.write(0x99);
            codeLength += 1;
        }

        if (dpsLockingProtection != null) {
            codeLength += dpsLockingProtection.encode(reverseOS, false);
            reverseOS.write(0x98);
            codeLength += 1;
        }

        if (lockBodyAlarmsMask != null) {
            codeLength += lockBodyAlarmsMask.encode(reverseOS, false);
            reverseOS.write(0x97);
            codeLength += 1;
        }

        if (privacyModeWithDeadbolt != null) {
            codeLength += privacyModeWithDeadbolt.encode(reverseOS, false);
            reverseOS.write(0x96);
            codeLength += 1;
        }

        if (ecoMode != null) {
            codeLength += ecoMode.encode(reverseOS, false);
            reverseOS.write(0x95);
            codeLength += 1;
        }

        if (deadboltInstalled != null) {
            codeLength += deadboltInstalled.encode(reverseOS, false);
            reverseOS.write(0x94);
            codeLength += 1;
        }

        if (dpsAlarms != null) {
            codeLength += dpsAlarms.encode(reverseOS, false);
            reverseOS.write(0x93);
            codeLength += 1;
        }

        if (doorProppedTimer != null) {
            codeLength += doorProppedTimer.encode(reverseOS, false);
            reverseOS.write(0x92);
            codeLength += 1;
        }

        // 0x90 is tag 16. The step down from 0x92 skips 17, and decode has no field for that
        // number either.
        if (escapeReturnMode != null) {
            codeLength += escapeReturnMode.encode(reverseOS, false);
            reverseOS.write(0x90);
            codeLength += 1;
        }

        if (resetToFactoryDefaults != null) {
            codeLength += resetToFactoryDefaults.encode(reverseOS, false);
            reverseOS.write(0x8F);
            codeLength += 1;
        }

        // 0x8D is tag 13; number 14 is skipped before resetToFactoryDefaults at 0x8F.
        if (lockStatusLED != null) {
            codeLength += lockStatusLED.encode(reverseOS, false);
            reverseOS.write(0x8D);
            codeLength += 1;
        }

        if (privacyButton != null) {
            codeLength += privacyButton.encode(reverseOS, false);
            reverseOS.write(0x8C);
            codeLength += 1;
        }

        if (oneTouchLocking != null) {
            codeLength += oneTouchLocking.encode(reverseOS, false);
            reverseOS.write(0x8B);
            codeLength += 1;
        }

        // 0x88 is tag 8; numbers 9 and 10 have no field.
        if (operatingMode != null) {
            codeLength += operatingMode.encode(reverseOS, false);
            reverseOS.write(0x88);
            codeLength += 1;
        }

        // 0x86 is tag 6; number 7 has no field, and operatingMode follows at 8.
        if (shutDownTime != null) {
            codeLength += shutDownTime.encode(reverseOS, false);
            reverseOS.write(0x86);
            codeLength += 1;
        }

        if (language != null) {
            codeLength += language.encode(reverseOS, false);
            reverseOS.write(0x85);
            codeLength += 1;
        }

        if (wrongCodeEntryLimit != null) {
            codeLength += wrongCodeEntryLimit.encode(reverseOS, false);
            reverseOS.write(0x84);
            codeLength += 1;
        }

        if (relockTime != null) {
            codeLength += relockTime.encode(reverseOS, false);
            reverseOS.write(0x83);
            codeLength += 1;
        }

        if (autoRelock != null) {
            codeLength += autoRelock.encode(reverseOS, false);
            reverseOS.write(0x82);
            codeLength += 1;
        }

        // volume is written last, so it comes first in the output, directly after the outer
        // length.
        if (volume != null) {
            codeLength += volume.encode(reverseOS, false);
            reverseOS.write(0x81);
            codeLength += 1;
        }

        // The length of the contents goes in front of them, and its own byte count is added so the
        // result covers it. For 3 bytes of contents this writes the one byte 0x03, and the total
        // becomes 4.
        codeLength += BerLength.encodeLength(reverseOS, codeLength);
        // Without the tag, the output is exactly the form kept in code; with it, the 0x30 byte is
        // added, giving 5 in the one-field example.
        if (withTag) {
            codeLength += tag.encode(reverseOS);
        }
    	// The count covers everything written by this call, meaning contents, length and the
    	// optional tag, which is the amount an enclosing encoder adds to its own running total.
    	return codeLength;
    }

    /**
     * Decodes a value that starts with the 0x30 sequence tag.
     */
    public int decode(InputStream is) throws IOException {
        return decode(is, true);
    }

    /**
     * Reads one sequence from is into the fields and returns the total bytes the sequence
     * occupies, tag and length included. Fields present in the input are replaced with new
     * objects. Fields absent from the input keep whatever they held before, and code is left
     * untouched, so a reused instance that has saved bytes still encodes those bytes.
     */
    public int decode(InputStream is, boolean withTag) throws IOException {
        // Holds the tag of the element currently being matched. Each if-block below tests it and,
        // after consuming its own field, reads the next tag into it.
        BerTag loopTag = new BerTag();
        int codeLength = 0;
        if (withTag) {
            // decodeAndCheck reads the tag and compares it with the 0x30 sequence tag, failing
            // with an IOException when they differ.
            codeLength += tag.decodeAndCheck(is);
        }

        // The length is read even when withTag is false, so a caller that has consumed the tag
        // itself passes false and hands over the stream positioned at the length.
        BerLength length = new BerLength();
        codeLength += length.decode(is);
        // totalLength is the byte count of the contents; every later check compares the bytes
        // consumed against it.
        int totalLength = length.val;
        // The return value is fixed here, before the contents are parsed: the header bytes plus
        // the declared contents length. For 30 03 81 01 05 it is 1 + 1 + 3 = 5.
        codeLength += totalLength;

        // An empty sequence ends decoding without reading or changing any field.
        if (totalLength == 0) {
            return codeLength;
        }

        // Counts the contents bytes consumed so far, tags included; decoding succeeds only when
        // this count equals totalLength exactly.
        int innerCodeLength = 0;
        
        // The first element's tag is read once here; each later tag is read at the end of the
        // block that consumed the previous element.
        innerCodeLength += loopTag.decode(is);
        // Each block matches one context-specific primitive tag, in ascending order. A block whose
        // tag does not match is skipped, which is how absent optional fields are passed over.
        // Because each block is tried only once and in this order, an element that arrives out of
        // order or carries an unknown tag matches none of the remaining blocks and ends in the
        // exception at the bottom.
        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 1)) {
            volume = new BerInteger();
            innerCodeLength += volume.decode(is, false);
            // Stopping when the consumed count reaches totalLength keeps the method from reading a
            // tag past the sequence. In the example, the tag byte 0x81 counts 1 and the value 01
            // 05 counts 2, which reaches 3 and returns 5.
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            // More contents remain, so the next element's tag is loaded for the blocks that
            // follow.
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 2)) {
            autoRelock = new BerBoolean();
            innerCodeLength += autoRelock.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 3)) {
            relockTime = new BerInteger();
            innerCodeLength += relockTime.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 4)) {
            wrongCodeEntryLimit = new BerInteger();
            innerCodeLength += wrongCodeEntryLimit.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 5)) {
            language = new BerInteger();
            innerCodeLength += language.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 6)) {
            shutDownTime = new BerInteger();
            innerCodeLength += shutDownTime.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        // Tag 8 follows tag 6 directly, so an element tagged 7 would fall through every remaining
        // block.
        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 8)) {
            operatingMode = new BerInteger();
            innerCodeLength += operatingMode.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 11)) {
            oneTouchLocking = new BerBoolean();
            innerCodeLength += oneTouchLocking.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 12)) {
            privacyButton = new BerBoolean();
            innerCodeLength += privacyButton.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 13)) {
            lockStatusLED = new BerBoolean();
            innerCodeLength += lockStatusLED.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        // Tag 15 follows 13; number 14 has no block.
        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 15)) {
            resetToFactoryDefaults = new BerInteger();
            innerCodeLength += resetToFactoryDefaults.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 16)) {
            escapeReturnMode = new BerBoolean();
            innerCodeLength += escapeReturnMode.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 18)) {
            doorProppedTimer = new BerInteger();
            innerCodeLength += doorProppedTimer.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 19)) {
            dpsAlarms = new BerBoolean();
            innerCodeLength += dpsAlarms.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 20)) {
            deadboltInstalled = new BerBoolean();
            innerCodeLength += deadboltInstalled.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 21)) {
            ecoMode = new BerBoolean();
            innerCodeLength += ecoMode.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 22)) {
            privacyModeWithDeadbolt = new BerBoolean();
            innerCodeLength += privacyModeWithDeadbolt.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        // This field and those at tags 25 and 26 decode as octet strings, so their values are kept
        // as bytes rather than as integers or booleans.
        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 23)) {
            lockBodyAlarmsMask = new BerOctetString();
            innerCodeLength += lockBodyAlarmsMask.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 24)) {
            dpsLockingProtection = new BerBoolean();
            innerCodeLength += dpsLockingProtection.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 25)) {
            oneTimePinSeed = new BerOctetString();
            innerCodeLength += oneTimePinSeed.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 26)) {
            oneTimePinCounter = new BerOctetString();
            innerCodeLength += oneTimePinCounter.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 27)) {
            oneTimePinLength = new BerInteger();
            innerCodeLength += oneTimePinLength.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 28)) {
            oneTimePinMaxGeneratedAttempts = new BerInteger();
            innerCodeLength += oneTimePinMaxGeneratedAttempts.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 29)) {
            oneTimePinMaxFailedAttempts = new BerInteger();
            innerCodeLength += oneTimePinMaxFailedAttempts.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
            innerCodeLength += loopTag.decode(is);
        }

        // This is the last possible field, and no further tag is read after it, so any bytes still
        // left in the contents lead to the exception below.
        if (loopTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 30)) {
            oneTimePinLockTimeout = new BerInteger();
            innerCodeLength += oneTimePinLockTimeout.decode(is, false);
            if (innerCodeLength == totalLength) {
                return codeLength;
            }
        }

 		// Reached when a tag matches none of the remaining blocks, or when contents remain after
 		// tag 30. The message reports the declared length and the number of bytes consumed when
 		// matching stopped.
 		throw new IOException("Unexpected end of sequence, length tag: " + totalLength + ", actual sequence length: " + innerCodeLength);
    }

    /**
     * Encodes the fields without the outer tag and keeps the result in code, so later encode calls
     * replay it. encodingSizeGuess is passed to ReverseByteArrayOutputStream as its starting
     * buffer size.
     */
    public void encodeAndSave(int encodingSizeGuess) throws IOException {
        ReverseByteArrayOutputStream reverseOS = new ReverseByteArrayOutputStream(
                encodingSizeGuess);
        // If code is already set, this call just writes the saved bytes back, so saving twice
        // stores the same bytes regardless of field changes in between.
        encode(reverseOS, false);
        // The stored bytes are the contents length followed by the contents, the exact form the
        // replay path in encode expects.
        code = reverseOS.getArray();
    }

    /**
     * Renders at indent level 0; an object with no fields set prints as an opening brace, a
     * newline and a closing brace.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendAsString(sb, 0);
        return sb.toString();
    }

    /**
     * Appends the non-null fields in tag order, one per line. Each line is indented by indentLevel
     * + 1 tabs and written as the name, a colon and the value's own toString, with a comma ending
     * every line but the last. The closing brace is indented by indentLevel tabs, so a caller can
     * nest this block inside its own output at a deeper level. code is not shown.
     */
    public void appendAsString(StringBuilder sb, int indentLevel) {

        // first decides which separator is needed: the first printed field is preceded only by a
        // newline, and later ones by a comma and a newline.
        boolean first = true;

        sb.append("{");
        // volume is always the first candidate, so its block writes a bare newline without
        // checking first.
        if (volume != null) {
            first = false;
            sb.append("\n");
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("volume: ");
            sb.append(volume);
        }
        // From here on, each block adds a comma and newline only when an earlier field was
        // printed, then indents and writes the field.
        if (autoRelock != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("autoRelock: ");
            sb.append(autoRelock);
        }
        if (relockTime != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("relockTime: ");
            sb.append(relockTime);
        }
        if (wrongCodeEntryLimit != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("wrongCodeEntryLimit: ");
            sb.append(wrongCodeEntryLimit);
        }
        if (language != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("language: ");
            sb.append(language);
        }
        if (shutDownTime != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("shutDownTime: ");
            sb.append(shutDownTime);
        }
        if (operatingMode != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("operatingMode: ");
            sb.append(operatingMode);
        }
        if (oneTouchLocking != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("oneTouchLocking: ");
            sb.append(oneTouchLocking);
        }
        if (privacyButton != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("privacyButton: ");
            sb.append(privacyButton);
        }
        if (lockStatusLED != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("lockStatusLED: ");
            sb.append(lockStatusLED);
        }
        if (resetToFactoryDefaults != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("resetToFactoryDefaults: ");
            sb.append(resetToFactoryDefaults);
        }
        if (escapeReturnMode != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("escapeReturnMode: ");
            sb.append(escapeReturnMode);
        }
        if (doorProppedTimer != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("doorProppedTimer: ");
            sb.append(doorProppedTimer);
        }
        if (dpsAlarms != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("dpsAlarms: ");
            sb.append(dpsAlarms);
        }
        if (deadboltInstalled != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("deadboltInstalled: ");
            sb.append(deadboltInstalled);
        }
        if (ecoMode != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("ecoMode: ");
            sb.append(ecoMode);
        }
        if (privacyModeWithDeadbolt != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("privacyModeWithDeadbolt: ");
            sb.append(privacyModeWithDeadbolt);
        }
        if (lockBodyAlarmsMask != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("lockBodyAlarmsMask: ");
            sb.append(lockBodyAlarmsMask);
        }
        if (dpsLockingProtection != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("dpsLockingProtection: ");
            sb.append(dpsLockingProtection);
        }
        if (oneTimePinSeed != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("oneTimePinSeed: ");
            sb.append(oneTimePinSeed);
        }
        if (oneTimePinCounter != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("oneTimePinCounter: ");
            sb.append(oneTimePinCounter);
        }
        if (oneTimePinLength != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("oneTimePinLength: ");
            sb.append(oneTimePinLength);
        }
        if (oneTimePinMaxGeneratedAttempts != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("oneTimePinMaxGeneratedAttempts: ");
            sb.append(oneTimePinMaxGeneratedAttempts);
        }
        if (oneTimePinMaxFailedAttempts != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("oneTimePinMaxFailedAttempts: ");
            sb.append(oneTimePinMaxFailedAttempts);
        }
        if (oneTimePinLockTimeout != null) {
            if (!first) {
                sb.append(",\n");
            }
            first = false;
            for (int i = 0; i < indentLevel + 1; i++) {
                sb.append("\t");
            }
            sb.append("oneTimePinLockTimeout: ");
            sb.append(oneTimePinLockTimeout);
        }
        // This final newline ends the last field's line, or follows the opening brace directly
        // when nothing was printed.
        sb.append("\n");
        for (int i = 0; i < indentLevel; i++) {
            sb.append("\t");
        }
        sb.append("}");
    }
}
