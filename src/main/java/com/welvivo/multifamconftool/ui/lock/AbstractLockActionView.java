/*
 * Base for a LinearLayout panel of lock action buttons that inflates a layout chosen by the
 * subclass into itself when constructed. Button clicks are bound when the view attaches to a
 * window and released when it detaches. Each click is forwarded to a LockActionCallback set from
 * outside. A layout may omit any of the three buttons, and clicks are dropped while no callback is
 * set.
 */
package com.welvivo.multifamconftool.ui.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.welvivo.multifamconftool.R;

abstract public class AbstractLockActionView extends LinearLayout {
    /**
     * Null until setLockActionCallback is called; every click handler checks it before forwarding.
     */
    LockActionCallback lockActionCallback;

    public AbstractLockActionView(Context context) {
        super(context);
        init();
    }

    public AbstractLockActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractLockActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AbstractLockActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from every constructor before any subclass constructor body or field initializer, so
     * getLayout must not rely on subclass state.
     */
    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // attachToRoot true makes this view the parent of the inflated content, so nothing else
        // has to add it.
        inflater.inflate(getLayout(), this, true);
    }

    abstract int getLayout();

    /**
     * A new binding is created on each attach and released on the matching detach.
     */
    Unbinder unbinder;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    @Optional
    @OnClick(R.id.update_button)
    public void onUpdateClicked() {
        if (lockActionCallback != null) {
            lockActionCallback.onUpdateClicked();
        }
    }

    @Optional
    @OnClick(R.id.configure_button)
    public void onConfigureClicked() {
        if (lockActionCallback != null) {
            lockActionCallback.onConfigureClicked();
        }
    }

    @Optional
    @OnClick(R.id.advanced_lock_options_button)
    public void onAdvancedLockOptionsClicked() {
        if (lockActionCallback != null) {
            lockActionCallback.onAdvancedOptionsClicked();
        }
    }

    public void setLockActionCallback(LockActionCallback lockActionCallback) {
        this.lockActionCallback = lockActionCallback;
    }

    public interface LockActionCallback {
        void onUpdateClicked();

        void onConfigureClicked();

        void onAdvancedOptionsClicked();
    }
}
