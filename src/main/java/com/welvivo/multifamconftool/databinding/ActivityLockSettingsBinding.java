/*
 * Binds the lock settings layout, whose root is a ConstraintLayout: inflate builds the tree from
 * R.layout.activity_lock_settings and bind resolves six children by id. Two of them, the lock
 * settings view and the logo toolbar, are found as plain Views and then wrapped in their own
 * binding classes, so callers reach their inner views through nested bindings. Lookup stops at the
 * first id not found and throws a NullPointerException naming it, so every field of a returned
 * instance is set.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class ActivityLockSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout lockBleSettingsViewContainer;

  @NonNull
  public final ScrollView lockSettingsScrollview;

  @NonNull
  public final LockSettingsViewBinding lockSettingsView;

  @NonNull
  public final LinearLayout lockSettingsViewContainer;

  @NonNull
  public final LogoToolbarBinding logoToolbar;

  @NonNull
  public final Button saveButton;

  private ActivityLockSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout lockBleSettingsViewContainer, @NonNull ScrollView lockSettingsScrollview,
      @NonNull LockSettingsViewBinding lockSettingsView,
      @NonNull LinearLayout lockSettingsViewContainer, @NonNull LogoToolbarBinding logoToolbar,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.lockBleSettingsViewContainer = lockBleSettingsViewContainer;
    this.lockSettingsScrollview = lockSettingsScrollview;
    this.lockSettingsView = lockSettingsView;
    this.lockSettingsViewContainer = lockSettingsViewContainer;
    this.logoToolbar = logoToolbar;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; attachment is done afterwards, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lock_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the failed value, which the code
    // after the block turns into the error.
    missingId: {
      id = R.id.lock_ble_settings_view_container;
      FrameLayout lockBleSettingsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockBleSettingsViewContainer == null) {
        break missingId;
      }

      id = R.id.lock_settings_scrollview;
      ScrollView lockSettingsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (lockSettingsScrollview == null) {
        break missingId;
      }

      id = R.id.lock_settings_view;
      // Found as a plain View because LockSettingsViewBinding.bind builds the nested binding from
      // it; that happens before lock_settings_view_container and the later ids are checked.
      View lockSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (lockSettingsView == null) {
        break missingId;
      }
      LockSettingsViewBinding binding_lockSettingsView = LockSettingsViewBinding.bind(lockSettingsView);

      id = R.id.lock_settings_view_container;
      LinearLayout lockSettingsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockSettingsViewContainer == null) {
        break missingId;
      }

      id = R.id.logo_toolbar;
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

      // Requires the layout root to be a ConstraintLayout; the nested bindings, not their raw
      // views, are what get stored.
      return new ActivityLockSettingsBinding((ConstraintLayout) rootView,
          lockBleSettingsViewContainer, lockSettingsScrollview, binding_lockSettingsView,
          lockSettingsViewContainer, binding_logoToolbar, saveButton);
    }
    // For example, if save_button is absent, the first five lookups pass, id still holds
    // R.id.save_button here, and the message ends with id/save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
