/*
 * Binds the fragment_about layout, a LinearLayout root with ten required TextViews. inflate builds
 * the tree and delegates to bind, which finds each TextView among the root's descendants by id in
 * a fixed order. The private constructor then stores them in final fields. The first id with no
 * matching view stops the lookups and becomes a NullPointerException that names it, so a returned
 * binding never holds a null field. getRoot returns the same root that bind was given.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devmodeTextview;

  @NonNull
  public final TextView environmentLabel;

  @NonNull
  public final TextView eulaTextview;

  @NonNull
  public final TextView privacyPolicyCanadaTextview;

  @NonNull
  public final TextView privacyPolicyUsTextview;

  @NonNull
  public final TextView textviewAboutCompatibility;

  @NonNull
  public final TextView textviewAboutEnvironment;

  @NonNull
  public final TextView textviewAboutVersion;

  @NonNull
  public final TextView textviewAboutVersionLabel;

  @NonNull
  public final TextView tosTextview;

  /**
   * Private and called only from bind, after all ten lookups have returned non-null views.
   */
  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView devmodeTextview,
      @NonNull TextView environmentLabel, @NonNull TextView eulaTextview,
      @NonNull TextView privacyPolicyCanadaTextview, @NonNull TextView privacyPolicyUsTextview,
      @NonNull TextView textviewAboutCompatibility, @NonNull TextView textviewAboutEnvironment,
      @NonNull TextView textviewAboutVersion, @NonNull TextView textviewAboutVersionLabel,
      @NonNull TextView tosTextview) {
    this.rootView = rootView;
    this.devmodeTextview = devmodeTextview;
    this.environmentLabel = environmentLabel;
    this.eulaTextview = eulaTextview;
    this.privacyPolicyCanadaTextview = privacyPolicyCanadaTextview;
    this.privacyPolicyUsTextview = privacyPolicyUsTextview;
    this.textviewAboutCompatibility = textviewAboutCompatibility;
    this.textviewAboutEnvironment = textviewAboutEnvironment;
    this.textviewAboutVersion = textviewAboutVersion;
    this.textviewAboutVersionLabel = textviewAboutVersionLabel;
    this.tosTextview = tosTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the root detached.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if privacy_policy_us_textview is the first absent id, the four views before it
    // have been found but are dropped, and id equals R.id.privacy_policy_us_textview at the throw.
    missingId: {
      id = R.id.devmode_textview;
      // The result is typed as TextView; a view under this id that is not a TextView or a subclass
      // throws ClassCastException at this assignment instead of taking the missing-view path.
      TextView devmodeTextview = ViewBindings.findChildViewById(rootView, id);
      if (devmodeTextview == null) {
        break missingId;
      }

      id = R.id.environment_label;
      TextView environmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (environmentLabel == null) {
        break missingId;
      }

      id = R.id.eula_textview;
      TextView eulaTextview = ViewBindings.findChildViewById(rootView, id);
      if (eulaTextview == null) {
        break missingId;
      }

      id = R.id.privacy_policy_canada_textview;
      TextView privacyPolicyCanadaTextview = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyCanadaTextview == null) {
        break missingId;
      }

      id = R.id.privacy_policy_us_textview;
      TextView privacyPolicyUsTextview = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyUsTextview == null) {
        break missingId;
      }

      id = R.id.textview_about_compatibility;
      TextView textviewAboutCompatibility = ViewBindings.findChildViewById(rootView, id);
      if (textviewAboutCompatibility == null) {
        break missingId;
      }

      id = R.id.textview_about_environment;
      TextView textviewAboutEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (textviewAboutEnvironment == null) {
        break missingId;
      }

      id = R.id.textview_about_version;
      TextView textviewAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (textviewAboutVersion == null) {
        break missingId;
      }

      id = R.id.textview_about_version_label;
      TextView textviewAboutVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewAboutVersionLabel == null) {
        break missingId;
      }

      id = R.id.tos_textview;
      TextView tosTextview = ViewBindings.findChildViewById(rootView, id);
      if (tosTextview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new FragmentAboutBinding((LinearLayout) rootView, devmodeTextview, environmentLabel,
          eulaTextview, privacyPolicyCanadaTextview, privacyPolicyUsTextview,
          textviewAboutCompatibility, textviewAboutEnvironment, textviewAboutVersion,
          textviewAboutVersionLabel, tosTextview);
    }
    // Reached only by a break; getResourceName turns id into its package:type/entry name so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
