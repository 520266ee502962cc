/*
 * Shows one lock's details and offers the actions that fit its status. The shared LockViewModel
 * loads the device on every resume, and each device it publishes redraws the screen: status icon,
 * action view, details, firmware, hardware rows and a compatibility warning. The action views call
 * back into this fragment, which starts a configure or update in the view model and shows
 * progress. The report-state observer then hides progress and either reloads the lock or offers a
 * retry. The view lists and binding are filled in onCreateView and released in onDestroyView.
 */
package com.welvivo.multifamconftool.ui.setup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import butterknife.ViewCollections
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.databinding.FragmentLockSetupBinding
import com.welvivo.multifamconftool.event.NetworkNotAvailableEvent
import com.welvivo.multifamconftool.firmware.FirmwareManager
import com.welvivo.multifamconftool.livedata.state.LoadingState
import com.welvivo.multifamconftool.livedata.state.ReportState
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.model.LockGeneration
import com.welvivo.multifamconftool.ui.base.EventBusFragment
import com.welvivo.multifamconftool.ui.base.lockId
import com.welvivo.multifamconftool.ui.base.siteId
import com.welvivo.multifamconftool.ui.base.systemId
import com.welvivo.multifamconftool.ui.lock.AbstractLockActionView
import com.welvivo.multifamconftool.ui.lock.AdvancedLockActivity
import com.welvivo.multifamconftool.ui.lock.ConfiguredLockActionView
import com.welvivo.multifamconftool.ui.lock.PendingConfigurationLockActionView
import com.welvivo.multifamconftool.ui.lock.PendingUpdateLockActionView
import com.welvivo.multifamconftool.ui.viewmodel.LockViewModel
import com.welvivo.multifamconftool.util.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class LockFragment : EventBusFragment(), AbstractLockActionView.LockActionCallback {

    // region Fields declaration

    private var _binding: FragmentLockSetupBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window fails on
     * the non-null assertion.
     */
    private val binding get() = _binding!!

    private val firmwareManager: FirmwareManager by inject()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * see the same device and operation state.
     */
    private val lockViewModel: LockViewModel by sharedViewModel()
    /**
     * Views that are hidden together while configuration is pending. Filled in onCreateView and
     * emptied in onDestroyView, so recreating the view neither duplicates entries nor keeps views
     * from a discarded layout.
     */
    private val currentLockInfoViews: MutableList<View> = mutableListOf()
    private val currentLockHardwareInfoViews: MutableList<View> = mutableListOf()

    // endregion

    // region Lifecycle

    companion object {
        // These argument keys must match the ones read in onCreate and in the report-state
        // observer.
        fun newInstance(systemId: Long, siteId: Long, lockId: String): LockFragment {
            val fragment = LockFragment()
            val arguments = Bundle().apply {
                putString("extra_lock_id", lockId)
                putLong("extra_system_id", systemId)
                putLong("extra_site_id", siteId)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentLockSetupBinding.inflate(inflater, container, false)
        currentLockHardwareInfoViews.addAll(
            listOf(
                binding.productTypeLayout,
                binding.hardwareVersionLayout,
                binding.mobileCredentialSupportLayout
            )
        )
        currentLockInfoViews.addAll(listOf(binding.currentLockFwLayout))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lists are cleared before the binding is dropped, so no field still references the
        // old layout once it is released.
        currentLockHardwareInfoViews.clear()
        currentLockInfoViews.clear()
        _binding = null
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i(
            "Starting LockFragment with System '%s', Site '%s', Lock '%s'",
            requireArguments().getLong("extra_system_id"),
            requireArguments().getLong("extra_site_id"),
            requireArguments().getString("extra_lock_id")
        )
        // Registered once per fragment instance with the fragment as owner, so these observers
        // survive view recreation and receive values only while the fragment is at least started.
        lockViewModel.reportState.observe(this, reportStateObserver)
        lockViewModel.observableDevice.observe(this) { this.showLock(it) }
        lockViewModel.loadingState.observe(this, loadingStateObserver)
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume refreshes the screen after returning from another screen such
        // as AdvancedLockActivity.
        lockViewModel.loadDevice(systemId, siteId, lockId)
    }

    private fun showLock(lock: AccentraLock) {
        Timber.v("updateLockView with lock %s", lock)
        // A status outside the three handled values leaves the previous icon and action view in
        // place.
        lock.status?.let { status ->
            when (status) {
                "CONFIGURED" -> updateLockViewConfigured()
                "PENDING_CONFIGURATION" -> updateLockViewPendingConfig()
                "PENDING_UPDATE" -> updateLockViewPendingUpdate()
            }
        }
        updateLockDetails(lock)
        updateFirmwareStatus(lock)
        updateLockCurrentInformation(lock)
        updateHardwareDetails(lock)
        // The warning is shown only when the view model reports that this phone cannot support the
        // device.
        if (lockViewModel.phoneSupportsDevice()) {
            binding.incompatibleWith2p2FwWarningView.root.visibility = View.GONE
        } else {
            binding.incompatibleWith2p2FwWarningView.root.visibility = View.VISIBLE
        }
    }

    // endregion

    // region LockActionCallback implementation

    override fun onUpdateClicked() {
        // Progress stays up until reportStateObserver sees DONE or ERROR and hides it.
        lockViewModel.updateDevice()
        showProgressFragment()
    }

    override fun onConfigureClicked() {
        lockViewModel.configureDevice()
        showProgressFragment()
    }

    override fun onAdvancedOptionsClicked() {
        // requireActivity throws if the fragment is not attached when the callback fires.
        val context: Context = requireActivity()
        startActivity(AdvancedLockActivity.buildIntent(
            context, systemId, siteId, lockId
        ))
    }

    // endregion

    // region View management

    private fun updateLockViewConfigured() {
        updateStatusIcon(R.drawable.lock_yellow)
        replaceLockActionView(ConfiguredLockActionView(this.context))
    }

    private fun updateLockViewPendingConfig() {
        updateStatusIcon(R.drawable.lock_grey)
        replaceLockActionView(PendingConfigurationLockActionView(this.context))
    }

    private fun updateLockViewPendingUpdate() {
        updateStatusIcon(R.drawable.update_pending)
        replaceLockActionView(PendingUpdateLockActionView(this.context))
    }

    private fun replaceLockActionView(abstractLockActionView: AbstractLockActionView) {
        // The callback is wired before the view is added, so a click can never reach an action
        // view without a handler.
        abstractLockActionView.setLockActionCallback(this)

        with(binding) {
            // Emptying the container first keeps exactly one action view in it after each status
            // change.
            lockActionsContainer.removeAllViews()
            lockActionsContainer.addView(abstractLockActionView)
        }
    }

    private fun updateStatusIcon(@DrawableRes drawableResId: Int) {
        Timber.d("updateStatusIcon %d", drawableResId)
        binding.statusIconImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawableResId))
    }

    private fun updateFirmwareStatus(lock: AccentraLock) {
        val visibility =
            if (firmwareManager.requiresFirmwareUpdate(lock)) View.VISIBLE else View.INVISIBLE
        with(binding) {
            firmwareUpgradeIndicator.visibility = visibility
            firmwareAlertTextView.visibility = visibility
            firmwareVersionTextView.text =
                StringUtils.valueOrNotAvailable(activity, lock.currentFirmwareVersion)
        }
    }

    private fun updateLockDetails(lock: AccentraLock) {
        with(binding) {
            nameTextView.text = lock.name
            // With an empty description the view is hidden and keeps its old text.
            if (lock.description.isEmpty()) {
                descriptionTextView.visibility = View.GONE
            } else {
                descriptionTextView.text = lock.description
                descriptionTextView.visibility = View.VISIBLE
            }
            typeTextView.text = lock.lockType
            // Same rule as the description: with an empty status the view is hidden and keeps its
            // previous text.
            if (lock.status.isEmpty()) {
                statusTextView.visibility = View.GONE
            } else {
                statusTextView.text = lock.status
                statusTextView.visibility = View.VISIBLE
            }
        }
    }

    private fun updateLockCurrentInformation(lock: AccentraLock) {
        // While configuration is pending, the current-firmware block is hidden; otherwise it is
        // shown.
        if (lock.isConfigurationPending) {
            ViewCollections.run(currentLockInfoViews) { view: View, _: Int ->
                view.visibility = View.GONE
            }
        } else {
            ViewCollections.run(currentLockInfoViews) { view: View, _: Int ->
                view.visibility = View.VISIBLE
            }
        }
    }

    private fun updateHardwareDetails(lock: AccentraLock) {
        // Hardware rows follow the same pending-configuration rule as the current-firmware block.
        if (lock.isConfigurationPending) {
            ViewCollections.run(currentLockHardwareInfoViews) { view: View, _: Int ->
                view.visibility = View.GONE
            }
        } else {
            ViewCollections.run(currentLockHardwareInfoViews) { view: View, _: Int ->
                view.visibility = View.VISIBLE
            }
        }
        with(binding) {
            productTypeTextView.text =
                StringUtils.valueOrNotAvailable(activity, lock.productType)
            // Only GEN_2 locks show their reported hardware version, or not-available if it is
            // missing. Every other generation shows the fixed gen-1 string.
            hardwareVersionTextView.text = if (lock.generation === LockGeneration.GEN_2) {
                StringUtils.valueOrNotAvailable(activity, lock.hardwareVersion)
            } else {
                getString(R.string.hardware_version_gen_1)
            }
            // Mobile credential support is shown as yes exactly when the generation is GEN_2.
            mobileCredentialSupportTextView.text = if (lock.generation === LockGeneration.GEN_2) {
                getString(R.string.yes)
            } else {
                getString(R.string.no)
            }
        }
    }

    // endregion

    // region LiveData observers

    private val reportStateObserver = Observer { reportState: ReportState ->
        Timber.i("LockFragment received report state change: %s", reportState)
        // LiveData redelivers its last value to an observer that becomes active again, so each
        // handled state is reset to idle to stop it being handled twice.
        when (reportState) {
            ReportState.DONE -> {
                hideProgressDialog()
                // The reload uses the view model's system and site ids but takes the lock id from
                // this fragment's arguments.
                lockViewModel.loadDevice(
                    lockViewModel.systemId,
                    lockViewModel.siteId,
                    requireArguments().getString("extra_lock_id")!!
                )
                lockViewModel.idleReportState()
            }
            // On a reporting failure the progress is dismissed and the user can retry through a
            // dialog instead of losing the report.
            ReportState.ERROR -> {
                Timber.e(reportState.exception, "Error while attempting to report configuration to Accentra")
                hideProgressDialog()
                showRetryConfigurationReport()
                lockViewModel.idleReportState()
            }
            else -> {
                // Swallow all other states
            }
        }
    }

    private val loadingStateObserver = Observer { loadingState: LoadingState ->
        Timber.i("LockFragment received loading state change: %s", loadingState)
        // Loading failures are only logged. The screen keeps whatever device it last showed.
        when (loadingState) {
            LoadingState.ERROR -> {
                Timber.e(loadingState.exception, "Error while loading lock.")
            }
            else -> {
                // Swallow all other states
            }
        }
    }

    // endregion

    // region Dialog utilities

    @Subscribe(sticky = false)
    @Deprecated(message = "need at least one @Subscribe until we eliminate EventBusFragment")
    fun defunct(event: NetworkNotAvailableEvent) {
        // Any NetworkNotAvailableEvent delivered to this subscriber throws.
        throw UnsupportedOperationException()
    }

    private fun showRetryConfigurationReport() {
        // A retry calls reportConfiguration again, and its outcome returns through
        // reportStateObserver.
        RetryReportDialogFragment(
            { lockViewModel.reportConfiguration() },
            null
        ).show(childFragmentManager, "fragment_dialog")
    }

    @Suppress("unused")
    private fun showProtocolMismatchDialog(expectedVersion: String, responseVersion: String) {
        // The resend action repeats the current operation, passing true to the view model's
        // configure or update call.
        val resend: Runnable
        val operationType = lockViewModel.operationType
        // Only LOCK_SETUP and LOCK_UPDATE can be resent. Any other operation type throws before a
        // dialog is shown.
        resend = when (operationType) {
            ConfigurationType.LOCK_SETUP -> {
                Runnable { lockViewModel.configureDevice(true) }
            }
            ConfigurationType.LOCK_UPDATE -> {
                Runnable { lockViewModel.updateDevice(true) }
            }
            else -> {
                throw IllegalArgumentException(
                    "Expected operation type to be either ${ConfigurationType.LOCK_SETUP} or" +
                            " ${ConfigurationType.LOCK_UPDATE}; was ${lockViewModel.configurationType}"
                )
            }
        }

        // This uses the same tag as the retry dialog in the child fragment manager.
        ProtocolMismatchDialogFragment.newInstance(
            expectedVersion, responseVersion, resend
        ).show(childFragmentManager, "fragment_dialog")
    }

    // endregion
}
