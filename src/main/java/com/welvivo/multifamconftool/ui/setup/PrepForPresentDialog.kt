/*
 * Shows a confirmation dialog that cannot be dismissed by tapping outside, with its title and
 * message chosen by an integer mode, and reports the user's choice to the hosting activity.
 * newInstance puts the mode and configuration type into the arguments, and lazy properties read
 * them back on first use. onCreateView requires the activity to implement PrepToPresentCallback,
 * then sets the text and buttons. Each button dismisses the dialog and then calls the callback;
 * confirming also passes the configuration type.
 */
package com.welvivo.multifamconftool.ui.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment

@Deprecated("only used in AuditFragment for Gen2 READY_TO_PRESENT")
class PrepForPresentDialog : YaleDialogFragment() {

    /**
     * getInt yields 0 when the key is absent, and 0 falls to the else branches of both text
     * lookups.
     */
    private val presentationMode: Int by lazy {
        requireArguments().getInt(ARG_PRESENTATION_MODE)
    }

    private val configurationType: ConfigurationType by lazy {
        // Read only when the positive button is pressed; the cast throws if the argument is
        // missing or of another type.
        requireArguments().getSerializable(ARG_CONFIGURATION_TYPE) as ConfigurationType
    }

    /**
     * Assigned in onCreateView before the button handlers are set, so either handler can rely on
     * it.
     */
    private lateinit var callback: PrepToPresentCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // fail if activity does not implement PrepToPresentCallback
        val activity = requireActivity()
        if (activity !is PrepToPresentCallback) {
            val errorMsg = String.format(
                "Activity must implement %s", PrepToPresentCallback::class.simpleName
            )
            // Fails as soon as the view is created rather than later, when a button is pressed.
            throw RuntimeException(errorMsg)
        }
        callback = activity

        // dialog shouldn't be dismissible by touching "outside"
        // i.e. must press confirm or cancel button
        isCancelable = false

        setMessageText(getPresentationMessage())

        setTitle(this.getPresentationTitle())

        setNegativeButton(getString(R.string.cancel)) {
            dismiss()
            callback.onPrepToPresentCancelled()
        }

        setPositiveButton(getString(R.string.okay)) {
            dismiss()
            callback.onPrepToPresentConfirmed(configurationType)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun getPresentationMessage(): CharSequence {
        // mode 5 appends the settings note to the lock configuration message
        val message: CharSequence = when (presentationMode) {
            1 -> {
                getString(R.string.set_lock_mode_lock_setup)
            }
            // Modes 2 and 6 show the same message text.
            2, 6 -> {
                getString(R.string.set_lock_mode_lock_configuration)
            }
            3 -> {
                getString(R.string.set_updater_mode_updater_setup)
            }
            4 -> {
                getString(R.string.set_updater_mode_updater_configuration)
            }
            5 -> "${getString(R.string.set_lock_mode_lock_configuration)}\n\n${getString(R.string.set_lock_settings_message)}"
            else -> getString(R.string.set_lock_mode)
        }
        return message
    }

    fun getPresentationTitle(): String {
        // Title has fewer cases than the message, so modes 2, 5, 6 and unknown values share
        // set_lock_mode_title. For example, mode 6 pairs that title with the lock configuration
        // message.
        val title = when (presentationMode) {
            1 -> {
                getString(R.string.set_lock_mode_title_setup)
            }
            3 -> {
                getString(R.string.set_updater_mode_title_setup)
            }
            4 -> {
                getString(R.string.set_updater_mode_title_configuration)
            }
            else -> getString(R.string.set_lock_mode_title)
        }
        return title
    }

    companion object {

        private const val ARG_PRESENTATION_MODE = "presentation_mode"
        private const val ARG_CONFIGURATION_TYPE = "configuration_type"

        /**
         * The intended way to create the dialog. Both values go into the arguments bundle, where the
         * lazy properties read them.
         */
        fun newInstance(
            presentationMode: Int,
            configurationType: ConfigurationType
        ): PrepForPresentDialog {
            val dialog = PrepForPresentDialog()
            // The type is stored so the getSerializable cast in configurationType can read it
            // back.
            val bundle = bundleOf(
                ARG_PRESENTATION_MODE to presentationMode,
                ARG_CONFIGURATION_TYPE to (configurationType)
            )
            dialog.arguments = bundle
            return dialog
        }
    }
}
