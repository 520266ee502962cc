/*
 * Drives HomeActivity's systems list after signing in through CloudStandIn. The test waits for the
 * one system, types queries, and expects the list to narrow, with "HARB" still matching despite
 * its case. A tap on the row must then show the site's two apartments and one updater. A second
 * test opens home without a login and expects it to finish in onCreate and to be destroyed
 * cleanly.
 */
package com.welvivo.multifamconftool.ui.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import com.welvivo.multifamconftool.CloudStandIn
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.pollMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SystemsFragmentTest {
    @Test
    fun searchFiltersTheSystemsAndATapOpensTheSiteWithItsLocksAndUpdaters() {
        val app = RuntimeEnvironment.getApplication()
        CloudStandIn.signIn(app)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.resource_list_view)
        val search = activity.findViewById<SearchView>(R.id.resource_search_view)
        // Each check waits until the expected number of rows shows, since the list fills and
        // filters after setup and after each query.
        assertEquals(listOf("Harbour Court"), await(list, 1))
        search.setQuery("oak", false)
        // "oak" matches no system, so the list must empty out before the next query.
        assertEquals(emptyList<String>(), await(list, 0))
        search.setQuery("HARB", false)
        assertEquals(listOf("Harbour Court"), await(list, 1))

        shadowOf(list).performItemClick(0)
        shadowOf(Looper.getMainLooper()).idle()
        // The tap opens the site. names walks the whole pager, so the three rows are collected
        // from all of its shown pages: the locks and the updater.
        assertEquals(listOf("Apartment 101", "Apartment 102", "Lobby updater"), await(activity.findViewById(R.id.view_pager), 3))
    }

    @Test
    fun withoutAValidLoginHomeFinishesAndIsDestroyedWithoutACrash() {
        // as Android runs an activity that finishes in onCreate: onDestroy follows, with no onResume
        val controller = Robolectric.buildActivity(HomeActivity::class.java).create()
        // The activity calls finish() in onCreate, so only create() runs before destroy(). setup()
        // would also run onStart and onResume, which Android skips for such an activity.
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }

    /** The names shown in the rows under [root], once there are [count] of them. */
    private fun await(root: View, count: Int) = pollMainLooper(10) { names(root).takeIf { it.size == count } }

    private fun names(view: View): List<String> = when {
        // A view that is not shown is skipped with all its children, and isShown also counts
        // hidden ancestors.
        !view.isShown -> emptyList()
        // A name view ends the search on its branch: its own children are not visited.
        view.id == R.id.resource_name -> listOf((view as TextView).text.toString())
        // Children are visited in index order, so the names come out in the order the rows appear
        // in the layout.
        view is ViewGroup -> (0 until view.childCount).flatMap { names(view.getChildAt(it)) }
        else -> emptyList()
    }
}
