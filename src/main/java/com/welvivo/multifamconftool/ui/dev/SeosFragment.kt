/*
 * Seos developer screen that listens on the event bus for authentication failures and writes a
 * debug log line when one arrives. The handler is a greenrobot EventBus subscriber, and
 * ThreadMode.MAIN means it runs on the Android main thread whichever thread posted the event.
 */
package com.welvivo.multifamconftool.ui.dev

import com.metova.slim.annotation.Layout
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.event.AuthenticationFailedEvent
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.ui.base.EventBusFragment
import com.welvivo.multifamconftool.ui.viewmodel.EndpointViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

@Layout(R.layout.fragment_seos)
class SeosFragment : EventBusFragment() {

    /**
     * injected Seos utility
     */
    private val mSeosUtil: SeosUtil by inject()

    /**
     * viewmodel shared with host
     */
    private val endpointViewModel
            by sharedViewModel<EndpointViewModel>()

    /**
     * authentication failures are delivered on the main thread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AuthenticationFailedEvent) {
        // Only logs here, without reading any of the event's contents.
        Timber.d("have to subscribe..")
    }

    companion object {
        @JvmStatic
        fun newInstance(): SeosFragment {
            // No-argument factory returning a new fragment on each call.
            return SeosFragment()
        }
    }

}
