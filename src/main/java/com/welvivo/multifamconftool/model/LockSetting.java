/*
 * Base for one lock setting made of an identifier byte and data bytes; toString shows both in
 * lowercase hex, so identifier 0x0A prints as 0a.
 */
package com.welvivo.multifamconftool.model;

import org.bouncycastle.util.encoders.Hex;

public abstract class LockSetting {
    public abstract byte getIdentifier();

    public abstract byte[] getData();

    @Override
    public String toString() {
        return "LockSetting{" +
                " identifier: " + new String(Hex.encode(new byte[]{getIdentifier()})) +
                ", data: " + new String(Hex.encode(getData())) +
                '}';
    }
}
