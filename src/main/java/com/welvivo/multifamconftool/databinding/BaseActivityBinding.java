/*
 * Binds the base_activity layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up six required descendants by id and
 * wraps the two included layouts, banner and logo_toolbar, in their own binding objects. The
 * private constructor then stores everything in final fields, so a binding either holds every view
 * or is never created. The first missing id ends the lookups and is reported by resource name in a
 * NullPointerException, and getRoot returns the LinearLayout that bind received.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.welvivo.multifamconftool.R;

public final class BaseActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the LayoutRadioWarningBannerBinding built from the view found under R.id.banner, not
   * that view itself.
   */
  @NonNull
  public final LayoutRadioWarningBannerBinding banner;

  @NonNull
  public final FragmentContainerView fragmentContent;

  @NonNull
  public final ScrollView fragmentScrollview;

  /**
   * Like banner, this is a binding object built by LogoToolbarBinding.bind from the found view
   * rather than the raw view.
   */
  @NonNull
  public final LogoToolbarBinding logoToolbar;

  @NonNull
  public final MotionLayout mainContainer;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  private BaseActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutRadioWarningBannerBinding banner,
      @NonNull FragmentContainerView fragmentContent, @NonNull ScrollView fragmentScrollview,
      @NonNull LogoToolbarBinding logoToolbar, @NonNull MotionLayout mainContainer,
      @NonNull LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.banner = banner;
    this.fragmentContent = fragmentContent;
    this.fragmentScrollview = fragmentScrollview;
    this.logoToolbar = logoToolbar;
    this.mainContainer = mainContainer;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root comes back detached and
   * gets no layout params from a container.
   */
  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return parent
    // instead of the layout's root, and bind must receive the root; passing parent still gives the
    // root layout params suited to that container.
    View root = inflater.inflate(R.layout.base_activity, parent, false);
    // When attaching is requested, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each assignment to id comes before its lookup so that a break leaves id naming the failed
    // view; for example, with banner and fragment_content found but fragment_scrollview absent, id
    // is R.id.fragment_scrollview when control reaches the throw.
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // The banner view is wrapped as soon as it is found, before the remaining lookups run.
      LayoutRadioWarningBannerBinding bannerBinding = LayoutRadioWarningBannerBinding.bind(banner);

      id = R.id.fragment_content;
      FragmentContainerView fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.fragment_scrollview;
      ScrollView fragmentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScrollview == null) {
        break missingId;
      }

      id = R.id.logo_toolbar;
      View logoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (logoToolbar == null) {
        break missingId;
      }
      LogoToolbarBinding logoToolbarBinding = LogoToolbarBinding.bind(logoToolbar);

      id = R.id.main_container;
      MotionLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here even when every id was found.
      return new BaseActivityBinding((LinearLayout) rootView, bannerBinding, fragmentContent,
          fragmentScrollview, logoToolbarBinding, mainContainer, progressIndicator);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
