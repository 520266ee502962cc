/*
 * Shows one updater's details and lets the user install, reinstall or reset its configuration. The
 * ids arrive in the fragment arguments, and each onResume asks the shared UpdaterViewModel to load
 * the device. Every device the view model emits goes through updateView, which fills the binding
 * and wires the buttons. A button click starts work on the view model and shows progress. The
 * report-state observer then hides that progress and either reloads the device or offers a retry.
 */
package com.welvivo.multifamconftool.ui.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.squareup.picasso.Picasso
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.databinding.FragmentUpdaterSetupBinding
import com.welvivo.multifamconftool.event.NetworkNotAvailableEvent
import com.welvivo.multifamconftool.livedata.state.LoadingState
import com.welvivo.multifamconftool.livedata.state.ReportState
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.ui.base.EventBusFragment
import com.welvivo.multifamconftool.ui.base.siteId
import com.welvivo.multifamconftool.ui.base.systemId
import com.welvivo.multifamconftool.ui.base.updaterId
import com.welvivo.multifamconftool.ui.viewmodel.UpdaterViewModel
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class UpdaterFragment : EventBusFragment() {
    /**
     * The view model comes from Koin's sharedViewModel, so this fragment shares its device,
     * loading and report state with other fragments of the same activity.
     */
    private val updaterViewModel by sharedViewModel<UpdaterViewModel>()
    private var _binding: FragmentUpdaterSetupBinding? = null
    /**
     * The binding only exists between onCreateView and onDestroyView; reading it outside that
     * window throws a NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i(
            "Starting UpdaterFragment with System '%s', Site '%s', Updater '%s'",
            requireArguments().getLong("extra_system_id"),
            requireArguments().getLong("extra_site_id"),
            requireArguments().getString("extra_updater_id")
        )
        // All three observers use the fragment itself as lifecycle owner, so they are registered
        // once per fragment instance rather than once per view.
        updaterViewModel.reportState.observe(this, reportStateEventObserver)
        // update the view whenever the updater changes
        updaterViewModel.observableDevice.observe(this) { updater ->
            updateView(updater)
        }
        updaterViewModel.loadingState.observe(this, loadingStateObserver)
    }

    /**
     * bind the view and return the root view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUpdaterSetupBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * clean up the binding
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view so the fragment does not hold the destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The device is reloaded on every resume, so returning from another screen shows fresh
        // data.
        updaterViewModel.loadDevice(systemId, siteId, updaterId)
    }

    /**
     * put up a dialog offering to retry reporting the configuration
     */
    private fun showRetryConfigurationReport() {
        // The first lambda starts the configuration report again; the second callback is null.
        RetryReportDialogFragment(
            { updaterViewModel.reportConfiguration() },
            null
        ).show(childFragmentManager, "fragment_dialog")
    }

    /**
     * reload the updater once the configuration report is done, offer a retry on error
     */
    private val reportStateEventObserver = Observer<ReportState> { reportState ->
        Timber.i("UpdaterFragment received report state: %s", reportState)
        // Only DONE and ERROR are acted on, and both then call idleReportState on the view model
        // after handling.
        when (reportState) {
            ReportState.DONE -> {
                hideProgressDialog()
                // After a successful report the device is reloaded, and the new emission redraws
                // the view with its updated state.
                updaterViewModel.loadDevice(systemId, siteId, updaterId)
                updaterViewModel.idleReportState()
            }
            ReportState.ERROR -> {
                Timber.e(reportState.exception, "Error while attempting to report configuration to Accentra")
                hideProgressDialog()
                showRetryConfigurationReport()
                updaterViewModel.idleReportState()
            }
            else -> {
                // nothing to do
            }
        }
    }

    /**
     * log loading state changes and loading errors
     */
    private val loadingStateObserver = Observer<LoadingState> { loadingState ->
        Timber.i("UpdaterFragment received loading state change: %s", loadingState)
        // Loading errors are only logged here; the view keeps whatever it last showed.
        when (loadingState) {
            LoadingState.ERROR -> {
                Timber.e(loadingState.exception, "Error while loading updater.")
            }
            else -> {
                // nothing to do
            }
        }
    }

    /**
     * update the fragment with the given model device
     */
    private fun updateView(updater: AccentraUpdater) {
        val isPending = updater.isPending
        // The pending flag drives the lock icon, the configure button text and the reset button.
        // For example, a pending updater shows a grey lock, install text and no reset. A
        // non-pending updater whose supportsReset() is false shows a yellow lock, reinstall text
        // and still no reset.
        binding.run {
            Picasso.with(activity)
                .load(if (isPending) R.drawable.lock_grey else R.drawable.lock_yellow)
                .into(statusIconImageView)
            nameTextView.text = updater.name
            // An empty description hides the text view, so no blank row is left in the layout.
            if (updater.description.isEmpty()) {
                descriptionTextView.visibility = View.GONE
            } else {
                descriptionTextView.text = updater.description
                descriptionTextView.visibility = View.VISIBLE
            }
            typeTextView.text = updater.updaterType
            statusTextView.text = updater.status
            firmwareVersionTextView.text =
                if (updater.firmwareVersion.isNullOrEmpty()) getString(R.string.unknown) else updater.firmwareVersion
            isLockTextView.text = getString(if (updater.isLock) R.string.yes else R.string.no)

            // The listeners are set again on every update; each call replaces the previous
            // listener, so a click never fires twice.
            configureButton.setOnClickListener { onConfigureClicked() }
            resetButton.setOnClickListener { onResetClicked() }
            if (isPending) {
                configureButton.text = getString(R.string.install_button_text)
                resetButton.visibility = View.GONE
            } else {
                configureButton.text = getString(R.string.reinstall_button_text)
                resetButton.visibility = if (updater.supportsReset()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * configure the updater and show progress while working
     */
    private fun onConfigureClicked() {
        Timber.d("onConfigureClicked: %s", updaterViewModel.device)
        // Progress is shown right after the work starts; the report-state observer hides it again
        // on DONE or ERROR.
        updaterViewModel.configureDevice()
        showProgressFragment()
    }

    private fun onResetClicked() {
        Timber.d("onResetClicked: %s", updaterViewModel.device)
        updaterViewModel.resetDevice()
        showProgressFragment()
    }

    @Subscribe
    @Deprecated("")
    fun defunct(event: NetworkNotAvailableEvent) {
        throw UnsupportedOperationException()
    }

    companion object {
        /**
         * factory method to create fragment and send parameters as arguments to Android framework
         */
        fun newInstance(systemId: Long, siteId: Long, updaterId: String) =
            UpdaterFragment().apply {
                // These argument keys are the same ones read back when the fragment is created.
                arguments = Bundle().apply {
                    putString("extra_updater_id", updaterId)
                    putLong("extra_system_id", systemId)
                    putLong("extra_site_id", siteId)
                }
            }
    }
}
