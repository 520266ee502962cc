/*
 * Binds the dev_url_fragment layout, whose LinearLayout root holds two edit texts and three
 * buttons. inflate creates the tree and calls bind, which looks up the five views by id in a fixed
 * order. It either returns a binding holding all of them or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class DevUrlFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button devAuthUrlButton;

  @NonNull
  public final EditText devAuthUrlEdittext;

  @NonNull
  public final Button devUrlButton;

  @NonNull
  public final EditText devUrlEdittext;

  @NonNull
  public final Button resetUrlButton;

  private DevUrlFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button devAuthUrlButton,
      @NonNull EditText devAuthUrlEdittext, @NonNull Button devUrlButton,
      @NonNull EditText devUrlEdittext, @NonNull Button resetUrlButton) {
    this.rootView = rootView;
    this.devAuthUrlButton = devAuthUrlButton;
    this.devAuthUrlEdittext = devAuthUrlEdittext;
    this.devUrlButton = devUrlButton;
    this.devUrlEdittext = devUrlEdittext;
    this.resetUrlButton = resetUrlButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is returned detached and without parent-derived
   * layout params.
   */
  @NonNull
  public static DevUrlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevUrlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root that bind needs; with true
    // it would return parent.
    View root = inflater.inflate(R.layout.dev_url_fragment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevUrlFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, with dev_auth_url_button and dev_auth_url_edittext present but dev_url_button
    // absent, the block exits with id set to R.id.dev_url_button, and that name appears in the
    // exception.
    missingId: {
      id = R.id.dev_auth_url_button;
      // findChildViewById searches only below rootView and yields null for an absent id, which is
      // what triggers the break.
      Button devAuthUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (devAuthUrlButton == null) {
        break missingId;
      }

      id = R.id.dev_auth_url_edittext;
      EditText devAuthUrlEdittext = ViewBindings.findChildViewById(rootView, id);
      if (devAuthUrlEdittext == null) {
        break missingId;
      }

      id = R.id.dev_url_button;
      Button devUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (devUrlButton == null) {
        break missingId;
      }

      id = R.id.dev_url_edittext;
      EditText devUrlEdittext = ViewBindings.findChildViewById(rootView, id);
      if (devUrlEdittext == null) {
        break missingId;
      }

      id = R.id.reset_url_button;
      Button resetUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (resetUrlButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // after all five lookups have succeeded.
      return new DevUrlFragmentBinding((LinearLayout) rootView, devAuthUrlButton, devAuthUrlEdittext,
          devUrlButton, devUrlEdittext, resetUrlButton);
    }
    // Runs only after a break; getResourceName converts the numeric id into the resource name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
