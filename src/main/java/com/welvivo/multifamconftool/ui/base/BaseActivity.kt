/*
 * Provides the shared base for the app's screens. It inflates a common layout with a toolbar and a
 * radio warning banner, and it closes the app on rooted devices. It also manages a progress dialog
 * and runs the Bluetooth permission flow as RxJava Completables. onPostCreate registers receivers
 * for Bluetooth and NFC state when the subclass turns on enableRadioCheck. Those receivers and
 * onResume decide whether the banner shows, and onDestroy unregisters the receivers and disposes
 * any pending permission subscription. A permission request stores its emitter in a field, and
 * onRequestPermissionsResult later completes or fails that emitter.
 */
package com.welvivo.multifamconftool.ui.base

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH
import android.Manifest.permission.BLUETOOTH_ADMIN
import android.Manifest.permission.BLUETOOTH_ADVERTISE
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.AlertDialog
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper
import com.metova.slim.Slim
import com.scottyab.rootbeer.RootBeer
import com.welvivo.multifamconftool.Constants
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.databinding.BaseActivityBinding
import com.welvivo.multifamconftool.databinding.LayoutRadioWarningBannerBinding
import com.welvivo.multifamconftool.databinding.LogoToolbarBinding
import com.welvivo.multifamconftool.environment.Environment
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment
import com.welvivo.multifamconftool.util.Preferences
import com.welvivo.multifamconftool.util.SystemsMemoizer

import icepick.Icepick

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.disposables.Disposable

import java.util.Arrays

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

import timber.log.Timber

/**
 * The base activity all other activities extend from.
 */
abstract class BaseActivity : RxActivity(), ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set in onCreate; the banner animations, the progress indicator and the default
     * toolbarBinding all read it, so none of them may run before onCreate.
     */
    private lateinit var binding: BaseActivityBinding
    private lateinit var bannerBinding: LayoutRadioWarningBannerBinding

    //region Members
    private val environment: Environment by inject()
    private val preferences: Preferences by inject()
    private val systemsMemoizer: SystemsMemoizer by inject()
    /**
     * Null when Koin has no adapter bound; isRadioDisabled then treats Bluetooth as never
     * disabled.
     */
    protected val bluetoothAdapter: BluetoothAdapter? = getKoin().getOrNull()
    protected val nfcAdapter: NfcAdapter? = getKoin().getOrNull()
    /**
     * Read in onPostCreate, so a subclass must set it to true before that point, for example in
     * onCreate, to get the banner and the radio receivers.
     */
    protected var enableRadioCheck = false
    /**
     * Records whether onPostCreate registered the receivers, so onDestroy unregisters only what
     * was registered.
     */
    private var radioReceiversRegistered = false
    protected lateinit var activityProgressDialog: ProgressDialog
    /**
     * Both dialog flags are read each time showActivityProgressDialog runs, so changing them
     * affects the next show, not a dialog already on screen.
     */
    protected var isActivityProgressDialogCancelable: Boolean = DEFAULT_CANCELABLE
    protected var isActivityProgressDialogIndeterminate: Boolean = DEFAULT_INDETERMINATE
    //endregion

    protected open val toolbarBinding: LogoToolbarBinding
        get() = binding.logoToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The base layout is set first, and validateDevice runs before Slim or Icepick touch the
        // activity, so the incompatible-device dialog appears even if later setup replaces the
        // content.
        binding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bannerBinding = binding.banner
        activityProgressDialog = ProgressDialog(this)
        validateDevice()

        Slim.injectExtras(intent.extras, this)
        Icepick.restoreInstanceState(this, savedInstanceState)
        // When Slim builds a layout for this activity, it replaces the base layout as the content
        // view.
        val slimLayout = Slim.createLayout(this, this)
        slimLayout?.let {
            setContentView(it)
        }
    }

    /**
     * Re-validates the device when a new intent carries the fakeRoot extra.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra("fakeRoot"))
            validateDevice()
    }

    protected fun initToolbar() {
        val toolbar = toolbarBinding.logoToolbar
        setSupportActionBar(toolbar)
    }

    /**
     * Runs after the subclass's onCreate, so enableRadioCheck and any overridden toolbarBinding or
     * toolbarTitle are already in effect here.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        initToolbar()

        val actionBar = supportActionBar
        actionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setActionBarName(toolbarTitle)
        }

        toolbarBinding.textEnvironment.visibility = View.GONE

        // A user who dismissed the banner earlier never gets the receivers registered again,
        // because the dismiss click stores the suppression in preferences.
        if (this.enableRadioCheck && !preferences.isRadioWarningSuppressedByUser) {
            registerReceiver(bluetoothBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            registerReceiver(nfcBroadcastReceiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
            radioReceiversRegistered = true

            val connectivityMessage = bannerBinding.connectivityMessage
            // Picks the banner text: with mobile-enabled systems, BLE only when the device has no
            // NFC adapter and BLE plus NFC otherwise; without such systems, NFC only.
            if (systemsMemoizer.hasAnyMobileEnabledSystems()) {
                if (nfcAdapter == null) {
                    connectivityMessage.setText(R.string.enable_radio_message_ble_only)
                } else {
                    connectivityMessage.setText(R.string.enable_radio_message_ble_and_nfc)
                }
            } else {
                connectivityMessage.setText(R.string.enable_radio_message_nfc_only)
            }

            bannerBinding.radioReminderDismiss.setOnClickListener {
                preferences.isRadioWarningSuppressedByUser = true
                animateHideRadioWarningBanner()
            }

            bannerBinding.radioReminderEnable.setOnClickListener {
                val intent = Intent(Settings.ACTION_SETTINGS)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates the banner on every resume, because the radios may have changed while the
        // activity was paused and the receivers would not have seen it.
        animateRadioWarningBanner()
    }

    protected open val toolbarTitle: String
        get() = getString(R.string.app_name)

    /**
     * Returns whether a radio the app relies on (Bluetooth for mobile-enabled systems, or NFC) is turned off.
     *
     * @return whether a needed radio is turned off
     */
    protected fun isRadioDisabled(): Boolean {
        // Bluetooth only counts when some system is mobile-enabled. For example, with no such
        // systems, Bluetooth off and NFC on, the result is false.
        if (systemsMemoizer.hasAnyMobileEnabledSystems()) {
            if (bluetoothAdapter != null && !bluetoothAdapter!!.isEnabled) {
                return true
            }
        }

        return nfcAdapter != null && !nfcAdapter!!.isEnabled
    }

    private fun validateDevice() {
        // The fakeRoot extra forces the same path as a real root detection. The dialog cannot be
        // cancelled, so the only way out is Close, which finishes the task.
        val fakeRoot = intent.getBooleanExtra("fakeRoot", false)
        val rootedCheck = RootBeer(this).isRooted
        if (rootedCheck || fakeRoot) {
            AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.incompatible_device_warning)
                .setPositiveButton(R.string.close) { dialog, which ->
                    dialog.dismiss()
                    finishAndRemoveTask()
                }.create().show()
        }
    }

    //region Notification and Messaging Methods
    override fun onDestroy() {
        // Subclasses keep their checkBlePermission subscription in blePermissionDisposable, so a
        // pending permission flow is cut off when the activity is destroyed.
        blePermissionDisposable?.dispose()
        // The radio receivers registered in onPostCreate live as long as the activity.
        if (radioReceiversRegistered) {
            unregisterReceiver(bluetoothBroadcastReceiver)
            unregisterReceiver(nfcBroadcastReceiver)
        }
        super.onDestroy()
    }

    private val bluetoothBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                // Intermediate turning-on and turning-off states are ignored; the banner is only
                // re-evaluated once the radio settles ON or OFF.
                if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_ON) {
                    animateRadioWarningBanner()
                }
            }
        }
    }

    private val nfcBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (NfcAdapter.ACTION_ADAPTER_STATE_CHANGED == action) {
                // A missing extra yields 0, which the check below ignores unless it matches one of
                // the two settled states.
                val state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, 0)
                if (state == NfcAdapter.STATE_OFF || state == NfcAdapter.STATE_ON) {
                    animateRadioWarningBanner()
                }
            }
        }
    }

    fun setActionBarName(name: String?) {
        // findViewById gives a platform type, so a layout without text_title throws a
        // NullPointerException on setText; it is logged here instead of crashing.
        try {
            val actionTitle = findViewById<TextView>(R.id.text_title)
            actionTitle.setText(name)
        } catch (ex: Exception) {
            Timber.e(ex, "Error setting action bar name.")
        }
    }
    //endregion

    //region Lifecycle Methods
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        Icepick.saveInstanceState(this, savedInstanceState)
    }
    //endregion

    //region Progress Dialog Methods
    protected fun hideActivityProgressDialog() {
        // Dismissing only when showing makes repeated hide calls harmless; any exception from
        // dismiss is logged as a warning rather than propagated.
        if (activityProgressDialog.isShowing) {
            try {
                Timber.tag(PDTAG).d("Dismissing progress dialog")
                activityProgressDialog.dismiss()
            } catch (e: Exception) {
                Timber.tag(PDTAG).w(e)
            }
        }
    }

    protected fun showActivityProgressDialog(message: String?) {
        activityProgressDialog.setCancelable(isActivityProgressDialogCancelable)
        activityProgressDialog.setOnCancelListener { dialogInterface -> onActivityProgressDialogCanceled(dialogInterface) }
        // The listener returns false even for the back key, so the dialog's own handling still
        // runs and cancels it when it is cancelable.
        activityProgressDialog.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onActivityProgressDialogBackPressed(dialogInterface, keyCode, event)
            }
            false
        }
        // Indeterminate mode uses a spinner, and determinate mode switches to a horizontal bar
        // that callers can fill with progress values.
        if (isActivityProgressDialogIndeterminate) {
            activityProgressDialog.isIndeterminate = true
            activityProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        } else {
            activityProgressDialog.isIndeterminate = false
            activityProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        }
        activityProgressDialog.setMessage(message)
        activityProgressDialog.show()
        Timber.tag(PDTAG).d("Displaying progress dialog.")
    }

    /**
     * Both dialog callbacks only log, and being final they cannot be overridden by subclasses.
     */
    protected fun onActivityProgressDialogCanceled(dialogInterface: DialogInterface) {
        Timber.d("onActivityProgressDialogCanceled")
    }

    protected fun onActivityProgressDialogBackPressed(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent) {
        Timber.d("onActivityProgressDialogBackPressed")
    }
    //endregion


    //region BLE Permission Methods
    private var mPermissionRequestEmitter: CompletableEmitter? = null
    protected var blePermissionDisposable: Disposable? = null

    /**
     * The result is handled without checking requestCode. One denied entry fails the pending
     * emitter; after onError the emitter reports disposed, so further denials and the onComplete
     * below are skipped.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult with permissions: %s, grant results: %s", Arrays.toString(permissions), Arrays.toString(grantResults))
        for (grantResult in grantResults) {
            if (PackageManager.PERMISSION_DENIED == grantResult) {
                if (mPermissionRequestEmitter != null && !mPermissionRequestEmitter!!.isDisposed) {
                    mPermissionRequestEmitter!!.onError(RuntimeException("Ble permission not granted"))
                }
            }
        }

        if (mPermissionRequestEmitter != null && !mPermissionRequestEmitter!!.isDisposed) {
            mPermissionRequestEmitter!!.onComplete()
        }
    }

    /**
     * The choice between rationale and direct request is made at call time, but the dialog and the
     * system prompt appear only on subscription. andThenAction runs after permission succeeds or
     * is already granted, and is skipped if the stream errors.
     */
    protected fun checkBlePermission(andThenAction: Runnable? = null): Completable {
        val checkBlePermission:Completable = if (systemsMemoizer.hasAnyMobileEnabledSystems() && !BleSupportHelper.hasBlePermission(this)) {
            // On S and later the runtime Bluetooth permissions are checked; from M to below S,
            // location plus legacy Bluetooth; below M the rationale dialog is always shown before
            // requesting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (shouldShowRequestPermissionRationale(BLUETOOTH_SCAN) || shouldShowRequestPermissionRationale(BLUETOOTH_ADVERTISE)
                    || shouldShowRequestPermissionRationale(BLUETOOTH_CONNECT)) {
                    showBlePermissionRequestRationale()
                } else {
                    requestBlePermission()
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION) || shouldShowRequestPermissionRationale(BLUETOOTH)
                    || shouldShowRequestPermissionRationale(BLUETOOTH_ADMIN)) {
                    showBlePermissionRequestRationale()
                } else {
                    requestBlePermission()
                }
            } else {
                showBlePermissionRequestRationale()
            }
        } else {
            Timber.v("BLE Permissions Granted")
            Completable.complete()
        }

        return checkBlePermission.andThen (Completable.fromAction { if (andThenAction != null) andThenAction.run() })
    }

    fun showProgressIndicator() {
        binding.progressIndicator.show()
    }

    fun hideProgressIndicator() {
        binding.progressIndicator.hide()
    }



    /**
     * Acts as both the dialog's OK-button listener and the Completable source: subscribing shows
     * the dialog, and the click completes the emitter captured during subscribe.
     */
    private inner class CompletableBlePermissionRequestRationaleClickListener : View.OnClickListener, CompletableOnSubscribe {
        private lateinit var yaleDialogFragment: YaleDialogFragment

        /**
         * Relies on subscribe having run first; both lateinit fields are only set there.
         */
        override fun onClick(view: View) {
            yaleDialogFragment.dismiss()
            emitter.onComplete()
        }

        private lateinit var emitter: CompletableEmitter

        @Throws(Exception::class)
        override fun subscribe(emitter: CompletableEmitter) {
            this.emitter = emitter
            yaleDialogFragment = YaleDialogFragment()
            yaleDialogFragment.setTitle("Requesting Bluetooth Permission")
            yaleDialogFragment.setMessageText("The app will now request permissions needed to enable connecting with Bluetooth-capable locks.")
            yaleDialogFragment.setPositiveButton(resources.getString(R.string.dialog_okay), this)

            yaleDialogFragment.show(this@BaseActivity.supportFragmentManager, "fragment_dialog")
        }
    }

    /**
     * concatWith starts the permission request only after the user presses OK in the rationale
     * dialog.
     */
    private fun showBlePermissionRequestRationale(): Completable {
        return Completable.create(CompletableBlePermissionRequestRationaleClickListener())
                .concatWith(requestBlePermission())
    }

    private fun requestBlePermission(): Completable {
        // The emitter is kept in a field so onRequestPermissionsResult can end this Completable,
        // and each new subscription overwrites the previous one. The permission array matches the
        // SDK split used in checkBlePermission.
        return Completable.create { emitter: CompletableEmitter ->
            mPermissionRequestEmitter = emitter
            ActivityCompat.requestPermissions(
                this,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Constants.BLE_PERMISSIONS_31 else Constants.BLE_PERMISSIONS,
                BLE_PERMISSIONS_REQUEST_CODE
            )
        }
    }

    private fun animateRadioWarningBanner() {
        // The banner shows only when all three hold; otherwise it is hidden at once without
        // animation, including on the first onResume.
        if (enableRadioCheck && isRadioDisabled() && !preferences.isRadioWarningSuppressedByUser)
            animateShowRadioWarningBanner()
        else
            instantHideRadioWarningBanner()
    }

    private fun animateShowRadioWarningBanner() {
        // Showing moves the main container to the end of its transition; a user dismissal animates
        // back to the start.
        binding.mainContainer.transitionToEnd()
    }

    private fun animateHideRadioWarningBanner() {
        binding.mainContainer.transitionToStart()
    }

    private fun instantHideRadioWarningBanner() {
        // Progress 0 jumps straight to the start state, with no animation.
        binding.mainContainer.setProgress(0.0f)
    }

    companion object {
        /**
         * Passed to requestPermissions so that the permission request is tagged with this code.
         */
        private const val BLE_PERMISSIONS_REQUEST_CODE = 123
        /**
         * The progress dialog defaults to non-cancelable with an indeterminate spinner.
         */
        protected const val DEFAULT_CANCELABLE = false
        protected const val DEFAULT_INDETERMINATE = true
        private const val PDTAG = "ActProgDialog"
    }
}
