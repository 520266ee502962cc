/*
 * Assembles SeosUtilJ from nine dependencies resolved out of the Koin scope.
 */
package com.welvivo.multifamconftool.inject

import android.os.Handler
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.welvivo.multifamconftool.seos.MobileKeysSessionUtil
import com.welvivo.multifamconftool.seos.SeosDataHelper
import com.welvivo.multifamconftool.seos.SeosUtilJ
import com.welvivo.multifamconftool.service.DeadEventHandler
import com.welvivo.multifamconftool.service.YaleHostApduService
import com.welvivo.multifamconftool.util.Preferences
import com.pribeto.seos.core.SeosService
import org.greenrobot.eventbus.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SeosUtilJFactory : (Scope, ParametersHolder) -> SeosUtilJ {
    /**
     * The dependencies are the event bus and its dead-event handler, a Handler, preferences, the
     * Seos data helper, the mobile keys session utility, the Seos service, the HCE connection
     * callback and the host APDU service. They are positional, so their order must match the
     * constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SeosUtilJ =
        SeosUtilJ(scope.get<EventBus>(), scope.get<DeadEventHandler>(), scope.get<Handler>(), scope.get<Preferences>(), scope.get<SeosDataHelper>(), scope.get<MobileKeysSessionUtil>(), scope.get<SeosService>(), scope.get<HceConnectionCallback>(), scope.get<YaleHostApduService>())
}
