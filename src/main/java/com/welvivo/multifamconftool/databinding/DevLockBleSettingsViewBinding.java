/*
 * Binds the dev_lock_ble_settings_view layout. inflate builds the tree and passes its root to
 * bind, which finds nine required descendants (five spinners, two edit texts and two material
 * switches) and stores them with the root in final fields. Lookups run in a fixed order and stop
 * at the first missing id, which is reported by name in a NullPointerException, so a returned
 * binding has every field set. The root is stored twice, as rootView for getRoot and as
 * lockBleSettingsView.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welvivo.multifamconftool.R;

public final class DevLockBleSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner bleAppSpecificRssiSpinner;

  @NonNull
  public final EditText bleCharacteristicUuidsEdittext;

  @NonNull
  public final SwitchMaterial bleEnableAccessAdvertise;

  @NonNull
  public final SwitchMaterial bleEnableConfigAdvertise;

  @NonNull
  public final Spinner bleSeamlessRssiSpinner;

  @NonNull
  public final EditText bleServiceUuidEdittext;

  @NonNull
  public final Spinner bleTapRssiSpinner;

  @NonNull
  public final Spinner bleTwistAndGoRssiSpinner;

  @NonNull
  public final Spinner bleTxPowerSpinner;

  /**
   * Refers to the same LinearLayout object as rootView; bind sets both from a cast of its one
   * argument.
   */
  @NonNull
  public final LinearLayout lockBleSettingsView;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so no
   * field is null.
   */
  private DevLockBleSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner bleAppSpecificRssiSpinner,
      @NonNull EditText bleCharacteristicUuidsEdittext,
      @NonNull SwitchMaterial bleEnableAccessAdvertise,
      @NonNull SwitchMaterial bleEnableConfigAdvertise, @NonNull Spinner bleSeamlessRssiSpinner,
      @NonNull EditText bleServiceUuidEdittext, @NonNull Spinner bleTapRssiSpinner,
      @NonNull Spinner bleTwistAndGoRssiSpinner, @NonNull Spinner bleTxPowerSpinner,
      @NonNull LinearLayout lockBleSettingsView) {
    this.rootView = rootView;
    this.bleAppSpecificRssiSpinner = bleAppSpecificRssiSpinner;
    this.bleCharacteristicUuidsEdittext = bleCharacteristicUuidsEdittext;
    this.bleEnableAccessAdvertise = bleEnableAccessAdvertise;
    this.bleEnableConfigAdvertise = bleEnableConfigAdvertise;
    this.bleSeamlessRssiSpinner = bleSeamlessRssiSpinner;
    this.bleServiceUuidEdittext = bleServiceUuidEdittext;
    this.bleTapRssiSpinner = bleTapRssiSpinner;
    this.bleTwistAndGoRssiSpinner = bleTwistAndGoRssiSpinner;
    this.bleTxPowerSpinner = bleTxPowerSpinner;
    this.lockBleSettingsView = lockBleSettingsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller receives a detached root.
   */
  @NonNull
  public static DevLockBleSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevLockBleSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.dev_lock_ble_settings_view, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevLockBleSettingsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if the first four views are found but ble_seamless_rssi_spinner is not, the
    // break leaves id equal to R.id.ble_seamless_rssi_spinner and the thrown message names that
    // resource.
    missingId: {
      id = R.id.ble_app_specific_rssi_spinner;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view carries the id; its generic return type lets the result go
      // straight into a Spinner, so a view of another class under this id throws
      // ClassCastException here instead of taking the missing-view path.
      Spinner bleAppSpecificRssiSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bleAppSpecificRssiSpinner == null) {
        break missingId;
      }

      id = R.id.ble_characteristic_uuids_edittext;
      EditText bleCharacteristicUuidsEdittext = ViewBindings.findChildViewById(rootView, id);
      if (bleCharacteristicUuidsEdittext == null) {
        break missingId;
      }

      id = R.id.ble_enable_access_advertise;
      SwitchMaterial bleEnableAccessAdvertise = ViewBindings.findChildViewById(rootView, id);
      if (bleEnableAccessAdvertise == null) {
        break missingId;
      }

      id = R.id.ble_enable_config_advertise;
      SwitchMaterial bleEnableConfigAdvertise = ViewBindings.findChildViewById(rootView, id);
      if (bleEnableConfigAdvertise == null) {
        break missingId;
      }

      id = R.id.ble_seamless_rssi_spinner;
      Spinner bleSeamlessRssiSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bleSeamlessRssiSpinner == null) {
        break missingId;
      }

      id = R.id.ble_service_uuid_edittext;
      EditText bleServiceUuidEdittext = ViewBindings.findChildViewById(rootView, id);
      if (bleServiceUuidEdittext == null) {
        break missingId;
      }

      id = R.id.ble_tap_rssi_spinner;
      Spinner bleTapRssiSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bleTapRssiSpinner == null) {
        break missingId;
      }

      id = R.id.ble_twist_and_go_rssi_spinner;
      Spinner bleTwistAndGoRssiSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bleTwistAndGoRssiSpinner == null) {
        break missingId;
      }

      id = R.id.ble_tx_power_spinner;
      Spinner bleTxPowerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bleTxPowerSpinner == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById never matches rootView itself; it is
      // taken by casting, and a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout lockBleSettingsView = (LinearLayout) rootView;

      return new DevLockBleSettingsViewBinding((LinearLayout) rootView, bleAppSpecificRssiSpinner,
          bleCharacteristicUuidsEdittext, bleEnableAccessAdvertise, bleEnableConfigAdvertise,
          bleSeamlessRssiSpinner, bleServiceUuidEdittext, bleTapRssiSpinner,
          bleTwistAndGoRssiSpinner, bleTxPowerSpinner, lockBleSettingsView);
    }
    // Reached only through a break, with id holding the first absent view; getResourceName gives
    // the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
