/*
 * Opens the SQLite database named cred.db through the framework open helper and wraps it with
 * SqlBrite. It returns that database, paired with Preferences, as a CredentialStorage.
 */
package com.welvivo.multifamconftool.inject

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.squareup.sqlbrite3.SqlBrite
import com.welvivo.multifamconftool.storage.CredentialDbCallback
import com.welvivo.multifamconftool.storage.CredentialStorage
import com.welvivo.multifamconftool.storage.CredentialStorageService
import com.welvivo.multifamconftool.util.Preferences
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CredentialStorageServiceFactory : (Scope, ParametersHolder) -> CredentialStorageService {
    override fun invoke(scope: Scope, params: ParametersHolder): CredentialStorageService {
        // CredentialDbCallback is handed to the helper, which runs it when the database is created
        // or opened.
        val helperConfig = SupportSQLiteOpenHelper.Configuration.builder(scope.androidContext())
            .name("cred.db")
            .callback(CredentialDbCallback())
            .build()
        val helper = FrameworkSQLiteOpenHelperFactory().create(helperConfig)
        // Query notifications from the wrapped database are delivered on the io scheduler, so
        // subscribers should not assume they run on the main thread.
        return CredentialStorage(scope.get<SqlBrite>().wrapDatabaseHelper(helper, Schedulers.io()), scope.get<Preferences>())
    }
}
