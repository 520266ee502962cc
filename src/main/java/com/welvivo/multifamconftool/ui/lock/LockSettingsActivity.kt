/*
 * Shows lock settings in a form and sends the edited settings back to an injected presenter. The
 * presenter is attached in onResume and detached in onPause, and the activity implements the
 * presentation callbacks show, showErrorMessages and showSaveSuccessfulMessage. show fills the
 * controls from a LockSettings object and keeps it, and the save button writes every control back
 * into that same object before passing it to the presenter. Switch listeners keep escape return
 * exclusive of auto relock and one touch locking. The BLE section is visible only when a
 * mobile-enabled system exists, but its values are still read on save.
 */
package com.welvivo.multifamconftool.ui.lock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import butterknife.ViewCollections
import com.google.android.material.switchmaterial.SwitchMaterial
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.databinding.ActivityLockSettingsBinding
import com.welvivo.multifamconftool.databinding.DevLockBleSettingsViewBinding
import com.welvivo.multifamconftool.databinding.LockBleSettingsViewBinding
import com.welvivo.multifamconftool.databinding.LockSettingsViewBinding
import com.welvivo.multifamconftool.model.BleLockSettings
import com.welvivo.multifamconftool.model.CharacteristicUuid
import com.welvivo.multifamconftool.model.LockSettingUtil
import com.welvivo.multifamconftool.model.LockSettings
import com.welvivo.multifamconftool.model.Rssi
import com.welvivo.multifamconftool.model.TxPower
import com.welvivo.multifamconftool.ui.base.EventBusActivity
import com.welvivo.multifamconftool.ui.base.NotAttachedException
import com.welvivo.multifamconftool.ui.base.PresentationException
import com.welvivo.multifamconftool.util.FieldValidationUtils
import com.welvivo.multifamconftool.util.ToastUtils
import org.apache.commons.lang3.StringUtils
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

class LockSettingsActivity : EventBusActivity(), LockSettingsPresentation {

    /**
     * Resolved lazily by Koin on first access, which is normally the attach call in onResume.
     */
    private val presenter: LockSettingsPresenter by inject()

    // Saved and restored by LockSettingsActivity$$Icepick
    lateinit var lockSettings: LockSettings

    private lateinit var binding: ActivityLockSettingsBinding
    private lateinit var lockSettingsViewBinding: LockSettingsViewBinding
    /**
     * Set in onCreate; the BLE code paths null-check this and the dev binding and act only on
     * those present.
     */
    private var lockBleSettingsViewBinding: LockBleSettingsViewBinding? = null
    private var devLockBleSettingsViewBinding: DevLockBleSettingsViewBinding? = null

    /**
     * The three switches that get only a logging listener in initViews; filled in onCreate before
     * initViews reads it.
     */
    private lateinit var booleanSettings: List<SwitchMaterial>
    /**
     * The tap RSSI and TX power adapters are shared by the standard and dev BLE spinners, so one
     * getPosition or getItem lookup serves either spinner.
     */
    private lateinit var bleTapRssiSpinnerAdapter: ArrayAdapter<Rssi>
    private lateinit var bleTxPowerSpinnerAdapter: ArrayAdapter<TxPower>
    /**
     * These three are created only inside the dev-binding branch of initViews, and reading an
     * unset lateinit throws, so every use sits under the same null check.
     */
    private lateinit var bleTwistAndGoSpinnerRssiAdapter: ArrayAdapter<Rssi>
    private lateinit var bleSeamlessRssiSpinnerAdapter: ArrayAdapter<Rssi>
    private lateinit var bleAppSpecificRssiSpinnerAdapter: ArrayAdapter<Rssi>

    /**
     * Only marks the field with the platform's online or offline presence icon as its end
     * drawable; an invalid entry is not blocked and still reaches buildLockSettingsFromView.
     */
    private var autoRelockTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val autoRelockValid = FieldValidationUtils.isAutoRelockValid(s.toString())

            if (autoRelockValid) {
                lockSettingsViewBinding.autorelockValue.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, android.R.drawable.presence_online, 0)
            } else {
                lockSettingsViewBinding.autorelockValue.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, android.R.drawable.presence_offline, 0)
            }
        }
    }

    override val toolbarTitle: String
        get() = getString(R.string.lock_settings)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLockSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The settings form already sits in the activity layout, so it is bound in place, while
        // the BLE form is inflated and attached into its container.
        lockSettingsViewBinding = LockSettingsViewBinding.bind(binding.lockSettingsViewContainer)
        lockBleSettingsViewBinding = LockBleSettingsViewBinding.inflate(
            layoutInflater, binding.lockBleSettingsViewContainer, true)

        booleanSettings = listOf(
            lockSettingsViewBinding.privacyModeSwitch,
            lockSettingsViewBinding.oneTouchLockingSwitch,
            lockSettingsViewBinding.insideLedSwitch)

        // initViews wires controls from both bindings and from booleanSettings, so all three must
        // be set above.
        initViews()

        binding.saveButton.setOnClickListener { onSaveButtonClicked() }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with detach in onPause, so every resume attaches again.
        attach()
    }

    override fun onPause() {
        super.onPause()
        detach()
    }

    internal fun attach() {
        Timber.v("attach")
        try {
            // A PresentationException is logged at debug level and swallowed, so the activity
            // keeps running.
            presenter.attach(this)
        } catch (e: PresentationException) {
            Timber.d(e, "error attaching")
        }
    }

    internal fun detach() {
        try {
            // Detaching while not attached throws NotAttachedException, which is logged and
            // ignored.
            presenter.detach()
        } catch (e: NotAttachedException) {
            Timber.d(e, "onPause not attached")
        }
    }

    private fun initViews() {
        val lockSettingsViewBinding = lockSettingsViewBinding
        // Spinner rows come from the display lists in the companion object;
        // buildLockSettingsFromView maps the chosen position back through the matching value
        // arrays.
        lockSettingsViewBinding.languageSpinner.setAdapter(
            ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,
                LANGUAGE_REPR_LIST))

        lockSettingsViewBinding.volumeSpinner.setAdapter(
            ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,
                VOLUME_REPR_LIST))

        // Logs each toggle of privacy, one touch locking and inside LED. A CompoundButton holds
        // one checked-change listener, so the one touch locking listener set further down replaces
        // this one for that switch.
        ViewCollections.run(booleanSettings,
            { view: SwitchMaterial, index: Int ->
                view.setOnCheckedChangeListener { _, on ->
                    Timber.d("onCheckedChanged %s", on)
                }
            })

        // Escape return excludes auto relock and one touch locking
        lockSettingsViewBinding.escapeReturnSwitch.setOnCheckedChangeListener { _, on ->
            if (on) {
                // If auto relock was on, unchecking it runs its listener below, which also
                // disables the relock value field.
                lockSettingsViewBinding.autorelockSwitch.setChecked(false)
                lockSettingsViewBinding.oneTouchLockingSwitch.setChecked(false)
            }
        }

        lockSettingsViewBinding.autorelockValue.addTextChangedListener(autoRelockTextWatcher)

        // Auto relock can be turned on only while escape return is off. A refused attempt flips
        // the switch back, which re-enters this listener with off and disables the value field, so
        // the field is enabled exactly when the switch ends up on.
        lockSettingsViewBinding.autorelockSwitch.setOnCheckedChangeListener { buttonView, on ->
            if (on) {
                if (lockSettingsViewBinding.escapeReturnSwitch.isChecked) {
                    buttonView.isChecked = false
                    Toast.makeText(this,
                        R.string.escape_return_must_be_disabled_for_autorelock,
                        Toast.LENGTH_SHORT).show()
                } else {
                    lockSettingsViewBinding.autorelockValue.setEnabled(true)
                }
            } else {
                lockSettingsViewBinding.autorelockValue.setEnabled(false)
            }
        }

        // Same rule for one touch locking, which has no dependent field.
        lockSettingsViewBinding.oneTouchLockingSwitch.setOnCheckedChangeListener { buttonView, on ->
            if (on && lockSettingsViewBinding.escapeReturnSwitch.isChecked) {
                buttonView.isChecked = false
                Toast.makeText(this,
                    R.string.escape_return_must_be_disabled_for_onetouch,
                    Toast.LENGTH_SHORT).show()
            }
        }

        // Reflects a stored preference that onSaveButtonClicked writes back; it is not part of
        // LockSettings.
        lockSettingsViewBinding.legacyModeSwitch.setChecked(preferences.isLegacyLockModeEnabled)
        // Hiding the container keeps its binding, so saving still copies the hidden spinner
        // selections.
        binding.lockBleSettingsViewContainer.setVisibility(
            if (systemsMemoizer.hasAnyMobileEnabledSystems()) View.VISIBLE else View.GONE)

        // The adapters list Rssi.FULL_RANGE and TxPower.FULL_RANGE, so show can select a stored
        // value only if it equals one of these entries.
        bleTapRssiSpinnerAdapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, Rssi.FULL_RANGE)
        bleTxPowerSpinnerAdapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, TxPower.FULL_RANGE)
        lockBleSettingsViewBinding?.let {
            lockBleSettingsViewBinding!!.bleTapRssiSpinner.setAdapter(bleTapRssiSpinnerAdapter)
            lockBleSettingsViewBinding!!.bleTxPowerSpinner.setAdapter(bleTxPowerSpinnerAdapter)
        }
        devLockBleSettingsViewBinding?.let {
            devLockBleSettingsViewBinding!!.bleTapRssiSpinner.setAdapter(bleTapRssiSpinnerAdapter)
            devLockBleSettingsViewBinding!!.bleTxPowerSpinner.setAdapter(bleTxPowerSpinnerAdapter)
            // Each dev RSSI spinner gets its own adapter over the same full RSSI range.
            bleTwistAndGoSpinnerRssiAdapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_dropdown_item, Rssi.FULL_RANGE)
            devLockBleSettingsViewBinding!!.bleTwistAndGoRssiSpinner.setAdapter(
                bleTwistAndGoSpinnerRssiAdapter)
            bleSeamlessRssiSpinnerAdapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_dropdown_item, Rssi.FULL_RANGE)
            devLockBleSettingsViewBinding!!.bleSeamlessRssiSpinner.setAdapter(
                bleSeamlessRssiSpinnerAdapter)
            bleAppSpecificRssiSpinnerAdapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_dropdown_item, Rssi.FULL_RANGE)
            devLockBleSettingsViewBinding!!.bleAppSpecificRssiSpinner.setAdapter(
                bleAppSpecificRssiSpinnerAdapter)
        }
    }

    fun onSaveButtonClicked() {
        Timber.v("onSaveButtonClicked")
        // Sends the settings built from the current controls; the legacy preference is stored
        // after this call with no check on its result.
        presenter.onSettingsChanged(buildLockSettingsFromView())

        preferences.setLegacyLockModeEnabled(lockSettingsViewBinding.legacyModeSwitch.isChecked)
    }

    override fun show(lockSettings: LockSettings) {
        Timber.d("showing %s", lockSettings)
        // Kept before posting to the UI thread, so a later save reads and mutates this same
        // object.
        this.lockSettings = lockSettings

        // View updates go through runOnUiThread, so show may be called from any thread; on the UI
        // thread the block runs at once.
        runOnUiThread(Runnable {
            val autoRelockTime = this@LockSettingsActivity.lockSettings.autoRelockTime
            // Worked cases: 30 turns the switch on and shows "30"; 0, or a negative such as the -1
            // a bad save stores, turns it off and shows "0"; null leaves both controls as they
            // were.
            if (autoRelockTime != null && autoRelockTime > 0) {
                lockSettingsViewBinding!!.autorelockSwitch.setChecked(true)
                lockSettingsViewBinding!!.autorelockValue.setText(
                    this@LockSettingsActivity.lockSettings.autoRelockTime.toString())
            } else if (autoRelockTime != null) {
                // setChecked(false) on a switch already off fires no listener, so the field is
                // disabled directly here.
                lockSettingsViewBinding!!.autorelockSwitch.setChecked(false)
                lockSettingsViewBinding!!.autorelockValue.setText("0")
                lockSettingsViewBinding!!.autorelockValue.setEnabled(false)
            }

            // Applied after auto relock: when true, its listener clears the auto relock and one
            // touch switches, and the one touch line next is then refused with a toast if the lock
            // reports it on.
            lockSettingsViewBinding!!.escapeReturnSwitch.setChecked(
                lockSettings.isEscapeReturnEnabled == true)
            lockSettingsViewBinding!!.oneTouchLockingSwitch.setChecked(
                lockSettings.isOneTouchLockingEnabled == true)
            lockSettingsViewBinding!!.privacyModeSwitch.setChecked(
                lockSettings.isPrivacyButtonEnabled == true)
            lockSettingsViewBinding!!.insideLedSwitch.setChecked(
                lockSettings.isInsideLEDEnabled == true)

            // Selects the row at the value's ordinal, so the display list must follow the
            // declaration order of that type; a null value keeps the current row.
            lockSettings.volume?.let {
                lockSettingsViewBinding!!.volumeSpinner.setSelection(
                    lockSettings.volume.ordinal)
            }

            lockSettings.language?.let {
                lockSettingsViewBinding!!.languageSpinner.setSelection(
                    lockSettings.language.ordinal)
            }

            val bleLockSettings = lockSettings.bleLockSettings
            if (bleLockSettings != null) {
                lockBleSettingsViewBinding?.let {
                    // getPosition compares by equals and returns -1 for a value not in the
                    // adapter.
                    lockBleSettingsViewBinding!!.bleTapRssiSpinner.setSelection(
                        bleTapRssiSpinnerAdapter.getPosition(bleLockSettings.rssiTap))
                    lockBleSettingsViewBinding!!.bleTxPowerSpinner.setSelection(
                        bleTxPowerSpinnerAdapter.getPosition(bleLockSettings.txPower))
                }
                devLockBleSettingsViewBinding?.let {
                    devLockBleSettingsViewBinding!!.bleTapRssiSpinner.setSelection(
                        bleTapRssiSpinnerAdapter.getPosition(bleLockSettings.rssiTap))
                    devLockBleSettingsViewBinding!!.bleTxPowerSpinner.setSelection(
                        bleTxPowerSpinnerAdapter.getPosition(bleLockSettings.txPower))
                    devLockBleSettingsViewBinding!!.bleTwistAndGoRssiSpinner.setSelection(
                        bleTwistAndGoSpinnerRssiAdapter.getPosition(
                            bleLockSettings.rssiTwistAndGo))
                    devLockBleSettingsViewBinding!!.bleSeamlessRssiSpinner.setSelection(
                        bleSeamlessRssiSpinnerAdapter.getPosition(
                            bleLockSettings.rssiSeamless))
                    devLockBleSettingsViewBinding!!.bleAppSpecificRssiSpinner.setSelection(
                        bleAppSpecificRssiSpinnerAdapter.getPosition(
                            bleLockSettings.rssiAppSpecific))
                    // A null service UUID clears the field.
                    devLockBleSettingsViewBinding!!.bleServiceUuidEdittext.setText(
                        if (bleLockSettings.serviceUuid == null) null else bleLockSettings.serviceUuid.toString())
                    // UUIDs are joined with ", ", and a null or empty set clears the field;
                    // buildLockSettingsFromView splits on commas and trims, so the text
                    // round-trips.
                    val characteristicUuids = bleLockSettings.characteristicUuids
                    var uuids: String? = null
                    val uuidStrings = ArrayList<String>()
                    if (characteristicUuids != null) {
                        for (c in characteristicUuids) {
                            uuidStrings.add(c.uuid.toString())
                        }
                    }
                    if (!uuidStrings.isEmpty()) {
                        uuids = StringUtils.join(uuidStrings, ", ")
                    }
                    devLockBleSettingsViewBinding!!.bleCharacteristicUuidsEdittext.setText(uuids)
                    val startAccessAdvertise = bleLockSettings.enableAccessAdvertise
                    devLockBleSettingsViewBinding!!.bleEnableAccessAdvertise.setChecked(
                        startAccessAdvertise)
                    val startConfigAdvertise = bleLockSettings.enableConfigAdvertise
                    devLockBleSettingsViewBinding!!.bleEnableConfigAdvertise.setChecked(
                        startConfigAdvertise)
                }
            }
        })
    }

    override fun showErrorMessages(errors: Map<Int, Array<Any>>) {
        Timber.v("showErrorMessages")
        // A dialog already showing under the "fragment_dialog" tag suppresses new errors, so only
        // one is ever stacked.
        if (supportFragmentManager.findFragmentByTag("fragment_dialog") != null) {
            return
        }
        // Each key is a string resource ID and its value the format arguments, so an entry with
        // arguments [5] becomes getString(id, 5); resourceIds holds these formatted messages.
        val resourceIds = ArrayList<String>(errors.size)
        for (messageResourceId in errors.keys) {
            val messageResourceParams = errors[messageResourceId]
            val message = getString(messageResourceId, *messageResourceParams!!)
            resourceIds.add(message)
        }
        LockSettingsInvalidDialogFragment.newInstance(resourceIds).show(
            supportFragmentManager,
            "fragment_dialog")
    }

    override fun showSaveSuccessfulMessage() {
        Timber.v("showSaveSuccessfulMessage()")
        ToastUtils.showToast(this, getString(R.string.lock_settings_saved))
    }

    /**
     * Writes the controls into the lockSettings object last passed to show and returns that same
     * object. It needs that property set, by show or by restored state, or the lateinit access
     * throws.
     */
    private fun buildLockSettingsFromView(): LockSettings {
        lockSettings.setInsideLEDEnabled(
            lockSettingsViewBinding.insideLedSwitch.isChecked)

        val useAutoRelock = lockSettingsViewBinding.autorelockSwitch.isChecked
        lockSettings.setAutoRelockEnabled(useAutoRelock)

        // -1 marks an unparsable auto relock value
        val autoRelockSeconds: Int = if (useAutoRelock) {
            try {
                lockSettingsViewBinding.autorelockValue.text.toString().toInt()
            } catch (e: NumberFormatException) {
                Timber.v(e, "invalid numeric auto relock value")
                -1
            }
        } else {
            0
        }
        lockSettings.setAutoRelockTime(autoRelockSeconds)
        lockSettings.setPrivacyButtonEnabled(
            lockSettingsViewBinding.privacyModeSwitch.isChecked)
        lockSettings.setOneTouchLockingEnabled(
            lockSettingsViewBinding.oneTouchLockingSwitch.isChecked)
        lockSettings.setEscapeReturnEnabled(
            lockSettingsViewBinding.escapeReturnSwitch.isChecked)
        // The spinner position indexes the value array, so each display list and its value array
        // must keep the same length and order.
        lockSettings.setLanguage(
            LANGUAGE_VALUES[lockSettingsViewBinding.languageSpinner.selectedItemPosition])
        lockSettings.setVolume(
            VOLUME_LEVELS[lockSettingsViewBinding.volumeSpinner.selectedItemPosition])
        // Creates an empty BleLockSettings on first save, so the BLE fields below have a target
        // even when no BLE binding exists.
        if (lockSettings.bleLockSettings == null) {
            lockSettings.setBleLockSettings(BleLockSettings())
        }

        val bleLockSettings = lockSettings.bleLockSettings!!

        lockBleSettingsViewBinding?.let {

            bleLockSettings.setRssiTap(
                bleTapRssiSpinnerAdapter.getItem(
                    lockBleSettingsViewBinding!!.bleTapRssiSpinner.selectedItemPosition))
            bleLockSettings.setTxPower(
                bleTxPowerSpinnerAdapter.getItem(
                    lockBleSettingsViewBinding!!.bleTxPowerSpinner.selectedItemPosition))
        }

        // When both BLE bindings exist this block runs last, so its tap RSSI and TX power
        // selections are the ones kept.
        devLockBleSettingsViewBinding?.let {

            bleLockSettings.setRssiTap(
                bleTapRssiSpinnerAdapter.getItem(
                    devLockBleSettingsViewBinding!!.bleTapRssiSpinner.selectedItemPosition))
            bleLockSettings.setTxPower(
                bleTxPowerSpinnerAdapter.getItem(
                    devLockBleSettingsViewBinding!!.bleTxPowerSpinner.selectedItemPosition))

            bleLockSettings.setRssiTap(
                bleTapRssiSpinnerAdapter.getItem(
                    devLockBleSettingsViewBinding!!.bleTapRssiSpinner.selectedItemPosition))
            bleLockSettings.setTxPower(
                bleTxPowerSpinnerAdapter.getItem(
                    devLockBleSettingsViewBinding!!.bleTxPowerSpinner.selectedItemPosition))
            bleLockSettings.setRssiTwistAndGo(
                bleTwistAndGoSpinnerRssiAdapter.getItem(
                    devLockBleSettingsViewBinding!!.bleTwistAndGoRssiSpinner.selectedItemPosition))
            bleLockSettings.setRssiSeamless(
                bleSeamlessRssiSpinnerAdapter.getItem(
                    devLockBleSettingsViewBinding!!.bleSeamlessRssiSpinner.selectedItemPosition))
            bleLockSettings.setRssiAppSpecific(
                bleAppSpecificRssiSpinnerAdapter.getItem(
                    devLockBleSettingsViewBinding!!.bleAppSpecificRssiSpinner.selectedItemPosition))

            val serviceUuidStr = devLockBleSettingsViewBinding!!.bleServiceUuidEdittext.text.toString()
            // A blank field leaves the stored service UUID unchanged; unparsable text sets it to
            // null and shows a toast.
            if (!StringUtils.isBlank(serviceUuidStr)) {
                try {
                    bleLockSettings.setServiceUuid(UUID.fromString(serviceUuidStr))
                } catch (e: IllegalArgumentException) {
                    Timber.w(e, "Service UUID is invalid: %s", serviceUuidStr)
                    bleLockSettings.setServiceUuid(null)
                    ToastUtils.showToast(this, "Service UUID is invalid")
                }
            }
            // The characteristic set is always replaced: blank text stores an empty set, and for
            // "uuidA, junk" only uuidA is kept, with one toast covering every bad entry.
            val characteristicUuids = HashSet<CharacteristicUuid>()
            val charUuidsText = devLockBleSettingsViewBinding!!.bleCharacteristicUuidsEdittext.text.toString()
            if (!StringUtils.isBlank(charUuidsText)) {
                val uuids = charUuidsText.split(",".toRegex()).toTypedArray()
                var invalidUuid = false
                for (charUuid in uuids) {
                    try {
                        // Trimming characters up to the space strips spaces and control
                        // characters, so spaces after commas are accepted.
                        characteristicUuids.add(CharacteristicUuid(UUID.fromString(charUuid.trim { it <= ' ' })))
                    } catch (e: IllegalArgumentException) {
                        Timber.w(e, "Characteristic UUID is invalid: %s", charUuid)
                        invalidUuid = true
                    }
                }
                if (invalidUuid) {
                    ToastUtils.showToast(this, "One or more Characteristic UUIDs is invalid")
                }
            }
            bleLockSettings.setCharacteristicUuids(characteristicUuids)
            bleLockSettings.setEnableAccessAdvertise(
                devLockBleSettingsViewBinding!!.bleEnableAccessAdvertise.isChecked)
            bleLockSettings.setEnableConfigAdvertise(
                devLockBleSettingsViewBinding!!.bleEnableConfigAdvertise.isChecked)

        }

        return lockSettings
    }

    companion object {
        /**
         * Display strings for the language spinner, in the same order as LANGUAGE_VALUES.
         */
        val LANGUAGE_REPR_LIST: List<String> = mutableListOf("English", "Spanish", "French")
        val LANGUAGE_VALUES = arrayOf(
            LockSettingUtil.LanguageValue.ENGLISH,
            LockSettingUtil.LanguageValue.SPANISH,
            LockSettingUtil.LanguageValue.FRENCH)

        /**
         * Display strings for the volume spinner, in the same order as VOLUME_LEVELS.
         */
        val VOLUME_REPR_LIST: List<String> = listOf("High", "Low", "Silent")
        val VOLUME_LEVELS = arrayOf(
            LockSettingUtil.VolumeLevel.HIGH,
            LockSettingUtil.VolumeLevel.LOW,
            LockSettingUtil.VolumeLevel.SILENT)

        /**
         * The intent carries no extras; the settings reach the screen later through show.
         */
        fun buildIntent(from: Context): Intent = Intent(from, LockSettingsActivity::class.java)
    }
}
