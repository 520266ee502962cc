/*
 * Builds the SqlBrite instance that both SQLite storage factories use to wrap their databases.
 */
package com.welvivo.multifamconftool.inject

import com.squareup.sqlbrite3.SqlBrite
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import timber.log.Timber

object SqlBriteFactory : (Scope, ParametersHolder) -> SqlBrite {
    override fun invoke(scope: Scope, params: ParametersHolder): SqlBrite =
        SqlBrite.Builder()
            .logger { message -> Timber.tag("Database").v(message) }
            .build()
}
