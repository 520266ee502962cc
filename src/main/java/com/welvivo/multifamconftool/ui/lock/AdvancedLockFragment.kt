/*
 * Drives a screen of advanced lock operations. Its buttons start an audit, a reset, a settings
 * update, a time update, a device info read and a firmware upgrade, and the shared LockViewModel
 * and LockFirmwareUpgradeViewModel report back through observed LiveData. Lock data from
 * observableDevice fills the views and is copied into the firmware view model. A firmware upgrade
 * runs in stages: fetchFirmware feeds firmwareRetrievalObserver, then either
 * initiateFirmwareUpgrade prepares the lock and a COMPLETED step opens the confirmation dialog, or
 * that dialog opens at once. Confirming starts upgradeDevice, whose DfuStatus stream drives the
 * progress dialog, and the secondFetch flag links the mismatch error path to the retrieval
 * observer.
 */
package com.welvivo.multifamconftool.ui.lock

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer

import com.squareup.picasso.Picasso
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.databinding.FragmentAdvancedLockBinding
import com.welvivo.multifamconftool.event.NetworkNotAvailableEvent
import com.welvivo.multifamconftool.firmware.nordic.DfuStatus
import com.welvivo.multifamconftool.livedata.Event
import com.welvivo.multifamconftool.livedata.state.FirmwareRetrievalState
import com.welvivo.multifamconftool.livedata.state.PresentationStep
import com.welvivo.multifamconftool.livedata.state.ReportState
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.model.LockGeneration
import com.welvivo.multifamconftool.service.firmware.FirmwareNotAvailableException
import com.welvivo.multifamconftool.service.firmware.FirmwareVersionMismatchException
import com.welvivo.multifamconftool.service.firmware.HardwareInfoMismatchException
import com.welvivo.multifamconftool.ui.audit.AuditActivity
import com.welvivo.multifamconftool.ui.base.BaseActivity
import com.welvivo.multifamconftool.ui.base.EventBusFragment
import com.welvivo.multifamconftool.ui.base.lockId
import com.welvivo.multifamconftool.ui.base.siteId
import com.welvivo.multifamconftool.ui.base.systemId
import com.welvivo.multifamconftool.ui.dialog.DialogUtil
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment
import com.welvivo.multifamconftool.ui.setup.RetryReportDialogFragment
import com.welvivo.multifamconftool.ui.viewmodel.LockFirmwareUpgradeViewModel
import com.welvivo.multifamconftool.ui.viewmodel.LockViewModel

import java.util.EnumMap

import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedStateViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.scope.emptyState

import timber.log.Timber

class AdvancedLockFragment : EventBusFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; null at any other time.
     */
    private var _binding: FragmentAdvancedLockBinding? = null

    /**
     * checkNotNull throws IllegalStateException when read outside that window, so only code that
     * runs while the view exists may use it.
     */
    private val binding
        get() = checkNotNull(_binding)

    /**
     * Set when a FirmwareVersionMismatchException causes a refetch. The next READY then goes
     * straight to onDeviceReadyForOTA instead of calling initiateFirmwareUpgrade again, and the
     * flag is cleared there.
     */
    private var secondFetch = false

    private val bluetoothAdapter by inject<BluetoothAdapter>()
    private val lockViewModel by sharedViewModel<LockViewModel>()
    /**
     * Both view models are shared with the host activity, so the device assigned here is the one
     * other screens of that activity see.
     */
    private val lockFirmwareUpgradeViewModel: LockFirmwareUpgradeViewModel
            by sharedStateViewModel(state = emptyState())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, because the fragment manager adds the returned root
        // itself.
        _binding = FragmentAdvancedLockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the binding and its view tree are not kept while the fragment instance
        // outlives its view.
        _binding = null
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated, so the observers registered there are already attached when
        // loadDevice publishes the lock. This happens again for every new view, including a return
        // from the back stack.
        lockViewModel.loadDevice(systemId, siteId, lockId, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.auditButton.setOnClickListener { onAuditClicked() }
        binding.resetButton.setOnClickListener { onResetClicked() }
        binding.updateLockSettings.setOnClickListener { onUpdateLockSettings() }
        binding.updateLockTime.setOnClickListener { onUpdateLockTime() }
        binding.getCurrent.setOnClickListener { onGetCurrentClicked() }
        binding.updateLockFirmware.setOnClickListener { onUpdateLockFirmwareClicked() }

        // Observers tied to viewLifecycleOwner are removed with the view, so none of them touch a
        // null binding.
        lockViewModel.presentationEvent.observe(viewLifecycleOwner, presentationEventObserver)
        lockViewModel.reportState.observe(viewLifecycleOwner, reportStateObserver)

        lockViewModel.observableDevice.observe(viewLifecycleOwner) { accentraLock ->
            refreshViews(accentraLock)
            // Keeps the firmware view model's device in step with each lock update. The firmware
            // paths also copy lockViewModel.device into it before fetching.
            lockFirmwareUpgradeViewModel.device = accentraLock
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so DFU log lines are written only while this
        // screen is resumed.
        DfuServiceListenerHelper.registerLogListener(requireContext(), mDfuLogListener)
        (requireActivity() as BaseActivity).setActionBarName(getString(R.string.advanced_lock_options))
    }

    override fun onPause() {
        DfuServiceListenerHelper.unregisterLogListener(requireContext(), mDfuLogListener)
        super.onPause()
    }
    /**
     * Handles lock operation steps. ERROR picks a reaction by exception type, COMPLETED matters
     * only for a firmware upgrade, and other steps are only logged.
     */
    private fun onPresentationStep(presentationStep: PresentationStep) {
        Timber.i("AdvancedLockFragment received state change %s", presentationStep)

        when (presentationStep) {
            PresentationStep.ERROR -> {
                hideProgressDialog()

                when (val exception = presentationStep.exception) {
                    is FirmwareVersionMismatchException -> {
                        Timber.i("Expected device firmware version does not match actual reported version. " +
                                "Re-starting firmware flow with new information.")
                        // Refreshes the device before refetching, so the new fetch works from what
                        // the lock actually reported.
                        lockFirmwareUpgradeViewModel.device = lockViewModel.device
                        // Set before the fetch, so the READY it leads to opens the confirmation
                        // dialog rather than preparing the lock a second time.
                        secondFetch = true
                        lockFirmwareUpgradeViewModel.fetchFirmware()
                    }
                    is HardwareInfoMismatchException -> {
                        DialogUtil.showSelfDismissingDialog(
                            requireContext(),
                            childFragmentManager,
                            getString(R.string.error_title),
                            getString(R.string.hardware_mismatch_error_message))
                    }
                    else -> {
                        showLockConnectionErrorDialog()
                    }
                }
            }
            // After initiateFirmwareUpgrade has prepared the lock, the COMPLETED step is what
            // opens the upgrade confirmation. Other operations finish through reportState instead.
            PresentationStep.COMPLETED -> {
                when (lockViewModel.operationType) {
                    ConfigurationType.LOCK_UPGRADE_FIRMWARE -> onDeviceReadyForOTA()
                    else -> {
                        // Do nothing
                    }
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Each delivered event is handled through peekContent, with no handled check here.
     */
    private val presentationEventObserver = Observer<Event<PresentationStep>> { presentationEvent ->
        onPresentationStep(presentationEvent.peekContent())
    }

    private val reportStateObserver = Observer { reportState: ReportState ->
        Timber.i("AdvancedLockFragment received report state: %s", reportState)

        when (reportState) {
            ReportState.DONE -> {
                hideProgressDialog()

                // Only a successful reset closes the activity; every other operation stays on this
                // screen.
                if (lockViewModel.operationType == ConfigurationType.LOCK_RESET) {
                    requireActivity().finish()
                }

                // Returning to idle means a re-observed LiveData redelivers idle rather than DONE
                // or ERROR, so the result is not handled twice.
                lockViewModel.idleReportState()
            }
            ReportState.ERROR -> {
                Timber.e(reportState.exception, "Error while attempting to report configuration to Accentra")
                hideProgressDialog()
                // The retry dialog calls reportConfiguration again, and that outcome comes back
                // through this same observer.
                showRetryConfigurationReport()
                lockViewModel.idleReportState()
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun refreshViews(accentraLock: AccentraLock) {
        with(binding) {
            nameTextView.text = accentraLock.name

            // An empty description hides the row completely instead of leaving a blank line.
            if (accentraLock.description.isEmpty()) {
                descriptionTextView.visibility = View.GONE
            } else {
                descriptionTextView.visibility = View.VISIBLE
                descriptionTextView.text = accentraLock.description
            }

            // The firmware button is hidden when the system has mobile BLE disabled or the lock is
            // GEN_1. Any other generation on a BLE-enabled system shows it.
            updateLockFirmware.visibility = if (!accentraLock.site.system.isMobileBleEnabled
                || accentraLock.generation == LockGeneration.GEN_1
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // The same status icon is loaded on every refresh, whatever the lock state.
            Picasso.with(requireContext())
                .load(R.drawable.lock_yellow)
                .into(statusIconImageView)
        }
    }

    private fun onDeviceReadyForOTA() {
        Timber.d("onDeviceReadyForOTA")

        // The message text depends on whether the lock uses legacy DFU mode. Both branches depend
        // on firmware having been set by a fetch that reached READY; the !! throws otherwise.
        val message = if (lockViewModel.lockUsesLegacyDFUMode()) {
            getString(R.string.firmware_upgrade_menu_option_8_detailed_message,
                lockFirmwareUpgradeViewModel.firmware!!.version)
        } else {
            getString(R.string.firmware_upgrade_detailed_message,
                lockFirmwareUpgradeViewModel.firmware!!.version)
        }

        // The upgrade starts only when the user confirms, and its status is observed for as long
        // as this view lives.
        showFirmwareReadyDialog(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)) {
            lockFirmwareUpgradeViewModel
                .upgradeDevice()
                .observe(viewLifecycleOwner, firmwareUpgradeObserver)
        }
    }

    /**
     * Shown through parentFragmentManager, unlike the other dialogs here, which use
     * childFragmentManager.
     */
    private fun showLockRestartingDialog() {
        YaleDialogFragment().let {
            it.setTitle(getString(R.string.lock_restarting_title))
            it.setMessageText(getString(R.string.lock_restarting_message))
            it.setPositiveButton(getString(R.string.dialog_okay)) { v -> it.dismiss() }
            it.show(parentFragmentManager, "fragment_dialog")
        }
    }

    /**
     * The log level is ignored; every message is written at debug level.
     */
    private val mDfuLogListener = DfuLogListener { _, level, message ->
        Timber.d("DFU log event: %s", message)
    }

    private val firmwareUpgradeObserver = Observer { dfuStatus: DfuStatus ->
        Timber.i("AdvancedLockFragment received DFU state: %s", dfuStatus)

        // Statuses missing from the map give a null status text.
        val status = DFU_STATUS_TO_STRING_RES_ID_MAP[dfuStatus]?.let {
            getString(it)
        }

        when (dfuStatus) {
            DfuStatus.SCANNING_FOR_DEVICE -> {
                // Scanning opens an indeterminate dialog. The connection and validation stages
                // that follow only change its text.
                showIndeterminateProgressDialog(status, false)
            }
            DfuStatus.INITIALIZING,
            DfuStatus.CONNECTING,
            DfuStatus.DISCONNECTING,
            DfuStatus.VALIDATING -> {
                updateProgressDialog(status)
            }
            DfuStatus.STARTING -> {
                // STARTING replaces that dialog with a determinate one at 0. UPLOADING then feeds
                // dfuStatus.progress into it, for example 0, then 35, then 100.
                showDeterminateProgressDialog(status, false, 0)
            }
            DfuStatus.UPLOADING -> {
                updateProgressDialog(status, dfuStatus.progress)
            }
            DfuStatus.ABORTED -> {
                hideProgressDialog()
                Timber.w("Aborted DFU process")

                // An abort reported at progress 100 is treated like completion and shows the
                // restart dialog. An abort at, say, 40 only closes the progress dialog.
                if (dfuStatus.progress == 100) {
                    showLockRestartingDialog()
                }
            }
            DfuStatus.COMPLETE -> {
                hideProgressDialog()
                showLockRestartingDialog()
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun onAuditClicked() {
        startActivity(AuditActivity.buildIntent(requireContext(), systemId, siteId, lockId))
    }

    private fun onResetClicked() {
        // Each button below starts a lock operation and shows the progress fragment. The result
        // arrives later through presentationEvent and reportState.
        lockViewModel.resetDevice()
        showProgressFragment()
    }

    private fun onUpdateLockSettings() {
        lockViewModel.updateDeviceSettings()
        showProgressFragment()
    }

    private fun onUpdateLockTime() {
        lockViewModel.updateLockTime()
        showProgressFragment()
    }

    private fun onGetCurrentClicked() {
        lockViewModel.getDeviceInfo()
        showProgressFragment()
    }

    /**
     * Reacts to the stages of a firmware download started by either fetch path.
     */
    private val firmwareRetrievalObserver = Observer<FirmwareRetrievalState> { state ->
        Timber.i("AdvancedLockFragment received firmware retrieval state: %s", state)

        when (state) {
            FirmwareRetrievalState.RETRIEVING -> {
                showIndeterminateProgressDialog(getString(R.string.downloading_firmware))
            }
            FirmwareRetrievalState.READY -> {
                hideProgressDialog()

                // The first fetch for a non-legacy lock prepares the lock first, and COMPLETED
                // later opens the dialog. A legacy lock, or a refetch after a mismatch, opens the
                // dialog now.
                if (secondFetch || lockViewModel.lockUsesLegacyDFUMode()) {
                    secondFetch = false
                    onDeviceReadyForOTA()
                } else {
                    showProgressFragment()
                    // Relies on firmware being set once READY is reported.
                    lockViewModel.initiateFirmwareUpgrade(lockFirmwareUpgradeViewModel.firmware!!)
                }
            }
            // NONE and a FirmwareNotAvailableException give the same unavailable dialog; any other
            // error gives the generic firmware error.
            FirmwareRetrievalState.NONE -> {
                hideProgressDialog()
                DialogUtil.showSelfDismissingDialog(
                    requireContext(),
                    childFragmentManager,
                    getString(R.string.firmware_unavailable_title),
                    getString(R.string.firmware_unavailable_message)
                )
            }
            FirmwareRetrievalState.ERROR -> {
                hideProgressDialog()
                when (state.exception) {
                    is FirmwareNotAvailableException -> {
                        DialogUtil.showSelfDismissingDialog(
                            requireContext(),
                            childFragmentManager,
                            getString(R.string.firmware_unavailable_title),
                            getString(R.string.firmware_unavailable_message)
                        )
                    }
                    else -> {
                        DialogUtil.showSelfDismissingDialog(
                            requireContext(),
                            childFragmentManager,
                            getString(R.string.error_title),
                            getString(R.string.generic_firmware_error_message)
                        )
                    }
                }
            }
        }
    }

    private fun onUpdateLockFirmwareClicked() {
        // The device is copied before fetching, so the fetch uses the latest loaded lock.
        lockFirmwareUpgradeViewModel.device = lockViewModel.device

        // Without Bluetooth enabled nothing is fetched, and only the enable-Bluetooth dialog is
        // shown.
        if (bluetoothAdapter.isEnabled) {
            lockFirmwareUpgradeViewModel.fetchFirmware()
                .observe(viewLifecycleOwner, firmwareRetrievalObserver)

        } else {
            showEnableBleDialog()
        }
    }

    private fun showRetryConfigurationReport() {
        // The retry action re-sends the configuration report; the second argument is passed as
        // null.
        RetryReportDialogFragment({ lockViewModel.reportConfiguration() }, null).show(childFragmentManager, "fragment_dialog")
    }

    /**
     * The positive button dismisses the dialog and then runs positiveAction. Cancel only
     * dismisses, so no upgrade starts.
     */
    private fun showFirmwareReadyDialog(message: CharSequence, positiveAction: () -> Unit) {
        YaleDialogFragment().let {
            it.setTitle(getString(R.string.firmware_upgrade_title))
            it.setMessageText(message)
            it.setPositiveButton(getString(R.string.dialog_okay)) { v ->
                it.dismiss()
                positiveAction()
            }
            it.setNegativeButton(getString(R.string.dialog_cancel)) { v -> it.dismiss() }
            it.show(childFragmentManager, "fragment_dialog")
        }
    }

    /**
     * Not cancelable, so only the button closes it. That also pops the child back stack before
     * running positiveAction, which is a no-op for the only caller here.
     */
    private fun showEnableBleDialog(positiveAction: () -> Unit = {}) {
        YaleDialogFragment().let {
            it.setTitle(getString(R.string.ble_required_title))
            it.setMessageText(getString(R.string.ble_required_message))
            it.setPositiveButton(getString(R.string.okay)) { v ->
                it.dismiss()
                childFragmentManager.popBackStack()
                positiveAction()
            }
            it.isCancelable = false
            it.show(childFragmentManager, "fragment_dialog")
        }
    }

    companion object {

        /**
         * Maps each DFU status to its display text. Any status without an entry, such as one
         * handled by the else branch, gets null text.
         */
        private val DFU_STATUS_TO_STRING_RES_ID_MAP = EnumMap<DfuStatus, Int>(DfuStatus::class.java).apply {
            put(DfuStatus.ABORTED, R.string.aborted)
            put(DfuStatus.COMPLETE, R.string.complete)
            put(DfuStatus.CONNECTING, R.string.connecting)
            put(DfuStatus.DISCONNECTING, R.string.disconnecting)
            put(DfuStatus.INITIALIZING, R.string.initializing)
            put(DfuStatus.SCANNING_FOR_DEVICE, R.string.scanning_for_device)
            put(DfuStatus.STARTING, R.string.starting)
            put(DfuStatus.UPLOADING, R.string.uploading)
            put(DfuStatus.VALIDATING, R.string.validating)
        }

        /**
         * Stores the ids under string keys in the fragment arguments, so they survive the fragment
         * being recreated.
         */
        fun newInstance(systemId: Long, siteId: Long, lockId: String) =
            AdvancedLockFragment().apply {
            arguments = Bundle().apply {
                putString("extra_lock_id", lockId)
                putLong("extra_system_id", systemId)
                putLong("extra_site_id", siteId)
            }
        }
    }

    @Subscribe
    @Deprecated("need at least one @Subscribe until we eliminate EventBusFragment")
    fun defunct(event: NetworkNotAvailableEvent) {
        throw UnsupportedOperationException()
    }
}
