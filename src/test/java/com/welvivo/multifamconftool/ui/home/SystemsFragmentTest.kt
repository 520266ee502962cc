package com.welvivo.multifamconftool.ui.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import com.welvivo.multifamconftool.CloudStandIn
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.accentra.auth.LoginUseCase
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SystemsFragmentTest {
    @Test
    fun searchFiltersTheSystemsAndATapOpensTheSiteWithItsLocksAndUpdaters() {
        val app = RuntimeEnvironment.getApplication()
        CloudStandIn.use(app)
        // logged in as the login screen does it
        val login = runBlocking { app.get<LoginUseCase>().login("installer@example.com", "install-123") }
        app.get<AuthenticationStatusController>().saveLogin(login)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.resource_list_view)
        val search = activity.findViewById<SearchView>(R.id.resource_search_view)
        assertEquals(listOf("Harbour Court"), await(list, 1))
        search.setQuery("oak", false)
        assertEquals(emptyList<String>(), await(list, 0))
        search.setQuery("HARB", false)
        assertEquals(listOf("Harbour Court"), await(list, 1))

        shadowOf(list).performItemClick(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Apartment 101", "Apartment 102", "Lobby updater"), await(activity.findViewById(R.id.view_pager), 3))
    }

    /** The names shown in the rows under [root], once there are [count] of them (or the deadline passes). */
    private fun await(root: View, count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val names = names(root)
            if (names.size == count || System.currentTimeMillis() > deadline) return names
            Thread.sleep(10)
        }
    }

    private fun names(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view.id == R.id.resource_name -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { names(view.getChildAt(it)) }
        else -> emptyList()
    }
}
