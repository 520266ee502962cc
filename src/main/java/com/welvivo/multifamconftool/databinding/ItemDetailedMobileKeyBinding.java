/*
 * Binds the single text view textview_keydetails of the item_detailed_mobile_key layout, whose
 * root is a RelativeLayout. inflate builds the layout and passes the root to bind, or a caller can
 * bind an existing root directly. bind throws a NullPointerException naming the id if the text
 * view is absent.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class ItemDetailedMobileKeyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textviewKeydetails;

  private ItemDetailedMobileKeyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textviewKeydetails) {
    this.rootView = rootView;
    this.textviewKeydetails = textviewKeydetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailedMobileKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailedMobileKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params. The
    // next step adds it only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_detailed_mobile_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailedMobileKeyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required child, this lookup is the only way bind can fail short of the cast
      // below.
      id = R.id.textview_keydetails;
      TextView textviewKeydetails = ViewBindings.findChildViewById(rootView, id);
      if (textviewKeydetails == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of any other type throws
      // ClassCastException.
      return new ItemDetailedMobileKeyBinding((RelativeLayout) rootView, textviewKeydetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
