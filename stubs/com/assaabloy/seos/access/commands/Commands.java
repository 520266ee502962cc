// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.domain.DataObject;

public final class Commands {
    private Commands() {
    }

    public static <T> Command<T> getSeosObject(Command<T> read) {
        return read;
    }

    public static Command<Void> putSeosObject(DataObject dataObject) {
        return applet -> {
            applet.put(dataObject.seosTag().intValue(), dataObject.seosData());
            return null;
        };
    }
}
