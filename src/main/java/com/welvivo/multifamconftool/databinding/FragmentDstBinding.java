/*
 * Gives typed access to the fragment_dst layout: its ScrollView root and two TextViews,
 * devCurrentLocaleTextview and devDstTransistions. Both inflate methods build the view tree and
 * end in bind, and callers that already hold an inflated view can call bind directly. bind finds
 * each child by id, and the private constructor only stores what bind found, so every field of an
 * instance is non-null.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class FragmentDstBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView devCurrentLocaleTextview;

  @NonNull
  public final TextView devDstTransistions;

  private FragmentDstBinding(@NonNull ScrollView rootView,
      @NonNull TextView devCurrentLocaleTextview, @NonNull TextView devDstTransistions) {
    this.rootView = rootView;
    this.devCurrentLocaleTextview = devCurrentLocaleTextview;
    this.devDstTransistions = devDstTransistions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater make layout params for the root. Passing false keeps the
    // returned view the layout's own root instead of parent, which bind needs; attaching happens
    // just below.
    View root = inflater.inflate(R.layout.fragment_dst, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDstBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dev_current_locale_textview;
      TextView devCurrentLocaleTextview = ViewBindings.findChildViewById(rootView, id);
      if (devCurrentLocaleTextview == null) {
        break missingId;
      }

      id = R.id.dev_dst_transistions;
      TextView devDstTransistions = ViewBindings.findChildViewById(rootView, id);
      if (devDstTransistions == null) {
        break missingId;
      }

      return new FragmentDstBinding((ScrollView) rootView, devCurrentLocaleTextview,
          devDstTransistions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
