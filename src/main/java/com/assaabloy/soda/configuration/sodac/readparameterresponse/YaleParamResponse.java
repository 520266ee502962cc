/*
 * Holds a BER SEQUENCE of optional integer, boolean, octet-string and visible-string elements,
 * each under its own context-specific tag, and converts it between Java objects and bytes using
 * the jasn1 BER types. Callers fill elements through the setters and call encode, which writes
 * into a reversing output stream from the last element to the first. decode reads elements in
 * ascending tag order and must stop exactly at the sequence's declared length. The public code
 * array is shared by both directions: once the constructor or encodeAndSave sets it, encode emits
 * it as is and ignores the elements. appendAsString and toString show only the non-null elements
 * as an indented brace block.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.beanit.jasn1.ber.BerLength;
import com.beanit.jasn1.ber.BerTag;
import com.beanit.jasn1.ber.ReverseByteArrayOutputStream;
import com.beanit.jasn1.ber.types.BerBoolean;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.BerOctetString;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Every element is optional and null means absent. encode, decode and appendAsString each handle
 * the elements in the same ascending tag order, so a new element has to be placed consistently in
 * all three.
 */
public class YaleParamResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Universal, constructed, number 16 is the ASN.1 SEQUENCE tag, which encodes as the single
	 * byte 0x30. decode with withTag checks the incoming identifier against it, and encode writes
	 * it in front when withTag is true.
	 */
	public static final BerTag tag = new BerTag(BerTag.UNIVERSAL_CLASS, BerTag.CONSTRUCTED, 0x00_0010);
	/**
	 * Pre-encoded length and content bytes, without the outer SEQUENCE tag. When non-null, encode
	 * writes these bytes instead of the elements, so setters called afterwards don't change the
	 * output until this is set back to null. decode never sets or clears it.
	 */
	public byte[] code = null;

	/**
	 * Each element below stays null until set or decoded, and its context tag number fixes its
	 * wire position: volume 1, autoRelock 2, relockTime 3, wrongCodeEntryLimit 4, language 5,
	 * shutDownTime 6, operatingMode 8, then 11, 12, 13, 16, 18 through 24 and 28 through 33 in
	 * declaration order.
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
	private BerBoolean escapeReturnMode = null;
	private BerInteger doorProppedTimer = null;
	private BerBoolean dpsAlarms = null;
	private BerBoolean deadboltInstalled = null;
	private BerBoolean ecoMode = null;
	private BerBoolean privacyModeWithDeadbolt = null;
	private BerOctetString lockBodyAlarmsMask = null;
	private BerBoolean dpsLockingProtection = null;
	private BerOctetString doorLockHWVersion = null;
	private BerOctetString doorLockFWVersion = null;
	private BerOctetString productTypeId = null;
	private BerOctetString productId = null;
	private BerVisibleString serialNumber = null;
	private BerOctetString samVersion = null;


	/**
	 * Leaves every element and code null, so encoding the result with its tag yields only the
	 * SEQUENCE tag and a zero length, 30 00.
	 */
	public YaleParamResponse() {
	}

	/**
	 * Keeps the caller's array itself rather than a copy. It must hold the length and contents
	 * without the SEQUENCE tag, which is the layout encodeAndSave produces, because encode adds
	 * the tag in front when withTag is true.
	 */
	public YaleParamResponse(byte[] code) {
		this.code = code;
	}

	/**
	 * Each setter only replaces the reference. Passing null drops that element from the next
	 * encoding and from the text form, unless code is set, in which case the encoding comes from
	 * code alone.
	 */
	public void setVolume(BerInteger volume) {
		this.volume = volume;
	}
	public BerInteger getVolume() {
		return volume;
	}

	public void setAutoRelock(BerBoolean autoRelock) {
		this.autoRelock = autoRelock;
	}
	public BerBoolean getAutoRelock() {
		return autoRelock;
	}

	public void setRelockTime(BerInteger relockTime) {
		this.relockTime = relockTime;
	}
	public BerInteger getRelockTime() {
		return relockTime;
	}

	public void setWrongCodeEntryLimit(BerInteger wrongCodeEntryLimit) {
		this.wrongCodeEntryLimit = wrongCodeEntryLimit;
	}
	public BerInteger getWrongCodeEntryLimit() {
		return wrongCodeEntryLimit;
	}

	public void setLanguage(BerInteger language) {
		this.language = language;
	}
	public BerInteger getLanguage() {
		return language;
	}

	public void setShutDownTime(BerInteger shutDownTime) {
		this.shutDownTime = shutDownTime;
	}
	public BerInteger getShutDownTime() {
		return shutDownTime;
	}

	public void setOperatingMode(BerInteger operatingMode) {
		this.operatingMode = operatingMode;
	}
	public BerInteger getOperatingMode() {
		return operatingMode;
	}

	public void setOneTouchLocking(BerBoolean oneTouchLocking) {
		this.oneTouchLocking = oneTouchLocking;
	}
	public BerBoolean getOneTouchLocking() {
		return oneTouchLocking;
	}

	public void setPrivacyButton(BerBoolean privacyButton) {
		this.privacyButton = privacyButton;
	}
	public BerBoolean getPrivacyButton() {
		return privacyButton;
	}

	public void setLockStatusLED(BerBoolean lockStatusLED) {
		this.lockStatusLED = lockStatusLED;
	}
	public BerBoolean getLockStatusLED() {
		return lockStatusLED;
	}

	public void setEscapeReturnMode(BerBoolean escapeReturnMode) {
		this.escapeReturnMode = escapeReturnMode;
	}
	public BerBoolean getEscapeReturnMode() {
		return escapeReturnMode;
	}

	public void setDoorProppedTimer(BerInteger doorProppedTimer) {
		this.doorProppedTimer = doorProppedTimer;
	}
	public BerInteger getDoorProppedTimer() {
		return doorProppedTimer;
	}

	public void setDpsAlarms(BerBoolean dpsAlarms) {
		this.dpsAlarms = dpsAlarms;
	}
	public BerBoolean getDpsAlarms() {
		return dpsAlarms;
	}

	public void setDeadboltInstalled(BerBoolean deadboltInstalled) {
		this.deadboltInstalled = deadboltInstalled;
	}
	public BerBoolean getDeadboltInstalled() {
		return deadboltInstalled;
	}

	public void setEcoMode(BerBoolean ecoMode) {
		this.ecoMode = ecoMode;
	}
	public BerBoolean getEcoMode() {
		return ecoMode;
	}

	public void setPrivacyModeWithDeadbolt(BerBoolean privacyModeWithDeadbolt) {
		this.privacyModeWithDeadbolt = privacyModeWithDeadbolt;
	}
	public BerBoolean getPrivacyModeWithDeadbolt() {
		return privacyModeWithDeadbolt;
	}

	public void setLockBodyAlarmsMask(BerOctetString lockBodyAlarmsMask) {
		this.lockBodyAlarmsMask = lockBodyAlarmsMask;
	}
	public BerOctetString getLockBodyAlarmsMask() {
		return lockBodyAlarmsMask;
	}

	public void setDpsLockingProtection(BerBoolean dpsLockingProtection) {
		this.dpsLockingProtection = dpsLockingProtection;
	}
	public BerBoolean getDpsLockingProtection() {
		return dpsLockingProtection;
	}

	public void setDoorLockHWVersion(BerOctetString doorLockHWVersion) {
		this.doorLockHWVersion = doorLockHWVersion;
	}
	public BerOctetString getDoorLockHWVersion() {
		return doorLockHWVersion;
	}

	public void setDoorLockFWVersion(BerOctetString doorLockFWVersion) {
		this.doorLockFWVersion = doorLockFWVersion;
	}
	public BerOctetString getDoorLockFWVersion() {
		return doorLockFWVersion;
	}

	public void setProductTypeId(BerOctetString productTypeId) {
		this.productTypeId = productTypeId;
	}
	public BerOctetString getProductTypeId() {
		return productTypeId;
	}

	public void setProductId(BerOctetString productId) {
		this.productId = productId;
	}
	public BerOctetString getProductId() {
		return productId;
	}

	public void setSerialNumber(BerVisibleString serialNumber) {
		this.serialNumber = serialNumber;
	}
	public BerVisibleString getSerialNumber() {
		return serialNumber;
	}

	public void setSamVersion(BerOctetString samVersion) {
		this.samVersion = samVersion;
	}
	public BerOctetString getSamVersion() {
		return samVersion;
	}


	/**
	 * Encodes with the leading SEQUENCE tag. The stream must place each write in front of earlier
	 * ones, as ReverseByteArrayOutputStream does, because the body is produced back to front.
	 */
	public int encode(OutputStream reverseOS) throws IOException {
		return encode(reverseOS, true);
	}

	/**
	 * Returns the number of bytes written. Elements go from the highest tag to the lowest, each as
	 * its value's contents and length followed by its tag byte or bytes, so after the reversal
	 * they read tag, length, contents in ascending tag order. Example with only volume set to 5:
	 * 05 and 01 for the value, 81 for its tag, 03 for the length, 30 for the SEQUENCE tag, giving
	 * 30 03 81 01 05 and a return of 5.
	 */
	public int encode(OutputStream reverseOS, boolean withTag) throws IOException {
		// Pre-encoded bytes are written last byte first so that the reversing stream ends up
		// holding them in their stored order.
		if (code != null) {
			for (int i = code.length - 1; i >= 0; i--) {
				reverseOS.write(code[i]);
			}
			if (withTag) {
				// The returned count includes the tag bytes only when they were written, so a
				// caller can add it directly into an enclosing length.
				return tag.encode(reverseOS) + code.length;
			}
			return code.length;
		}
		// Running count of element bytes written so far; it becomes the value of the sequence
		// length written after the last element.
		int codeLength = 0;

		// Tag numbers of 31 and above need the two-byte high-tag form: first 0x9F, which is the
		// context class with all five low bits set, then the tag number. The number byte is
		// written first here because of the reversal, so samVersion's tag goes out as 9F 21,
		// serialNumber's as 9F 20 and productId's as 9F 1F.
		if (samVersion != null) {
			codeLength += samVersion.encode(reverseOS, false);
			reverseOS.write(0x21);
			reverseOS.write(0x9F);
			codeLength += 2;
		}

		if (serialNumber != null) {
			codeLength += serialNumber.encode(reverseOS, false);
			reverseOS.write(0x20);
			reverseOS.write(0x9F);
			codeLength += 2;
		}

		if (productId != null) {
			codeLength += productId.encode(reverseOS, false);
			reverseOS.write(0x1F);
			reverseOS.write(0x9F);
			codeLength += 2;
		}

		// Tag 30 still fits the single-byte form, 0x80 plus the number, giving 0x9E. The same rule
		// produces every tag byte from here down to volume's 0x81.
		if (productTypeId != null) {
			codeLength += productTypeId.encode(reverseOS, false);
			reverseOS.write(0x9E);
			codeLength++;
		}

		if (doorLockFWVersion != null) {
			codeLength += doorLockFWVersion.encode(reverseOS, false);
			reverseOS.write(0x9D);
			codeLength++;
		}

		if (doorLockHWVersion != null) {
			codeLength += doorLockHWVersion.encode(reverseOS, false);
			reverseOS.write(0x9C);
			codeLength++;
		}

		// No element uses tag numbers 7, 9, 10, 14, 15, 17, 25, 26 or 27, so the tag bytes jump
		// over them. decode only recognises exactly the numbers used here.
		if (dpsLockingProtection != null) {
			codeLength += dpsLockingProtection.encode(reverseOS, false);
			reverseOS.write(0x98);
			codeLength++;
		}

		if (lockBodyAlarmsMask != null) {
			codeLength += lockBodyAlarmsMask.encode(reverseOS, false);
			reverseOS.write(0x97);
			codeLength++;
		}

		if (privacyModeWithDeadbolt != null) {
			codeLength += privacyModeWithDeadbolt.encode(reverseOS, false);
			reverseOS.write(0x96);
			codeLength++;
		}

		if (ecoMode != null) {
			codeLength += ecoMode.encode(reverseOS, false);
			reverseOS.write(0x95);
			codeLength++;
		}

		if (deadboltInstalled != null) {
			codeLength += deadboltInstalled.encode(reverseOS, false);
			reverseOS.write(0x94);
			codeLength++;
		}

		if (dpsAlarms != null) {
			codeLength += dpsAlarms.encode(reverseOS, false);
			reverseOS.write(0x93);
			codeLength++;
		}

		if (doorProppedTimer != null) {
			codeLength += doorProppedTimer.encode(reverseOS, false);
			reverseOS.write(0x92);
			codeLength++;
		}

		if (escapeReturnMode != null) {
			codeLength += escapeReturnMode.encode(reverseOS, false);
			reverseOS.write(0x90);
			codeLength++;
		}

		if (lockStatusLED != null) {
			codeLength += lockStatusLED.encode(reverseOS, false);
			reverseOS.write(0x8D);
			codeLength++;
		}

		if (privacyButton != null) {
			codeLength += privacyButton.encode(reverseOS, false);
			reverseOS.write(0x8C);
			codeLength++;
		}

		if (oneTouchLocking != null) {
			codeLength += oneTouchLocking.encode(reverseOS, false);
			reverseOS.write(0x8B);
			codeLength++;
		}

		if (operatingMode != null) {
			codeLength += operatingMode.encode(reverseOS, false);
			reverseOS.write(0x88);
			codeLength++;
		}

		if (shutDownTime != null) {
			codeLength += shutDownTime.encode(reverseOS, false);
			reverseOS.write(0x86);
			codeLength++;
		}

		if (language != null) {
			codeLength += language.encode(reverseOS, false);
			reverseOS.write(0x85);
			codeLength++;
		}

		if (wrongCodeEntryLimit != null) {
			codeLength += wrongCodeEntryLimit.encode(reverseOS, false);
			reverseOS.write(0x84);
			codeLength++;
		}

		if (relockTime != null) {
			codeLength += relockTime.encode(reverseOS, false);
			reverseOS.write(0x83);
			codeLength++;
		}

		if (autoRelock != null) {
			codeLength += autoRelock.encode(reverseOS, false);
			reverseOS.write(0x82);
			codeLength++;
		}

		if (volume != null) {
			codeLength += volume.encode(reverseOS, false);
			reverseOS.write(0x81);
			codeLength++;
		}
		// The length covers only the element bytes counted so far, not the tag added next.
		// BerLength picks the short single-byte form or the longer form from the size and returns
		// how many bytes it wrote.
		codeLength += BerLength.encodeLength(reverseOS, codeLength);

		if (withTag) {
			codeLength += tag.encode(reverseOS);
		}

		return codeLength;
	}


	/**
	 * Also reads the leading SEQUENCE tag and checks it against tag before reading the length.
	 */
	public int decode(InputStream is) throws IOException {
		return decode(is, true);
	}

	/**
	 * Returns the number of bytes consumed. The method reads one element tag, then walks the
	 * branches in ascending tag order. Each matching branch decodes its value and reads the next
	 * tag, unless the declared length is used up. An absent element is skipped just because its
	 * branch doesn't match. Elements missing from the input keep whatever value this object
	 * already held, because nothing is cleared first.
	 */
	public int decode(InputStream is, boolean withTag) throws IOException {
		int codeLength = 0;
		// This single BerTag is reused for every element identifier read from the stream.
		BerTag berTag = new BerTag();

		if (withTag) {
			codeLength += tag.decodeAndCheck(is);
		}

		BerLength length = new BerLength();
		codeLength += length.decode(is);
		// This is the offset, counted from the start of this call, at which the sequence contents
		// end, and every branch compares codeLength with it. For 30 03 81 01 05 read with the tag,
		// the tag and length take 2 bytes, so this becomes 2 + 3 = 5.
		int totalLengthLength = codeLength + length.val;

		// An empty sequence has no element tag to read, so returning here avoids consuming bytes
		// that belong to whatever follows in the stream.
		if (length.val == 0) {
			return codeLength;
		}

		// Reads the first element's identifier. Each branch below tests this same value until one
		// matches and replaces it with the next identifier.
		codeLength += berTag.decode(is);
		// Continuing the example, the tag 81 brings codeLength to 3 and volume's length and
		// content bring it to 5. That equals the end offset, so the call returns 5 with only
		// volume set.
		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 1)) {
			volume = new BerInteger();
			codeLength += volume.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			// The next tag is read only while content remains. If that tag matches none of the
			// later branches, such as a repeated, out-of-order or unknown tag, every remaining
			// check fails and control falls through to the exception at the end.
			codeLength += berTag.decode(is);
		}

		// Example of the order rule: if autoRelock (82) arrives before volume (81), the volume
		// branch is skipped and autoRelock decodes. The following 81 then matches no later branch,
		// so the call throws.
		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 2)) {
			autoRelock = new BerBoolean();
			codeLength += autoRelock.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 3)) {
			relockTime = new BerInteger();
			codeLength += relockTime.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 4)) {
			wrongCodeEntryLimit = new BerInteger();
			codeLength += wrongCodeEntryLimit.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 5)) {
			language = new BerInteger();
			codeLength += language.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 6)) {
			shutDownTime = new BerInteger();
			codeLength += shutDownTime.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 8)) {
			operatingMode = new BerInteger();
			codeLength += operatingMode.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 11)) {
			oneTouchLocking = new BerBoolean();
			codeLength += oneTouchLocking.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 12)) {
			privacyButton = new BerBoolean();
			codeLength += privacyButton.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 13)) {
			lockStatusLED = new BerBoolean();
			codeLength += lockStatusLED.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 16)) {
			escapeReturnMode = new BerBoolean();
			codeLength += escapeReturnMode.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 18)) {
			doorProppedTimer = new BerInteger();
			codeLength += doorProppedTimer.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 19)) {
			dpsAlarms = new BerBoolean();
			codeLength += dpsAlarms.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 20)) {
			deadboltInstalled = new BerBoolean();
			codeLength += deadboltInstalled.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 21)) {
			ecoMode = new BerBoolean();
			codeLength += ecoMode.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 22)) {
			privacyModeWithDeadbolt = new BerBoolean();
			codeLength += privacyModeWithDeadbolt.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 23)) {
			lockBodyAlarmsMask = new BerOctetString();
			codeLength += lockBodyAlarmsMask.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 24)) {
			dpsLockingProtection = new BerBoolean();
			codeLength += dpsLockingProtection.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 28)) {
			doorLockHWVersion = new BerOctetString();
			codeLength += doorLockHWVersion.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 29)) {
			doorLockFWVersion = new BerOctetString();
			codeLength += doorLockFWVersion.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 30)) {
			productTypeId = new BerOctetString();
			codeLength += productTypeId.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		// Tags 31 to 33 arrive in the two-byte high-tag form. BerTag.decode consumes both bytes
		// and counts them in codeLength, and equals compares against the plain tag numbers.
		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 31)) {
			productId = new BerOctetString();
			codeLength += productId.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 32)) {
			serialNumber = new BerVisibleString();
			codeLength += serialNumber.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
			codeLength += berTag.decode(is);
		}

		// samVersion is the last element this code knows, so no further tag is read after it. If
		// the end offset still hasn't been reached, the rest of the content can't be matched and
		// the method throws below.
		if (berTag.equals(BerTag.CONTEXT_CLASS, BerTag.PRIMITIVE, 33)) {
			samVersion = new BerOctetString();
			codeLength += samVersion.decode(is, false);
			if (codeLength == totalLengthLength) {
				return codeLength;
			}
		}

		// the reported sequence length excludes the tag and length header
		throw new IOException("Unexpected end of sequence, length tag: " + length.val + ", actual sequence length: " + (codeLength - (totalLengthLength - length.val)));
	}


	/**
	 * Encodes without the outer tag into a reverse buffer initially sized to the guess, and keeps
	 * the written bytes in code. That layout matches what the byte-array constructor expects, and
	 * a later encode with withTag true writes 30 in front of it.
	 */
	public void encodeAndSave(int encodingSizeGuess) throws IOException {
		ReverseByteArrayOutputStream reverseOS = new ReverseByteArrayOutputStream(encodingSizeGuess);
		encode(reverseOS, false);
		code = reverseOS.getArray();
	}


	/**
	 * Renders at indent level 0, so the closing brace carries no leading tab.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		appendAsString(sb, 0);
		return sb.toString();
	}

	/**
	 * Appends the non-null elements in ascending tag order, one per line, each indented by
	 * indentLevel + 1 tabs and separated by a comma. The closing brace sits on its own line at
	 * indentLevel tabs so an enclosing structure can nest the result. With only volume set at
	 * level 0 the text is "{", newline, tab, "volume: " plus the value's own string form, newline,
	 * "}". With nothing set it is just "{" and "}" on two lines.
	 */
	public void appendAsString(StringBuilder sb, int indentLevel) {

		sb.append("{");
		// Decides whether a separator is needed. Volume's branch never checks it because nothing
		// can precede it, and samVersion's branch doesn't update it because nothing follows.
		boolean firstSelectedElement = true;
		if (volume != null) {
			sb.append("\n");
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("volume: ").append(volume);
		}
		if (autoRelock != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("autoRelock: ").append(autoRelock);
		}
		if (relockTime != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("relockTime: ").append(relockTime);
		}
		if (wrongCodeEntryLimit != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("wrongCodeEntryLimit: ").append(wrongCodeEntryLimit);
		}
		if (language != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("language: ").append(language);
		}
		if (shutDownTime != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("shutDownTime: ").append(shutDownTime);
		}
		if (operatingMode != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("operatingMode: ").append(operatingMode);
		}
		if (oneTouchLocking != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("oneTouchLocking: ").append(oneTouchLocking);
		}
		if (privacyButton != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("privacyButton: ").append(privacyButton);
		}
		if (lockStatusLED != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("lockStatusLED: ").append(lockStatusLED);
		}
		if (escapeReturnMode != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("escapeReturnMode: ").append(escapeReturnMode);
		}
		if (doorProppedTimer != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("doorProppedTimer: ").append(doorProppedTimer);
		}
		if (dpsAlarms != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("dpsAlarms: ").append(dpsAlarms);
		}
		if (deadboltInstalled != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("deadboltInstalled: ").append(deadboltInstalled);
		}
		if (ecoMode != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("ecoMode: ").append(ecoMode);
		}
		if (privacyModeWithDeadbolt != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("privacyModeWithDeadbolt: ").append(privacyModeWithDeadbolt);
		}
		if (lockBodyAlarmsMask != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("lockBodyAlarmsMask: ").append(lockBodyAlarmsMask);
		}
		if (dpsLockingProtection != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("dpsLockingProtection: ").append(dpsLockingProtection);
		}
		if (doorLockHWVersion != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("doorLockHWVersion: ").append(doorLockHWVersion);
		}
		if (doorLockFWVersion != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("doorLockFWVersion: ").append(doorLockFWVersion);
		}
		if (productTypeId != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("productTypeId: ").append(productTypeId);
		}
		if (productId != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("productId: ").append(productId);
		}
		if (serialNumber != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			firstSelectedElement = false;
			sb.append("serialNumber: ").append(serialNumber);
		}
		if (samVersion != null) {
			if (!firstSelectedElement) {
				sb.append(",\n");
			}
			for (int i = 0; i < indentLevel + 1; i++) {
				sb.append("\t");
			}
			sb.append("samVersion: ").append(samVersion);
		}
		// This newline is written unconditionally, so the closing brace lands on its own line even
		// when no element was printed.
		sb.append("\n");
		for (int i = 0; i < indentLevel; i++) {
			sb.append("\t");
		}
		sb.append("}");
	}
}
