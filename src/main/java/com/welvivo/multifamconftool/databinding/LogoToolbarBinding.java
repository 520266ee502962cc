/*
 * Binds the logo_toolbar layout, whose root is a Toolbar holding a logo image and two text views.
 * Both inflate overloads feed bind, which looks up the three children below the root and reuses
 * the root as the logoToolbar field. The first missing child ends bind with an exception naming
 * its ID, so a returned binding always has all fields set.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class LogoToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView logoImage;

  /**
   * The root again, so logoToolbar and getRoot return the same Toolbar.
   */
  @NonNull
  public final Toolbar logoToolbar;

  @NonNull
  public final TextView textEnvironment;

  /**
   * Typed as AppCompatTextView, a stricter type than textEnvironment has: a plain TextView under
   * text_title would throw ClassCastException in bind.
   */
  @NonNull
  public final AppCompatTextView textTitle;

  private LogoToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView logoImage,
      @NonNull Toolbar logoToolbar, @NonNull TextView textEnvironment,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.logoToolbar = logoToolbar;
    this.textEnvironment = textEnvironment;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; with attachToParent true a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.logo_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoToolbarBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      // The search covers only descendants of rootView; if logo_image is missing, the later IDs
      // are never checked.
      ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.logo_image);
      if (logoImage == null) {
        id = R.id.logo_image;
        break missingId;
      }

      // The root is reused without lookup; an inflated root that is not a Toolbar throws
      // ClassCastException here.
      Toolbar logoToolbar = (Toolbar) rootView;

      TextView textEnvironment = ViewBindings.findChildViewById(rootView, R.id.text_environment);
      if (textEnvironment == null) {
        id = R.id.text_environment;
        break missingId;
      }

      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, R.id.text_title);
      if (textTitle == null) {
        id = R.id.text_title;
        break missingId;
      }

      // The same root object fills both rootView and logoToolbar.
      return new LogoToolbarBinding((Toolbar) rootView, logoImage, logoToolbar, textEnvironment,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
