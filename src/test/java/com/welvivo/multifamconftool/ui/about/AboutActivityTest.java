/*
 * Runs AboutActivity through setup() and checks that its version and environment text views read
 * exactly 2.8.0 and PRODUCTION, so these literals must follow the app's version and build
 * environment.
 */
package com.welvivo.multifamconftool.ui.about;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.welvivo.multifamconftool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndTheEnvironment() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("2.8.0", ((TextView) activity.findViewById(R.id.textview_about_version)).getText().toString());
        assertEquals("PRODUCTION", ((TextView) activity.findViewById(R.id.textview_about_environment)).getText().toString());
    }
}
