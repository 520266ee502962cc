/*
 * Gives Koin a definition that builds an UpdateLockSettingsUseCase from five collaborators
 * resolved from the requesting scope, including LockSettingStorageService, which no other factory
 * here injects.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.lock.UpdateLockSettingsUseCase
import com.welvivo.multifamconftool.storage.LockSettingStorageService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateLockSettingsUseCaseFactory
    : Function2<Scope, ParametersHolder, UpdateLockSettingsUseCase> {
    // Arguments are positional. Here AnalyticsManager comes before CredentialManager, the reverse
    // of the sibling factories, so keep this order in step with this constructor rather than
    // copying another factory.
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = UpdateLockSettingsUseCase(
        scope.get<SeosUtil>(),
        scope.get<AnalyticsManager>(),
        scope.get<CredentialManager>(),
        scope.get<LockSettingStorageService>(),
        scope.get<LockCommandManager>(),
    )
}
