// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.ble;

/** A device seen over BLE. */
public class Reader {
    private final String name;

    public Reader(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Reader{" + name + "}";
    }
}
