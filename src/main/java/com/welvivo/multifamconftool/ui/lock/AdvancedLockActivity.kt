/*
 * Hosts the advanced lock screen for one lock, identified by a system id, site id and lock id
 * carried in the launching intent. buildIntent writes these extras, and onCreate passes them to a
 * new AdvancedLockFragment on first creation only. It exposes its LockViewModel as the presentable
 * view model. It requests BLE permission on every start, opens lock settings from either of two
 * menu items, and cancels the view model's command when back is pressed. Event bus handlers for
 * network-unavailable and authentication-failed events run on the main thread.
 */
package com.welvivo.multifamconftool.ui.lock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.event.AuthenticationFailedEvent
import com.welvivo.multifamconftool.event.NetworkNotAvailableEvent
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.LockSetting
import com.welvivo.multifamconftool.ui.base.EventBusActivity
import com.welvivo.multifamconftool.ui.base.lockId
import com.welvivo.multifamconftool.ui.base.siteId
import com.welvivo.multifamconftool.ui.base.systemId
import com.welvivo.multifamconftool.ui.viewmodel.LockViewModel
import com.welvivo.multifamconftool.ui.viewmodel.PresentableViewModel
import com.welvivo.multifamconftool.ui.viewmodel.PresentableViewModelProvider
import com.welvivo.multifamconftool.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AdvancedLockActivity : EventBusActivity(), PresentableViewModelProvider<AccentraLock> {

    private val lockViewModel: LockViewModel by viewModel()

    var settings: List<LockSetting?>? = null

    override val presentableViewModel: PresentableViewModel<AccentraLock>
        get() = lockViewModel

    override val toolbarTitle: String
        get() = getString(R.string.advanced_lock_options)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.enableRadioCheck = true

        // After recreation the fragment manager restores the existing fragment, so a second copy
        // is added only when there is no saved state.
        if (null == savedInstanceState) {
            showAdvancedLockFragment()
        }
    }

    override fun onStart() {
        super.onStart()
        // The subscription is kept in blePermissionDisposable. A denial is only logged, so the
        // screen stays open without the permission.
        blePermissionDisposable = checkBlePermission()
            .subscribe({
                Timber.d("BLE permission granted")
            }, { e ->
                Timber.i(e, "BLE permission denied")
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_advanced_settings, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both menu ids open the same settings screen and return true to consume the click.
            // Any other item falls through to the superclass.
            R.id.actions_menu_lock_settings, R.id.actions_menu_lock_settings2 -> {
                LockSettingsActivity.buildIntent(this).let {
                    startActivity(it)
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Cancel the command.
        lockViewModel.cancel()
        super.onBackPressed()
    }

    private fun showAdvancedLockFragment() {
        // replace swaps out whatever occupies fragment_content, and the tag lets the fragment be
        // found again later.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_content,
                AdvancedLockFragment.newInstance(
                    systemId,
                    siteId,
                    lockId
                ),
                Companion.FRAGMENT_ADVANCED
            )
            .commit()
    }

    private fun handleNetworkUnavailable() {
        ToastUtils.showToast(
            this,
            getString(R.string.toast_network_not_available)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Deprecated("")
    fun onEventMainThread(event: NetworkNotAvailableEvent) {
        handleNetworkUnavailable()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Deprecated("")
    override fun onEventMainThread(event: AuthenticationFailedEvent) {
        Timber.v("AuthenticationFailedEvent during advanced lock command")
        // Logs the context, then leaves the actual handling to the base activity.
        super.onEventMainThread(event)
    }

    companion object {
        private const val FRAGMENT_ADVANCED = "fragment_advanced"

        fun buildIntent(context: Context, systemId: Long, siteId: Long, lockId: String): Intent {
            val intent = Intent(context, AdvancedLockActivity::class.java)
            Timber.d("putting lock id extra to " + AdvancedLockActivity::class.simpleName)
            // The ids are stored under fixed string keys, so whatever reads them back must use the
            // same key strings.
            intent.putExtra("extra_system_id", systemId)
            intent.putExtra("extra_site_id", siteId)
            intent.putExtra("extra_lock_id", lockId)
            return intent
        }
    }
}
