/*
 * Shows a five-step progress list while a credential is prepared and presented to a lock or
 * updater, driven by PresentationStep events from a view model that the host activity supplies.
 * onCreate reads configurationType from that view model, onCreateView inflates the layout and sets
 * the per-type instruction texts, and onViewCreated subscribes observers that feed
 * onPresentationStep, the device name and the lock details. Each step event rewrites all five step
 * views through updateProgress and reconfigures the shared action button, whose click listener is
 * replaced on every change. Errors reveal a banner through a motion transition on mainContainer,
 * and retry buttons hand the failing step back to the view model's retryFrom. The view binding is
 * only valid between onCreateView and onDestroyView, so every callback that touches views must run
 * inside that window.
 */
package com.welvivo.multifamconftool.ui.setup

import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.squareup.picasso.Picasso
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.databinding.ProgressFragmentBinding
import com.welvivo.multifamconftool.livedata.Event
import com.welvivo.multifamconftool.livedata.state.PresentationStep
import com.welvivo.multifamconftool.livedata.state.PresentationStep.BASELINING_CREDENTIAL_USAGE
import com.welvivo.multifamconftool.livedata.state.PresentationStep.COMPLETED
import com.welvivo.multifamconftool.livedata.state.PresentationStep.CONFIGURING_CREDENTIAL
import com.welvivo.multifamconftool.livedata.state.PresentationStep.ERROR
import com.welvivo.multifamconftool.livedata.state.PresentationStep.INITIATING
import com.welvivo.multifamconftool.livedata.state.PresentationStep.READER_CONNECTED
import com.welvivo.multifamconftool.livedata.state.PresentationStep.READER_FAILED
import com.welvivo.multifamconftool.livedata.state.PresentationStep.READY_TO_PRESENT
import com.welvivo.multifamconftool.livedata.state.PresentationStep.REPORTING
import com.welvivo.multifamconftool.livedata.state.PresentationStep.RETRIEVING_CREDENTIAL
import com.welvivo.multifamconftool.livedata.state.PresentationStep.TIMED_OUT
import com.welvivo.multifamconftool.livedata.state.PresentationStep.VERIFIED
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.model.CurrentLockInformation
import com.welvivo.multifamconftool.seos.ConfigurableResource
import com.welvivo.multifamconftool.seos.exception.CredentialIssuanceException
import com.welvivo.multifamconftool.seos.exception.CredentialPreparationException
import com.welvivo.multifamconftool.seos.exception.CredentialPresentationException
import com.welvivo.multifamconftool.seos.exception.ProtocolMismatchException
import com.welvivo.multifamconftool.ui.base.BaseActivity
import com.welvivo.multifamconftool.ui.setup.ProgressStepView.ProgressStep
import com.welvivo.multifamconftool.ui.viewmodel.LockViewModel
import com.welvivo.multifamconftool.ui.viewmodel.PresentableViewModel
import com.welvivo.multifamconftool.ui.viewmodel.PresentableViewModelProvider
import org.koin.android.ext.android.inject
import timber.log.Timber

class ProgressFragment : Fragment() {
    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView, and reading binding outside that window throws a NullPointerException from
     * the !! below.
     */
    private var _binding: ProgressFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Set only by deviceObserver; showTimeoutErrorBanner reads it, so a device must have been
     * emitted before a READER_FAILED or TIMED_OUT step arrives.
     */
    private lateinit var deviceName: String
    /**
     * Assigned in onCreate; the message builders and updateTitle all read it, so they must run
     * after onCreate.
     */
    private lateinit var configurationType: ConfigurationType
    /**
     * Resolved through Koin on first access, which only happens when haptic feedback starts.
     */
    private val vibrator: Vibrator by inject()

    /**
     * The host activity must implement PresentableViewModelProvider, or the cast fails on first
     * access in onCreate; the view model outlives this fragment and is shared with the activity.
     */
    @Suppress("UNCHECKED_CAST")
    private val presentableViewModel: PresentableViewModel<*> by lazy {
        (activity as PresentableViewModelProvider<*>)
            .presentableViewModel
    }

    /**
     * Acts only when getContentIfNotHandled returns content, so a step already handled through
     * this wrapper is not processed a second time.
     */
    private val presentationEventObserver = Observer { event: Event<PresentationStep> ->
        event.getContentIfNotHandled()?.let { onPresentationStep(it) }
    }

    /**
     * Shows the device name and hides the description view entirely when the description is empty,
     * so no blank line is left behind.
     */
    private val deviceObserver = Observer { resource: ConfigurableResource ->
        deviceName = resource.name
        binding.nameTextView.text = deviceName
        if(resource.description.isEmpty()) {
            binding.descriptionTextView.visibility = View.GONE
        } else {
            binding.descriptionTextView.text = resource.description
            binding.descriptionTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Same one-time event handling as the presentation observer, for the lock details shown below
     * the progress list.
     */
    private val currentLockInfoObserver = Observer { event: Event<AccentraLock> ->
        event.getContentIfNotHandled()?.let { showCurrentLockInfo(it) }
    }

    //Makes the instructions text for the presentation progress step
    private fun getPresentationMessage(): String {
        // Lock-side types get the lock instruction and updater types the updater one; any other
        // type logs at assert level and falls back to a generic lock instruction.
        return when(configurationType) {
            ConfigurationType.LOCK_SETUP,
            ConfigurationType.LOCK_READ_CONFIG,
            ConfigurationType.LOCK_READ_ALL,
            ConfigurationType.LOCK_UPDATE,
            ConfigurationType.LOCK_RESET,
            ConfigurationType.LOCK_UPGRADE_FIRMWARE -> {
                getString(R.string.set_lock_mode_lock_setup)
            }
            ConfigurationType.UPDATER_SETUP,
            ConfigurationType.UPDATER_RESET,
            ConfigurationType.UPDATER_UPDATE -> {
                getString(R.string.set_updater_mode_updater_setup)
            }
            else -> {
                Timber.wtf("Unhandled/unexpected configurationType for ProgressFragment 'presentationMessage': %s", configurationType)
                getString(R.string.set_lock_mode)
            }
        }
    }

    /**
     * Uses the same grouping as getPresentationMessage to build the step-3 text; its fallback
     * reuses the lock searching text.
     */
    private fun getSearchingMessage(): String {
        return when(configurationType) {
            ConfigurationType.LOCK_SETUP,
            ConfigurationType.LOCK_READ_CONFIG,
            ConfigurationType.LOCK_READ_ALL,
            ConfigurationType.LOCK_UPDATE,
            ConfigurationType.LOCK_RESET,
            ConfigurationType.LOCK_UPGRADE_FIRMWARE -> {
                getString(R.string.searching_for_lock)
            }
            ConfigurationType.UPDATER_SETUP,
            ConfigurationType.UPDATER_RESET,
            ConfigurationType.UPDATER_UPDATE -> {
                getString(R.string.searching_for_updater)
            }
            else -> {
                Timber.wtf("Unhandled/unexpected configurationType for ProgressFragment 'searchingMessage': %s", configurationType)
                getString(R.string.searching_for_lock)
            }
        }
    }

    /**
     * Uses the same grouping to build the step-4 text; its fallback reuses the lock communicating
     * text.
     */
    private fun getCommunicatingMessage(): String {
        return when(configurationType) {
            ConfigurationType.LOCK_SETUP,
            ConfigurationType.LOCK_READ_CONFIG,
            ConfigurationType.LOCK_READ_ALL,
            ConfigurationType.LOCK_UPDATE,
            ConfigurationType.LOCK_RESET,
            ConfigurationType.LOCK_UPGRADE_FIRMWARE -> {
                getString(R.string.communicating_to_lock)
            }
            ConfigurationType.UPDATER_SETUP,
            ConfigurationType.UPDATER_RESET,
            ConfigurationType.UPDATER_UPDATE -> {
                getString(R.string.communicating_to_updater)
            }
            else -> {
                Timber.wtf("Unhandled/unexpected configurationType for ProgressFragment 'communicatingMessage': %s", configurationType)
                getString(R.string.communicating_to_lock)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the view model has no configuration type, so the activity must set it
        // before this fragment is created.
        configurationType = presentableViewModel.configurationType!!
        // Required so onPrepareOptionsMenu is called, which then empties the menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ProgressFragmentBinding.inflate(layoutInflater, container, false)
        // Step 5 stays hidden unless the use case reports; the == true comparison treats a null
        // activeUseCase as not reportable.
        if (presentableViewModel.activeUseCase?.hasReportableUseCase() == true) {
            binding.progressStepView5.visibility = View.VISIBLE
        }
        // Cancels first and then leaves the screen; cancelPresentation itself decides whether the
        // view model is actually cancelled.
        binding.cancelButton.setOnClickListener {
            cancelPresentation()
            requireActivity().supportFragmentManager.popBackStack()
        }
        binding.dismissBannerButton.setOnClickListener {
            hideErrorBanner()
        }
        // Steps 2 to 4 carry lock-specific or updater-specific instructions, so configurationType
        // must already be set.
        binding.progressStepView2.setInstructionText(getPresentationMessage())
        binding.progressStepView3.setInstructionText(getSearchingMessage())
        binding.progressStepView4.setInstructionText(getCommunicatingMessage())
        // Initial state before any event arrives: step 1 in progress and steps 2 to 5 IDLE through
        // the default arguments.
        updateProgress(ProgressStep.IN_PROGRESS)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so LiveData stops calling them when the view
        // is destroyed, before the binding they write to is cleared.
        presentableViewModel.let { vm ->
            vm.observableDevice.observe(viewLifecycleOwner, deviceObserver)
            vm.presentationEvent.observe(viewLifecycleOwner, presentationEventObserver)

            //vm.currentLock holds the latest firmware/version/DoorId data
            if(vm is LockViewModel) {
                // Only a LockViewModel exposes currentLock, so updater flows never show the lock
                // details panel.
                vm.currentLock.observe(viewLifecycleOwner, currentLockInfoObserver)
            }
        }
        // Uses the older Picasso.with entry point to load the lock icon into the header image.
        Picasso.with(requireContext()).load(R.drawable.lock_yellow).into(binding.lockIconImageView)
        updateTitle()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; the fragment instance can outlive its view while on the
        // back stack.
        _binding = null
    }

    override fun onDestroy() {
        // Removes the observers from the longer-lived view model as well; LiveData's
        // removeObserver does nothing for an observer that is no longer attached.
        presentableViewModel.let {
            it.presentationEvent.removeObserver(presentationEventObserver)
            it.observableDevice.removeObserver(deviceObserver)
            if(it is LockViewModel) { it.currentLock.removeObserver(currentLockInfoObserver) }
        }
        super.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Empties whatever menu the host activity contributes while this screen is shown.
        menu.clear()
    }

    private fun cancelPresentation() {
        // peekContent reads the last step without marking it handled, so the presentation observer
        // can still consume it.
        val currentStep = presentableViewModel.presentationEvent.value
            ?.peekContent()
        // At VERIFIED or REPORTING the presentation has already succeeded, so leaving does not
        // cancel it; a null step, before any event, is not in the list and does cancel.
        if (currentStep !in listOf(VERIFIED, REPORTING)) {
            Timber.i("Cancelling %s", configurationType.name)
            presentableViewModel.cancel()
        }
    }

    private fun startHapticFeedback() {
        // VibrationEffect needs API 26, so older devices get no vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One short pulse of 50 ms at the device's default strength.
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * The position of IN_PROGRESS or FAILED in each updateProgress call matches the visible step
     * number; steps that are not passed fall back to IDLE.
     */
    private fun onPresentationStep(step: PresentationStep) {
        Timber.d("onPresentationStep %s", step)
        when (step) {
            // All preparation sub-steps collapse into visual step 1, and the action button stays
            // hidden while they run.
            INITIATING, RETRIEVING_CREDENTIAL, CONFIGURING_CREDENTIAL, BASELINING_CREDENTIAL_USAGE -> {
                Timber.d("Step 1 in progress")
                updateProgress(ProgressStep.IN_PROGRESS)
                binding.progressStepView1.requestFocus()
                binding.actionButton.visibility = View.GONE
            }
            READY_TO_PRESENT -> {
                Timber.d("Step 2 in progress")
                updateProgress(
                    ProgressStep.SUCCEEDED,
                    ProgressStep.IN_PROGRESS
                )
                binding.progressStepView2.requestFocus()
                binding.actionButton.text = getString(R.string.okay)
                binding.actionButton.visibility = View.VISIBLE
                // Presentation waits for the user: tapping OK moves the list to step 3 and only
                // then calls present() on the view model.
                binding.actionButton.setOnClickListener {
                    Timber.d("Step 3 in progress")
                    binding.actionButton.visibility = View.GONE
                    updateProgress(
                        ProgressStep.SUCCEEDED,
                        ProgressStep.SUCCEEDED,
                        ProgressStep.IN_PROGRESS
                    )
                    binding.progressStepView3.requestFocus()
                    presentableViewModel.present()
                }
            }
            // A short vibration signals that the phone has reached the reader.
            READER_CONNECTED -> {
                Timber.d("Step 4 in progress")
                startHapticFeedback()
                updateProgress(
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.IN_PROGRESS
                )
                binding.progressStepView4.requestFocus()
            }
            // Marks steps 1 to 4 done and leaves step 5 IDLE; a following REPORTING or COMPLETED
            // event advances it.
            VERIFIED -> {
                updateProgress(
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED
                )
            }
            REPORTING -> {
                Timber.d("Step 5 in progress")
                updateProgress(
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.IN_PROGRESS
                )
                binding.progressStepView5.requestFocus()
            }
            // All five steps are marked succeeded even when step 5 is hidden; the button turns
            // into Done, which leaves the screen, and cancelling is no longer offered.
            COMPLETED -> {
                updateProgress(
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED
                )
                binding.actionButton.text = getString(R.string.done)
                binding.actionButton.setOnClickListener {
                    requireActivity().supportFragmentManager.popBackStack()
                }
                binding.actionButton.visibility = View.VISIBLE
                binding.cancelButton.visibility = View.GONE
            }
            // Treated as a failure of step 3, the searching step. Retry passes this same step to
            // retryFrom, puts step 3 back in progress and restores the cancel button.
            READER_FAILED, TIMED_OUT -> {
                showTimeoutErrorBanner()
                updateProgress(
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.FAILED
                )
                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.text = requireActivity().getString(R.string.retry)
                binding.actionButton.setOnClickListener {
                    hideErrorBanner()
                    presentableViewModel.retryFrom(step)
                    updateProgress(
                        ProgressStep.SUCCEEDED,
                        ProgressStep.SUCCEEDED,
                        ProgressStep.IN_PROGRESS
                    )
                    binding.cancelButton.visibility = View.VISIBLE
                    binding.actionButton.visibility = View.GONE
                }
            }
            // The ERROR step carries the exception that displayError branches on.
            ERROR -> {
                val exception = step.exception
                Timber.d("ERROR in progress: %s", exception)
                displayError(step)
            }
            else -> {}
        }
    }

    /**
     * Positional setter for all five step views; for example, updateProgress(SUCCEEDED,
     * IN_PROGRESS) gives step 1 succeeded, step 2 in progress and steps 3 to 5 IDLE. Every call
     * overwrites all five views.
     */
    private fun updateProgress(
        p1: ProgressStep = ProgressStep.IDLE,
        p2: ProgressStep = ProgressStep.IDLE,
        p3: ProgressStep = ProgressStep.IDLE,
        p4: ProgressStep = ProgressStep.IDLE,
        p5: ProgressStep = ProgressStep.IDLE
    ) {
        // Step views are assigned in list order, from top to bottom.
        binding.progressStepView1.progressStep = p1
        binding.progressStepView2.progressStep = p2
        binding.progressStepView3.progressStep = p3
        binding.progressStepView4.progressStep = p4
        binding.progressStepView5.progressStep = p5
    }

    private fun displayError(error: PresentationStep) {
        // Issuance and preparation failures mark step 1 failed, and presentation failures mark
        // step 4 failed. Any other exception type matches no branch, so only the button text and
        // visibility below change.
        when (val exception = error.exception) {
            is CredentialIssuanceException -> {
                Timber.d("CredentialIssuanceException: displaying PrepCredentialErrorBanner")
                updateProgress(ProgressStep.FAILED)
                showPrepCredentialErrorBanner()
                binding.actionButton.setProgressErrorActionClickListener(error) {
                    updateProgress(ProgressStep.IN_PROGRESS)
                }
            }
            is CredentialPreparationException -> {
                updateProgress(ProgressStep.FAILED)
                showPrepToPresentErrorBanner()
                binding.actionButton.setProgressErrorActionClickListener(error) {
                    updateProgress(ProgressStep.IN_PROGRESS)
                }
            }
            is CredentialPresentationException -> {
                updateProgress(
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.SUCCEEDED,
                    ProgressStep.FAILED
                )
                // A protocol mismatch wrapped as the cause gets a message with both versions; any
                // other cause gets the generic connection error.
                when (val cause = exception.cause) {
                    is ProtocolMismatchException -> {
                        showProtocolMismatchError(cause)
                    }
                    else -> {
                        showPresentationError()
                    }
                }
                // On retry, a presentation failure restarts the display from step 3, with steps 1
                // and 2 kept as succeeded.
                binding.actionButton.setProgressErrorActionClickListener(error) {
                    updateProgress(
                        ProgressStep.SUCCEEDED,
                        ProgressStep.SUCCEEDED,
                        ProgressStep.IN_PROGRESS
                    )
                }
            }
        }
        // Runs for every exception type, so the action button always reads Retry after an error.
        binding.actionButton.apply {
            text = requireActivity().getString(R.string.retry)
            visibility = View.VISIBLE
        }
    }

    /**
     * Wraps the shared retry behaviour so each error branch only supplies its own progress reset.
     */
    private fun Button.setProgressErrorActionClickListener(
        error: PresentationStep,
        onRetryClicked: () -> Unit
    ) {
        setOnClickListener(ProgressErrorClickListener(error, onRetryClicked))
    }

    //Retries the presentation from the step the error occurred at, after running onRetryClicked
    inner class ProgressErrorClickListener(
        val error: PresentationStep,
        val onRetryClicked: () -> Unit
    ) :
        OnClickListener {
        /**
         * Order matters: the banner is hidden, the caller's progress reset runs, and then the view
         * model restarts from the failing step; cancel becomes available again while the retry
         * button hides itself.
         */
        override fun onClick(view: View) = with(binding) {
            hideErrorBanner()
            onRetryClicked()
            presentableViewModel.retryFrom(error)
            cancelButton.visibility = View.VISIBLE
            actionButton.visibility = View.GONE
        }
    }

    private fun showTimeoutErrorBanner() {
        // When the view model reports that the phone does not support the device, the message asks
        // for a firmware update instead; both variants are formatted with the device name.
        val timeOutErrorId = if(presentableViewModel.phoneSupportsDevice()) {
            R.string.progress_timeout_dialog_message
        } else { //Firmware Update required dialog, with a device name
            R.string.progress_timeout_dialog_message_firmware_update_required
        }
        showBanner(timeOutErrorId, arrayOf(deviceName))
    }

    private fun showPrepCredentialErrorBanner() {
        showBanner(R.string.progress_retrieval_error_dialog_message)
    }

    private fun showPrepToPresentErrorBanner() {
        showBanner(R.string.progress_prepare_present_error_dialog_message)
    }

    private fun showPresentationError() {
        showBanner(R.string.lock_connection_error)
    }

    private fun showProtocolMismatchError(exception: ProtocolMismatchException) {
        // The format arguments are the version the device reported, followed by the version the
        // app expected, in that order.
        showBanner(R.string.protocol_mismatch, arrayOf(exception.responseVersion, exception.expectedVersion))
    }

    private fun showBanner(messageId: Int, formatArgs: Array<String>) {
        // Format arguments are spread into getString before HTML parsing, so the string resources
        // can carry simple markup.
        val errorMessage = HtmlCompat.fromHtml(getString(messageId, *formatArgs), FROM_HTML_MODE_COMPACT)
        showBanner(errorMessage)
    }

    private fun showBanner(messageId: Int) {
        val errorMessage = HtmlCompat.fromHtml(getString(messageId), FROM_HTML_MODE_COMPACT)
        showBanner(errorMessage)
    }

    private fun showBanner(message: CharSequence) {
        binding.bannerMessage.text = message
        // Moves mainContainer to the end state of its transition, which reveals the banner;
        // hideErrorBanner moves it back to the start state.
        binding.mainContainer.transitionToEnd()
    }

    private fun hideErrorBanner() {
        binding.mainContainer.transitionToStart()
    }

    private fun showCurrentLockInfo(lock: AccentraLock) {
        val lockInfo: CurrentLockInformation = lock.currentLockInformation
        // Builds lines such as "Firmware Version: X", an optional "SAM Version: Y" line and
        // "Current Door Id: Z", ending in a newline; the SAM line is left out when samVersion is
        // null.
        var lockInfoBuilder = StringBuilder("Firmware Version: ${lockInfo.currentFirmwareVersion}")
        if(lock.samVersion != null) {
            lockInfoBuilder.append("\nSAM Version: ${lock.samVersion}")
        }
        lockInfoBuilder.append("\nCurrent Door Id: ${lockInfo.currentDoorId}\n")

        // The panel is hidden until the first lock details arrive; later events overwrite the
        // text.
        binding.lockInfoLayout.visibility = View.VISIBLE
        binding.lockInfoText.text = lockInfoBuilder
    }

    /**
     * Only four types get a title; every other type, including LOCK_READ_ALL,
     * LOCK_UPGRADE_FIRMWARE and all updater types, sets an empty action bar name.
     */
    private fun updateTitle() {
        Timber.d("ProgressFragment ConfigurationType: %s", configurationType)
        (requireActivity() as BaseActivity).setActionBarName(
            when(configurationType) {
                ConfigurationType.LOCK_SETUP -> getString(R.string.install_button_text)
                ConfigurationType.LOCK_READ_CONFIG -> getString(R.string.get_current_info)
                ConfigurationType.LOCK_UPDATE -> getString(R.string.update_lock_settings)
                ConfigurationType.LOCK_RESET -> getString(R.string.reset_lock)
                else -> ""
            }
        )
    }

    companion object {
        /**
         * Takes no arguments, because all state comes from the activity's shared view model.
         */
        @JvmStatic
        fun newInstance(): ProgressFragment = ProgressFragment()
    }

}
