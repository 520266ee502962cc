/*
 * Binds the fragment_site layout: a LinearLayout root holding a search view, a Material TabLayout
 * and an androidx ViewPager. bind fetches the three children in order and throws a
 * NullPointerException naming the first one not found. Otherwise it casts the root and builds the
 * binding, which the inflate overloads return after creating the tree.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvivo.multifamconftool.R;

public final class FragmentSiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same R.id.resource_search_view as the resource list binding. Each bind searches only
   * beneath its own root, so the shared id does not mix up the two layouts.
   */
  @NonNull
  public final SearchView resourceSearchView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  private FragmentSiteBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView resourceSearchView, @NonNull TabLayout tabs, @NonNull ViewPager viewPager
      ) {
    this.rootView = rootView;
    this.resourceSearchView = resourceSearchView;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_site, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSiteBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // With resource_search_view and tabs found but view_pager absent, id remains R.id.view_pager
    // after the break, so the message names view_pager.
    missingId: {
      id = R.id.resource_search_view;
      SearchView resourceSearchView = ViewBindings.findChildViewById(rootView, id);
      if (resourceSearchView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout.
      return new FragmentSiteBinding((LinearLayout) rootView, resourceSearchView, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
