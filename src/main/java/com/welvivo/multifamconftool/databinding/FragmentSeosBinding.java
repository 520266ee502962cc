/*
 * Binds the fragment_seos layout: a ScrollView root with five Button and TextView pairs, one pair
 * for each numbered action id (1, 2, 3, 7 and 8), plus a separate syncCredentials button. Either
 * inflate overload builds the tree and passes it to bind, which resolves all eleven children
 * before the private constructor runs. A missing child ends bind with a NullPointerException
 * naming that child, so a returned binding has every field set.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class FragmentSeosBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields come in pairs: each action Button is followed by the TextView whose id adds _result to
   * the same number, and bind resolves them in that alternating order.
   */
  @NonNull
  public final Button devSeosAction1;

  @NonNull
  public final TextView devSeosAction1Result;

  @NonNull
  public final Button devSeosAction2;

  @NonNull
  public final TextView devSeosAction2Result;

  @NonNull
  public final Button devSeosAction3;

  @NonNull
  public final TextView devSeosAction3Result;

  @NonNull
  public final Button devSeosAction7;

  @NonNull
  public final TextView devSeosAction7Result;

  @NonNull
  public final Button devSeosAction8;

  @NonNull
  public final TextView devSeosAction8Result;

  /**
   * This is the only child outside the numbered pairs, and it is looked up last.
   */
  @NonNull
  public final Button syncCredentials;

  /**
   * Arguments alternate Button and TextView, so swapping two buttons or two result views in the
   * call from bind would still compile but bind the wrong widgets. Keep this order matched to that
   * call.
   */
  private FragmentSeosBinding(@NonNull ScrollView rootView, @NonNull Button devSeosAction1,
      @NonNull TextView devSeosAction1Result, @NonNull Button devSeosAction2,
      @NonNull TextView devSeosAction2Result, @NonNull Button devSeosAction3,
      @NonNull TextView devSeosAction3Result, @NonNull Button devSeosAction7,
      @NonNull TextView devSeosAction7Result, @NonNull Button devSeosAction8,
      @NonNull TextView devSeosAction8Result, @NonNull Button syncCredentials) {
    this.rootView = rootView;
    this.devSeosAction1 = devSeosAction1;
    this.devSeosAction1Result = devSeosAction1Result;
    this.devSeosAction2 = devSeosAction2;
    this.devSeosAction2Result = devSeosAction2Result;
    this.devSeosAction3 = devSeosAction3;
    this.devSeosAction3Result = devSeosAction3Result;
    this.devSeosAction7 = devSeosAction7;
    this.devSeosAction7Result = devSeosAction7Result;
    this.devSeosAction8 = devSeosAction8;
    this.devSeosAction8Result = devSeosAction8Result;
    this.syncCredentials = syncCredentials;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeosBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the returned view is the ScrollView root even when parent is
    // given; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_seos, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeosBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in id-name order. For instance, if dev_seos_action_7_result is absent, the first
    // seven lookups succeed, the eighth returns null, and id still holds
    // R.id.dev_seos_action_7_result when the block is left.
    missingId: {
      id = R.id.dev_seos_action_1;
      Button devSeosAction1 = ViewBindings.findChildViewById(rootView, id);
      if (devSeosAction1 == null) {
        break missingId;
      }

      id = R.id.dev_seos_action_1_result;
      TextView devSeosAction1Result = ViewBindings.findChildViewById(rootView, id);
      if (devSeosAction1Result == null) {
        break missingId;
      }

      id = R.id.dev_seos_action_2;
      Button devSeosAction2 = ViewBindings.findChildViewById(rootView, id);
      if (devSeosAction2 == null) {
        break missingId;
      }

      id = R.id.dev_seos_action_2_result;
      TextView devSeosAction2Result = ViewBindings.findChildViewById(rootView, id);
      if (devSeosAction2Result == null) {
        break missingId;
      }

      id = R.id.dev_seos_action_3;
      Button devSeosAction3 = ViewBindings.findChildViewById(rootView, id);
      if (devSeosAction3 == null) {
        break missingId;
      }

      id = R.id.dev_seos_action_3_result;
      TextView devSeosAction3Result = ViewBindings.findChildViewById(rootView, id);
      if (devSeosAction3Result == null) {
        break missingId;
      }

      id = R.id.dev_seos_action_7;
      Button devSeosAction7 = ViewBindings.findChildViewById(rootView, id);
      if (devSeosAction7 == null) {
        break missingId;
      }

      id = R.id.dev_seos_action_7_result;
      TextView devSeosAction7Result = ViewBindings.findChildViewById(rootView, id);
      if (devSeosAction7Result == null) {
        break missingId;
      }

      id = R.id.dev_seos_action_8;
      Button devSeosAction8 = ViewBindings.findChildViewById(rootView, id);
      if (devSeosAction8 == null) {
        break missingId;
      }

      id = R.id.dev_seos_action_8_result;
      TextView devSeosAction8Result = ViewBindings.findChildViewById(rootView, id);
      if (devSeosAction8Result == null) {
        break missingId;
      }

      // Checked last, so a missing sync_credentials is reported only when all ten numbered views
      // are present.
      id = R.id.sync_credentials;
      Button syncCredentials = ViewBindings.findChildViewById(rootView, id);
      if (syncCredentials == null) {
        break missingId;
      }

      // ClassCastException results here if rootView is not a ScrollView.
      return new FragmentSeosBinding((ScrollView) rootView, devSeosAction1, devSeosAction1Result,
          devSeosAction2, devSeosAction2Result, devSeosAction3, devSeosAction3Result,
          devSeosAction7, devSeosAction7Result, devSeosAction8, devSeosAction8Result, syncCredentials
          );
    }
    // Reached only by a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
