/*
 * Checks LockSettingsActivity against the settings database. On a fresh start, the default
 * settings must show in its switches, auto-relock value and volume spinner. After a rotation, the
 * save button must still save and show the saved toast. Both tests call awaitShownSettings before
 * reading or clicking, because the form is filled only after setup returns.
 */
package com.welvivo.multifamconftool.ui.lock;

import static com.welvivo.multifamconftool.MainLooperKt.pollMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.model.LockSettingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockSettingsActivityTest {

    /** The settings are read on an IO thread and shown through the main looper. */
    private static CompoundButton awaitShownSettings(LockSettingsActivity activity) {
        // The one-touch switch serves as the ready signal: the defaults turn it on, so once it is
        // checked the settings have reached the views.
        CompoundButton oneTouch = activity.findViewById(R.id.one_touch_locking_switch);
        // A stored setting with one-touch off would never pass this wait.
        return pollMainLooper(5, () -> oneTouch.isChecked() ? oneTouch : null);
    }

    @Test
    public void showsTheDefaultSettingsReadFromTheSettingsDatabase() {
        LockSettingsActivity activity = Robolectric.buildActivity(LockSettingsActivity.class).setup().get();
        CompoundButton oneTouch = awaitShownSettings(activity);

        assertTrue(oneTouch.isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.inside_led_switch)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.privacy_mode_switch)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.autorelock_switch)).isChecked());
        assertEquals("0", ((TextView) activity.findViewById(R.id.autorelock_value)).getText().toString());
        // The spinner's positions follow VolumeLevel's declaration order, so HIGH's ordinal is its
        // expected position.
        assertEquals(LockSettingUtil.VolumeLevel.HIGH.ordinal(),
                ((Spinner) activity.findViewById(R.id.volume_spinner)).getSelectedItemPosition());
    }

    @Test
    public void savesAfterTheActivityIsRecreatedByARotation() {
        ActivityController<LockSettingsActivity> controller = Robolectric.buildActivity(LockSettingsActivity.class).setup();
        awaitShownSettings(controller.get());
        // recreate() replaces the activity, and the new instance loads its settings again, so a
        // second wait is needed before the click.
        controller.recreate();
        LockSettingsActivity activity = controller.get();
        awaitShownSettings(activity);

        activity.findViewById(R.id.save_button).performClick();
        // The toast is compared with the string resource, so the check keeps matching if the
        // wording changes.
        assertEquals(activity.getString(R.string.lock_settings_saved), ShadowToast.getTextOfLatestToast());
    }
}
