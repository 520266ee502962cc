/*
 * Binds the two text views, date and description, of the item_audit_entry layout under a
 * LinearLayout root. It follows the same inflate-then-bind path as the other bindings, and bind
 * throws a NullPointerException naming the first of the two ids it cannot find.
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

public final class ItemAuditEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  private ItemAuditEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuditEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuditEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_audit_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuditEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // date is looked up before description, so if both are missing the error names date.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayout, this cast throws ClassCastException.
      return new ItemAuditEntryBinding((LinearLayout) rootView, date, description);
    }
    // Reached only through a break; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
