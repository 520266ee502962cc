package com.pribeto.seos.core;

import com.assaabloy.seos.access.Session;

/**
 * Holds a SEOS Session.
 */
public class SessionsHolder {
    /**
     * Null until set when the no-argument constructor is used. No synchronization guards access.
     */
    private Session mSeosSession;
    
    /**
     * Constructor
     */
    public SessionsHolder() {}

    /**
     * Constructor to set the seosSession
     * 
     * @param seosSession to hold on to
     */
    public SessionsHolder(Session seosSession) {
        mSeosSession = seosSession;
    }
    
    /**
     * @return the Session
     */
    public Session getSeosSession() {
        return mSeosSession;
    }
    
    /**
     * @param seosSession to set
     */
    public void setSeosSession(Session seosSession) {
        mSeosSession = seosSession;
    }
}
