/*
 * Initialises Realm with the application context, then returns a new RealmProvider.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.storage.RealmProvider
import io.realm.Realm
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RealmProviderFactory : (Scope, ParametersHolder) -> RealmProvider {
    override fun invoke(scope: Scope, params: ParametersHolder): RealmProvider {
        // Realm must be initialised before any Realm instance is opened, so this call has to come
        // before the provider is used.
        Realm.init(scope.androidContext())
        return RealmProvider()
    }
}
