// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access.commands;

public class CommandResult<T> {
    private final T responseData;

    public CommandResult(T responseData) {
        this.responseData = responseData;
    }

    public boolean hasResponseData() {
        return responseData != null;
    }

    public T responseData() {
        return responseData;
    }
}
