/*
 * Binds the lock_actions_configured layout: a LinearLayout root holding advanced-options,
 * configure and update buttons and a configure layout. inflate creates the layout and passes its
 * root to bind, and bind resolves the four children by id in order. The binding is built only if
 * all four are found; otherwise bind throws a NullPointerException with the first missing id's
 * resource name.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

/**
 * The private constructor means every instance comes from bind with all four child references
 * present.
 */
public final class LockActionsConfiguredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button advancedLockOptionsButton;

  @NonNull
  public final Button configureButton;

  @NonNull
  public final LinearLayout configureLayout;

  @NonNull
  public final Button updateButton;

  private LockActionsConfiguredBinding(@NonNull LinearLayout rootView,
      @NonNull Button advancedLockOptionsButton, @NonNull Button configureButton,
      @NonNull LinearLayout configureLayout, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.advancedLockOptionsButton = advancedLockOptionsButton;
    this.configureButton = configureButton;
    this.configureLayout = configureLayout;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockActionsConfiguredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockActionsConfiguredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it. Attachment follows only if
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.lock_actions_configured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockActionsConfiguredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: the
      // advanced-options button first and the update button last.
      id = R.id.advanced_lock_options_button;
      Button advancedLockOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (advancedLockOptionsButton == null) {
        break missingId;
      }

      id = R.id.configure_button;
      Button configureButton = ViewBindings.findChildViewById(rootView, id);
      if (configureButton == null) {
        break missingId;
      }

      id = R.id.configure_layout;
      LinearLayout configureLayout = ViewBindings.findChildViewById(rootView, id);
      if (configureLayout == null) {
        break missingId;
      }

      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // lookups have passed.
      return new LockActionsConfiguredBinding((LinearLayout) rootView, advancedLockOptionsButton,
          configureButton, configureLayout, updateButton);
    }
    // Converts the failed id to its full resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
