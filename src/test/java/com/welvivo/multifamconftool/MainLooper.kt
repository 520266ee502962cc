package com.welvivo.multifamconftool

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [value] gives a result, for at most [seconds]. */
fun <T : Any> pollMainLooper(seconds: Int, value: () -> T?): T {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        assertTrue("nothing within $seconds s", System.currentTimeMillis() < deadline)
        Thread.sleep(10)
    }
}
