/*
 * Developer screen whose buttons run debug actions: revoking all credentials through the shared
 * EndpointViewModel, logging each stored credential, and refreshing the access token through the
 * shared LoginViewModel. Each handler is bound to its button by a click annotation and runs on its
 * own.
 */
package com.welvivo.multifamconftool.ui.dev

import butterknife.OnClick
import com.metova.slim.annotation.Layout
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.storage.CredentialStorageService
import com.welvivo.multifamconftool.ui.base.BaseFragment
import com.welvivo.multifamconftool.ui.viewmodel.EndpointViewModel
import com.welvivo.multifamconftool.ui.viewmodel.LoginViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

/**
 * The Slim annotation names the layout resource used for this fragment.
 */
@Layout(R.layout.fragment_dev)
class DevFragment : BaseFragment() {

    /**
     * injected helpers
     */
    @Deprecated(message="")
    private val mCredentialStorage: CredentialStorageService
            by inject()

    /**
     * viewmodel related bits
     */
    private val loginViewModel: LoginViewModel
            by sharedViewModel()
    /**
     * sharedViewModel resolves both view models from the host activity's scope, so other fragments
     * in that activity get the same instances.
     */
    private val endpointViewModel: EndpointViewModel
            by sharedViewModel()

    /**
     * Bound to the revoke button. Revocation goes through the shared EndpointViewModel.
     */
    @OnClick(R.id.dev_seos_action_12)
    fun onRevokeAllCredentialsClicked() {
        endpointViewModel.revokeAllCredentials()
    }

    @OnClick(R.id.dev_action_15)
    fun onFindAllCredentials() {
        // Results go only to the debug log, and nothing is shown on screen.
        mCredentialStorage.fetchAllCredentials()
                .forEach { credential -> Timber.d("credential: %s", credential) }
    }

    @OnClick(R.id.dev_action_17)
    fun onRefreshLoginClicked() {
        loginViewModel.refreshAccessToken()
    }

    companion object {
        @JvmStatic
        fun newInstance(): DevFragment {
            // Plain factory with no arguments bundle, returning a new fragment on each call.
            return DevFragment()
        }
    }

}
