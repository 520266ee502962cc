// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.SessionParameters;

import java.util.List;

public interface MobileKeys {
    void applicationStartup(MobileKeysCallback callback, ApplicationProperty... properties) throws MobileKeysException;

    ReaderSession openReaderSession() throws MobileKeysException;

    boolean isEndpointSetupComplete() throws MobileKeysException;

    void endpointSetup(MobileKeysCallback callback, String invitationCode, ApplicationProperty... properties) throws MobileKeysException;

    void endpointUpdate(MobileKeysCallback callback) throws MobileKeysException;

    List<MobileKey> listMobileKeys() throws MobileKeysException;

    void scheduleReadback() throws MobileKeysException;

    EndpointInfo getEndpointInfo() throws MobileKeysException;

    Session openSeosAccessApiSession(SessionParameters parameters) throws MobileKeysException, SessionException;

    void unregisterEndpoint(MobileKeysCallback callback);
}
