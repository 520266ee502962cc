/*
 * Checks that DevActivity's DST tab lists the next four daylight-saving transitions of the default
 * zone. The test sets both the java.util and Joda default zones to Europe/Berlin. It computes the
 * expected lines with java.time's zone rules, starting from the current instant, and compares them
 * with the non-empty lines of the tab's text view.
 */
package com.welvivo.multifamconftool.ui.dev

import android.os.Looper
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.welvivo.multifamconftool.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DSTFragmentTest {
    /**
     * Both defaults are read when the test object is built, before the test changes them, so
     * restoreZone can put them back for later tests in the same process.
     */
    private val zone = TimeZone.getDefault()
    private val jodaZone = DateTimeZone.getDefault()

    @After
    fun restoreZone() {
        TimeZone.setDefault(zone)
        DateTimeZone.setDefault(jodaZone)
    }

    @Test
    fun dstTabListsTheComingTransitionsOfThePhonesZone() {
        // the phone's zone, as its process holds it (java.util, and Joda as its time-zone receiver sets it)
        val berlin = ZoneId.of("Europe/Berlin")
        TimeZone.setDefault(TimeZone.getTimeZone(berlin))
        DateTimeZone.setDefault(DateTimeZone.forID(berlin.id))
        var next = Instant.now()

        val activity = Robolectric.buildActivity(DevActivity::class.java).setup().get()
        // Tab index 2 is taken as the DST tab. Idling the main looper lets the selected page's
        // fragment be created and fill its text.
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()

        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd@HH:mm'T'xxx")
        // Each step starts from the previous transition's instant, so the list holds the next four
        // transitions in time order. Each line gives the local time just after the shift and the
        // new offset, such as +02:00 in summer and +01:00 in winter for Berlin.
        val expected = List(4) {
            next = berlin.rules.nextTransition(next).instant
            "DSTTransition " + format.format(next.atZone(berlin))
        }
        val shown = activity.findViewById<TextView>(R.id.dev_dst_transistions)
        assertEquals(expected, shown.text.lines().filter { it.isNotEmpty() })
    }
}
