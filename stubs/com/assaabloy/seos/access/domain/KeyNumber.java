// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access.domain;

public enum KeyNumber {
    KEY_0
}
