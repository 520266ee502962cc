/*
 * Creates an empty MutableLiveData for report state, using neither scope nor parameters; each
 * invocation returns a new holder.
 */
package com.welvivo.multifamconftool.inject

import androidx.lifecycle.MutableLiveData
import com.welvivo.multifamconftool.livedata.state.ReportState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ReportStateLiveDataDefinition = { _: Scope, _: ParametersHolder ->
    MutableLiveData<ReportState>()
}
