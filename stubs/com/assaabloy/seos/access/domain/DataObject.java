// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access.domain;

public class DataObject {
    private final SeosTag tag;
    private final byte[] data;

    public DataObject(SeosTag tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }

    public SeosTag seosTag() {
        return tag;
    }

    public byte[] seosData() {
        return data;
    }
}
