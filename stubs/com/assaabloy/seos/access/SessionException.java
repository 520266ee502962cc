// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access;

public class SessionException extends Exception {
    public SessionException(String message) {
        super(message);
    }
}
