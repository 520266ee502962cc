package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.BuildConfig
import com.welvivo.multifamconftool.environment.Environment
import com.welvivo.multifamconftool.util.Preferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import timber.log.Timber

/**
 * Factory method for selection of the environment
 *
 * @return The environment
 */
internal val EnvironmentDefinition: Definition<Environment> = {
    val preferences = get<Preferences>()

    val availableEnvironments = Environment.getAvailableEnvironments(androidContext())
    for (environment in availableEnvironments) {
        Timber.d("Loaded available environment '%s'", environment.name)
    }

    if (availableEnvironments.isEmpty()) {
        // Startup fails here rather than continuing without any environment.
        throw IllegalStateException("No environments are defined.")
    }

    if (!BuildConfig.DEBUG && availableEnvironments.size > 1) {
        // A non-developer build allows exactly one environment, and more than one aborts startup.
        throw IllegalStateException("Multiple environments illegally defined for a non-developer build")
    }
    if (!BuildConfig.DEBUG && availableEnvironments[0].name != "production") {
        // There the single environment must be named "production"; any other name aborts startup.
        throw IllegalStateException("Not in developer mode and no production environment is defined.")
    }
    // The developer screen saves the chosen name (and, for "custom", its URLs); production otherwise.
    val environment = when (preferences.environmentName) {
        Environment.CUSTOM_ENVIRONMENT_NAME -> Environment.getCustomEnvironment(
            preferences.customEnvironmentAuthUrl,
            preferences.customEnvironmentConfigUrl,
            preferences.customEnvironmentOtaServiceUrl,
            preferences.customEnvironmentClientId
        )
        else -> Environment.findEnvironmentByName(preferences.environmentName ?: "production", availableEnvironments)
            ?: availableEnvironments[0]
    }
    Timber.i("Starting up using environment '%s'", environment.name)
    environment
}
