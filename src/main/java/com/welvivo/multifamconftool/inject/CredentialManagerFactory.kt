/*
 * Builds a CredentialManager from five dependencies resolved out of the Koin scope: preferences,
 * the multi-family service, Seos utilities, time utilities and credential storage.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.storage.CredentialStorageService
import com.welvivo.multifamconftool.util.Preferences
import com.welvivo.multifamconftool.util.TimeUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CredentialManagerFactory : (Scope, ParametersHolder) -> CredentialManager {
    /**
     * The arguments are positional, so their order must match the CredentialManager constructor;
     * the parameters holder is ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CredentialManager =
        CredentialManager(scope.get<Preferences>(), scope.get<MultiFamilyService>(), scope.get<SeosUtil>(), scope.get<TimeUtil>(), scope.get<CredentialStorageService>())
}
