/*
 * Declares the view fields of the item_resource_list layout and one bindable variable, the
 * AbstractResourceListItem shown by a row. Unlike the plain view bindings here, it extends
 * ViewDataBinding, so views are filled from the item when bindings run rather than by callers.
 * Each inflate and bind overload ends in ViewDataBinding's own inflateInternal or bind with this
 * layout id, and the returned object is whatever that returns, cast to this type. The variable is
 * written only through the abstract setItem.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.ui.home.AbstractResourceListItem;

public abstract class ItemResourceListBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final ImageView imageviewArrow;

  @NonNull
  public final TextView resourceAbbr;

  @NonNull
  public final FrameLayout resourceImageLayout;

  @NonNull
  public final ImageView resourceImageView;

  @NonNull
  public final AppCompatTextView resourceName;

  @NonNull
  public final View resourceViewOutline;

  /**
   * Holds the last item given to setItem. Subclasses read it when they refresh the views, and it
   * may be null.
   */
  @Bindable
  protected AbstractResourceListItem mItem;

  protected ItemResourceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertMessage, ImageView imageviewArrow, TextView resourceAbbr,
      FrameLayout resourceImageLayout, ImageView resourceImageView, AppCompatTextView resourceName,
      View resourceViewOutline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertMessage = alertMessage;
    this.imageviewArrow = imageviewArrow;
    this.resourceAbbr = resourceAbbr;
    this.resourceImageLayout = resourceImageLayout;
    this.resourceImageView = resourceImageView;
    this.resourceName = resourceName;
    this.resourceViewOutline = resourceViewOutline;
  }

  /**
   * Abstract so the concrete subclass can both store the item and schedule a refresh of the views
   * that depend on it.
   */
  public abstract void setItem(@Nullable AbstractResourceListItem item);

  /**
   * Returns the stored item as last set, which is null until setItem is called with a non-null
   * value.
   */
  @Nullable
  public AbstractResourceListItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemResourceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers without a custom component can avoid the
    // deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemResourceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so the container decides attachment. The layout id
    // tells inflateInternal which binding class to produce.
    return ViewDataBinding.<ItemResourceListBinding>inflateInternal(inflater, R.layout.item_resource_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemResourceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemResourceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<ItemResourceListBinding>inflateInternal(inflater, R.layout.item_resource_list, null, false, component);
  }

  @NonNull
  public static ItemResourceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemResourceListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_resource_list. The layout id is passed so
    // the data binding library can match the view to this binding type.
    return (ItemResourceListBinding)bind(component, view, R.layout.item_resource_list);
  }
}
