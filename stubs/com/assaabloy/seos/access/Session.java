// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access;

import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;

import devicestub.Applet;

/** A session with one application of the simulated credential: a key's, or the global one. */
public class Session {
    private final Applet applet;
    private boolean open = true;

    public Session(Applet applet) {
        this.applet = applet;
    }

    public <T> CommandResult<T> execute(Command<T> command) {
        if (!open) {
            throw new IllegalStateException("session closed");
        }
        return new CommandResult<>(command.run(applet));
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        if (open) {
            open = false;
            applet.sessionClosed();
        }
    }
}
