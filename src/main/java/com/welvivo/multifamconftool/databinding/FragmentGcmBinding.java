/*
 * Gives typed access to the fragment_gcm layout, which exposes only its LinearLayout root and no
 * child views. Both inflate methods end in bind, which checks the root for null and casts it.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivo.multifamconftool.R;

public final class FragmentGcmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentGcmBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGcmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGcmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_gcm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGcmBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new FragmentGcmBinding((LinearLayout) rootView);
  }
}
