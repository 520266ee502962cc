/*
 * Binds the app settings layout to typed fields: inflate builds the tree from
 * R.layout.activity_app_settings and passes the root to bind, which looks up each required child
 * by id and stores it in one immutable instance. Five EditText inputs, a scroll view, a save
 * button and a nested toolbar binding are exposed as public final fields, and getRoot returns the
 * root RelativeLayout. Lookups stop at the first id not found, and bind then throws a
 * NullPointerException naming that view, so a returned instance never holds a null field.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class ActivityAppSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText devApduFragmentTimeout;

  @NonNull
  public final EditText devApduTimeout;

  @NonNull
  public final EditText devConnectionTimeout;

  @NonNull
  public final EditText devDisconnectionTimeout;

  @NonNull
  public final EditText devIdleTimeout;

  @NonNull
  public final ScrollView lockSettingsScrollview;

  @NonNull
  public final LogoToolbarBinding logoToolbar;

  @NonNull
  public final Button saveButton;

  /**
   * Only bind calls this constructor, after it has checked every view for null; the references are
   * stored as given.
   */
  private ActivityAppSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText devApduFragmentTimeout, @NonNull EditText devApduTimeout,
      @NonNull EditText devConnectionTimeout, @NonNull EditText devDisconnectionTimeout,
      @NonNull EditText devIdleTimeout, @NonNull ScrollView lockSettingsScrollview,
      @NonNull LogoToolbarBinding logoToolbar, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.devApduFragmentTimeout = devApduFragmentTimeout;
    this.devApduTimeout = devApduTimeout;
    this.devConnectionTimeout = devConnectionTimeout;
    this.devDisconnectionTimeout = devDisconnectionTimeout;
    this.devIdleTimeout = devIdleTimeout;
    this.lockSettingsScrollview = lockSettingsScrollview;
    this.logoToolbar = logoToolbar;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself, so both branches end in bind; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which the error below reports.
    int id;
    missingId: {
      id = R.id.dev_apdu_fragment_timeout;
      EditText devApduFragmentTimeout = ViewBindings.findChildViewById(rootView, id);
      if (devApduFragmentTimeout == null) {
        break missingId;
      }

      id = R.id.dev_apdu_timeout;
      EditText devApduTimeout = ViewBindings.findChildViewById(rootView, id);
      if (devApduTimeout == null) {
        break missingId;
      }

      id = R.id.dev_connection_timeout;
      EditText devConnectionTimeout = ViewBindings.findChildViewById(rootView, id);
      if (devConnectionTimeout == null) {
        break missingId;
      }

      id = R.id.dev_disconnection_timeout;
      EditText devDisconnectionTimeout = ViewBindings.findChildViewById(rootView, id);
      if (devDisconnectionTimeout == null) {
        break missingId;
      }

      id = R.id.dev_idle_timeout;
      EditText devIdleTimeout = ViewBindings.findChildViewById(rootView, id);
      if (devIdleTimeout == null) {
        break missingId;
      }

      id = R.id.lock_settings_scrollview;
      ScrollView lockSettingsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (lockSettingsScrollview == null) {
        break missingId;
      }

      id = R.id.logo_toolbar;
      // The toolbar is found as a plain View and wrapped by LogoToolbarBinding.bind at once,
      // before save_button is checked.
      View logoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (logoToolbar == null) {
        break missingId;
      }
      LogoToolbarBinding binding_logoToolbar = LogoToolbarBinding.bind(logoToolbar);

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAppSettingsBinding((RelativeLayout) rootView, devApduFragmentTimeout,
          devApduTimeout, devConnectionTimeout, devDisconnectionTimeout, devIdleTimeout,
          lockSettingsScrollview, binding_logoToolbar, saveButton);
    }
    // Turns the numeric id into a readable name of the form package:id/entry, for example ending
    // in id/save_button when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
