/*
 * Binds the fragment_lock_settings layout: a ScrollView root holding one Button, sendLockSettings.
 * inflate creates the views and hands the root to bind, which finds the button by id before
 * building the instance, so the field is never null in a returned binding.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class FragmentLockSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button sendLockSettings;

  private FragmentLockSettingsBinding(@NonNull ScrollView rootView,
      @NonNull Button sendLockSettings) {
    this.rootView = rootView;
    this.sendLockSettings = sendLockSettings;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which bind needs. A
    // true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lock_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single required child, the labelled block either returns or exits with id still set
    // to send_lock_settings, and that id's resource name goes into the exception.
    missingId: {
      id = R.id.send_lock_settings;
      Button sendLockSettings = ViewBindings.findChildViewById(rootView, id);
      if (sendLockSettings == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentLockSettingsBinding((ScrollView) rootView, sendLockSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
