/*
 * Checks the developer timeout screen. Values typed into its five timeout fields and saved must
 * show again in a newly opened AppSettingsActivity. A value above 60000 must be refused with a
 * toast and leave the stored values unchanged. Saving must still work after the activity is
 * recreated.
 */
package com.welvivo.multifamconftool.ui.dev

import android.view.View
import android.widget.EditText
import com.welvivo.multifamconftool.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppSettingsActivityTest {
    /**
     * The order matters: save() zips these ids with the value list, and texts() returns them in
     * this order, so the lists compare field by field.
     */
    private val fields = intArrayOf(R.id.dev_idle_timeout, R.id.dev_connection_timeout, R.id.dev_disconnection_timeout,
        R.id.dev_apdu_fragment_timeout, R.id.dev_apdu_timeout)

    private fun open() = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()

    private fun AppSettingsActivity.texts() = fields.map { findViewById<EditText>(it).text.toString() }

    private fun AppSettingsActivity.save(values: List<String>) {
        fields.zip(values).forEach { (id, value) -> findViewById<EditText>(id).setText(value) }
        findViewById<View>(R.id.save_button).performClick()
    }

    @Test
    fun savedTimeoutsAreReadBackAndAValueOver60000IsRefused() {
        val saved = listOf("1000", "2000", "3000", "4000", "60000")
        open().save(saved)
        assertEquals(saved, open().texts())

        // Only the last field is out of range (60001 > 60000), yet all five stored values must
        // stay as before, so a refused save writes none of the fields.
        open().save(listOf("1", "2", "3", "4", "60001"))
        assertEquals("Timeout values must be 0-60000.", ShadowToast.getTextOfLatestToast())
        assertEquals(saved, open().texts())
    }

    @Test
    fun timeoutsAreSavedAfterTheScreenIsRecreatedByARotation() {
        val saved = listOf("1100", "2200", "3300", "4400", "5500")
        Robolectric.buildActivity(AppSettingsActivity::class.java).setup().recreate().get().save(saved)
        assertEquals(saved, open().texts())
    }
}
