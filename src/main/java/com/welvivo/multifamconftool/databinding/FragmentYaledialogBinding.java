/*
 * Holds typed references to the fourteen named child views of the fragment_yaledialog layout, so
 * callers can reach them without repeated lookups: the body, title row, icon, message, dividers,
 * footer and the negative, neutral and positive buttons. A caller either calls inflate, which
 * builds the layout and passes the new root to bind, or hands an already inflated root straight to
 * bind. bind looks up each required child by id in a fixed order. If any lookup fails it throws a
 * NullPointerException naming the first missing id; otherwise it builds a binding whose references
 * never change afterwards.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

/**
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * the lookup of all fourteen children.
 */
public final class FragmentYaledialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout yaleDialogBody;

  @NonNull
  public final LinearLayout yaleDialogButtons;

  @NonNull
  public final ImageView yaleDialogDivider;

  @NonNull
  public final View yaleDialogDividerButtonTop;

  /**
   * The name is spelled as in the layout id yale_dialog_divider_negative_nuetral. Renaming the
   * field alone would not change that id.
   */
  @NonNull
  public final View yaleDialogDividerNegativeNuetral;

  @NonNull
  public final View yaleDialogDividerNeutralPositive;

  @NonNull
  public final LinearLayout yaleDialogFooter;

  @NonNull
  public final ImageView yaleDialogIcon;

  @NonNull
  public final LinearLayout yaleDialogLayoutTitle;

  @NonNull
  public final TextView yaleDialogMessage;

  @NonNull
  public final Button yaleDialogNegativeButton;

  @NonNull
  public final Button yaleDialogNeutralButton;

  @NonNull
  public final Button yaleDialogPositiveButton;

  @NonNull
  public final TextView yaleDialogTextviewTitle;

  private FragmentYaledialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout yaleDialogBody,
      @NonNull LinearLayout yaleDialogButtons, @NonNull ImageView yaleDialogDivider,
      @NonNull View yaleDialogDividerButtonTop, @NonNull View yaleDialogDividerNegativeNuetral,
      @NonNull View yaleDialogDividerNeutralPositive, @NonNull LinearLayout yaleDialogFooter,
      @NonNull ImageView yaleDialogIcon, @NonNull LinearLayout yaleDialogLayoutTitle,
      @NonNull TextView yaleDialogMessage, @NonNull Button yaleDialogNegativeButton,
      @NonNull Button yaleDialogNeutralButton, @NonNull Button yaleDialogPositiveButton,
      @NonNull TextView yaleDialogTextviewTitle) {
    // Only stores the references and does no checks of its own. Non-null values are guaranteed
    // because bind calls this only after every lookup has succeeded.
    this.rootView = rootView;
    this.yaleDialogBody = yaleDialogBody;
    this.yaleDialogButtons = yaleDialogButtons;
    this.yaleDialogDivider = yaleDialogDivider;
    this.yaleDialogDividerButtonTop = yaleDialogDividerButtonTop;
    this.yaleDialogDividerNegativeNuetral = yaleDialogDividerNegativeNuetral;
    this.yaleDialogDividerNeutralPositive = yaleDialogDividerNeutralPositive;
    this.yaleDialogFooter = yaleDialogFooter;
    this.yaleDialogIcon = yaleDialogIcon;
    this.yaleDialogLayoutTitle = yaleDialogLayoutTitle;
    this.yaleDialogMessage = yaleDialogMessage;
    this.yaleDialogNegativeButton = yaleDialogNegativeButton;
    this.yaleDialogNeutralButton = yaleDialogNeutralButton;
    this.yaleDialogPositiveButton = yaleDialogPositiveButton;
    this.yaleDialogTextviewTitle = yaleDialogTextviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYaledialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYaledialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToParent is false here, so the inflater can build
    // layout params for the root from it. The call then returns the layout's own root rather than
    // the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_yaledialog, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The root is added
    // before bind runs, so a failed lookup leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYaledialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each break out of this block skips the constructor call and falls through to the error path
    // below. Reaching the return means all fourteen lookups succeeded.
    missingId: {
      // Lookups run in this order and stop at the first miss. If both the body and the title were
      // missing, only yale_dialog_body would be reported.
      id = R.id.yale_dialog_body;
      LinearLayout yaleDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogBody == null) {
        break missingId;
      }

      id = R.id.yale_dialog_buttons;
      LinearLayout yaleDialogButtons = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogButtons == null) {
        break missingId;
      }

      id = R.id.yale_dialog_divider;
      ImageView yaleDialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogDivider == null) {
        break missingId;
      }

      id = R.id.yale_dialog_divider_button_top;
      View yaleDialogDividerButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogDividerButtonTop == null) {
        break missingId;
      }

      id = R.id.yale_dialog_divider_negative_nuetral;
      View yaleDialogDividerNegativeNuetral = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogDividerNegativeNuetral == null) {
        break missingId;
      }

      id = R.id.yale_dialog_divider_neutral_positive;
      View yaleDialogDividerNeutralPositive = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogDividerNeutralPositive == null) {
        break missingId;
      }

      id = R.id.yale_dialog_footer;
      LinearLayout yaleDialogFooter = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogFooter == null) {
        break missingId;
      }

      id = R.id.yale_dialog_icon;
      ImageView yaleDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogIcon == null) {
        break missingId;
      }

      id = R.id.yale_dialog_layout_title;
      LinearLayout yaleDialogLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogLayoutTitle == null) {
        break missingId;
      }

      id = R.id.yale_dialog_message;
      TextView yaleDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogMessage == null) {
        break missingId;
      }

      id = R.id.yale_dialog_negative_button;
      Button yaleDialogNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogNegativeButton == null) {
        break missingId;
      }

      id = R.id.yale_dialog_neutral_button;
      Button yaleDialogNeutralButton = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogNeutralButton == null) {
        break missingId;
      }

      id = R.id.yale_dialog_positive_button;
      Button yaleDialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.yale_dialog_textview_title;
      TextView yaleDialogTextviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (yaleDialogTextviewTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root type throws
      // ClassCastException here, even though every child was found.
      return new FragmentYaledialogBinding((LinearLayout) rootView, yaleDialogBody, yaleDialogButtons,
          yaleDialogDivider, yaleDialogDividerButtonTop, yaleDialogDividerNegativeNuetral,
          yaleDialogDividerNeutralPositive, yaleDialogFooter, yaleDialogIcon, yaleDialogLayoutTitle,
          yaleDialogMessage, yaleDialogNegativeButton, yaleDialogNeutralButton,
          yaleDialogPositiveButton, yaleDialogTextviewTitle);
    }
    // Turns the numeric id back into its full resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
