/*
 * Binds the fragment_dev layout, whose root is a ScrollView rather than a LinearLayout, to three
 * required Button fields. inflate builds the tree and hands the root to bind. bind looks up each
 * button by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class FragmentDevBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button devAction15;

  @NonNull
  public final Button devAction17;

  @NonNull
  public final Button devSeosAction12;

  private FragmentDevBinding(@NonNull ScrollView rootView, @NonNull Button devAction15,
      @NonNull Button devAction17, @NonNull Button devSeosAction12) {
    this.rootView = rootView;
    this.devAction15 = devAction15;
    this.devAction17 = devAction17;
    this.devSeosAction12 = devSeosAction12;
  }

  /**
   * Declares ScrollView, narrower than the View that ViewBinding requires, so callers get the
   * scroll container without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's ScrollView root instead of
    // parent; attaching is done separately when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if dev_action_15 exists but dev_action_17 does not, the break leaves id at
    // R.id.dev_action_17 and the message names it.
    missingId: {
      id = R.id.dev_action_15;
      Button devAction15 = ViewBindings.findChildViewById(rootView, id);
      if (devAction15 == null) {
        break missingId;
      }

      id = R.id.dev_action_17;
      Button devAction17 = ViewBindings.findChildViewById(rootView, id);
      if (devAction17 == null) {
        break missingId;
      }

      id = R.id.dev_seos_action_12;
      Button devSeosAction12 = ViewBindings.findChildViewById(rootView, id);
      if (devSeosAction12 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentDevBinding((ScrollView) rootView, devAction15, devAction17, devSeosAction12);
    }
    // Runs only after a break; getResourceName turns the numeric id into the resource name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
