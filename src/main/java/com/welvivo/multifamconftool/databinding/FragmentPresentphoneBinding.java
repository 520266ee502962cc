/*
 * Binds the fragment_presentphone layout: a LinearLayout root with an ImageView, a ProgressBar and
 * a TextView. inflate builds the tree and passes its root to bind, which looks up the three
 * children by id in field order and throws on the first absent one. The private constructor only
 * stores them, so every field of a returned binding is set.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class FragmentPresentphoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewPresentPhone;

  @NonNull
  public final ProgressBar progressbarPresentPhoneTimeout;

  @NonNull
  public final TextView textviewPresentPhoneInstructions;

  private FragmentPresentphoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewPresentPhone,
      @NonNull ProgressBar progressbarPresentPhoneTimeout,
      @NonNull TextView textviewPresentPhoneInstructions) {
    this.rootView = rootView;
    this.imageviewPresentPhone = imageviewPresentPhone;
    this.progressbarPresentPhoneTimeout = progressbarPresentPhoneTimeout;
    this.textviewPresentPhoneInstructions = textviewPresentPhoneInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresentphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresentphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params from parent while
    // still returning the layout root to bind. A true attachToParent then needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_presentphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresentphoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup. If the image and progress bar are found but the instructions
    // text is not, the break leaves id at textview_present_phone_instructions and the message
    // names it.
    missingId: {
      id = R.id.imageview_present_phone;
      ImageView imageviewPresentPhone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPresentPhone == null) {
        break missingId;
      }

      id = R.id.progressbar_present_phone_timeout;
      // The generic lookup takes its type from this local, so a view at this id that is not a
      // ProgressBar throws ClassCastException here.
      ProgressBar progressbarPresentPhoneTimeout = ViewBindings.findChildViewById(rootView, id);
      if (progressbarPresentPhoneTimeout == null) {
        break missingId;
      }

      id = R.id.textview_present_phone_instructions;
      TextView textviewPresentPhoneInstructions = ViewBindings.findChildViewById(rootView, id);
      if (textviewPresentPhoneInstructions == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentPresentphoneBinding((LinearLayout) rootView, imageviewPresentPhone,
          progressbarPresentPhoneTimeout, textviewPresentPhoneInstructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
