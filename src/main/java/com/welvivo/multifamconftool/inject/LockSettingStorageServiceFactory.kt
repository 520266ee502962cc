/*
 * Opens the SQLite database named settings.db with SettingsDbCallback and wraps it with the shared
 * SqlBrite instance. It returns that database as a LockSettingsStorage, the implementation of
 * LockSettingStorageService.
 */
package com.welvivo.multifamconftool.inject

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.squareup.sqlbrite3.SqlBrite
import com.welvivo.multifamconftool.storage.LockSettingStorageService
import com.welvivo.multifamconftool.storage.LockSettingsStorage
import com.welvivo.multifamconftool.storage.SettingsDbCallback
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LockSettingStorageServiceFactory : (Scope, ParametersHolder) -> LockSettingStorageService {
    override fun invoke(scope: Scope, params: ParametersHolder): LockSettingStorageService {
        // This builds a separate file from cred.db with its own callback, so changes to one
        // database's creation or opening have no effect on the other.
        val helperConfig = SupportSQLiteOpenHelper.Configuration.builder(scope.androidContext())
            .name("settings.db")
            .callback(SettingsDbCallback())
            .build()
        val helper = FrameworkSQLiteOpenHelperFactory().create(helperConfig)
        // The io scheduler sets the thread on which query notifications are delivered.
        return LockSettingsStorage(scope.get<SqlBrite>().wrapDatabaseHelper(helper, Schedulers.io()))
    }
}
