/*
 * Shows a lock's audit history in a searchable list and drives the audit and export flows through
 * a shared AuditViewModel. When the view state is restored, it asks the view model to load the
 * device and subscribes to its LiveData streams, each tied to the view lifecycle. Those streams
 * then drive the progress dialogs, the list contents and the share chooser. Tapping the resource
 * button starts an audit, whose presentation steps move from credential retrieval through
 * presenting to a final result. The export menu item asks the view model for a file, which is
 * offered to other apps as a text/csv stream through a FileProvider URI.
 */
package com.welvivo.multifamconftool.ui.audit

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.event.AuditEntriesLoadedEvent
import com.welvivo.multifamconftool.livedata.Event
import com.welvivo.multifamconftool.livedata.state.AuditState
import com.welvivo.multifamconftool.livedata.state.FileExportState
import com.welvivo.multifamconftool.livedata.state.PresentationStep
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AuditEntry
import com.welvivo.multifamconftool.model.LockGeneration
import com.welvivo.multifamconftool.ui.base.lockId
import com.welvivo.multifamconftool.ui.base.siteId
import com.welvivo.multifamconftool.ui.base.systemId
import com.welvivo.multifamconftool.ui.dialog.DialogUtil
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment
import com.welvivo.multifamconftool.ui.home.AbstractResourceListAdapter
import com.welvivo.multifamconftool.ui.home.AbstractResourceListFragment
import com.welvivo.multifamconftool.ui.setup.PresentationRetryDialog
import com.welvivo.multifamconftool.ui.viewmodel.AuditViewModel
import com.welvivo.multifamconftool.util.CollectionUtil
import com.welvivo.multifamconftool.util.ToastUtils
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

/**
 * Relies on the base list fragment for binding, the progress dialogs, mQueryText and
 * refreshListView.
 */
class AuditFragment : AbstractResourceListFragment() {

    /**
     * Koin's sharedViewModel scopes this to the hosting activity, so its LiveData values outlive
     * this fragment's views and are there again when the view is recreated.
     */
    private val auditViewModel: AuditViewModel by sharedViewModel()

    /**
     * Working copy that the list adapter reads from; auditEntryObserver replaces its whole
     * contents on each emission.
     */
    private val auditEntries: MutableList<AuditEntry> = mutableListOf()

    companion object {

        private val TAG = AuditFragment::class.java.simpleName
        fun getTAG() = TAG

        // Stores the system, site and lock ids in the fragment arguments under fixed keys.
        fun newInstance(systemId: Long, siteId: Long, lockId: String): Fragment = AuditFragment().apply {
            arguments = bundleOf(
                "extra_lock_id" to lockId,
                "extra_system_id" to systemId,
                "extra_site_id" to siteId
            )
        }
    }

    @Deprecated("need this here until we can extract all the EventBusFragment stuff")
    @Subscribe
    fun defunct(@Suppress("UNUSED_PARAMETER") event: AuditEntriesLoadedEvent) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu is not called and the export action never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Runs on every view creation, so the device is requested again and each observer is bound
        // to the new view lifecycle; LiveData drops observers whose view has been destroyed.
        auditViewModel.loadDevice(this.systemId, this.siteId, this.lockId)
        auditViewModel.presentationEvent.observe(viewLifecycleOwner, presentationEventObserver)
        auditViewModel.auditEntries.observe(viewLifecycleOwner, auditEntryObserver)
        auditViewModel.auditExportFile.observe(viewLifecycleOwner, exportFileObserver)
        auditViewModel.fileExportState.observe(viewLifecycleOwner, exportStateObserver)
        auditViewModel.auditState.observe(viewLifecycleOwner, auditStateObserver)

        auditViewModel.observableDevice.observe(viewLifecycleOwner, lockObserver)
    }

    /**
     * Taps on list rows are ignored.
     */
    override fun resourceItemClicked(position: Int) { }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_audit, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actions_menu_export_audit -> {
                onExportClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume: refreshView")
        // Rebuilds the adapter from the view model's current value so the list is filled on
        // return, even before a new emission; if there is no value yet, nothing is refreshed.
        auditViewModel.auditEntries.value?.let {
            refreshListView(AuditAdapter(it))
        }
    }

    /**
     * First-generation locks use this fragment's own progress dialogs and a success dialog, while
     * other generations use the progress fragment. Each final step (completed, cancelled, timed
     * out or error) stops scanning before hiding progress.
     */
    private fun onPresentationStep(presentationStep: PresentationStep) {
        Timber.i("AuditFragment received state change %s", presentationStep)
        when (presentationStep) {
            PresentationStep.RETRIEVING_CREDENTIAL -> {
                if (auditViewModel.device.generation == LockGeneration.GEN_1) {
                    showIndeterminateProgressDialog(getString(R.string.preparing_credential))
                } else {
                    showProgressFragment()
                }
            }
            PresentationStep.READY_TO_PRESENT -> {
                hideProgressDialog()
                // present() runs after the credential dialog is hidden; for first-generation
                // locks, a cancellable determinate dialog then takes its place, and cancelling it
                // calls cancel().
                auditViewModel.present()
                if (auditViewModel.device.generation == LockGeneration.GEN_1) {
                    showDeterminateProgressDialog(getString(R.string.auditing), true)
                    fragmentProgressDialog.setOnCancelListener { auditViewModel.cancel() }
                }
            }
            PresentationStep.PRESENTING -> {
                auditViewModel.startScanning()
            }
            PresentationStep.COMPLETED -> {
                auditViewModel.stopScanning()
                hideProgressDialog()

                if (auditViewModel.device.generation == LockGeneration.GEN_1) {
                    val dialog = YaleDialogFragment()
                    dialog.setTitle(getString(R.string.operation_success))
                    dialog.setPositiveButton(getString(R.string.okay), View.OnClickListener { dialog.dismiss() })
                    dialog.isCancelable = false
                    dialog.show(parentFragmentManager, "fragment_dialog")
                }
            }
            PresentationStep.CANCELLED -> {
                auditViewModel.stopScanning()
                hideProgressDialog()
            }
            PresentationStep.TIMED_OUT -> {
                auditViewModel.stopScanning()
                hideProgressDialog()
                // The retry dialog gets two callbacks: one prepares the view model for another
                // attempt, and the other pops this fragment's child back stack.
                val dialog = PresentationRetryDialog(
                    { auditViewModel.prepareToRetry() },
                    { childFragmentManager.popBackStack() }
                )
                dialog.show(childFragmentManager, "fragment_dialog")
            }
            PresentationStep.ERROR -> {
                auditViewModel.stopScanning()
                hideProgressDialog()
                showLockConnectionErrorDialog()
            }
            else -> { }
        }
    }

    /**
     * Called from lockObserver each time a device value arrives; it shows the start button and
     * wires it to auditDevice.
     */
    private fun enableViews() {
        binding.resourceButton.visibility = View.VISIBLE
        binding.resourceButton.setOnClickListener { auditViewModel.auditDevice() }
    }

    private val lockObserver = Observer<AccentraLock> { enableViews() }
    /**
     * Steps arrive wrapped in Event; when getContentIfNotHandled returns null, the step is
     * skipped.
     */
    private val presentationEventObserver = Observer<Event<PresentationStep>> {
            event ->
        event.getContentIfNotHandled()?.let {
            onPresentationStep(it)
        }
    }

    /**
     * Copies the emitted list into auditEntries instead of keeping a reference to it, then builds
     * a fresh adapter over that copy.
     */
    private val auditEntryObserver = Observer<List<AuditEntry>> {
        auditEntries.clear()
        auditEntries.addAll(it)
        refreshListView(AuditAdapter(auditEntries))
    }

    /**
     * Turns the exported file into a content URI under the app's FileProvider authority and opens
     * a chooser with the URI attached as the stream. A null file does nothing.
     */
    private val exportFileObserver = Observer<File?> {
        it?.let { file ->
            val shareableUri = FileProvider.getUriForFile(requireContext(), "com.welvivo.multifamconftool.fileprovider", file)

            Timber.d("Shareable Uri: %s", shareableUri)

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/csv"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.export_history_subject))
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareableUri)

            val activityCallIntent = Intent.createChooser(shareIntent, getString(R.string.intent_chooser_title_email))

            // Read permission on the URI is granted to each package this query returns for the
            // chooser intent, counting only default-category matches.
            val resInfoList: List<ResolveInfo> = this.requireContext().packageManager
                .queryIntentActivities(activityCallIntent, PackageManager.MATCH_DEFAULT_ONLY)

            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                requireActivity().grantUriPermission(
                    packageName,
                    shareableUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            startActivity(activityCallIntent)
            // Cleared so that a later view's observer does not open the chooser again. The observer
            // ignores null.
            auditViewModel.auditExportFile.value = null
        }
    }

    /**
     * PROCESSING shows a loading dialog. ERROR and COMPLETED hide that dialog and set the state
     * back to null, so a later observer does not show the result again.
     */
    private val exportStateObserver = Observer<FileExportState?> { state ->
        state?.let {
            when(state) {
                FileExportState.PROCESSING -> {
                    showIndeterminateProgressDialog(getString(R.string.dialog_loading))
                }
                FileExportState.ERROR -> {
                    hideProgressDialog()
                    DialogUtil.showSelfDismissingDialog(
                        activity,
                        requireActivity().supportFragmentManager,
                        getString(R.string.operation_failed),
                        getString(R.string.export_error) + "\n\n"
                    )
                    auditViewModel.fileExportState.value = null
                }
                FileExportState.COMPLETED -> {
                    hideProgressDialog()
                    auditViewModel.fileExportState.value = null
                }
                else -> { }
            }
        }
    }

    /**
     * Checks the view model's value, not the local copy; a null or empty list shows a toast, and
     * no export is requested.
     */
    private fun onExportClicked() {
        val entries = auditViewModel.auditEntries.value
        if (entries.isNullOrEmpty()) {
            ToastUtils.showToast(requireContext(), "No audit entries")
            return
        }

        auditViewModel.exportAuditEntries()
    }

    /**
     * With progress, the percent is current times 100 divided by total, then rounded: 2 of 3 gives
     * 66.67, shown as 67. Without progress, the dialog shows only the generic auditing text.
     */
    private val auditStateObserver = Observer<AuditState> { auditState ->
        if (auditState.hasProgress()) {
            val infoString = getString(R.string.auditing_progress, auditState.progressCurrent, auditState.progressTotal)
            updateProgressDialog(infoString, (auditState.progressCurrent!! * 100.0 / auditState.progressTotal!!).roundToInt())
        } else {
            updateProgressDialog(getString(R.string.auditing))
        }
    }

    /**
     * Filters the view model's entries by mQueryText, ignoring case via Locale.ROOT, against the
     * resolved description string or the date text. For example, the query "OPEN" keeps an entry
     * whose description contains "open". A null or empty query returns every entry, and a missing
     * list gives an empty adapter.
     */
    override fun getFilteredAdapter(): ListAdapter {
        val list = auditViewModel.auditEntries.value ?: return AuditAdapter(emptyList())
        return mQueryText?.let { query ->
            return if (query.isNotEmpty()) {
                val filterData = CollectionUtil.filter(list) { entry ->
                    // Match the query against the entry's description or its date
                    val auditDescription = getString(entry.description)
                    auditDescription.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                            entry.dateTimeAsString.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
                }
                AuditAdapter(filterData)
            } else {
                AuditAdapter(list)
            }
        } ?: AuditAdapter(list)
    }


    /**
     * Reads only the list it was built with, so new data is shown by building a new adapter rather
     * than by notifying this one.
     */
    private inner class AuditAdapter(private val mData: List<AuditEntry>) :
        AbstractResourceListAdapter<AuditEntry>() {

        override fun getResourceList(): List<AuditEntry> = mData

        /**
         * Binds one row: the date as plain text, and the description as a string resource id
         * through setText.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val context = requireActivity()
            val viewInProcess = initializeView(context, convertView)
            // The cast holds because each view returned here comes from initializeView, which tags
            // every newly inflated row with a holder.
            val auditViewHolder = viewInProcess.tag as AuditViewHolder
            val auditEntry = mData[position]
            auditViewHolder.dateTextView.text = auditEntry.dateTimeAsString
            auditViewHolder.descriptionTextView.setText(auditEntry.description)
            return viewInProcess
        }

        /**
         * Reuses convertView when one is given; otherwise it inflates the row layout and tags it
         * with a holder, so later binds skip findViewById.
         */
        override fun initializeView(context: Context, convertView: View?): View {
            var viewInProcess = convertView
            if (viewInProcess == null) {
                viewInProcess = View.inflate(context, R.layout.item_audit_entry, null)
                viewInProcess.tag = AuditViewHolder(viewInProcess)
            }

            return viewInProcess!!
        }
    }

    /**
     * The no-argument constructor leaves both lateinit fields unset, so reading them before they
     * are assigned throws UninitializedPropertyAccessException.
     */
    class AuditViewHolder() {

        lateinit var descriptionTextView: TextView
        lateinit var dateTextView: TextView

        constructor(convertView: View) : this() {
            descriptionTextView = convertView.findViewById(R.id.description)
            dateTextView = convertView.findViewById(R.id.date)
        }
    }
}
