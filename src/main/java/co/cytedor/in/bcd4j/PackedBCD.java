/*
 * Packed BCD value: same constructors as BCD, but bytes go through PackedEncoder and
 * PackedDecoder, which hold two digits per byte.
 */
package co.cytedor.in.bcd4j;

import java.math.BigInteger;

public final class PackedBCD extends AbstractBCD {

	public PackedBCD(BigInteger bigInteger) {
		this(bigInteger, 0);
	}

	public PackedBCD(BigInteger bigInteger, int padding) {
		super(bigInteger, padding);
	}

	public PackedBCD(byte[] bcd) {	
		super(bcd);
	}
	
	@Override
	protected AbstractDecoder getDecoder() {
		return new PackedDecoder();
	}

	@Override
	protected AbstractEncoder getEncoder(int padding) {
		return new PackedEncoder(padding);
	}

}
