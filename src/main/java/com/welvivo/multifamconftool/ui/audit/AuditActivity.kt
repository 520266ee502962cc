package com.welvivo.multifamconftool.ui.audit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.livedata.state.LoadingState
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.ui.base.EventBusActivity
import com.welvivo.multifamconftool.ui.base.lockId
import com.welvivo.multifamconftool.ui.base.siteId
import com.welvivo.multifamconftool.ui.base.systemId
import com.welvivo.multifamconftool.ui.setup.PrepToPresentCallback
import com.welvivo.multifamconftool.ui.setup.PresentPhoneFragment
import com.welvivo.multifamconftool.ui.viewmodel.AuditViewModel
import com.welvivo.multifamconftool.ui.viewmodel.PresentableViewModel
import com.welvivo.multifamconftool.ui.viewmodel.PresentableViewModelProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * An Activity to wrap the [AuditFragment].
 *
 **/
class AuditActivity :
    EventBusActivity(),
    PresentableViewModelProvider<AccentraLock>,
    PrepToPresentCallback {

    /**
     * The ViewModel to be used when talking to lock elements.
     */
    private val auditViewModel: AuditViewModel by viewModel()

    /**
     * The Observer used to receive LoadingState changes.
     */
    private val loadingStateObserver: Observer<LoadingState> = Observer { loadingState ->
        Timber.i("AuditActivity received loading state change: %s", loadingState)

        when (loadingState) {
            // Only errors are logged; every other state is ignored by this observer.
            LoadingState.ERROR -> Timber.e(loadingState.exception, "Error while loading lock.")
            else -> {}
        }
    }

    override val presentableViewModel: PresentableViewModel<AccentraLock>
        get() = auditViewModel

    override val toolbarTitle: String
        get() = getString(R.string.audit_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This activity cares that BLE is enabled.
        enableRadioCheck = true

        // Resume a previous version of this fragment rather than hard-replacing it.
        if (savedInstanceState == null) {
            // The container is empty here, so add suffices; the tag identifies the restored
            // instance after recreation.
            supportFragmentManager.beginTransaction().run {
                add(
                    R.id.fragment_content,
                    AuditFragment.newInstance(systemId, siteId, lockId),
                    AuditFragment.getTAG()
                )
                commit()
            }
        }

        // Subscribe to be notified when the lock is ready to be viewed.
        with(auditViewModel) {
            // Bound to this activity's lifecycle: updates arrive only while it is started, and the
            // observers are removed when it is destroyed.
            loadingState.observe(this@AuditActivity, loadingStateObserver)
            // Runs for every emitted lock, so the title follows the latest name.
            observableDevice.observe(this@AuditActivity) { lock: AccentraLock ->
                setActionBarName(getString(
                    R.string.audit_title_named,
                    lock.name
                ))
            }
        }
    }

    override fun onStart() {
        // onStart runs each time the activity returns to the foreground, so the permission check
        // repeats after the user leaves and comes back.
        super.onStart()

        // Once the Activity can be interacted with, check for required permissions.
        blePermissionDisposable = checkBlePermission()
            .subscribe(
                { Timber.d("BLE permission granted") },
                { throwable: Throwable ->
                    Timber.e(throwable, "BLE permission denied")
                    // At least one of the BLE-required permissions were denied.
                    // Even if the BLE radio is turned on, BLE cannot be used.
                }
            )
    }

    override fun onPrepToPresentConfirmed(configurationType: ConfigurationType) {
        // The confirm button has been touched.
        val presentPhoneFragment: PresentPhoneFragment = PresentPhoneFragment
            .newInstance(
                getString(R.string.present_phone_to_lock_instructions)
            )

        // Swap fragments.
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.fragment_content,
                presentPhoneFragment,
                "fragment_presentphone"
            )
            // On the back stack, so Back returns to the audit fragment instead of closing the
            // activity.
            addToBackStack(null)
            commit()
        }
    }

    companion object {
        /**
         * Intent creator
         *
         * @param context  Context the context from which
         * startActivity is called.
         * @param systemId System Id.
         * @param siteId   Site Id.
         * @param lockId   Lock Id corresponding to class Lock
         * (when subclasses are used)
         * @return an Intent to start this Activity.
         */
        fun buildIntent(
            context: Context, systemId: Long, siteId: Long,
            lockId: String
        ): Intent {
            val intent: Intent = Intent(context, AuditActivity::class.java)

            // Only the class name is logged, not the IDs.
            Timber.d("putting lock id extra to ${AuditActivity::class.simpleName}")
            // These keys must match the ones read back when the activity starts; renaming only one
            // side leaves the value missing.
            intent.putExtra("extra_system_id", systemId)
            intent.putExtra("extra_site_id", siteId)
            intent.putExtra("extra_lock_id", lockId)

            return intent
        }
    }
}
