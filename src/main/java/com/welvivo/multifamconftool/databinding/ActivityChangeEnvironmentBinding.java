/*
 * Binds the environment-selection layout to typed fields: inflate builds the tree from
 * R.layout.activity_change_environment and passes the root to bind, which resolves seventeen child
 * views by id and stores them with the root LinearLayout in one immutable instance. The views are
 * a spinner, two buttons, four EditText inputs, five TextView labels and five TableRow rows. bind
 * checks the ids in a fixed order and stops at the first one not found, throwing a
 * NullPointerException with that id's resource name, so a returned instance never carries a null
 * field. Callers then read the public fields directly and get the root through getRoot.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class ActivityChangeEnvironmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonApplyEnvironment;

  /**
   * Bound from client_id_row, an id separate from row_client_id below; both rows must exist in the
   * layout or bind throws.
   */
  @NonNull
  public final TableRow clientIdRow;

  @NonNull
  public final Button customEnvironmentSetButton;

  @NonNull
  public final EditText editTextEnvironmentAuthUrl;

  /**
   * Bound from the id editText_environment_client_it as it is spelled; the matching label below
   * uses textview_environment_client_id.
   */
  @NonNull
  public final EditText editTextEnvironmentClientIt;

  @NonNull
  public final EditText editTextEnvironmentConfigUrl;

  @NonNull
  public final EditText editTextEnvironmentOtaServiceUrl;

  /**
   * Bound from row_client_id, distinct from client_id_row above.
   */
  @NonNull
  public final TableRow rowClientId;

  @NonNull
  public final TableRow rowEnvironmentAuthUrl;

  @NonNull
  public final TableRow rowEnvironmentConfigUrl;

  @NonNull
  public final TableRow rowOtaServiceUrl;

  @NonNull
  public final Spinner spinnerEnvironments;

  @NonNull
  public final TextView textviewEnvironmentAuthUrl;

  @NonNull
  public final TextView textviewEnvironmentClientId;

  @NonNull
  public final TextView textviewEnvironmentConfigUrl;

  @NonNull
  public final TextView textviewEnvironmentName;

  @NonNull
  public final TextView textviewEnvironmentOtaServiceUrl;

  /**
   * Reachable only from bind, which passes views it has already checked for null, so every field
   * set here is non-null.
   */
  private ActivityChangeEnvironmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonApplyEnvironment, @NonNull TableRow clientIdRow,
      @NonNull Button customEnvironmentSetButton, @NonNull EditText editTextEnvironmentAuthUrl,
      @NonNull EditText editTextEnvironmentClientIt, @NonNull EditText editTextEnvironmentConfigUrl,
      @NonNull EditText editTextEnvironmentOtaServiceUrl, @NonNull TableRow rowClientId,
      @NonNull TableRow rowEnvironmentAuthUrl, @NonNull TableRow rowEnvironmentConfigUrl,
      @NonNull TableRow rowOtaServiceUrl, @NonNull Spinner spinnerEnvironments,
      @NonNull TextView textviewEnvironmentAuthUrl, @NonNull TextView textviewEnvironmentClientId,
      @NonNull TextView textviewEnvironmentConfigUrl, @NonNull TextView textviewEnvironmentName,
      @NonNull TextView textviewEnvironmentOtaServiceUrl) {
    this.rootView = rootView;
    this.buttonApplyEnvironment = buttonApplyEnvironment;
    this.clientIdRow = clientIdRow;
    this.customEnvironmentSetButton = customEnvironmentSetButton;
    this.editTextEnvironmentAuthUrl = editTextEnvironmentAuthUrl;
    this.editTextEnvironmentClientIt = editTextEnvironmentClientIt;
    this.editTextEnvironmentConfigUrl = editTextEnvironmentConfigUrl;
    this.editTextEnvironmentOtaServiceUrl = editTextEnvironmentOtaServiceUrl;
    this.rowClientId = rowClientId;
    this.rowEnvironmentAuthUrl = rowEnvironmentAuthUrl;
    this.rowEnvironmentConfigUrl = rowEnvironmentConfigUrl;
    this.rowOtaServiceUrl = rowOtaServiceUrl;
    this.spinnerEnvironments = spinnerEnvironments;
    this.textviewEnvironmentAuthUrl = textviewEnvironmentAuthUrl;
    this.textviewEnvironmentClientId = textviewEnvironmentClientId;
    this.textviewEnvironmentConfigUrl = textviewEnvironmentConfigUrl;
    this.textviewEnvironmentName = textviewEnvironmentName;
    this.textviewEnvironmentOtaServiceUrl = textviewEnvironmentOtaServiceUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root of the tree so a caller can place it on screen; every child field lives
    // inside this view.
    return rootView;
  }

  @NonNull
  public static ActivityChangeEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without a container's layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater never attaches on its own; the manual addView below
    // keeps both branches returning through bind. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_change_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeEnvironmentBinding bind(@NonNull View rootView) {
    // Tracks which id is being resolved, so after any break it names the absent view.
    int id;
    // A failed check breaks out of this labelled block and skips every later lookup; only when all
    // seventeen succeed does control reach the return inside it.
    missingId: {
      id = R.id.button_apply_environment;
      Button buttonApplyEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyEnvironment == null) {
        break missingId;
      }

      id = R.id.client_id_row;
      TableRow clientIdRow = ViewBindings.findChildViewById(rootView, id);
      if (clientIdRow == null) {
        break missingId;
      }

      id = R.id.custom_environment_set_button;
      Button customEnvironmentSetButton = ViewBindings.findChildViewById(rootView, id);
      if (customEnvironmentSetButton == null) {
        break missingId;
      }

      id = R.id.editText_environment_auth_url;
      EditText editTextEnvironmentAuthUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextEnvironmentAuthUrl == null) {
        break missingId;
      }

      id = R.id.editText_environment_client_it;
      EditText editTextEnvironmentClientIt = ViewBindings.findChildViewById(rootView, id);
      if (editTextEnvironmentClientIt == null) {
        break missingId;
      }

      id = R.id.editText_environment_config_url;
      EditText editTextEnvironmentConfigUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextEnvironmentConfigUrl == null) {
        break missingId;
      }

      id = R.id.editText_environment_ota_service_url;
      EditText editTextEnvironmentOtaServiceUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextEnvironmentOtaServiceUrl == null) {
        break missingId;
      }

      id = R.id.row_client_id;
      TableRow rowClientId = ViewBindings.findChildViewById(rootView, id);
      if (rowClientId == null) {
        break missingId;
      }

      id = R.id.row_environment_auth_url;
      TableRow rowEnvironmentAuthUrl = ViewBindings.findChildViewById(rootView, id);
      if (rowEnvironmentAuthUrl == null) {
        break missingId;
      }

      id = R.id.row_environment_config_url;
      TableRow rowEnvironmentConfigUrl = ViewBindings.findChildViewById(rootView, id);
      if (rowEnvironmentConfigUrl == null) {
        break missingId;
      }

      // For example, if every view but row_ota_service_url exists, the first ten checks pass, id
      // is left holding R.id.row_ota_service_url at the break, and the exception message ends with
      // that resource's name.
      id = R.id.row_ota_service_url;
      TableRow rowOtaServiceUrl = ViewBindings.findChildViewById(rootView, id);
      if (rowOtaServiceUrl == null) {
        break missingId;
      }

      id = R.id.spinner_environments;
      Spinner spinnerEnvironments = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEnvironments == null) {
        break missingId;
      }

      id = R.id.textview_environment_auth_url;
      TextView textviewEnvironmentAuthUrl = ViewBindings.findChildViewById(rootView, id);
      if (textviewEnvironmentAuthUrl == null) {
        break missingId;
      }

      id = R.id.textview_environment_client_id;
      TextView textviewEnvironmentClientId = ViewBindings.findChildViewById(rootView, id);
      if (textviewEnvironmentClientId == null) {
        break missingId;
      }

      id = R.id.textview_environment_config_url;
      TextView textviewEnvironmentConfigUrl = ViewBindings.findChildViewById(rootView, id);
      if (textviewEnvironmentConfigUrl == null) {
        break missingId;
      }

      id = R.id.textview_environment_name;
      TextView textviewEnvironmentName = ViewBindings.findChildViewById(rootView, id);
      if (textviewEnvironmentName == null) {
        break missingId;
      }

      id = R.id.textview_environment_ota_service_url;
      TextView textviewEnvironmentOtaServiceUrl = ViewBindings.findChildViewById(rootView, id);
      if (textviewEnvironmentOtaServiceUrl == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here, after all seventeen lookups have passed.
      return new ActivityChangeEnvironmentBinding((LinearLayout) rootView, buttonApplyEnvironment,
          clientIdRow, customEnvironmentSetButton, editTextEnvironmentAuthUrl,
          editTextEnvironmentClientIt, editTextEnvironmentConfigUrl, editTextEnvironmentOtaServiceUrl,
          rowClientId, rowEnvironmentAuthUrl, rowEnvironmentConfigUrl, rowOtaServiceUrl,
          spinnerEnvironments, textviewEnvironmentAuthUrl, textviewEnvironmentClientId,
          textviewEnvironmentConfigUrl, textviewEnvironmentName, textviewEnvironmentOtaServiceUrl);
    }
    // getResourceName yields a string of the form package:id/entry, so the message reads like
    // Missing required view with ID: ...:id/spinner_environments.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor either inflate overload declares it;
    // a caller sees it as soon as binding fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
