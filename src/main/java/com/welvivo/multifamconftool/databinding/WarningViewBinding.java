/*
 * Binds the warning_view layout's ConstraintLayout root and its two icon ImageViews, the
 * background and the icon, to typed final fields. Both inflate overloads inflate the layout
 * unattached and pass it to bind, which checks each of the two IDs and builds the binding or
 * throws. The single-argument inflate passes a null parent and false.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class WarningViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView warningIconBackgroundImageView;

  @NonNull
  public final ImageView warningIconImageView;

  private WarningViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView warningIconBackgroundImageView,
      @NonNull ImageView warningIconImageView) {
    this.rootView = rootView;
    this.warningIconBackgroundImageView = warningIconBackgroundImageView;
    this.warningIconImageView = warningIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the warning view's own root, not parent.
    View root = inflater.inflate(R.layout.warning_view, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.warning_icon_background_image_view;
      ImageView warningIconBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningIconBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.warning_icon_image_view;
      ImageView warningIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningIconImageView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after both icons are found, and throws
      // ClassCastException if the root is another type.
      return new WarningViewBinding((ConstraintLayout) rootView, warningIconBackgroundImageView,
          warningIconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing icon ends in a NullPointerException whose message carries the full resource name
    // of the first absent ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
