/*
 * Binds the layout_radio_warning_banner layout, a MaterialCardView that holds a connectivity
 * message and two buttons for dismissing or enabling. The card is exposed twice, as getRoot and as
 * the banner field. inflate builds the layout and hands its root to bind, and bind finds the three
 * children by id in order. If any is missing, bind throws a NullPointerException naming the first
 * absent id.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvivo.multifamconftool.R;

/**
 * Both rootView and banner refer to the same card, because bind uses the root itself as the
 * banner.
 */
public final class LayoutRadioWarningBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView banner;

  @NonNull
  public final TextView connectivityMessage;

  @NonNull
  public final MaterialButton radioReminderDismiss;

  @NonNull
  public final MaterialButton radioReminderEnable;

  private LayoutRadioWarningBannerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView banner, @NonNull TextView connectivityMessage,
      @NonNull MaterialButton radioReminderDismiss, @NonNull MaterialButton radioReminderEnable) {
    this.rootView = rootView;
    this.banner = banner;
    this.connectivityMessage = connectivityMessage;
    this.radioReminderDismiss = radioReminderDismiss;
    this.radioReminderEnable = radioReminderEnable;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRadioWarningBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRadioWarningBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The card is attached afterwards when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_radio_warning_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRadioWarningBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The banner is the root view itself
      MaterialCardView banner = (MaterialCardView) rootView;

      // The banner needs no lookup, so only these three children can cause the missing-id error.
      // They are checked in the order message, dismiss, enable.
      id = R.id.connectivity_message;
      TextView connectivityMessage = ViewBindings.findChildViewById(rootView, id);
      if (connectivityMessage == null) {
        break missingId;
      }

      id = R.id.radio_reminder_dismiss;
      MaterialButton radioReminderDismiss = ViewBindings.findChildViewById(rootView, id);
      if (radioReminderDismiss == null) {
        break missingId;
      }

      id = R.id.radio_reminder_enable;
      MaterialButton radioReminderEnable = ViewBindings.findChildViewById(rootView, id);
      if (radioReminderEnable == null) {
        break missingId;
      }

      // The same cast object fills both the root and banner slots. A root that is not a
      // MaterialCardView fails with ClassCastException at the earlier banner cast, before any
      // lookup.
      return new LayoutRadioWarningBannerBinding((MaterialCardView) rootView, banner,
          connectivityMessage, radioReminderDismiss, radioReminderEnable);
    }
    // id holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
