/*
 * Creates an empty MutableLiveData for file export state from neither scope nor parameters; each
 * invocation returns a new holder.
 */
package com.welvivo.multifamconftool.inject

import androidx.lifecycle.MutableLiveData
import com.welvivo.multifamconftool.livedata.state.FileExportState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FileExportStateLiveDataDefinition = { _: Scope, _: ParametersHolder ->
    MutableLiveData<FileExportState>()
}
