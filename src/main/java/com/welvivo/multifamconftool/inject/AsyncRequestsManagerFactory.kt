/*
 * Builds an AsyncRequestsManager by resolving a MultiFamilyService, a FirmwareService and a
 * NetworkUtil from the requesting Koin scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.manager.AsyncRequestsManager
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.service.firmware.FirmwareService
import com.welvivo.multifamconftool.util.NetworkUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AsyncRequestsManagerFactory : (Scope, ParametersHolder) -> AsyncRequestsManager {
    /**
     * The parameters holder is ignored, and each scope.get throws if the scope has no definition
     * for that type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AsyncRequestsManager =
        AsyncRequestsManager(scope.get<MultiFamilyService>(), scope.get<FirmwareService>(), scope.get<NetworkUtil>())
}
