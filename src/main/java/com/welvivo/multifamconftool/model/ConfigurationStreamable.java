/*
 * Subclasses supply raw bytes; toDEROctetString wraps them as an ASN.1 DER OCTET STRING.
 */
package com.welvivo.multifamconftool.model;

import org.bouncycastle.asn1.DEROctetString;

public abstract class ConfigurationStreamable {

	public abstract byte[] toRawByteStream();

	public DEROctetString toDEROctetString() {
		return new DEROctetString(toRawByteStream());
	}

}
