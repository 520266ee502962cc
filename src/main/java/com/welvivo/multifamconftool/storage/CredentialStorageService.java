/*
 * Contract for a credential store keyed by system and configuration type, with a single-entry
 * lookup whose removed flag widens the match, plus saving and deleting.
 */
package com.welvivo.multifamconftool.storage;

import com.welvivo.multifamconftool.model.ConfigurationType;
import com.welvivo.multifamconftool.seos.Credential;

import java.util.List;

public interface CredentialStorageService {

    List<Credential> fetchAllCredentials();

    List<Credential> fetchActiveCredentials();

    List<Credential> fetchConflictingCredentials();

    Credential fetchCredentialFor(String systemId, ConfigurationType configurationType, boolean removed);

    void saveCredential(Credential credential);

    void deleteCredential(Credential credential);

}
