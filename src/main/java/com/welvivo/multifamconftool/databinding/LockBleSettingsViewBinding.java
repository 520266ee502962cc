/*
 * Binds the lock_ble_settings_view layout: two spinners looked up by ID, plus the root
 * LinearLayout exposed both as getRoot and as a named field. Either inflate path ends in bind.
 * Bind fetches each spinner below the root and, at the first one missing, jumps to the code after
 * the labelled block. That code turns the numeric ID into its resource name and throws, so no
 * partly filled binding is ever returned.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class LockBleSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner bleTapRssiSpinner;

  @NonNull
  public final Spinner bleTxPowerSpinner;

  /**
   * Same object as rootView, kept under the layout's own ID name.
   */
  @NonNull
  public final LinearLayout lockBleSettingsView;

  private LockBleSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner bleTapRssiSpinner, @NonNull Spinner bleTxPowerSpinner,
      @NonNull LinearLayout lockBleSettingsView) {
    this.rootView = rootView;
    this.bleTapRssiSpinner = bleTapRssiSpinner;
    this.bleTxPowerSpinner = bleTxPowerSpinner;
    this.lockBleSettingsView = lockBleSettingsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockBleSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockBleSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only to size the root; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.lock_ble_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockBleSettingsViewBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      // Spinners are searched only among descendants of rootView. A view with this ID that is not
      // a Spinner makes the assignment throw ClassCastException.
      Spinner bleTapRssiSpinner = ViewBindings.findChildViewById(rootView, R.id.ble_tap_rssi_spinner);
      if (bleTapRssiSpinner == null) {
        id = R.id.ble_tap_rssi_spinner;
        break missingId;
      }

      // Reached only when the first spinner was found. If both are missing, the error names
      // ble_tap_rssi_spinner, never this one.
      Spinner bleTxPowerSpinner = ViewBindings.findChildViewById(rootView, R.id.ble_tx_power_spinner);
      if (bleTxPowerSpinner == null) {
        id = R.id.ble_tx_power_spinner;
        break missingId;
      }

      // The root needs no lookup; a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout lockBleSettingsView = (LinearLayout) rootView;

      return new LockBleSettingsViewBinding((LinearLayout) rootView, bleTapRssiSpinner,
          bleTxPowerSpinner, lockBleSettingsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
