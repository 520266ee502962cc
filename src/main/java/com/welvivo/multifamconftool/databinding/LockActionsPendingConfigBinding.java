/*
 * Inflates or wraps the lock_actions_pending_config layout and exposes its one button as a typed
 * field. Both inflate overloads end in bind. Bind looks for the button below the given root, casts
 * the root to LinearLayout and builds a holder whose fields never change. If the button is absent,
 * bind throws instead of returning, and the message carries the resource name of the missing ID.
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

public final class LockActionsPendingConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button configureButton;

  private LockActionsPendingConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button configureButton) {
    this.rootView = rootView;
    this.configureButton = configureButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockActionsPendingConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockActionsPendingConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lock_actions_pending_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockActionsPendingConfigBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      Button configureButton = ViewBindings.findChildViewById(rootView, R.id.configure_button);
      if (configureButton == null) {
        id = R.id.configure_button;
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LockActionsPendingConfigBinding((LinearLayout) rootView, configureButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
