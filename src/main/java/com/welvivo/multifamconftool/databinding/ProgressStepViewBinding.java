/*
 * Binds the progress_step_view layout's four required children, two ImageViews and two TextViews,
 * to typed final fields. Here inflate adds the layout's views straight into the given parent and
 * binds against that parent, so the parent becomes the binding's root. bind throws if any of the
 * four IDs is missing below the root.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is a child of
 * rootView.
 */
public final class ProgressStepViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView animatedProgressBackground;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final ImageView stepNumberBackgroundDrawable;

  @NonNull
  public final TextView stepNumberText;

  private ProgressStepViewBinding(@NonNull View rootView,
      @NonNull ImageView animatedProgressBackground, @NonNull TextView instructionText,
      @NonNull ImageView stepNumberBackgroundDrawable, @NonNull TextView stepNumberText) {
    this.rootView = rootView;
    this.animatedProgressBackground = animatedProgressBackground;
    this.instructionText = instructionText;
    this.stepNumberBackgroundDrawable = stepNumberBackgroundDrawable;
    this.stepNumberText = stepNumberText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the layout is inflated into it; no overload returns an unattached
   * root.
   */
  @NonNull
  public static ProgressStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check keeps the non-null contract even for callers that ignore the annotation,
    // and the message names the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so its result is not kept
    // and parent is bound instead.
    inflater.inflate(R.layout.progress_step_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressStepViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.animatedProgressBackground;
      ImageView animatedProgressBackground = ViewBindings.findChildViewById(rootView, id);
      if (animatedProgressBackground == null) {
        break missingId;
      }

      id = R.id.instructionText;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.stepNumberBackgroundDrawable;
      ImageView stepNumberBackgroundDrawable = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberBackgroundDrawable == null) {
        break missingId;
      }

      id = R.id.stepNumberText;
      TextView stepNumberText = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberText == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any view that contains the four
      // children can be bound.
      return new ProgressStepViewBinding(rootView, animatedProgressBackground, instructionText,
          stepNumberBackgroundDrawable, stepNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
