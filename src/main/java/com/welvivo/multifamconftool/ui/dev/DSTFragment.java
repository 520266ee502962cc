/*
 * Debug screen that lists the transitions returned by DSTUtil.getNextTransitions(null, null), one
 * per line, and shows the name of the device's default time zone.
 */
package com.welvivo.multifamconftool.ui.dev;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.metova.slim.annotation.Layout;
import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.model.DSTTransition;
import com.welvivo.multifamconftool.ui.base.BaseFragment;
import com.welvivo.multifamconftool.util.DSTUtil;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@Layout(R.layout.fragment_dst)
public class DSTFragment extends BaseFragment {
    @BindView(R.id.dev_dst_transistions)
    TextView mTransitions;
    @BindView(R.id.dev_current_locale_textview)
    TextView mCurrentLocale;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final List<DSTTransition> transitions = DSTUtil.getNextTransitions(null, null);
        final StringBuilder sb = new StringBuilder();
        // Each entry is followed by a newline, including the last one; an empty list gives empty
        // text.
        for (final DSTTransition transition : transitions) {
            sb.append(transition.toString());
            sb.append("\n");
        }
        mTransitions.setText(sb.toString());

        // Passing the current instant makes Joda return the zone's name for that moment, which
        // differs between standard and daylight time.
        mCurrentLocale.setText(DateTimeZone.getDefault().getName(DateTime.now().toInstant().getMillis()));
    }
}
