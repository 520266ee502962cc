/*
 * Binds the fragment_advanced_lock layout, a LinearLayout root holding six buttons, two text views
 * and one image view, all of them required. inflate builds the tree and calls bind, which resolves
 * each view by id in a fixed order and passes them to the private constructor. The first id with
 * no view ends the search and is thrown as a NullPointerException carrying its resource name.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class FragmentAdvancedLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button auditButton;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * A Button field, not an accessor method, set from R.id.get_current.
   */
  @NonNull
  public final Button getCurrent;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final ImageView statusIconImageView;

  @NonNull
  public final Button updateLockFirmware;

  @NonNull
  public final Button updateLockSettings;

  @NonNull
  public final Button updateLockTime;

  /**
   * Private and reached only from bind, once every lookup has produced a view.
   */
  private FragmentAdvancedLockBinding(@NonNull LinearLayout rootView, @NonNull Button auditButton,
      @NonNull TextView descriptionTextView, @NonNull Button getCurrent,
      @NonNull TextView nameTextView, @NonNull Button resetButton,
      @NonNull ImageView statusIconImageView, @NonNull Button updateLockFirmware,
      @NonNull Button updateLockSettings, @NonNull Button updateLockTime) {
    this.rootView = rootView;
    this.auditButton = auditButton;
    this.descriptionTextView = descriptionTextView;
    this.getCurrent = getCurrent;
    this.nameTextView = nameTextView;
    this.resetButton = resetButton;
    this.statusIconImageView = statusIconImageView;
    this.updateLockFirmware = updateLockFirmware;
    this.updateLockSettings = updateLockSettings;
    this.updateLockTime = updateLockTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so the returned root is detached.
   */
  @NonNull
  public static FragmentAdvancedLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than parent;
    // attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_advanced_lock, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedLockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if audit_button and description_textView are found but get_current is missing,
    // id is R.id.get_current on exit and the message names that resource.
    missingId: {
      id = R.id.audit_button;
      Button auditButton = ViewBindings.findChildViewById(rootView, id);
      if (auditButton == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.get_current;
      Button getCurrent = ViewBindings.findChildViewById(rootView, id);
      if (getCurrent == null) {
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

      id = R.id.status_icon_imageView;
      // Typed as ImageView; a view of another class under this id throws ClassCastException at
      // assignment rather than counting as missing.
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      id = R.id.update_lock_firmware;
      Button updateLockFirmware = ViewBindings.findChildViewById(rootView, id);
      if (updateLockFirmware == null) {
        break missingId;
      }

      id = R.id.update_lock_settings;
      Button updateLockSettings = ViewBindings.findChildViewById(rootView, id);
      if (updateLockSettings == null) {
        break missingId;
      }

      id = R.id.update_lock_time;
      Button updateLockTime = ViewBindings.findChildViewById(rootView, id);
      if (updateLockTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException even
      // after all nine views were found.
      return new FragmentAdvancedLockBinding((LinearLayout) rootView, auditButton,
          descriptionTextView, getCurrent, nameTextView, resetButton, statusIconImageView,
          updateLockFirmware, updateLockSettings, updateLockTime);
    }
    // Only reached via a break; getResourceName converts the stored id into the readable name used
    // in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
