package com.welvivo.multifamconftool

import android.app.Application
import cloudstub.CloudServer
import com.welvivo.multifamconftool.accentra.auth.LoginUseCase
import com.welvivo.multifamconftool.environment.Environment
import com.welvivo.multifamconftool.inject.EnvironmentDefinition
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController
import com.welvivo.multifamconftool.util.Preferences
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The cloud stand-in for tests that run through the app's own Koin graph: started once on a free port, and chosen
 * as the developer screen's custom environment is; the app's environment definition is then loaded again, as at the
 * next start, so that what resolves it from here on reaches the stand-in.
 */
object CloudStandIn {
    val server: CloudServer by lazy { CloudServer.start(0) }

    fun use(app: Application) {
        val preferences = app.get<Preferences>()
        preferences.environmentName = Environment.CUSTOM_ENVIRONMENT_NAME
        preferences.customEnvironmentAuthUrl = server.baseUrl() + "auth/"
        preferences.customEnvironmentConfigUrl = server.baseUrl() + "config/"
        preferences.customEnvironmentOtaServiceUrl = server.baseUrl()
        preferences.customEnvironmentClientId = "multifamconftool"
        loadKoinModules(module { single(definition = EnvironmentDefinition) })
    }

    /** [use], then the seeded user logged in and the login saved, as the login screen does it. */
    fun signIn(app: Application): AuthenticationStatusController {
        use(app)
        val status = app.get<AuthenticationStatusController>()
        status.saveLogin(runBlocking { app.get<LoginUseCase>().login("installer@example.com", "install-123") })
        return status
    }
}
