/*
 * Adapts the app's LogUtil into a SeosLogger by wrapping it in AccentraSeosLogger, so that Seos
 * library logging goes through the app's logger.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.log.AccentraSeosLogger
import com.welvivo.multifamconftool.log.LogUtil
import com.pribeto.seos.core.SeosLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SeosLoggerFactory : (Scope, ParametersHolder) -> SeosLogger {
    override fun invoke(scope: Scope, params: ParametersHolder): SeosLogger =
        AccentraSeosLogger(scope.get<LogUtil>())
}
