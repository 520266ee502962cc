/*
 * Provides the DatabaseService implementation, a Realm-backed service built on the RealmProvider
 * resolved from the Koin scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.storage.DatabaseService
import com.welvivo.multifamconftool.storage.RealmDatabaseService
import com.welvivo.multifamconftool.storage.RealmProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseServiceFactory : (Scope, ParametersHolder) -> DatabaseService {
    /**
     * Callers receive the DatabaseService interface rather than the Realm type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DatabaseService =
        RealmDatabaseService(scope.get<RealmProvider>())
}
