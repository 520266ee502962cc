// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.assaabloy.seos.access.domain.DataObject;
import com.assaabloy.seos.access.domain.SeosTag;

/** Reads of Seos objects, for Commands.getSeosObject. */
public final class SeosObjects {
    public static final Command<AuthenticationInfo> LAST_AUTHENTICATION_INFO = applet -> applet.lastAuthentication();

    private SeosObjects() {
    }

    /** No response data when the tag holds nothing. */
    public static Command<DataObject> dataObject(SeosTag tag) {
        return applet -> {
            byte[] data = applet.get(tag.intValue());
            return data == null ? null : new DataObject(tag, data);
        };
    }
}
