/*
 * ButterKnife binding for DSTFragment that assigns its two TextViews from a root view and clears
 * them again on unbind.
 */
package com.welvivo.multifamconftool.ui.dev;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivo.multifamconftool.R;

public class DSTFragment_ViewBinding implements Unbinder {
    private DSTFragment target;

    public DSTFragment_ViewBinding(final DSTFragment target, final View source) {
        this.target = target;
        // Throws if either id is missing or its view is not a TextView.
        target.mTransitions = Utils.findRequiredViewAsType(source, R.id.dev_dst_transistions, "field 'mTransitions'", TextView.class);
        target.mCurrentLocale = Utils.findRequiredViewAsType(source, R.id.dev_current_locale_textview, "field 'mCurrentLocale'", TextView.class);
    }

    @Override
    public void unbind() {
        final DSTFragment target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding drops its own reference first, so the repeat-call check above catches a
            // second unbind.
            this.target = null;
            target.mTransitions = null;
            target.mCurrentLocale = null;
        }
    }
}
