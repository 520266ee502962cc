/*
 * Binds the fragment_updater_setup layout: a ScrollView root with fifteen required children,
 * namely two buttons, two frame layouts, ten text views and one image view. The ten text views
 * form four label and value pairs (firmware version, isLock, status, type) plus a name view and a
 * description view, and the status pair also has an icon. Both inflate overloads create the tree
 * and call bind, which checks every child before the private constructor runs, so a returned
 * binding has no null field.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class FragmentUpdaterSetupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * configureButton and resetButton are resolved independently of configureLayout and resetLayout;
   * bind does not check that a button sits inside its layout.
   */
  @NonNull
  public final Button configureButton;

  @NonNull
  public final FrameLayout configureLayout;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Label and value fields come in pairs named ...Label and ...TextView, and each half is a
   * separate required lookup.
   */
  @NonNull
  public final TextView firmwareVersionLabel;

  @NonNull
  public final TextView firmwareVersionTextView;

  @NonNull
  public final TextView isLockLabel;

  @NonNull
  public final TextView isLockTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final FrameLayout resetLayout;

  /**
   * This is the only ImageView. Its id mixes underscores with a camelCase suffix,
   * status_icon_imageView, and bind must use that exact spelling.
   */
  @NonNull
  public final ImageView statusIconImageView;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView typeTextView;

  /**
   * Ten of the fifteen arguments are TextViews, several of them adjacent, so a swap in the call
   * from bind would compile and put one text view in another's field. Keep the order matched to
   * that call.
   */
  private FragmentUpdaterSetupBinding(@NonNull ScrollView rootView,
      @NonNull Button configureButton, @NonNull FrameLayout configureLayout,
      @NonNull TextView descriptionTextView, @NonNull TextView firmwareVersionLabel,
      @NonNull TextView firmwareVersionTextView, @NonNull TextView isLockLabel,
      @NonNull TextView isLockTextView, @NonNull TextView nameTextView,
      @NonNull Button resetButton, @NonNull FrameLayout resetLayout,
      @NonNull ImageView statusIconImageView, @NonNull TextView statusLabel,
      @NonNull TextView statusTextView, @NonNull TextView typeLabel, @NonNull TextView typeTextView
      ) {
    this.rootView = rootView;
    this.configureButton = configureButton;
    this.configureLayout = configureLayout;
    this.descriptionTextView = descriptionTextView;
    this.firmwareVersionLabel = firmwareVersionLabel;
    this.firmwareVersionTextView = firmwareVersionTextView;
    this.isLockLabel = isLockLabel;
    this.isLockTextView = isLockTextView;
    this.nameTextView = nameTextView;
    this.resetButton = resetButton;
    this.resetLayout = resetLayout;
    this.statusIconImageView = statusIconImageView;
    this.statusLabel = statusLabel;
    this.statusTextView = statusTextView;
    this.typeLabel = typeLabel;
    this.typeTextView = typeTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdaterSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root that is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdaterSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot false makes inflate return the ScrollView root rather than parent,
    // which the cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_updater_setup, parent, false);
    if (attachToParent) {
      // This calls addView on parent without a check, so attachToParent true needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdaterSetupBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups follow alphabetical id order, from configure_button to type_textView. For example,
    // if only reset_layout is absent, the first nine lookups succeed, the tenth returns null, and
    // id holds R.id.reset_layout when the block ends.
    missingId: {
      id = R.id.configure_button;
      Button configureButton = ViewBindings.findChildViewById(rootView, id);
      if (configureButton == null) {
        break missingId;
      }

      id = R.id.configure_layout;
      FrameLayout configureLayout = ViewBindings.findChildViewById(rootView, id);
      if (configureLayout == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.firmware_version_label;
      TextView firmwareVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionLabel == null) {
        break missingId;
      }

      id = R.id.firmware_version_textView;
      TextView firmwareVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionTextView == null) {
        break missingId;
      }

      id = R.id.is_lock_label;
      TextView isLockLabel = ViewBindings.findChildViewById(rootView, id);
      if (isLockLabel == null) {
        break missingId;
      }

      id = R.id.is_lock_textView;
      TextView isLockTextView = ViewBindings.findChildViewById(rootView, id);
      if (isLockTextView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.reset_layout;
      FrameLayout resetLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetLayout == null) {
        break missingId;
      }

      id = R.id.status_icon_imageView;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.status_textView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.type_label;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when all fourteen earlier views are present.
      id = R.id.type_textView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      // ClassCastException arises here if rootView is not a ScrollView, for example when bind is
      // handed a child view.
      return new FragmentUpdaterSetupBinding((ScrollView) rootView, configureButton, configureLayout,
          descriptionTextView, firmwareVersionLabel, firmwareVersionTextView, isLockLabel,
          isLockTextView, nameTextView, resetButton, resetLayout, statusIconImageView, statusLabel,
          statusTextView, typeLabel, typeTextView);
    }
    // getResourceName turns the saved id back into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
