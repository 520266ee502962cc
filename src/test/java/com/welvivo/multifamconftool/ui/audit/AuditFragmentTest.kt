package com.welvivo.multifamconftool.ui.audit

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import com.welvivo.multifamconftool.CloudStandIn
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.pollMainLooper
import com.welvivo.multifamconftool.model.Gen1AuditEntry
import com.welvivo.multifamconftool.ui.base.BaseActivity
import com.welvivo.multifamconftool.ui.viewmodel.AuditViewModel
import com.welvivo.multifamconftool.util.AuditExportUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AuditFragmentTest {
    @Test
    fun exportOpensTheChooserOnceAndNotAgainWhenTheAuditViewIsCreatedAgain() {
        val app = RuntimeEnvironment.getApplication()
        CloudStandIn.use(app) // AuditFragment loads the lock from the cloud
        val activity = Robolectric.buildActivity(AuditActivity::class.java, AuditActivity.buildIntent(app, 1, 11, "L2")).setup().get()
        // the view model AuditFragment shares with its activity, holding one entry (BATTERY_REPLACED, 2026-11-02 21:47)
        (activity.presentableViewModel as AuditViewModel).auditEntries.value =
            listOf(Gen1AuditEntry.fromRawByteStream(byteArrayOf(0x20, 0x26, 0x11, 0x02, 0x21, 0x47, 0, 2, 2, 0) + ByteArray(10)))
        // choosers among the activities started since the last call (the login screen is started too: no one signed in)
        fun choosers() = generateSequence { shadowOf(activity).nextStartedActivity }.count { it.action == Intent.ACTION_CHOOSER }

        shadowOf(activity).clickMenuItem(R.id.actions_menu_export_audit)
        // the file is written on an IO thread
        assertEquals(1, pollMainLooper(10) { choosers().takeIf { it > 0 } })

        // Audit again: showProgressFragment puts the progress screen in AuditFragment's place on the back stack, and
        // its Done pops it, so AuditFragment's view is created again
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_content, Fragment(), "fragment_progress").addToBackStack("fragment_progress").commit()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AuditFragment::class.java, activity.supportFragmentManager.findFragmentById(R.id.fragment_content)?.javaClass)
        assertEquals(0, choosers())
    }

    @Test
    fun theBlePermissionCheckCompletesAndTheRadioReceiversGoWithTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        CloudStandIn.use(app)
        val logged = mutableListOf<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        })
        val controller = Robolectric.buildActivity(AuditActivity::class.java, AuditActivity.buildIntent(app, 1, 11, "L2")).setup()
        assertTrue("BLE permission granted" in logged)

        fun radioReceivers() = shadowOf(app).getReceiversForIntent(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
            .count { it.javaClass.enclosingClass == BaseActivity::class.java }
        assertEquals(1, radioReceivers())
        controller.destroy()
        assertEquals(0, radioReceivers())
    }

    @Test
    fun anAccessEntryWhoseInfoByteNoCodeListsIsExportedAsUnknown() {
        // ACCESS_GRANTED (0x0A) with the info byte 0x07, which AccessEventInfo does not list
        val entry = Gen1AuditEntry.fromRawByteStream(byteArrayOf(0x20, 0x26, 0x11, 0x02, 0x21, 0x47, 0, 2, 0x0A, 0x07) + ByteArray(10))
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "audit.csv")
        AuditExportUtil.export(file, listOf(entry))
        assertTrue(file.readLines()[1].endsWith(",ACCESS_GRANTED,UNKNOWN,0"))
    }
}
