/*
 * Hosts the home screen. On a fresh start it adds SystemsFragment to fragment_content, swaps in
 * SiteFragment when a system is chosen, and starts SetupActivity when a lock or updater is chosen.
 * It watches SystemsViewModel's loading state to show progress or an error dialog, and watches its
 * system list to force sign-out when there is no NFC adapter and no mobile-enabled system. The
 * options menu opens settings, about, development, environment and log-sharing screens, or signs
 * out. Google Play in-app updates are checked in onCreate, which creates appUpdateManager, so
 * onResume and onDestroy depend on that having run first.
 */
package com.welvivo.multifamconftool.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus.DOWNLOADED
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import com.welvivo.multifamconftool.BuildConfig
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.event.NetworkNotAvailableEvent
import com.welvivo.multifamconftool.event.SetupStepFailedEvent
import com.welvivo.multifamconftool.livedata.state.LoadingState
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AccentraSystem
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.support.AnalyticsService
import com.welvivo.multifamconftool.ui.about.AboutActivity
import com.welvivo.multifamconftool.ui.base.EventBusActivity
import com.welvivo.multifamconftool.ui.base.getCustomerServiceString
import com.welvivo.multifamconftool.ui.dev.AppSettingsActivity
import com.welvivo.multifamconftool.ui.dev.DevActivity
import com.welvivo.multifamconftool.ui.dev.environment.ui.EnvironmentActivity
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment
import com.welvivo.multifamconftool.ui.lock.LockSettingsActivity
import com.welvivo.multifamconftool.ui.setup.SetupActivity
import com.welvivo.multifamconftool.ui.viewmodel.SystemsViewModel
import com.welvivo.multifamconftool.util.StringUtils
import com.welvivo.multifamconftool.util.ToastUtils
import fr.bipi.tressence.file.FileLoggerTree
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import timber.log.Timber

class HomeActivity : EventBusActivity(), ResourceListCallback {

    /**
     * Obtained lazily through Koin with saved-state support, so the first access in onCreate
     * creates the view model or reuses the existing one.
     */
    private val systemsViewModel: SystemsViewModel by stateViewModel()
    private val analyticsService: AnalyticsService by inject()
    private val fileLoggerTree: FileLoggerTree by inject()
    /**
     * Assigned only in checkUpdateAvailability. onResume and the update task listeners read it
     * afterwards.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Replaced with a new listener on every onResume. onDestroy checks isInitialized before
     * unregistering, since the property may never have been set.
     */
    private lateinit var updateListener: InstallStateUpdatedListener

    /**
     * IDLE hides progress and LOADING shows it. ERROR logs the exception and shows a
     * non-cancelable dialog whose OK button also pops the back stack, for example returning from a
     * SiteFragment to SystemsFragment.
     */
    private val loadingStateObserver: Observer<LoadingState> = Observer { loadingState ->
        Timber.d("Received LoadingState: %s", loadingState)
        when (loadingState) {
            LoadingState.IDLE -> {
                hideProgressIndicator()
            }

            LoadingState.LOADING -> {
                supportFragmentManager.findFragmentByTag(SystemsFragment.TAG)
                showProgressIndicator()
            }

            LoadingState.ERROR -> {
                Timber.e(loadingState.exception, "Error while loading data")
                hideProgressIndicator()

                val networkErrorDialog = YaleDialogFragment()
                networkErrorDialog.setTitle(getString(R.string.network_error_title))
                networkErrorDialog.setMessageText(getString(R.string.data_loading_error))
                networkErrorDialog.setPositiveButton(getString(R.string.okay)) {
                    networkErrorDialog.dismiss()
                    supportFragmentManager.popBackStack()
                }
                networkErrorDialog.isCancelable = false
                networkErrorDialog.show(supportFragmentManager, "fragment_dialog")
            }
            else -> { }
        }
    }

    /**
     * Acts only when the device has no NFC adapter and the list is non-empty. The dialog appears
     * when the memoizer holds an equal list (compared element by element) and reports no
     * mobile-enabled system.
     */
    private val systemsObserver: Observer<List<AccentraSystem>> = Observer { accentraSystems ->
        if (nfcAdapter == null && accentraSystems.isNotEmpty()) {
            if (systemsMemoizer.currentSystems == accentraSystems && !systemsMemoizer.hasAnyMobileEnabledSystems()) {
                showNfcNotSupportedError()
            }
        }
    }

    companion object {
        /**
         * Lets Java callers write HomeActivity.buildIntent(context) without going through
         * Companion.
         */
        @JvmStatic
        fun buildIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java)
        }
    }

    /**
     * Starts lock setup, passing lock.id together with the system and site ids it was chosen
     * under.
     */
    override fun onLockSelected(
        lock: AccentraLock,
        selectedSystemId: Long,
        selectedSiteId: Long
    ) {
        Timber.i("Selected lock %s", lock)
        startActivity(
            SetupActivity.buildLockSetupIntent(
                context = this,
                systemId = selectedSystemId,
                siteId = selectedSiteId,
                lockId = lock.id
            )
        )
    }

    /**
     * Same flow as onLockSelected, but builds the updater variant of the setup intent with
     * updater.id.
     */
    override fun onUpdaterSelected(
        updater: AccentraUpdater,
        systemId: Long,
        siteId: Long
    ) {
        Timber.i("Selected updater: %s", updater)
        startActivity(
            SetupActivity.buildUpdaterSetupIntent(
                context = this,
                systemId = systemId,
                siteId = siteId,
                updaterId = updater.id
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // finish() only schedules the activity to close. The rest of onCreate still runs,
        // including the observers and the update check.
        if (!authenticationStatusController.isLoginValid()) {
            finish()
        }

        // Both observers are bound to this activity's lifecycle. They receive values only while it
        // is started and are removed when it is destroyed.
        systemsViewModel.loadingState.observe(this, loadingStateObserver)
        systemsViewModel.systems.observe(this, systemsObserver)

        analyticsService.setCustomKey(
            "from_saved_instance_state",
            savedInstanceState != null
        )

        // After recreation the FragmentManager restores SystemsFragment and any SiteFragment back
        // stack itself. Adding the fragment again would put a second copy on top.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                R.id.fragment_content,
                SystemsFragment.newInstance(),
                SystemsFragment.TAG
            )
            transaction.commit()
        }

        // Runs on every onCreate, so recreations such as rotation also increase the count.
        preferences.incrementAppLaunchCount()
        checkUpdateAvailability()
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        val toolbar = toolbarBinding.logoToolbar
        // Makes the toolbar able to take focus in touch mode, so requestFocus moves focus onto it
        // on every resume.
        toolbar.isFocusableInTouchMode = true
        toolbar.requestFocus()

        // Installs a flexible update once its download finishes while the listener is registered.
        // completeUpdate installs the update and restarts the app.
        updateListener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == DOWNLOADED) {
                appUpdateManager.completeUpdate()
            }
        }

        appUpdateManager.registerListener(updateListener)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Resume an immediate update that was already started
        appUpdateInfoTask.addOnSuccessListener{appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // Uses request code 234, like every update flow in this class, so the result
                // reaches onActivityResult.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    IMMEDIATE,
                    this,
                    234
                )
            }
        }

        // Checked on every resume, so the prompt can return after coming back from another screen
        // until preferences stop it.
        if (preferences.shouldShowInAppReview()) {
            showInitialReviewPromptDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onResume, which sets the listener, is skipped when onCreate finishes for an invalid login.
        if (::updateListener.isInitialized) appUpdateManager.unregisterListener(updateListener)
    }

    /**
     * About, app settings, development, lock settings and share logs return true. Change
     * environment, sign out and unknown ids return the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.actions_menu_about -> {
                launchAbout()
                return true
            }
            R.id.actions_menu_app_settings -> {
                launchAppSettings()
                return true
            }
            R.id.actions_menu_change_environment -> {
                launchChangeEnvironment()
            }
            R.id.actions_menu_debug -> {
                launchDevelopment()
                return true
            }
            R.id.actions_menu_lock_settings -> {
                launchLockSettings()
                return true
            }
            R.id.actions_menu_share_logs -> {
                shareLogs()
                return true
            }
            R.id.actions_menu_sign_out -> {
                onLogoutSelected()
            }
            else -> {
                Timber.d("onOptionsItemSelected with unknown action %s", item.itemId)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK for the update request code is only logged. For example,
        // a cancelled update flow leaves the current version running.
        if (requestCode == 234 && resultCode != RESULT_OK) {
            Timber.i("In-App Update declined or unsuccessful")
        }
    }

    private fun launchLockSettings() {
        startActivity(LockSettingsActivity.buildIntent(this))
    }

    private fun launchAppSettings() {
        startActivity(AppSettingsActivity.buildIntent(this))
    }

    private fun launchAbout() {
        startActivity(Intent(this, AboutActivity::class.java))
    }

    /**
     * Sends every file the FileLoggerTree currently holds in one ACTION_SEND_MULTIPLE intent
     * through a chooser. If there are no files, the intent still goes out with an empty stream
     * list.
     */
    private fun shareLogs() {
        val subject = "com.welvivo.multifamconftool ${BuildConfig.VERSION_NAME} debug logs"
        val intent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putExtra(Intent.EXTRA_SUBJECT, subject)
            type = "text/plain"
        }

        val logFiles = fileLoggerTree.files

        // getUriForFile throws IllegalArgumentException unless the authority matches a
        // manifest-declared FileProvider whose paths cover each log file.
        val urisList = logFiles.map {
            FileProvider.getUriForFile(
                applicationContext,
                "com.welvivo.multifamconftool.fileprovider",
                it
            )
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(urisList))

        // Without this flag, receiving apps could not open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        startActivity(
            Intent.createChooser(
                intent,
                resources.getText(R.string.send_to)
            )
        )

    }

    @Deprecated("")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NetworkNotAvailableEvent?) {
        ToastUtils.showToast(this, getString(R.string.toast_network_not_available))
    }

    private fun launchDevelopment() {
        startActivity(Intent(this, DevActivity::class.java))
    }

    private fun launchChangeEnvironment() {
        val intent = EnvironmentActivity.buildIntent(this)
        startActivity(intent)
    }

    override fun onSystemSelected(system: AccentraSystem) {
        Timber.i("Selected system %s", system)
        val transaction = supportFragmentManager.beginTransaction()
        // Adds the replace to the back stack under SiteFragment.TAG, so Back or popBackStack
        // brings back the previous fragment.
        transaction.replace(
            R.id.fragment_content,
            SiteFragment.newInstance(system.id),
            SiteFragment.TAG
        ).addToBackStack(SiteFragment.TAG).commit()
    }

    @Deprecated("")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SetupStepFailedEvent) {
        Timber.d("SetupStepFailedEvent")
        hideActivityProgressDialog()
        if (!StringUtils.isNullOrEmpty(event.message)) {
            Timber.d(event.message)
        }
    }

    private fun onLogoutSelected() {
        handleSignOut()
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK pops the back stack and then
     * signs out through handleSignOut.
     */
    private fun showNfcNotSupportedError() {
        val nfcNotSupportedDialog = YaleDialogFragment()
        nfcNotSupportedDialog.setTitle(getString(R.string.error_title))
        nfcNotSupportedDialog.setMessageText(
            getCustomerServiceString(R.string.nfc_unsupported_no_ble_systems)
        )
        nfcNotSupportedDialog.setPositiveButton(getString(R.string.okay)) {
            nfcNotSupportedDialog.dismiss()
            supportFragmentManager.popBackStack()
            handleSignOut()
        }
        nfcNotSupportedDialog.isCancelable = false
        nfcNotSupportedDialog.show(supportFragmentManager, "fragment_dialog")
    }

    /**
     * Each button records the prompt as shown before dismissing. Closing the dialog any other way
     * records nothing from this method.
     */
    private fun showInitialReviewPromptDialog() {
        val initialReviewDialog = YaleDialogFragment()
        initialReviewDialog.setTitle(getString(R.string.initial_review_prompt_title))
        initialReviewDialog.setMessageText(getString(R.string.initial_review_prompt_message))
        initialReviewDialog.setPositiveButton(getString(R.string.initial_review_positive_button)) {
            showPlayStoreInAppReviewDialog()
            preferences.setInAppReviewPromptShown()
            initialReviewDialog.dismiss()
        }
        initialReviewDialog.setNegativeButton(getString(R.string.initial_review_negative_button)) {
            showNegativeReviewTypeformDialog()
            preferences.setInAppReviewPromptShown()
            initialReviewDialog.dismiss()
        }
        initialReviewDialog.show(supportFragmentManager, "fragment_dialog")
    }

    /**
     * Positive opens the feedback URL string resource with ACTION_VIEW, and startActivity throws
     * ActivityNotFoundException if no app can handle it. Negative only dismisses, since the caller
     * has already recorded the prompt.
     */
    private fun showNegativeReviewTypeformDialog() {
        val negativeReviewDialog = YaleDialogFragment()
        negativeReviewDialog.setTitle(getString(R.string.negative_review_title))
        negativeReviewDialog.setMessageText(getString(R.string.negative_review_message))
        negativeReviewDialog.setPositiveButton(getString(R.string.negative_review_positive_button)) {
            preferences.setInAppReviewPromptShown()
            val typeformIntent = Intent(Intent.ACTION_VIEW)
            typeformIntent.data = Uri.parse(getString(R.string.feedback_typeform_url))
            startActivity(typeformIntent)
            negativeReviewDialog.dismiss()
        }
        negativeReviewDialog.setNegativeButton(getString(R.string.negative_review_negative_button)) {
            negativeReviewDialog.dismiss()
        }
        negativeReviewDialog.show(supportFragmentManager, "fragment_dialog")
    }

    /**
     * requestReviewFlow fetches a ReviewInfo asynchronously, and launchReviewFlow runs only if
     * that succeeds. Play decides whether a dialog is actually shown, and the completion listener
     * fires either way, so the log line does not confirm it was displayed.
     */
    private fun showPlayStoreInAppReviewDialog() {
        val playStoreReviewManager = ReviewManagerFactory.create(this@HomeActivity)
        val requestReviewTask = playStoreReviewManager.requestReviewFlow()
        requestReviewTask.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                val flow = playStoreReviewManager.launchReviewFlow(this@HomeActivity, reviewInfo)
                Timber.d("Preparing to request display of in-app review dialog.")
                flow.addOnCompleteListener {
                    Timber.d("Showed in-app review dialog.")
                    preferences.setInAppReviewPromptShown()
                }
            } else {
                Timber.w(request.exception, "Error showing in-app play review dialog")
            }
        }
    }

    /**
     * One query covers three cases. An already downloaded update is installed; an available update
     * with priority 5 gets an IMMEDIATE flow; any other priority gets FLEXIBLE. For example,
     * priority 3 starts a background download that the listener from onResume completes. Anything
     * else does nothing.
     */
    private fun checkUpdateAvailability() {
        // Creating the manager here, inside onCreate, is what makes it initialized before onResume
        // and onDestroy use it.
        appUpdateManager = AppUpdateManagerFactory.create(this@HomeActivity)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            val installStatus = appUpdateInfo.installStatus()

            // Checked before availability so a flexible update that finished downloading earlier
            // is installed rather than offered again.
            if (installStatus == DOWNLOADED) {
                appUpdateManager.completeUpdate()
                return@addOnSuccessListener
            }

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                Timber.i("App update available with a priority of %d", appUpdateInfo.updatePriority())

                // Highest priority updates are forced as immediate updates
                if (appUpdateInfo.updatePriority() == 5) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        IMMEDIATE,
                        this,
                        234
                    )
                } else {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        FLEXIBLE,
                        this,
                        234
                    )
                }
            }
        }
    }

}
