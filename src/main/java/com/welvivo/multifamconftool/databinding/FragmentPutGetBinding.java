/*
 * Wraps the fragment_put_get layout as a ScrollView root plus eight required children: three
 * buttons, three text inputs, a spinner and a text view. Both inflate overloads end in bind, and
 * bind can also be called directly on a view tree already built from this layout. bind resolves
 * every child before the private constructor runs, so no instance exists with a null field, and
 * all references stay fixed for the binding's life.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class FragmentPutGetBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a ScrollView rather than the
   * plain View that ViewBinding declares.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonGettagdata;

  @NonNull
  public final Button buttonPuttagdata;

  @NonNull
  public final EditText edittextGettag;

  @NonNull
  public final EditText edittextPutdata;

  @NonNull
  public final EditText edittextPuttag;

  @NonNull
  public final Spinner putGetSpinner;

  @NonNull
  public final Button putLockInitializationOnKey;

  @NonNull
  public final TextView textviewGetdata;

  /**
   * Private so that bind is the only way to build an instance. Adjacent arguments of one type,
   * such as the three EditTexts, would still compile if swapped in the call from bind, so keep
   * this order matched to that call.
   */
  private FragmentPutGetBinding(@NonNull ScrollView rootView, @NonNull Button buttonGettagdata,
      @NonNull Button buttonPuttagdata, @NonNull EditText edittextGettag,
      @NonNull EditText edittextPutdata, @NonNull EditText edittextPuttag,
      @NonNull Spinner putGetSpinner, @NonNull Button putLockInitializationOnKey,
      @NonNull TextView textviewGetdata) {
    this.rootView = rootView;
    this.buttonGettagdata = buttonGettagdata;
    this.buttonPuttagdata = buttonPuttagdata;
    this.edittextGettag = edittextGettag;
    this.edittextPutdata = edittextPutdata;
    this.edittextPuttag = edittextPuttag;
    this.putGetSpinner = putGetSpinner;
    this.putLockInitializationOnKey = putLockInitializationOnKey;
    this.textviewGetdata = textviewGetdata;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPutGetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no layout parameters from a container and leaves it
    // unattached, so the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPutGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which bind needs; a
    // given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_put_get, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and it calls addView on parent without a
      // check, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPutGetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // id is set before each lookup and left unchanged by a failed one. For example, if
    // edittext_gettag is absent, both buttons were found, id holds R.id.edittext_gettag, and the
    // message names that resource. Lookups run in alphabetical order of id name, so when several
    // views are missing the earliest name is reported.
    missingId: {
      id = R.id.button_gettagdata;
      Button buttonGettagdata = ViewBindings.findChildViewById(rootView, id);
      if (buttonGettagdata == null) {
        break missingId;
      }

      id = R.id.button_puttagdata;
      Button buttonPuttagdata = ViewBindings.findChildViewById(rootView, id);
      if (buttonPuttagdata == null) {
        break missingId;
      }

      id = R.id.edittext_gettag;
      EditText edittextGettag = ViewBindings.findChildViewById(rootView, id);
      if (edittextGettag == null) {
        break missingId;
      }

      id = R.id.edittext_putdata;
      EditText edittextPutdata = ViewBindings.findChildViewById(rootView, id);
      if (edittextPutdata == null) {
        break missingId;
      }

      id = R.id.edittext_puttag;
      EditText edittextPuttag = ViewBindings.findChildViewById(rootView, id);
      if (edittextPuttag == null) {
        break missingId;
      }

      id = R.id.put_get_spinner;
      Spinner putGetSpinner = ViewBindings.findChildViewById(rootView, id);
      if (putGetSpinner == null) {
        break missingId;
      }

      id = R.id.put_lock_initialization_on_key;
      Button putLockInitializationOnKey = ViewBindings.findChildViewById(rootView, id);
      if (putLockInitializationOnKey == null) {
        break missingId;
      }

      id = R.id.textview_getdata;
      TextView textviewGetdata = ViewBindings.findChildViewById(rootView, id);
      if (textviewGetdata == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ScrollView, so bind must receive the
      // layout's root and not a child.
      return new FragmentPutGetBinding((ScrollView) rootView, buttonGettagdata, buttonPuttagdata,
          edittextGettag, edittextPutdata, edittextPuttag, putGetSpinner,
          putLockInitializationOnKey, textviewGetdata);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
