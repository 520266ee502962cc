// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access.commands;

import devicestub.Applet;

/** One command on the selected application; the result is null when it has no response data. */
public interface Command<T> {
    T run(Applet applet);
}
