/*
 * Binds the fragment_resource_list layout: a RelativeLayout root holding a divider view, a button,
 * a list view and a search view. bind looks up the four children in order and stops at the first
 * absent one, naming it in a NullPointerException. Only when all four are found does it cast the
 * root and build the binding. The inflate overloads produce the view tree and hand it to bind.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class FragmentResourceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so any view class carrying the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button resourceButton;

  @NonNull
  public final ListView resourceListView;

  @NonNull
  public final SearchView resourceSearchView;

  private FragmentResourceListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull Button resourceButton, @NonNull ListView resourceListView,
      @NonNull SearchView resourceSearchView) {
    this.rootView = rootView;
    this.divider = divider;
    this.resourceButton = resourceButton;
    this.resourceListView = resourceListView;
    this.resourceSearchView = resourceSearchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResourceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResourceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false takes layout parameters from parent but
    // keeps the RelativeLayout as the returned view.
    View root = inflater.inflate(R.layout.fragment_resource_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResourceListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // For example, with divider and resource_button present but resource_list_view absent, the
    // third lookup returns null, id still holds R.id.resource_list_view, and the thrown message
    // names it.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.resource_button;
      Button resourceButton = ViewBindings.findChildViewById(rootView, id);
      if (resourceButton == null) {
        break missingId;
      }

      id = R.id.resource_list_view;
      ListView resourceListView = ViewBindings.findChildViewById(rootView, id);
      if (resourceListView == null) {
        break missingId;
      }

      id = R.id.resource_search_view;
      SearchView resourceSearchView = ViewBindings.findChildViewById(rootView, id);
      if (resourceSearchView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the supplied root is not a RelativeLayout.
      return new FragmentResourceListBinding((RelativeLayout) rootView, divider, resourceButton,
          resourceListView, resourceSearchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
