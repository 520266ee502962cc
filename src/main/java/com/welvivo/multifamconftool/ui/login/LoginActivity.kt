/*
 * Runs the login screen. onCreate inflates the binding and hides the credential views. Those views
 * are shown only when the LoginViewModel's loginState LiveData emits Unauthenticated, with the
 * email prefilled from that state or from the email extra. A button click or a keyboard action
 * passes the typed email and password to LoginViewModel.login behind a progress overlay. The
 * loginStateObserver then sends each emitted state to its handler: go home, flag the email, show a
 * failure toast, or open the endpoint install screen. Each onResume asks the view model to recheck
 * authentication, so the state is re-evaluated whenever the screen returns.
 */
package com.welvivo.multifamconftool.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import butterknife.ViewCollections
import com.metova.slim.annotation.Extra
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.databinding.ActivityLoginBinding
import com.welvivo.multifamconftool.databinding.LogoToolbarBinding
import com.welvivo.multifamconftool.model.LoginState
import com.welvivo.multifamconftool.service.NetworkUnavailableException
import com.welvivo.multifamconftool.ui.about.AboutActivity
import com.welvivo.multifamconftool.ui.base.BaseActivity
import com.welvivo.multifamconftool.ui.dev.AppSettingsActivity
import com.welvivo.multifamconftool.ui.dev.DevActivity
import com.welvivo.multifamconftool.ui.dev.environment.ui.EnvironmentActivity
import com.welvivo.multifamconftool.ui.home.HomeActivity
import com.welvivo.multifamconftool.ui.lock.LockSettingsActivity
import com.welvivo.multifamconftool.ui.secureapp.SecureAppInstallActivity
import com.welvivo.multifamconftool.ui.viewmodel.LoginViewModel
import com.welvivo.multifamconftool.util.ToastUtils
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class LoginActivity : BaseActivity() {

    /**
     * Optional email, bound from the "extra_email" extra; populateCredentials uses it only when
     * the state carries no email.
     */
    @Extra(value = "extra_email", optional = true)
    var email: String? = null

    // <editor-fold desc="LazyInject">

    private val analyticsManager: AnalyticsManager
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                // Resolved from Koin on first access; only the login failure path reads it.
                getKoin().get<AnalyticsManager>()
            }

    private val loginViewModel: LoginViewModel
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                // Resolved on first access, which is the observe call at the end of onCreate.
                getViewModel<LoginViewModel>()
            }

    /**
     * Assigned in onCreate after super.onCreate; the handlers and toolbarBinding read it, so none
     * of them may run before that assignment.
     */
    private lateinit var binding: ActivityLoginBinding

    // </editor-fold desc="LazyInject">

    private lateinit var loginViews: List<View>

    // <editor-fold desc="BaseActivity">

    override val toolbarTitle = ""
    /**
     * Getter delegates to the binding, so it is only valid once binding is assigned.
     */
    override val toolbarBinding: LogoToolbarBinding
        get() = binding.logoToolbar

    // </editor-fold desc="BaseActivity">

    // <editor-fold desc="Lifecycle">

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.v("onCreate()")
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Email field, password field and login button are always shown or hidden together.
        loginViews = listOf(
            binding.emailEditText,
            binding.passwordEditText,
            binding.loginButton
        )
        // Hidden until the first Unauthenticated state, so credentials cannot be entered while the
        // authentication check is still pending.
        ViewCollections.run(loginViews) { view, _ -> view.visibility = View.INVISIBLE }

        binding.loginButton.setOnClickListener { onLoginClicked() }
        // Masking with IME_MASK_ACTION strips IME option flags so only the action code is
        // compared; returning false leaves the event unconsumed, so the keyboard's default
        // handling still runs.
        binding.passwordEditText.setOnEditorActionListener { _, id, _ ->
            when (id and EditorInfo.IME_MASK_ACTION) {
                EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_GO -> {
                    Timber.v("passwordEditText.OnEditActionListener")
                    onLoginClicked()
                    return@setOnEditorActionListener false
                }
            }

            return@setOnEditorActionListener false
        }

        loadBackgroundImage()

        // Using the activity as lifecycle owner means states are delivered only while the activity
        // is started.
        loginViewModel.loginState.observe(this, loginStateObserver)
    }

    override fun onResume() {
        super.onResume()
        // Triggers a fresh state emission on every resume, for example after returning from a
        // settings or environment screen opened from the menu.
        loginViewModel.checkAuthenticationStatus()
    }

    // </editor-fold desc="Lifecycle">

    // <editor-fold desc="Menu">

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds no items of its own and returns the superclass result.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each matched item starts its screen and returns true to mark the selection handled; other
     * ids fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.actions_menu_about -> {
            startActivity(AboutActivity.buildIntent(this)); true
        }
        R.id.actions_menu_app_settings -> {
            startActivity(AppSettingsActivity.buildIntent(this)); true
        }
        R.id.actions_menu_change_environment -> {
            startActivity(EnvironmentActivity.buildIntent(this)); true
        }
        R.id.actions_menu_debug -> {
            startActivity(DevActivity.buildIntent(this)); true
        }
        R.id.actions_menu_lock_settings -> {
            startActivity(LockSettingsActivity.buildIntent(this)); true
        }
        else -> super.onOptionsItemSelected(item)
    }

    // </editor-fold desc="Menu">

    // <editor-fold desc="Setup">

    private fun loadBackgroundImage() {
        // fit() and centerCrop() scale the drawable to the target view's size.
        val creator: RequestCreator = Picasso.with(this).load(R.drawable.multi_family_bw).fit().centerCrop()

        // The image loads into a helper view; on success its drawable is copied onto the whole
        // layout as the background.
        creator.into(binding.loginBackgroundHelper, object : Callback {
            override fun onSuccess() {
                binding.loginLayout.background = binding.loginBackgroundHelper.drawable
            }

            override fun onError() {
                // On failure the layout keeps whatever background it already had.
                Timber.w("Failed to load login screen background")
            }
        })
    }

    // <editor-fold desc="Credentials">

    fun populateCredentials(email: String?) {
        Timber.d("populateCredentials: %s", email)
        // Clears the overlay because this state can also follow a login attempt that was in
        // progress.
        showProgress(false)

        ViewCollections.run(loginViews) { view, _ -> view.visibility = View.VISIBLE }

        val emailView = binding.emailEditText
        val passwordView = binding.passwordEditText

        // Fills the email only when the field is empty, so text already typed survives repeated
        // emissions. The state's email wins over the extra: with a null state email and an extra
        // of "a@b", the field gets "a@b".
        if (emailView.text.toString().isEmpty()) {
            val extraEmail = this.email

            when {
                !email.isNullOrEmpty() -> {
                    emailView.setText(email)
                }
                !extraEmail.isNullOrEmpty() -> {
                    emailView.setText(extraEmail)
                }
            }
        }

        // The password is cleared on every emission.
        passwordView.setText("")

        // Focus goes to whichever field the user still needs to fill.
        when {
            TextUtils.isEmpty(emailView.text) -> {
                emailView.requestFocus()
            }
            else -> {
                passwordView.requestFocus()
            }
        }

        passwordView.setSelection(0)
    }

    // </editor-fold desc="Credentials">

    // </editor-fold desc="Setup">

    // <editor-fold desc="Login">

    private fun onLoginClicked() {
        Timber.v("onLoginClicked")
        // No validation happens here; rejection comes back from the view model as the Invalid
        // state.
        val email = binding.emailEditText.text.toString()
        val password = binding.passwordEditText.text.toString()

        Timber.i("Attempting login with email %s", email)

        // The overlay is shown before the request so the form is covered while it runs.
        onLoggingIn()
        loginViewModel.login(email, password)
    }

    private fun onInvalidCredentials() {
        showProgress(false)
        // The error is always placed on the email field, whatever was wrong.
        binding.emailEditText.error = getString(R.string.invalid_email)
    }

    private fun onLoggingIn() {
        Timber.v("onLoggingIn()")
        showProgress(true)
    }

    private fun onLoginFailure(exception: Exception) {
        showProgress(false)
        val passwordEditText = binding.passwordEditText
        // Clears the password and moves the cursor to it for a retry.
        passwordEditText.setText("")
        passwordEditText.requestFocus()
        passwordEditText.setSelection(0)
        val email = binding.emailEditText.text.toString()
        // Only the email is recorded, never the password.
        analyticsManager.recordLoginFailure(email)

        Timber.i(exception, "login failed")

        // A NetworkUnavailableException gets its own message; any other exception gets the generic
        // login-failed toast.
        when (exception) {
            is NetworkUnavailableException -> {
                onNetworkNotAvailable()
            }
            else -> {
                ToastUtils.showToast(this, getString(R.string.toast_login_failed))
            }
        }
    }

    // </editor-fold desc="Login">

    // <editor-fold desc="Progress">

    private fun goToHome() {
        showProgress(false)

        val intent = HomeActivity.buildIntent(this)
        // NEW_TASK with CLEAR_TASK removes this screen from the back stack, so Back from home does
        // not return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        startActivity(intent)
    }

    /**
     * Used for showing the standard, obscuring progress bar and view
     */
    private fun showProgress(show: Boolean) {
        // GONE rather than INVISIBLE, so hidden overlay views take no layout space.
        val visibility = if (show) View.VISIBLE else View.GONE

        binding.progressBar.visibility = visibility

        binding.progressBackground.visibility = visibility
    }

    fun onEndpointInstallRequired() {
        Timber.i("endpoint installation is required")
        // No flags are set, so this screen stays on the back stack beneath the install screen.
        startActivity(SecureAppInstallActivity.buildIntent(this))
    }

    private fun onNetworkNotAvailable() {
        ToastUtils.showToast(this, getString(R.string.toast_network_not_available))
    }

    // </editor-fold desc="Progress">

    // <editor-fold desc="LiveData Observers">

    private val loginStateObserver = Observer<LoginState> { loginState ->
        Timber.d("loginState: %s", loginState)

        // Unauthenticated and Failure are matched by type because they carry data; the others are
        // compared by equality. The when has no else, so any unlisted state is ignored.
        when {
            loginState is LoginState.Unauthenticated -> {
                populateCredentials(loginState.email)
            }
            loginState == LoginState.Invalid -> {
                onInvalidCredentials()
            }
            loginState == LoginState.AlreadyAuthenticated -> {

                // Unlike Authenticated, this path shows no toast because no login attempt was
                // made.
                goToHome()
            }
            loginState == LoginState.Authenticated -> {
                ToastUtils.showToast(this, getString(R.string.toast_login_successful))

                goToHome()
            }
            loginState == LoginState.EndpointRequired -> {
                onEndpointInstallRequired()
            }
            loginState is LoginState.Failure -> {
                onLoginFailure(loginState.exception)
            }
        }
    }

    // </editor-fold desc="LiveData Observers">
}
