/*
 * Unpacked BCD value: wires AbstractBCD to Decoder and Encoder, and the one-argument BigInteger
 * constructor uses a padding of zero.
 */
package co.cytedor.in.bcd4j;

import java.math.BigInteger;

public final class BCD extends AbstractBCD {

	public BCD(BigInteger bigInteger) {
		this(bigInteger, 0);
	}
	
	public BCD(BigInteger bigInteger, int padding) {
		super(bigInteger, padding);
	}

	public BCD(byte[] bcd) {
		super(bcd);
	}

	@Override
	protected AbstractDecoder getDecoder() {
		return new Decoder();
	}

	@Override
	protected AbstractEncoder getEncoder(int padding) {
		return new Encoder(padding);
	}
	
}
