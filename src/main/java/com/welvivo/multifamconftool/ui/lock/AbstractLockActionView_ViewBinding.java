/*
 * Connects an AbstractLockActionView's three optional buttons to its click handlers and later
 * disconnects them. The constructor looks each button up by id in the source view. Only when a
 * button is found does it keep a reference and install a debouncing listener that calls the
 * matching handler on the target. unbind clears those listeners and references, and it can run
 * once per binding.
 */
package com.welvivo.multifamconftool.ui.lock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.welvivo.multifamconftool.R;

public class AbstractLockActionView_ViewBinding implements Unbinder {
  private AbstractLockActionView target;

  private View updateButtonView;

  private View configureButtonView;

  private View advancedLockOptionsButtonView;

  public AbstractLockActionView_ViewBinding(AbstractLockActionView target) {
    // The view itself is the root searched for the buttons.
    this(target, target);
  }

  public AbstractLockActionView_ViewBinding(final AbstractLockActionView target, View source) {
    this.target = target;

    View view;
    // A missing button is skipped, so a layout may carry any subset of the three.
    view = source.findViewById(R.id.update_button);
    if (view != null) {
      updateButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUpdateClicked();
        }
      });
    }
    view = source.findViewById(R.id.configure_button);
    if (view != null) {
      configureButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onConfigureClicked();
        }
      });
    }
    view = source.findViewById(R.id.advanced_lock_options_button);
    if (view != null) {
      advancedLockOptionsButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAdvancedLockOptionsClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    AbstractLockActionView target = this.target;
    // A second unbind on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above rejects any later call.
    this.target = null;

    if (updateButtonView != null) {
      updateButtonView.setOnClickListener(null);
      updateButtonView = null;
    }
    if (configureButtonView != null) {
      configureButtonView.setOnClickListener(null);
      configureButtonView = null;
    }
    if (advancedLockOptionsButtonView != null) {
      advancedLockOptionsButtonView.setOnClickListener(null);
      advancedLockOptionsButtonView = null;
    }
  }
}
