// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.ble;

public class OpeningTriggerAction {
    private static final OpeningTriggerAction NO_OPENING = new OpeningTriggerAction(null);
    private final OpeningType openingType;

    OpeningTriggerAction(OpeningType openingType) {
        this.openingType = openingType;
    }

    public static OpeningTriggerAction noOpening() {
        return NO_OPENING;
    }

    /** null for no opening. */
    public OpeningType getOpeningType() {
        return openingType;
    }

    @Override
    public String toString() {
        return "OpeningTriggerAction{" + openingType + "}";
    }
}
