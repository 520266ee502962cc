/*
 * Binds the lock_list_layout layout, whose root is a LinearLayoutCompat holding a list view and an
 * included warning view. Bind finds both children below the root, wraps the warning view in its
 * own WarningViewBinding and stores that nested binding instead of the raw view. Callers reach the
 * warning view's children through warningView. A missing child aborts with an exception naming its
 * ID.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class LockListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ListView lockListView;

  /**
   * A nested binding, not a View; its root is the view found under warning_view.
   */
  @NonNull
  public final WarningViewBinding warningView;

  private LockListLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ListView lockListView, @NonNull WarningViewBinding warningView) {
    this.rootView = rootView;
    this.lockListView = lockListView;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LockListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lock_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockListLayoutBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      ListView lockListView = ViewBindings.findChildViewById(rootView, R.id.lock_list_view);
      if (lockListView == null) {
        id = R.id.lock_list_view;
        break missingId;
      }

      // The include is fetched as a plain View first, so a missing one is reported under
      // warning_view before any nested binding work starts.
      View warningView = ViewBindings.findChildViewById(rootView, R.id.warning_view);
      if (warningView == null) {
        id = R.id.warning_view;
        break missingId;
      }
      // Further checks on the warning view's own children are left to WarningViewBinding.bind, not
      // repeated here.
      WarningViewBinding binding_warningView = WarningViewBinding.bind(warningView);

      // This cast throws ClassCastException if the inflated root is not a LinearLayoutCompat.
      return new LockListLayoutBinding((LinearLayoutCompat) rootView, lockListView,
          binding_warningView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
