/*
 * Runs the setup screen for either a lock or an updater, chosen by which optional id extra the
 * launching intent carries; the two companion builders produce those intents. On a fresh start
 * onCreate adds the matching fragment, and on every creation it points currentViewModel at the
 * matching Koin view model, which presentableViewModel exposes and which the retry dialog calls.
 * onStart re-checks BLE permission each time the activity becomes visible. EventBus handlers on
 * the main thread turn setup failures, network loss and verification failures into toasts or a
 * blocking retry dialog. watchKey, configurationType and compatibilityModeVersion survive
 * recreation through the Icepick injector.
 */
package com.welvivo.multifamconftool.ui.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.metova.slim.annotation.Extra
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.event.AuthenticationFailedEvent
import com.welvivo.multifamconftool.event.NetworkNotAvailableEvent
import com.welvivo.multifamconftool.event.RevokeCredentialSuccessEvent
import com.welvivo.multifamconftool.event.SetupStepFailedEvent
import com.welvivo.multifamconftool.event.SetupVerificationFailedEvent
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.ConfigurableResource
import com.welvivo.multifamconftool.seos.Credential
import com.welvivo.multifamconftool.seos.exception.VerificationException
import com.welvivo.multifamconftool.ui.base.EventBusActivity
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment
import com.welvivo.multifamconftool.ui.viewmodel.LockViewModel
import com.welvivo.multifamconftool.ui.viewmodel.PresentableViewModel
import com.welvivo.multifamconftool.ui.viewmodel.PresentableViewModelProvider
import com.welvivo.multifamconftool.ui.viewmodel.UpdaterViewModel
import com.welvivo.multifamconftool.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SetupActivity : EventBusActivity(), PresentableViewModelProvider<ConfigurableResource> {

    @Extra(value = "extra_system_id")
    var systemId: Long? = null
    @Extra(value = "extra_site_id")
    var siteId: Long? = null
    /**
     * The builders set only one of lockId and updaterId. If both were present, onCreate would
     * choose the lock path because lockId is checked first.
     */
    @Extra(value = "extra_lock_id", optional = true)
    var lockId: String? = null
    @Extra(value = "extra_updater_id", optional = true)
    var updaterId: String? = null

    /**
     * Persisted by the Icepick injector and set to null by the revoke-success handler.
     */
    @Deprecated("")
    @JvmField
    var watchKey: Credential? = null
    /**
     * Read only by toastFoundEvent, where a null or unlisted value throws. It is persisted as a
     * Serializable by the Icepick injector.
     */
    @Deprecated("")
    @JvmField
    var configurationType: ConfigurationType? = null
    /**
     * Persisted as a String by Icepick and cleared by resetState after any failed setup step.
     */
    @JvmField
    var compatibilityModeVersion: String? = null

    /**
     * Assigned in onCreate only when lockId or updaterId is non-null. Reading it with neither
     * extra present throws UninitializedPropertyAccessException, both through presentableViewModel
     * and from the retry button.
     */
    private lateinit var currentViewModel: PresentableViewModel<out ConfigurableResource>

    /**
     * Koin's viewModel delegate is lazy, so only the view model that onCreate reads is actually
     * created.
     */
    private val lockViewModel by viewModel<LockViewModel>()
    private val updaterViewModel by viewModel<UpdaterViewModel>()

    override val presentableViewModel: PresentableViewModel<out ConfigurableResource>
        get() = currentViewModel

    override val toolbarTitle: String
        get() = getString(R.string.setup_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableRadioCheck = true

        // After recreation the fragment manager restores the fragment it already holds, so the
        // fragment is added only on a fresh start; adding it again would produce a duplicate.
        if (savedInstanceState == null) {
            var fragment: Fragment? = null
            if (lockId != null) {
                Timber.d("launched with lock")
                // The !! unwraps throw if the system or site extra was absent.
                fragment = LockFragment.newInstance(systemId!!, siteId!!, lockId!!)
            } else if (updaterId != null) {
                Timber.d("launched with updater")
                fragment = UpdaterFragment.newInstance(systemId!!, siteId!!, updaterId!!)
            }

            // With neither id extra, no fragment is added and fragment_content stays empty.
            fragment?.let {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.fragment_content, it, "fragment_setup")
                transaction.commit()
            }

        }

        // This sits outside the savedInstanceState check because the lateinit reference is not
        // saved, so it has to be reassigned on every recreation.
        if (lockId != null) {
            currentViewModel = lockViewModel
        } else if (updaterId != null) {
            currentViewModel = updaterViewModel
        }
    }

    override fun onStart() {
        super.onStart()
        // The result goes into the inherited blePermissionDisposable. A denial is only logged; it
        // does not stop or finish the activity.
        blePermissionDisposable = checkBlePermission()
                .subscribe(
                        { Timber.d("BLE permission granted") },
                        { throwable: Throwable -> Timber.e(throwable, "BLE permission denied") }
                )
    }

    private fun toastFoundEvent() {
        val txt: String
        // LOCK_SETUP and UPDATER_SETUP share one message. For example, UPDATER_RESET shows the
        // reset-key text, and null falls to else and throws IllegalStateException.
        when (configurationType) {
            ConfigurationType.LOCK_SETUP -> txt = getString(R.string.loaded_setup_card)
            ConfigurationType.UPDATER_SETUP -> txt = getString(R.string.loaded_setup_card)
            ConfigurationType.LOCK_UPDATE -> txt = getString(R.string.loaded_update_key)
            ConfigurationType.UPDATER_RESET -> txt = getString(R.string.loaded_reset_key)
            else -> throw IllegalStateException("Unknown setup type")
        }

        ToastUtils.showToast(this, txt)
    }

    @Deprecated("")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RevokeCredentialSuccessEvent) {
        Timber.v("RevokeCredentialSuccessEvent")

        // Hides the progress dialog first, then drops the revoked credential so the saved state no
        // longer carries it.
        hideActivityProgressDialog()
        watchKey = null

    }

    @Deprecated("")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SetupStepFailedEvent) {
        Timber.v("SetupStepFailedEvent")
        hideActivityProgressDialog()

        // Each listed step shows its own toast. Any other step falls to the empty branch and shows
        // nothing, but it still reaches resetState.
        when (event.step) {
            SetupStepFailedEvent.FailedStep.ISSUE_KEY -> ToastUtils.showToast(this, getString(R.string.error_retrieve_setup_card_failed))
            SetupStepFailedEvent.FailedStep.FIND_KEY -> ToastUtils.showToast(this, getString(R.string.error_setup_card_not_on_endpoint))
            SetupStepFailedEvent.FailedStep.WRITE_DATA -> ToastUtils.showToast(this, getString(R.string.error_writing_data_to_key))
            SetupStepFailedEvent.FailedStep.PRESENT_PHONE -> ToastUtils.showToast(this, getString(R.string.error_presenting_phone))
            SetupStepFailedEvent.FailedStep.BASELINE_KEY_USAGE -> ToastUtils.showToast(this, getString(R.string.error_baselining))
            SetupStepFailedEvent.FailedStep.REVOKE_KEY -> ToastUtils.showToast(this, getString(R.string.error_revoking))
            else -> {}
        }

        resetState()
    }

    @Deprecated("")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SetupVerificationFailedEvent) {
        val throwable = event.throwable
        var message: String? = null
        // Only a VerificationException supplies a message. Any other throwable leaves message
        // null, which makes handleFailedVerification show the generic not-verified text.
        if (throwable is VerificationException) {
            Timber.v("verification exception encountered")
            message = throwable.eventMessage
        }

        handleFailedVerification(message)
    }

    @Deprecated("")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NetworkNotAvailableEvent) {
        ToastUtils.showToast(this, getString(R.string.toast_network_not_available))
    }

    @Deprecated("")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: AuthenticationFailedEvent) {
        Timber.d("AuthenticationFailedEvent during setup")
        // Logs the setup context, then leaves the handling to the base activity.
        super.onEventMainThread(event)
    }

    private fun resetState() {
        compatibilityModeVersion = null
    }

    @Deprecated("")
    fun handleFailedVerification(errorMessage: String?) {
        // Requests a pop of the top back-stack entry. FragmentManager queues this rather than
        // running it immediately.
        supportFragmentManager.popBackStack()

        // The tag check stops a second dialog from stacking when another failure arrives before
        // the first dialog is dismissed.
        if (supportFragmentManager.findFragmentByTag("fragment_dialog") == null) {
            val fragment = YaleDialogFragment()
            fragment.apply {
                // Strings come from the activity; the dialog is not attached yet
                setTitle(this@SetupActivity.getString(R.string.operation_failed))
                // A null message selects setup_not_verified. Otherwise the message is formatted
                // into updater_setup_verification_failed as its argument.
                if (errorMessage == null) {
                    setMessageText(this@SetupActivity.getString(R.string.setup_not_verified))
                } else {
                    setMessageText(this@SetupActivity.getString(R.string.updater_setup_verification_failed, errorMessage))
                }
                setPositiveButton(this@SetupActivity.getString(R.string.retry)) {
                    fragment.dismiss()
                    // Retry dismisses the dialog first and then asks whichever view model onCreate
                    // selected to prepare the next attempt.
                    currentViewModel.prepareToRetry()
                }

                setNegativeButton(this@SetupActivity.getString(R.string.cancel)) {
                    fragment.dismiss()
                }

                // A non-cancelable dialog forces the user to choose Retry or Cancel; back or an
                // outside tap cannot dismiss it.
                isCancelable = false
                show(supportFragmentManager, "fragment_dialog")
            }
        }
    }

    companion object {
        fun buildLockSetupIntent(context: Context, systemId: Long, siteId: Long, lockId: String): Intent {
            val intent = Intent(context, SetupActivity::class.java)

            Timber.d("putting lock id extra to " + SetupActivity::class.java.simpleName)

            intent.putExtra("extra_system_id", systemId)
            intent.putExtra("extra_site_id", siteId)
            intent.putExtra("extra_lock_id", lockId)
            return intent
        }

        /**
         * Setting extra_updater_id without a lock id sends onCreate down the UpdaterFragment and
         * updaterViewModel path.
         */
        fun buildUpdaterSetupIntent(context: Context, systemId: Long, siteId: Long, updaterId: String): Intent {
            val intent = Intent(context, SetupActivity::class.java)

            Timber.d("putting updater id extra to " + SetupActivity::class.java.simpleName)

            intent.putExtra("extra_system_id", systemId)
            intent.putExtra("extra_site_id", siteId)
            intent.putExtra("extra_updater_id", updaterId)
            return intent
        }
    }

}
