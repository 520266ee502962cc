/*
 * Binds the progress_fragment layout's RelativeLayout root and its nineteen required child views
 * to typed final fields, so callers reach each view without repeating ID lookups. Both inflate
 * overloads inflate the layout unattached and pass the result to bind. bind resolves every child
 * ID under the root and then either builds the binding through the private constructor or throws.
 * The single-argument inflate passes a null parent and false, so its root starts with no parent.
 * Once built, the binding never changes, and every field holds a view found under the same root.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.ui.setup.ProgressStepView;

/**
 * Instances come only from bind, because the constructor is private, so every binding has already
 * passed all nineteen lookups.
 */
public final class ProgressFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it narrowed to RelativeLayout instead
   * of a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final MaterialCardView banner;

  @NonNull
  public final TextView bannerMessage;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final MaterialButton dismissBannerButton;

  @NonNull
  public final ImageView lockIconImageView;

  @NonNull
  public final LinearLayout lockInfoLayout;

  @NonNull
  public final TextView lockInfoText;

  /**
   * Typed as MotionLayout, so the view with the main_container ID must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final MotionLayout mainContainer;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ScrollView progressScrollview;

  /**
   * The five step views are separate fields, not an array, so code that walks the steps has to
   * name each one.
   */
  @NonNull
  public final ProgressStepView progressStepView1;

  @NonNull
  public final ProgressStepView progressStepView2;

  @NonNull
  public final ProgressStepView progressStepView3;

  @NonNull
  public final ProgressStepView progressStepView4;

  @NonNull
  public final ProgressStepView progressStepView5;

  @NonNull
  public final LinearLayout stepsLayout;

  /**
   * Only stores references and does no lookup or null check of its own, so it relies on bind to
   * supply non-null views.
   */
  private ProgressFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull MaterialCardView banner, @NonNull TextView bannerMessage,
      @NonNull LinearLayout buttonLayout, @NonNull Button cancelButton,
      @NonNull TextView descriptionTextView, @NonNull MaterialButton dismissBannerButton,
      @NonNull ImageView lockIconImageView, @NonNull LinearLayout lockInfoLayout,
      @NonNull TextView lockInfoText, @NonNull MotionLayout mainContainer,
      @NonNull TextView nameTextView, @NonNull ScrollView progressScrollview,
      @NonNull ProgressStepView progressStepView1, @NonNull ProgressStepView progressStepView2,
      @NonNull ProgressStepView progressStepView3, @NonNull ProgressStepView progressStepView4,
      @NonNull ProgressStepView progressStepView5, @NonNull LinearLayout stepsLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.banner = banner;
    this.bannerMessage = bannerMessage;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.dismissBannerButton = dismissBannerButton;
    this.lockIconImageView = lockIconImageView;
    this.lockInfoLayout = lockInfoLayout;
    this.lockInfoText = lockInfoText;
    this.mainContainer = mainContainer;
    this.nameTextView = nameTextView;
    this.progressScrollview = progressScrollview;
    this.progressStepView1 = progressStepView1;
    this.progressStepView2 = progressStepView2;
    this.progressStepView3 = progressStepView3;
    this.progressStepView4 = progressStepView4;
    this.progressStepView5 = progressStepView5;
    this.stepsLayout = stepsLayout;
  }

  /**
   * Returns the inflated root itself, typed as RelativeLayout, which meets the ViewBinding
   * contract while sparing callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params derived
   * from a parent and is not added anywhere.
   */
  @NonNull
  public static ProgressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, while a
    // non-null parent can still supply layout params for it.
    View root = inflater.inflate(R.layout.progress_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The found view is cast to the local's declared type, so a view with the right ID but the
      // wrong class fails with ClassCastException, not with the missing-view message below.
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Checks run in this fixed order, so if both banner and steps_layout are absent, the error
      // names banner, the earlier one.
      id = R.id.banner;
      MaterialCardView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_message;
      TextView bannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (bannerMessage == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dismiss_banner_button;
      MaterialButton dismissBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissBannerButton == null) {
        break missingId;
      }

      id = R.id.lock_icon_imageView;
      ImageView lockIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockIconImageView == null) {
        break missingId;
      }

      id = R.id.lock_info_layout;
      LinearLayout lockInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockInfoLayout == null) {
        break missingId;
      }

      id = R.id.lock_info_text;
      TextView lockInfoText = ViewBindings.findChildViewById(rootView, id);
      if (lockInfoText == null) {
        break missingId;
      }

      id = R.id.main_container;
      MotionLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.progress_scrollview;
      ScrollView progressScrollview = ViewBindings.findChildViewById(rootView, id);
      if (progressScrollview == null) {
        break missingId;
      }

      id = R.id.progressStepView1;
      ProgressStepView progressStepView1 = ViewBindings.findChildViewById(rootView, id);
      if (progressStepView1 == null) {
        break missingId;
      }

      id = R.id.progressStepView2;
      ProgressStepView progressStepView2 = ViewBindings.findChildViewById(rootView, id);
      if (progressStepView2 == null) {
        break missingId;
      }

      id = R.id.progressStepView3;
      ProgressStepView progressStepView3 = ViewBindings.findChildViewById(rootView, id);
      if (progressStepView3 == null) {
        break missingId;
      }

      id = R.id.progressStepView4;
      ProgressStepView progressStepView4 = ViewBindings.findChildViewById(rootView, id);
      if (progressStepView4 == null) {
        break missingId;
      }

      id = R.id.progressStepView5;
      ProgressStepView progressStepView5 = ViewBindings.findChildViewById(rootView, id);
      if (progressStepView5 == null) {
        break missingId;
      }

      id = R.id.steps_layout;
      LinearLayout stepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepsLayout == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ProgressFragmentBinding((RelativeLayout) rootView, actionButton, banner,
          bannerMessage, buttonLayout, cancelButton, descriptionTextView, dismissBannerButton,
          lockIconImageView, lockInfoLayout, lockInfoText, mainContainer, nameTextView,
          progressScrollview, progressStepView1, progressStepView2, progressStepView3,
          progressStepView4, progressStepView5, stepsLayout);
    }
    // The name has the package:type/entry form, e.g. "com.welvivo.multifamconftool:id/banner" when
    // the banner view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException, so a caller that wants to catch a layout
    // mismatch has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
