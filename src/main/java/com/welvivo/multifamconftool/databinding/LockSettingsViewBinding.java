/*
 * Binds the lock_settings_view layout, a LinearLayout holding eight SwitchMaterial toggles, two
 * spinners, an EditText and three TextViews. Each inflate overload creates the tree and hands its
 * root to bind. Bind looks up fourteen children by ID in alphabetical order of field name, reuses
 * the root as the fifteenth field, and throws at the first child it cannot find. Callers then read
 * or set the views through the public final fields, which all belong to one view tree.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welvivo.multifamconftool.R;

public final class LockSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial autorelockSwitch;

  @NonNull
  public final TextView autorelockTitle;

  @NonNull
  public final EditText autorelockValue;

  @NonNull
  public final SwitchMaterial escapeReturnSwitch;

  @NonNull
  public final SwitchMaterial insideLedSwitch;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final SwitchMaterial legacyModeSwitch;

  /**
   * Not searched for: bind fills this from the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout lockSettingsView;

  @NonNull
  public final SwitchMaterial oneTouchLockingSwitch;

  @NonNull
  public final SwitchMaterial privacyModeSwitch;

  @NonNull
  public final SwitchMaterial resetBlacklistSwitch;

  @NonNull
  public final SwitchMaterial resetEventListSwitch;

  @NonNull
  public final TextView settingLanguageTitle;

  /**
   * Bound under the plain ID textView; a layout change that renames or removes that ID makes bind
   * throw.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final Spinner volumeSpinner;

  /**
   * Arguments are matched by position only. With eight SwitchMaterial, three TextView and two
   * Spinner parameters, reordering any same-typed pair here or in the call in bind still compiles
   * but silently binds the wrong views. Keep both lists in step when adding or removing a view.
   */
  private LockSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial autorelockSwitch, @NonNull TextView autorelockTitle,
      @NonNull EditText autorelockValue, @NonNull SwitchMaterial escapeReturnSwitch,
      @NonNull SwitchMaterial insideLedSwitch, @NonNull Spinner languageSpinner,
      @NonNull SwitchMaterial legacyModeSwitch, @NonNull LinearLayout lockSettingsView,
      @NonNull SwitchMaterial oneTouchLockingSwitch, @NonNull SwitchMaterial privacyModeSwitch,
      @NonNull SwitchMaterial resetBlacklistSwitch, @NonNull SwitchMaterial resetEventListSwitch,
      @NonNull TextView settingLanguageTitle, @NonNull TextView textView,
      @NonNull Spinner volumeSpinner) {
    this.rootView = rootView;
    this.autorelockSwitch = autorelockSwitch;
    this.autorelockTitle = autorelockTitle;
    this.autorelockValue = autorelockValue;
    this.escapeReturnSwitch = escapeReturnSwitch;
    this.insideLedSwitch = insideLedSwitch;
    this.languageSpinner = languageSpinner;
    this.legacyModeSwitch = legacyModeSwitch;
    this.lockSettingsView = lockSettingsView;
    this.oneTouchLockingSwitch = oneTouchLockingSwitch;
    this.privacyModeSwitch = privacyModeSwitch;
    this.resetBlacklistSwitch = resetBlacklistSwitch;
    this.resetEventListSwitch = resetEventListSwitch;
    this.settingLanguageTitle = settingLanguageTitle;
    this.textView = textView;
    this.volumeSpinner = volumeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute the root's layout params without attaching it. The
    // optional attach step afterwards dereferences parent, so it must not be null then.
    View root = inflater.inflate(R.layout.lock_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockSettingsViewBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      // The search starts below rootView and the generic result is cast on assignment. A view with
      // this ID of a type other than SwitchMaterial throws ClassCastException rather than reaching
      // the null check.
      SwitchMaterial autorelockSwitch = ViewBindings.findChildViewById(rootView, R.id.autorelock_switch);
      if (autorelockSwitch == null) {
        id = R.id.autorelock_switch;
        break missingId;
      }

      TextView autorelockTitle = ViewBindings.findChildViewById(rootView, R.id.autorelock_title);
      if (autorelockTitle == null) {
        id = R.id.autorelock_title;
        break missingId;
      }

      // Declared as EditText, so a plain TextView carrying autorelock_value in the layout would
      // fail the cast even though the title above is a TextView.
      EditText autorelockValue = ViewBindings.findChildViewById(rootView, R.id.autorelock_value);
      if (autorelockValue == null) {
        id = R.id.autorelock_value;
        break missingId;
      }

      SwitchMaterial escapeReturnSwitch = ViewBindings.findChildViewById(rootView, R.id.escape_return_switch);
      if (escapeReturnSwitch == null) {
        id = R.id.escape_return_switch;
        break missingId;
      }

      SwitchMaterial insideLedSwitch = ViewBindings.findChildViewById(rootView, R.id.inside_led_switch);
      if (insideLedSwitch == null) {
        id = R.id.inside_led_switch;
        break missingId;
      }

      Spinner languageSpinner = ViewBindings.findChildViewById(rootView, R.id.language_spinner);
      if (languageSpinner == null) {
        id = R.id.language_spinner;
        break missingId;
      }

      SwitchMaterial legacyModeSwitch = ViewBindings.findChildViewById(rootView, R.id.legacy_mode_switch);
      if (legacyModeSwitch == null) {
        id = R.id.legacy_mode_switch;
        break missingId;
      }

      // Placed in alphabetical position, but it cannot fail lookup: it is the root, cast to
      // LinearLayout.
      LinearLayout lockSettingsView = (LinearLayout) rootView;

      // Checks run top to bottom, so with both one_touch_locking_switch and volume_spinner
      // missing, the break here fires and volume_spinner is never reported.
      SwitchMaterial oneTouchLockingSwitch = ViewBindings.findChildViewById(rootView, R.id.one_touch_locking_switch);
      if (oneTouchLockingSwitch == null) {
        id = R.id.one_touch_locking_switch;
        break missingId;
      }

      SwitchMaterial privacyModeSwitch = ViewBindings.findChildViewById(rootView, R.id.privacy_mode_switch);
      if (privacyModeSwitch == null) {
        id = R.id.privacy_mode_switch;
        break missingId;
      }

      SwitchMaterial resetBlacklistSwitch = ViewBindings.findChildViewById(rootView, R.id.reset_blacklist_switch);
      if (resetBlacklistSwitch == null) {
        id = R.id.reset_blacklist_switch;
        break missingId;
      }

      SwitchMaterial resetEventListSwitch = ViewBindings.findChildViewById(rootView, R.id.reset_event_list_switch);
      if (resetEventListSwitch == null) {
        id = R.id.reset_event_list_switch;
        break missingId;
      }

      TextView settingLanguageTitle = ViewBindings.findChildViewById(rootView, R.id.setting_language_title);
      if (settingLanguageTitle == null) {
        id = R.id.setting_language_title;
        break missingId;
      }

      // The last but one lookup; everything above must already exist for this check to run.
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }

      Spinner volumeSpinner = ViewBindings.findChildViewById(rootView, R.id.volume_spinner);
      if (volumeSpinner == null) {
        id = R.id.volume_spinner;
        break missingId;
      }

      // Every value here is non-null by the checks above, which is what lets the fields carry
      // NonNull.
      return new LockSettingsViewBinding((LinearLayout) rootView, autorelockSwitch, autorelockTitle,
          autorelockValue, escapeReturnSwitch, insideLedSwitch, languageSpinner, legacyModeSwitch,
          lockSettingsView, oneTouchLockingSwitch, privacyModeSwitch, resetBlacklistSwitch,
          resetEventListSwitch, settingLanguageTitle, textView, volumeSpinner);
    }
    // The name comes back in package:type/entry form, so a missing volume spinner yields a message
    // ending in com.welvivo.multifamconftool:id/volume_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
