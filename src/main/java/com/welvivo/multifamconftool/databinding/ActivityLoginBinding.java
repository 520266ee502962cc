/*
 * Binds the login layout, rooted in a CoordinatorLayout: inflate builds the tree from
 * R.layout.activity_login and bind resolves eleven children by id. These include the email and
 * password TextInputEditText fields with their TextInputLayout wrappers, the login button, a
 * progress bar with its background view, and a nested toolbar binding. Lookups run in a fixed
 * order and stop at the first id not found, which bind reports in a NullPointerException;
 * otherwise one immutable instance exposes every view as a public final field, and getRoot returns
 * the root.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welvivo.multifamconftool.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout baseActivityMainLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailEditTextLayout;

  @NonNull
  public final ImageView loginBackgroundHelper;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final LogoToolbarBinding logoToolbar;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordEditTextLayout;

  /**
   * Typed as a plain View because bind looks it up without a narrower type, so only View methods
   * are available on it.
   */
  @NonNull
  public final View progressBackground;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Called only from bind after all eleven lookups succeed, so each argument is non-null when it
   * arrives.
   */
  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout baseActivityMainLayout, @NonNull TextInputEditText emailEditText,
      @NonNull TextInputLayout emailEditTextLayout, @NonNull ImageView loginBackgroundHelper,
      @NonNull Button loginButton, @NonNull RelativeLayout loginLayout,
      @NonNull LogoToolbarBinding logoToolbar, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordEditTextLayout, @NonNull View progressBackground,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.baseActivityMainLayout = baseActivityMainLayout;
    this.emailEditText = emailEditText;
    this.emailEditTextLayout = emailEditTextLayout;
    this.loginBackgroundHelper = loginBackgroundHelper;
    this.loginButton = loginButton;
    this.loginLayout = loginLayout;
    this.logoToolbar = logoToolbar;
    this.passwordEditText = passwordEditText;
    this.passwordEditTextLayout = passwordEditTextLayout;
    this.progressBackground = progressBackground;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call and done below, so both branches end in bind;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check jumps past the return to the error code after this block, with id left on
    // the view that was not found.
    missingId: {
      id = R.id.base_activity_main_layout;
      FrameLayout baseActivityMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseActivityMainLayout == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_edit_text_layout;
      TextInputLayout emailEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextLayout == null) {
        break missingId;
      }

      id = R.id.login_background_helper;
      ImageView loginBackgroundHelper = ViewBindings.findChildViewById(rootView, id);
      if (loginBackgroundHelper == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_layout;
      RelativeLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.logo_toolbar;
      // The toolbar is wrapped by LogoToolbarBinding.bind right after it is found, before the
      // password fields are checked.
      View logoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (logoToolbar == null) {
        break missingId;
      }
      LogoToolbarBinding binding_logoToolbar = LogoToolbarBinding.bind(logoToolbar);

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_edit_text_layout;
      TextInputLayout passwordEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditTextLayout == null) {
        break missingId;
      }

      id = R.id.progress_background;
      // progress_background resolves to a plain View, so it passes the check whatever view type
      // the layout uses there.
      View progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout and throws ClassCastException
      // otherwise, after every id check has passed.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, baseActivityMainLayout,
          emailEditText, emailEditTextLayout, loginBackgroundHelper, loginButton, loginLayout,
          binding_logoToolbar, passwordEditText, passwordEditTextLayout, progressBackground,
          progressBar);
    }
    // For example, if login_button is absent, the break comes after the first four lookups succeed
    // and this name ends with id/login_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
