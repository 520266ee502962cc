/*
 * Runs a screen where the user holds the phone to a reader while a countdown bar drains, and
 * passes the attempt to a view model supplied by the host activity. On resume it starts the view
 * model's presentation, a 50 ms countdown timer and foreground scanning. On pause it stops
 * scanning, cancels the timer, and cancels the presentation unless it has already reached VERIFIED
 * or REPORTING. Steps arrive as one-shot events through an observer tied to the view lifecycle: a
 * reader connection vibrates, success stops the timer and scanning, timeout or error pops the
 * fragment, and verification either pops directly or shows a dialog whose button pops it. The host
 * activity must implement PresentableViewModelProvider, and its view model must have a non-null
 * timeout.
 */
package com.welvivo.multifamconftool.ui.setup

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.databinding.FragmentPresentphoneBinding
import com.welvivo.multifamconftool.livedata.Event
import com.welvivo.multifamconftool.livedata.state.PresentationStep
import com.welvivo.multifamconftool.livedata.state.PresentationStep.ERROR
import com.welvivo.multifamconftool.livedata.state.PresentationStep.PRESENTATION_SUCCESS
import com.welvivo.multifamconftool.livedata.state.PresentationStep.READER_CONNECTED
import com.welvivo.multifamconftool.livedata.state.PresentationStep.REPORTING
import com.welvivo.multifamconftool.livedata.state.PresentationStep.TIMED_OUT
import com.welvivo.multifamconftool.livedata.state.PresentationStep.VERIFIED
import com.welvivo.multifamconftool.model.ConfigurationType.LOCK_READ_CONFIG
import com.welvivo.multifamconftool.model.ConfigurationType.LOCK_UPGRADE_FIRMWARE
import com.welvivo.multifamconftool.service.ScanningController
import com.welvivo.multifamconftool.ui.base.BaseFragment
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment
import com.welvivo.multifamconftool.ui.viewmodel.LockViewModel
import com.welvivo.multifamconftool.ui.viewmodel.PresentableViewModel
import com.welvivo.multifamconftool.ui.viewmodel.PresentableViewModelProvider
import com.welvivo.multifamconftool.util.ToastUtils
import org.koin.android.ext.android.inject
import timber.log.Timber

@Deprecated("migrate to ProgressFragment")
class PresentPhoneFragment : BaseFragment() {

    /**
     * Usable only between onCreateView and onDestroyView; outside that window the non-null
     * assertion throws.
     */
    internal val binding: FragmentPresentphoneBinding get() = _binding!!
    private var _binding: FragmentPresentphoneBinding? = null
    /**
     * Replaced by restartTimer on each resume and cancelled on pause, success, timeout or error.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds left on the countdown, kept across pause and resume so the timer continues
     * instead of starting over; 0 means use the full timeout. For example, with a 10 s timeout and
     * a pause at 4200 ms left, the next resume counts down 4200 ms.
     */
    internal var progressValue: Int = 0
    private val vibrator: Vibrator by inject()
    private val scanningController: ScanningController by inject()
    /**
     * Resolved on first use after attach; throws ClassCastException if the host activity does not
     * implement PresentableViewModelProvider.
     */
    private val presentableViewModel: PresentableViewModel<*> by lazy {
        (activity as PresentableViewModelProvider<*>).presentableViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPresentphoneBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bar is set up only on a fresh creation; after recreation from saved state the
        // fragment removes itself from the back stack instead of restarting a presentation.
        if (savedInstanceState == null) {
            binding.apply {
                requireArguments().getString(ARGUMENT_INSTRUCTION_TEXT)?.let {
                    textviewPresentPhoneInstructions.text = it
                }

                // The timeout is in seconds, so 10 gives a bar max of 10000, and the millisecond
                // remainders from onTick map directly onto the bar.
                val timeoutMillis = presentableViewModel.timeout!! * 1000
                progressbarPresentPhoneTimeout.max = timeoutMillis
                // Starts full, or at the saved remainder when the view is rebuilt while a
                // countdown is in progress.
                progressbarPresentPhoneTimeout.progress = if (progressValue > 0) progressValue else timeoutMillis
                progressbarPresentPhoneTimeout.visibility = View.VISIBLE
            }
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer along with the view, so a
        // recreated view does not register it twice.
        presentableViewModel.presentationEvent.observe(viewLifecycleOwner, presentationStateObserver)
    }

    /**
     * Every resume starts a fresh attempt, because onPause has cancelled the previous presentation
     * and timer.
     */
    override fun onResume() {
        presentableViewModel.present()
        restartTimer()
        scanningController.startForegroundScanning()
        super.onResume()
    }

    override fun onPause() {
        scanningController.stopScanning()
        cancelPresentation()
        super.onPause()
    }

    /**
     * Each step is handled once; steps not listed leave the screen unchanged.
     */
    private fun onPresentationStep(presentationStep: PresentationStep) {
        Timber.d("PresentPhoneFragment received state change %s", presentationStep)
        when (presentationStep) {
            // Stops the countdown and scanning but keeps the screen open, waiting for VERIFIED to
            // decide how it closes.
            PRESENTATION_SUCCESS -> {
                countDownTimer?.cancel()
                scanningController.stopScanning()
            }
            READER_CONNECTED -> startHapticFeedback()
            VERIFIED -> {
                // Reading config shows the lock details, a firmware upgrade returns at once, and
                // any other operation shows the generic success dialog.
                when(presentableViewModel.operationType) {
                    LOCK_READ_CONFIG -> showLockInfoDialog()
                    LOCK_UPGRADE_FIRMWARE -> parentFragmentManager.popBackStack()
                    else -> showVerifiedDialog()
                }
            }
            TIMED_OUT, ERROR -> {
                countDownTimer?.cancel()
                scanningController.stopScanning()
                parentFragmentManager.popBackStack()
            }
            else -> {
                // intentionally ignored
            }
        }
    }

    private fun cancelPresentation() {
        // With no event yet, the value is null, which is not in the list, so cancel is called;
        // once verified or reporting, pausing leaves the finished operation alone.
        if (presentableViewModel.presentationEvent.value?.peekContent() !in listOf(VERIFIED, REPORTING)) {
            presentableViewModel.cancel()
        }
        countDownTimer?.cancel()
    }

    /**
     * Ticks every 50 ms over the saved remainder or the full timeout; for example, progressValue 0
     * with a timeout of 10 gives 10000 ms, about 200 ticks.
     */
    private fun restartTimer() {
        countDownTimer = object : CountDownTimer(
            if (progressValue > 0) progressValue.toLong() else presentableViewModel.timeout!! * 1000L,
            50L
        ) {
            override fun onTick(millisUntilFinished: Long) {
                progressValue = millisUntilFinished.toInt()
                binding.progressbarPresentPhoneTimeout.progress = progressValue
            }

            // Resetting to 0 makes the next restart use the full timeout; the screen does not
            // close here but waits for the view model's TIMED_OUT step.
            override fun onFinish() {
                progressValue = 0
            }
        }.apply { start() }
    }

    private fun startHapticFeedback() {
        // One-shot vibration effects need API 26; older devices get no vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    private fun showVerifiedDialog() {
        ToastUtils.showToast(requireContext(), getString(R.string.toast_setup_complete))
        val fragment = YaleDialogFragment()
        fragment.setTitle(getString(R.string.operation_success))
        fragment.setMessageText(getString(R.string.toast_setup_complete))
        fragment.setPositiveButton(getString(R.string.okay)) {
            fragment.dismiss()
            parentFragmentManager.popBackStack()
        }
        // Not cancelable, so only the button closes the dialog and pops this fragment.
        fragment.setCancelable(false)
        fragment.show(childFragmentManager, "fragment_dialog")
    }

    private fun showLockInfoDialog() {
        // The cast holds only when LOCK_READ_CONFIG comes from a LockViewModel; any other view
        // model throws here.
        val device = (presentableViewModel as LockViewModel).device
        val currentLockInformation = device.currentLockInformation
        // The SAM line is left out when the device has no SAM version.
        val info =
            "Firmware Version: ${currentLockInformation.currentFirmwareVersion}" +
                    (if (device.samVersion != null) "\nSAM Version: ${device.samVersion}" else "") +
                    "\nCurrent Door Id: ${currentLockInformation.currentDoorId}\n"
        val fragment = YaleDialogFragment()
        fragment.setTitle(getString(R.string.operation_success))
        fragment.setMessageText(info)
        fragment.setPositiveButton(getString(R.string.okay)) {
            fragment.dismiss()
            parentFragmentManager.popBackStack()
        }
        fragment.setCancelable(false)
        fragment.show(childFragmentManager, "fragment_dialog")
    }

    companion object {
        private const val ARGUMENT_INSTRUCTION_TEXT = "intent_extra_instruction_text"
        private const val ARGUMENT_TIMEOUT_SECONDS = "intent_extra_timeout"

        fun newInstance(instructions: String, timeoutSeconds: Int = 10): PresentPhoneFragment {
            return PresentPhoneFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_INSTRUCTION_TEXT, instructions)
                    putInt(ARGUMENT_TIMEOUT_SECONDS, timeoutSeconds)
                }
            }
        }
    }

    /**
     * getContentIfNotHandled makes an event already consumed, for example one redelivered to a
     * recreated view's observer, yield null, so the step is not handled twice.
     */
    private val presentationStateObserver = Observer<Event<PresentationStep>> {
        it.getContentIfNotHandled()?.let(::onPresentationStep)
    }
}
