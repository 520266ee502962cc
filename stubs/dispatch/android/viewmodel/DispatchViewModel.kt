// Stands in for DispatchViewModel of dispatch-android-viewmodel (not served): a ViewModel whose
// viewModelScope is a dispatch-core MainImmediateCoroutineScope, cancelled when the model is cleared.
package dispatch.android.viewmodel

import androidx.lifecycle.ViewModel
import dispatch.core.MainImmediateCoroutineScope
import kotlinx.coroutines.cancel

abstract class DispatchViewModel : ViewModel() {

    val viewModelScope: MainImmediateCoroutineScope = MainImmediateCoroutineScope()

    init {
        addCloseable { viewModelScope.cancel() }
    }
}
