/*
 * Binds the fragment_presentphonesuccess layout: a LinearLayout root with buttonOkay, an ImageView
 * and a success-message TextView. Both inflate methods end in bind, which resolves the three
 * children by id and builds the instance only when all of them exist, so no field of a returned
 * binding is null.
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

public final class FragmentPresentphonesuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOkay;

  @NonNull
  public final ImageView imageviewPresentPhone;

  @NonNull
  public final TextView textviewSuccessMessage;

  private FragmentPresentphonesuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonOkay, @NonNull ImageView imageviewPresentPhone,
      @NonNull TextView textviewSuccessMessage) {
    this.rootView = rootView;
    this.buttonOkay = buttonOkay;
    this.imageviewPresentPhone = imageviewPresentPhone;
    this.textviewSuccessMessage = textviewSuccessMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresentphonesuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresentphonesuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of parent, which bind expects. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_presentphonesuccess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresentphonesuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block stops at the first lookup that returns null and leaves id on that child,
    // so only the earliest missing view appears in the exception.
    missingId: {
      id = R.id.button_okay;
      Button buttonOkay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkay == null) {
        break missingId;
      }

      // FragmentPresentphoneBinding uses the same id name. The search covers only this root's
      // subtree, so each binding finds the view inside its own layout.
      id = R.id.imageview_present_phone;
      ImageView imageviewPresentPhone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPresentPhone == null) {
        break missingId;
      }

      id = R.id.textview_success_message;
      TextView textviewSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewSuccessMessage == null) {
        break missingId;
      }

      // Casting the root requires a LinearLayout; any other root type throws ClassCastException.
      return new FragmentPresentphonesuccessBinding((LinearLayout) rootView, buttonOkay,
          imageviewPresentPhone, textviewSuccessMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
