/*
 * Fills the five fields of a ResourceListElementTag from a row view, and clears them again. The
 * constructor looks up each view by id, failing if one is absent or of the wrong type. The unbind
 * method nulls the same fields and may run only once per binding.
 */
package com.welvivo.multifamconftool.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivo.multifamconftool.R;

/**
 * Binds the views of a ResourceListElementTag
 */
public class ResourceListElementTag_ViewBinding implements Unbinder {
  private ResourceListElementTag target;

  public ResourceListElementTag_ViewBinding(ResourceListElementTag target, View source) {
    this.target = target;

    // The outline is taken as a plain View, so no type check is made for it; the other four are
    // looked up as TextView or ImageView, and the quoted field name appears in the error if a
    // lookup fails.
    target.iconOutlineView = Utils.findRequiredView(source, R.id.resource_view_outline, "field 'iconOutlineView'");
    target.mainTextView = Utils.findRequiredViewAsType(source, R.id.resource_name, "field 'mainTextView'", TextView.class);
    target.abbreviationTextView = Utils.findRequiredViewAsType(source, R.id.resource_abbr, "field 'abbreviationTextView'", TextView.class);
    target.alertMessageTextView = Utils.findRequiredViewAsType(source, R.id.alert_message, "field 'alertMessageTextView'", TextView.class);
    target.mainImageView = Utils.findRequiredViewAsType(source, R.id.resource_image_view, "field 'mainImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResourceListElementTag target = this.target;
    // A second unbind finds the target already null and throws, so bindings cannot be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconOutlineView = null;
    target.mainTextView = null;
    target.abbreviationTextView = null;
    target.alertMessageTextView = null;
    target.mainImageView = null;
  }
}
