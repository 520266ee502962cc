/*
 * Runs the secure app installation for an endpoint and shows its progress in a horizontal dialog.
 * onCreate registers an observer on the view model's endpoint state, sets up and shows the dialog,
 * and loads the per-state messages. It then starts installation only when the network is
 * connected. In-progress states and READY move the bar to the state's ordinal. READY then opens
 * HomeActivity and finishes, while ERROR swaps the dialog for a sign-out error dialog.
 */
package com.welvivo.multifamconftool.ui.secureapp

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.seos.endpoint.EndpointState
import com.welvivo.multifamconftool.seos.endpoint.EndpointState.ERROR
import com.welvivo.multifamconftool.seos.endpoint.EndpointState.INITIAL
import com.welvivo.multifamconftool.seos.endpoint.EndpointState.INSTALLING_SECURE_APP
import com.welvivo.multifamconftool.seos.endpoint.EndpointState.PERSONALIZING
import com.welvivo.multifamconftool.seos.endpoint.EndpointState.READY
import com.welvivo.multifamconftool.seos.endpoint.EndpointState.REQUESTING_INVITATION
import com.welvivo.multifamconftool.seos.endpoint.EndpointState.SAVING_ENDPOINT_RECORD
import com.welvivo.multifamconftool.ui.base.EventBusActivity
import com.welvivo.multifamconftool.ui.base.getCustomerServiceString
import com.welvivo.multifamconftool.ui.dialog.DialogUtil
import com.welvivo.multifamconftool.ui.home.HomeActivity
import com.welvivo.multifamconftool.ui.viewmodel.EndpointViewModel
import com.welvivo.multifamconftool.util.NetworkUtil
import com.welvivo.multifamconftool.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SecureAppInstallActivity : EventBusActivity() {
    companion object {
        @JvmStatic
        fun buildIntent(context: Context?): Intent {
            return Intent(context, SecureAppInstallActivity::class.java)
        }
    }

    private val networkUtil by inject<NetworkUtil>()
    private val endpointViewModel by viewModel<EndpointViewModel>()

    /**
     * Indexed by EndpointState ordinal, so the loaded array needs an entry for every ordinal up to
     * READY. It is filled after the observer is registered, but LiveData only dispatches once the
     * activity is started, so it is loaded before the first state arrives.
     */
    protected var progressMessages: Array<String> = arrayOf()

    @Deprecated(message = "")
    class EndpointInstallFailedEvent

    @Suppress("DEPRECATION")
    @Deprecated(message = "")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(endpointInstallFailedEvent: EndpointInstallFailedEvent) {
        // Any EndpointInstallFailedEvent delivered to a registered instance throws here, because
        // failures now arrive through the ERROR state.
        throw UnsupportedOperationException("defunct method")
    }

    private val endpointStateObserver = Observer<EndpointState> {
        // The ordinal serves as both the progress value and the message index. For example, a
        // state with ordinal 3 sets progress to 3 and shows progressMessages[3].
        val ord = it.ordinal
        Timber.d("Received EndpointState %s with ordinal %d", it, ord)
        Timber.i("Handling endpoint state change: $it")
        when (it) {
            INITIAL, REQUESTING_INVITATION, INSTALLING_SECURE_APP, PERSONALIZING, SAVING_ENDPOINT_RECORD -> {
                activityProgressDialog.progress = ord
                activityProgressDialog.setMessage(progressMessages[ord])
                Timber.v("progress updated for step %s", progressMessages[ord])
            }
            // Progress is still updated here so the bar shows the final step before the activity
            // leaves.
            READY -> {
                activityProgressDialog.progress = ord
                activityProgressDialog.setMessage(progressMessages[ord])
                Timber.v("progress updated for step %s", progressMessages[ord])
                Timber.i("Endpoint installation completed")
                ToastUtils.showToast(this, getString(R.string.endpoint_setup_successful))
                val intent = Intent(this, HomeActivity::class.java)
                // Clearing the task and starting a new one makes HomeActivity the root, so Back
                // cannot return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
            ERROR -> {
                Timber.e(it.exception, "Endpoint installation failed")
                hideActivityProgressDialog()
                // The dialog is made non-cancelable, so the only way out is the OK button, which
                // signs out.
                DialogUtil.showDialogWithOkayButton(
                    this, supportFragmentManager,
                    getString(R.string.error_title),
                    getCustomerServiceString(R.string.failed_to_install_secure_app),
                    View.OnClickListener {
                        handleSignOut()
                    }).isCancelable = false
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        endpointViewModel.endpointState.observe(this, endpointStateObserver)

        // setting up progress dialog to show installation progress
        isActivityProgressDialogIndeterminate = false
        // Being cancelable lets Back or an outside tap reach the cancel listener below.
        isActivityProgressDialogCancelable = true
        showActivityProgressDialog(getString(R.string.secure_app_install_progress))
        activityProgressDialog.apply {
            // If the enum held only the seven states imported here, max would be 7 - 2 = 5.
            max = EndpointState.values().size - 2 // exclude INITIAL and ERROR state
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            // initial progress
            progress = 0
            // Cancelling stops the view model's installation before signing out, so no further
            // state changes drive this screen.
            setOnCancelListener {
                endpointViewModel.cancelInstallation()
                handleSignOut()
            }
            show()
        }

        progressMessages = resources.getStringArray(R.array.endpoint_installation_progress_messages)

        // attempt installation
        if (networkUtil.isNetworkConnected) {
            endpointViewModel.install()
        } else {
            // When offline, nothing is started and there is no retry here, so the dialog stays at
            // 0 until the user cancels it.
            ToastUtils.showToast(this, getString(R.string.toast_network_not_available))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hiding the dialog here keeps its window from outliving the destroyed activity.
        hideActivityProgressDialog()
    }
}
