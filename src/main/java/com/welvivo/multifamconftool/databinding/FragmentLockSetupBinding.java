/*
 * Gives typed access to the fragment_lock_setup layout: a ScrollView root and twenty-four
 * children, namely fifteen TextViews, five LinearLayouts, one FrameLayout, one ImageView, one
 * plain View, and one included view wrapped in a WarningViewBinding. inflate creates the hierarchy
 * and passes its root to bind. bind looks up each child by id in a fixed sequence, throws at the
 * first one absent, and otherwise hands them all to the private constructor in field order. Every
 * field of a returned instance is therefore set, and adding or renaming a view means changing the
 * field, constructor parameter, lookup and final call together.
 */
package com.welvivo.multifamconftool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivo.multifamconftool.R;

public final class FragmentLockSetupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout currentLockFwLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView firmwareAlertTextView;

  /**
   * Typed as plain View, so bind accepts whatever class the layout uses at this id; using anything
   * beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View firmwareUpgradeIndicator;

  @NonNull
  public final TextView firmwareVersionLabel;

  @NonNull
  public final TextView firmwareVersionTextView;

  @NonNull
  public final TextView hardwareVersionLabel;

  @NonNull
  public final LinearLayout hardwareVersionLayout;

  @NonNull
  public final TextView hardwareVersionTextView;

  @NonNull
  public final FrameLayout iconLayout;

  /**
   * Holds the WarningViewBinding built from the view found at
   * incompatible_with_2p2_fw_warning_view, not that view itself.
   */
  @NonNull
  public final WarningViewBinding incompatibleWith2p2FwWarningView;

  @NonNull
  public final LinearLayout lockActionsContainer;

  @NonNull
  public final TextView mobileCredentialSupportLabel;

  @NonNull
  public final LinearLayout mobileCredentialSupportLayout;

  @NonNull
  public final TextView mobileCredentialSupportTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView productTypeLabel;

  @NonNull
  public final LinearLayout productTypeLayout;

  @NonNull
  public final TextView productTypeTextView;

  @NonNull
  public final ImageView statusIconImageView;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView typeTextView;

  /**
   * Parameters follow field-name order, matching the call at the end of bind. There are fifteen
   * TextView parameters, so two swapped arguments of the same type would still compile but bind
   * the wrong views; edits must keep both lists aligned.
   */
  private FragmentLockSetupBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout currentLockFwLayout, @NonNull TextView descriptionTextView,
      @NonNull TextView firmwareAlertTextView, @NonNull View firmwareUpgradeIndicator,
      @NonNull TextView firmwareVersionLabel, @NonNull TextView firmwareVersionTextView,
      @NonNull TextView hardwareVersionLabel, @NonNull LinearLayout hardwareVersionLayout,
      @NonNull TextView hardwareVersionTextView, @NonNull FrameLayout iconLayout,
      @NonNull WarningViewBinding incompatibleWith2p2FwWarningView,
      @NonNull LinearLayout lockActionsContainer, @NonNull TextView mobileCredentialSupportLabel,
      @NonNull LinearLayout mobileCredentialSupportLayout,
      @NonNull TextView mobileCredentialSupportTextView, @NonNull TextView nameTextView,
      @NonNull TextView productTypeLabel, @NonNull LinearLayout productTypeLayout,
      @NonNull TextView productTypeTextView, @NonNull ImageView statusIconImageView,
      @NonNull TextView statusLabel, @NonNull TextView statusTextView, @NonNull TextView typeLabel,
      @NonNull TextView typeTextView) {
    this.rootView = rootView;
    this.currentLockFwLayout = currentLockFwLayout;
    this.descriptionTextView = descriptionTextView;
    this.firmwareAlertTextView = firmwareAlertTextView;
    this.firmwareUpgradeIndicator = firmwareUpgradeIndicator;
    this.firmwareVersionLabel = firmwareVersionLabel;
    this.firmwareVersionTextView = firmwareVersionTextView;
    this.hardwareVersionLabel = hardwareVersionLabel;
    this.hardwareVersionLayout = hardwareVersionLayout;
    this.hardwareVersionTextView = hardwareVersionTextView;
    this.iconLayout = iconLayout;
    this.incompatibleWith2p2FwWarningView = incompatibleWith2p2FwWarningView;
    this.lockActionsContainer = lockActionsContainer;
    this.mobileCredentialSupportLabel = mobileCredentialSupportLabel;
    this.mobileCredentialSupportLayout = mobileCredentialSupportLayout;
    this.mobileCredentialSupportTextView = mobileCredentialSupportTextView;
    this.nameTextView = nameTextView;
    this.productTypeLabel = productTypeLabel;
    this.productTypeLayout = productTypeLayout;
    this.productTypeTextView = productTypeTextView;
    this.statusIconImageView = statusIconImageView;
    this.statusLabel = statusLabel;
    this.statusTextView = statusTextView;
    this.typeLabel = typeLabel;
    this.typeTextView = typeTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView given to the constructor; when attachToParent was true, inflate has
    // already added it to parent.
    return rootView;
  }

  @NonNull
  public static FragmentLockSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached, and the caller must add it to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which bind needs.
    // parent still supplies layout params, and a true attachToParent needs it non-null.
    View root = inflater.inflate(R.layout.fragment_lock_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockSetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the first missing child
    // in this sequence. Later children are not checked, so a layout lacking several views reports
    // only the earliest one.
    missingId: {
      id = R.id.current_lock_fw_layout;
      // findChildViewById is generic, so the type of this local sets the expected class. A view of
      // another class at this id throws ClassCastException at the assignment instead of yielding
      // null.
      LinearLayout currentLockFwLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentLockFwLayout == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.firmware_alert_textView;
      TextView firmwareAlertTextView = ViewBindings.findChildViewById(rootView, id);
      if (firmwareAlertTextView == null) {
        break missingId;
      }

      id = R.id.firmware_upgrade_indicator;
      // As a View local, this accepts any view class at this id; only absence breaks out.
      View firmwareUpgradeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpgradeIndicator == null) {
        break missingId;
      }

      id = R.id.firmware_version_label;
      TextView firmwareVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionLabel == null) {
        break missingId;
      }

      id = R.id.firmware_version_textView;
      TextView firmwareVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionTextView == null) {
        break missingId;
      }

      id = R.id.hardware_version_label;
      TextView hardwareVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (hardwareVersionLabel == null) {
        break missingId;
      }

      id = R.id.hardware_version_layout;
      LinearLayout hardwareVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (hardwareVersionLayout == null) {
        break missingId;
      }

      id = R.id.hardware_version_textView;
      TextView hardwareVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (hardwareVersionTextView == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.incompatible_with_2p2_fw_warning_view;
      // The include is first found as a plain View, so its absence is reported through the same
      // message as any other child.
      View incompatibleWith2p2FwWarningView = ViewBindings.findChildViewById(rootView, id);
      if (incompatibleWith2p2FwWarningView == null) {
        break missingId;
      }
      // Wrapping happens only after the null check. Anything WarningViewBinding.bind throws
      // propagates out of this method as is, bypassing the missing-id message below.
      WarningViewBinding binding_incompatibleWith2p2FwWarningView = WarningViewBinding.bind(incompatibleWith2p2FwWarningView);

      // id is reassigned from here on, so a later failure names its own view, not the include.
      id = R.id.lock_actions_container;
      LinearLayout lockActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockActionsContainer == null) {
        break missingId;
      }

      id = R.id.mobile_credential_support_label;
      TextView mobileCredentialSupportLabel = ViewBindings.findChildViewById(rootView, id);
      if (mobileCredentialSupportLabel == null) {
        break missingId;
      }

      id = R.id.mobile_credential_support_layout;
      LinearLayout mobileCredentialSupportLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileCredentialSupportLayout == null) {
        break missingId;
      }

      id = R.id.mobile_credential_support_textView;
      TextView mobileCredentialSupportTextView = ViewBindings.findChildViewById(rootView, id);
      if (mobileCredentialSupportTextView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.product_type_label;
      TextView productTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (productTypeLabel == null) {
        break missingId;
      }

      id = R.id.product_type_layout;
      LinearLayout productTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (productTypeLayout == null) {
        break missingId;
      }

      id = R.id.product_type_textView;
      TextView productTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (productTypeTextView == null) {
        break missingId;
      }

      id = R.id.status_icon_imageView;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.status_textView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.type_label;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.type_textView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      // All twenty-four children have been found by this point. The root cast requires a
      // ScrollView, and the warning slot receives the nested binding rather than the raw view.
      return new FragmentLockSetupBinding((ScrollView) rootView, currentLockFwLayout,
          descriptionTextView, firmwareAlertTextView, firmwareUpgradeIndicator,
          firmwareVersionLabel, firmwareVersionTextView, hardwareVersionLabel,
          hardwareVersionLayout, hardwareVersionTextView, iconLayout,
          binding_incompatibleWith2p2FwWarningView, lockActionsContainer,
          mobileCredentialSupportLabel, mobileCredentialSupportLayout,
          mobileCredentialSupportTextView, nameTextView, productTypeLabel, productTypeLayout,
          productTypeTextView, statusIconImageView, statusLabel, statusTextView, typeLabel,
          typeTextView);
    }
    // getResourceName expands the int id into the full package:type/entry name. If, say, every
    // lookup before status_textView succeeded and that one failed, the message ends in
    // id/status_textView.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the resource name, not as a
    // layout-specific exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
