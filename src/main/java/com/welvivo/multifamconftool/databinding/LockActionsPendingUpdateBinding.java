/*
 * Holds typed references into the lock_actions_pending_update layout: three buttons, an inner
 * configure layout and the root itself. The inflate overloads build the view tree and hand its
 * root to bind. Bind checks each required child in a fixed order and stops at the first missing
 * one. On success, every field points into that one tree.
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

public final class LockActionsPendingUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button advancedLockOptionsButton;

  @NonNull
  public final Button configureButton;

  @NonNull
  public final LinearLayout configureLayout;

  /**
   * This field is not looked up by ID: it is the root view itself, so it and getRoot return the
   * same object.
   */
  @NonNull
  public final LinearLayout pendingUpdateLockActionView;

  @NonNull
  public final Button updateButton;

  /**
   * Bind passes arguments by position. Three parameters share the Button type, so swapping two of
   * them here or at the call would still compile but wire the wrong buttons.
   */
  private LockActionsPendingUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull Button advancedLockOptionsButton, @NonNull Button configureButton,
      @NonNull LinearLayout configureLayout, @NonNull LinearLayout pendingUpdateLockActionView,
      @NonNull Button updateButton) {
    this.rootView = rootView;
    this.advancedLockOptionsButton = advancedLockOptionsButton;
    this.configureButton = configureButton;
    this.configureLayout = configureLayout;
    this.pendingUpdateLockActionView = pendingUpdateLockActionView;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockActionsPendingUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockActionsPendingUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachment is deferred to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lock_actions_pending_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockActionsPendingUpdateBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      // The search covers only views below rootView. Its generic result is cast on assignment, so
      // a view with this ID but another class throws ClassCastException here.
      Button advancedLockOptionsButton = ViewBindings.findChildViewById(rootView, R.id.advanced_lock_options_button);
      if (advancedLockOptionsButton == null) {
        id = R.id.advanced_lock_options_button;
        break missingId;
      }

      // Order matters for the error: if both configure_button and update_button were absent, the
      // break here fires first and the message names configure_button.
      Button configureButton = ViewBindings.findChildViewById(rootView, R.id.configure_button);
      if (configureButton == null) {
        id = R.id.configure_button;
        break missingId;
      }

      LinearLayout configureLayout = ViewBindings.findChildViewById(rootView, R.id.configure_layout);
      if (configureLayout == null) {
        id = R.id.configure_layout;
        break missingId;
      }

      // The root is reused rather than searched for, so this step cannot fail beyond the cast.
      LinearLayout pendingUpdateLockActionView = (LinearLayout) rootView;

      Button updateButton = ViewBindings.findChildViewById(rootView, R.id.update_button);
      if (updateButton == null) {
        id = R.id.update_button;
        break missingId;
      }

      return new LockActionsPendingUpdateBinding((LinearLayout) rootView, advancedLockOptionsButton,
          configureButton, configureLayout, pendingUpdateLockActionView, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
