/*
 * Shows one site's locks and updaters on two tabs and passes a tapped item to the host activity.
 * The fragment reads a system id from its arguments, asks SiteViewModel to load it on every
 * resume, and redraws the lists whenever the view model's LiveData changes. Search text goes to
 * the view model on each keystroke. The pager adapter creates the locks page on demand and stores
 * its binding in a field, so lock updates that arrive before that page exists are ignored until
 * the page is built. Loading state drives the host's progress indicator and an error dialog.
 */
package com.welvivo.multifamconftool.ui.home

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.SearchView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.databinding.FragmentSiteBinding
import com.welvivo.multifamconftool.databinding.LockListLayoutBinding
import com.welvivo.multifamconftool.event.SiteLoadedEvent
import com.welvivo.multifamconftool.livedata.state.LoadingState
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.ui.base.BaseActivity
import com.welvivo.multifamconftool.ui.base.EventBusFragment
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment
import com.welvivo.multifamconftool.ui.viewmodel.SiteViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.stateViewModel

import timber.log.Timber

class SiteFragment : EventBusFragment(), SearchView.OnQueryTextListener {
    companion object {
        val TAG: String = SiteFragment::class.java.simpleName

        /**
         * Stores systemId under the key that onResume reads back with requireArguments(), so a
         * fragment built without this factory throws there.
         */
        fun newInstance(systemId: Long): SiteFragment {
            return SiteFragment().apply {
                arguments = Bundle().apply {
                    putLong("extra_system_id", systemId)
                }
            }
        }
    }

    private var _binding: FragmentSiteBinding? = null
    /**
     * Keeps the 2p2 warning dialog so a second one is not stacked while it is showing, and so
     * onDestroyView can dismiss it.
     */
    private var alertDialog: AlertDialog? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    private val siteViewModel: SiteViewModel by stateViewModel()

    private lateinit var updaterListView: ListView

    /**
     * Set only when the pager builds page 0 and cleared in onDestroyView; while it is null, lock
     * refreshes do nothing.
     */
    private var lockListLayoutBinding: LockListLayoutBinding? = null

    /**
     * Evaluated on every access, so it always uses the current activity; it throws when that
     * activity is null or does not implement ResourceListCallback.
     */
    private val resourceListCallback: ResourceListCallback
        get() {
            if (activity !is ResourceListCallback) {
                throw RuntimeException("Host activity must implement ResourceListCallback")
            } else {
                return activity as ResourceListCallback
            }
        }

    /**
     * Every branch casts the host to BaseActivity, and that cast throws for any other host.
     */
    private val loadingStateObserver: Observer<LoadingState> = Observer { loadingState ->
        Timber.d("Received LoadingState: %s", loadingState)
        when (loadingState) {
            LoadingState.IDLE -> {
                (activity as BaseActivity).hideProgressIndicator()
            }

            LoadingState.LOADING -> {
                // show the loading indicator in the toolbar
                val baseActivity = (activity as BaseActivity)
                baseActivity.showProgressIndicator()
            }

            LoadingState.ERROR -> {
                Timber.e(loadingState.exception, "Error while loading data")
                // We can not recover, therefore we will prompt the user to go back.
                val baseActivity = (activity as BaseActivity)
                baseActivity.hideProgressIndicator()
                val warningDialog = YaleDialogFragment()
                warningDialog.setTitle(getString(R.string.network_error_title))
                warningDialog.setMessageText(getString(R.string.data_loading_error))
                warningDialog.setPositiveButton(getString(R.string.okay)) { _ ->
                    warningDialog.dismiss()
                    (activity as BaseActivity).supportFragmentManager.popBackStack()
                }
                // With cancel disabled, the OK button is the only way out, so closing the dialog
                // always pops the back stack.
                warningDialog.isCancelable = false
                warningDialog.show((activity as BaseActivity).supportFragmentManager, "fragment_dialog")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentSiteBinding.inflate(inflater, container, false)

        // set up data observers
        siteViewModel.locks.observe(viewLifecycleOwner) { locks ->
            this.refreshLockListView(locks)
        }
        // These observers are tied to viewLifecycleOwner, so they stop before onDestroyView nulls
        // the bindings. LiveData delivers values only once the view is started, which is after
        // onViewCreated has set updaterListView.
        siteViewModel.updaters.observe(viewLifecycleOwner) { updaters ->
            this.refreshUpdaterListView(updaters)
        }
        siteViewModel.site.observe(viewLifecycleOwner) { site ->
            (activity as BaseActivity).setActionBarName(site.name)
        }
        siteViewModel.loadingState.observe(viewLifecycleOwner, this.loadingStateObserver)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the bindings and the dialog here keeps the fragment from holding views or a
        // window beyond its view's lifetime.
        _binding = null
        lockListLayoutBinding = null
        alertDialog?.dismiss()
        alertDialog = null
    }

    override fun onResume() {
        super.onResume()

        // load the site data for the given system
        val systemID = requireArguments().getLong("extra_system_id")

        // This runs on each resume, so returning to the screen reloads the site. getLong returns 0
        // when the key is absent.
        siteViewModel.load(systemID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // listen for search view query changes
        binding.resourceSearchView.setOnQueryTextListener(this)

        // show the search view un-collapsed
        binding.resourceSearchView.setIconifiedByDefault(false)

        // Built in code and reused, so the pager's page 1 and refreshUpdaterListView always work
        // on the same ListView instance.
        this.updaterListView = ListView(requireActivity())

        val pagerAdapter: PagerAdapter = SitePagerAdapter()
        binding.viewPager.adapter = pagerAdapter
        binding.tabs.setupWithViewPager(binding.viewPager)

        updaterListView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val adapter = updaterListView.adapter as UpdatersAdapter

            // Adapter entries may be null, and tapping a null entry does nothing.
            val updater = adapter.updaters[position] ?: return@OnItemClickListener

            // callback on selected updater
            resourceListCallback.onUpdaterSelected(
                updater, siteViewModel.systemId, siteViewModel.siteId
            )
        }
    }

    /**
     * Replaces the adapter only for a non-null list; a null list keeps the old rows but still
     * re-evaluates the warning. For example, with 2p2 locks on an unsupported phone, the banner
     * shows and the dialog opens until the user presses Dismiss. The session flag is set only in
     * that button's handler, so closing the dialog any other way lets it open again on the next
     * refresh.
     */
    private fun refreshLockListView(locks: List<AccentraLock>?) {
        if (lockListLayoutBinding != null) {
            if (locks != null) {
                lockListLayoutBinding!!.lockListView.adapter = LocksAdapter(locks)
            }
            if (siteViewModel.has2p2Locks && !siteViewModel.phoneSupports2p2Locks) {
                // display warning
                lockListLayoutBinding!!.warningView.root.visibility = View.VISIBLE
                if (!siteViewModel.hasShownPhoneNotCompatibleWith2p2LocksThisSession) {
                    // A lock refresh while the dialog is open returns here early, so no second
                    // dialog is stacked on top.
                    if (alertDialog != null && alertDialog!!.isShowing) {
                        Timber.d("Already displaying 2p2 incompatibility warning")
                        return
                    }
                    Timber.i("Displaying 2p2 incompatibility warning")
                    alertDialog = MaterialAlertDialogBuilder(requireContext()).setMessage(R.string.phone_not_compatible_with_2p2_locks_detail_message)
                        .setNegativeButton(R.string.dismiss) { dialog: DialogInterface, _: Int ->
                            Timber.i("User dismissed 2p2 incompatibility warning")
                            siteViewModel.hasShownPhoneNotCompatibleWith2p2LocksThisSession =
                                true
                            dialog.dismiss()
                        }.show()
                } else {
                    Timber.d("2p2 incompatibility warning already displayed")
                }
            } else {
                // Reached when the site has no 2p2 locks or the phone supports them.
                lockListLayoutBinding!!.warningView.root.visibility = View.GONE
            }
        }
    }

    private fun refreshUpdaterListView(updaters: List<AccentraUpdater>?) {
        if (updaters != null) {
            updaterListView.adapter = UpdatersAdapter(updaters)
        }
    }

    @Deprecated("this isn't being called, but at least one @Subscribe method is required until we move away from EventBusFragment")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SiteLoadedEvent) {
        // Throws if a SiteLoadedEvent is ever delivered while this fragment is registered.
        throw UnsupportedOperationException("Defunct method")
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false leaves the submit to SearchView's default handling; filtering already
        // happened in onQueryTextChange.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Passes the full current text, and the resulting locks and updaters come back through the
        // observers set up in onCreateView.
        siteViewModel.query(newText)
        return false
    }

    /**
     * Pages are plain views rather than fragments. instantiateItem returns the view itself as the
     * page key, which is why isViewFromObject compares by identity.
     */
    private inner class SitePagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return getString(R.string.tab_title_locks)
                1 -> return getString(R.string.tab_title_updaters)
            }
            return super.getPageTitle(position)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            when (position) {
                0 -> {
                    // Inflated without attaching, then added explicitly below so the same root can
                    // be returned as the page key.
                    val lockListBinding = LockListLayoutBinding.inflate(layoutInflater, container, false)

                    lockListBinding.lockListView.onItemClickListener =
                        AdapterView.OnItemClickListener { _, _, position, _ ->
                            val adapter =
                                lockListBinding.lockListView.adapter as LocksAdapter

                            // Reads the row at the tapped position from the list the adapter was
                            // built with.
                            val lock = adapter.locks[position]

                            // callback on selected lock
                            resourceListCallback.onLockSelected(
                                lock, siteViewModel.systemId, siteViewModel.siteId
                            )
                        }

                    container.addView(lockListBinding.root)

                    // Must be stored before the refresh below, because refreshLockListView skips
                    // all work while this field is null.
                    lockListLayoutBinding = lockListBinding

                    // perform the initial refresh
                    refreshLockListView(siteViewModel.locks.value)

                    return lockListBinding.root
                }

                1 -> {
                    // The shared ListView may already have an adapter from the updaters observer,
                    // so this page shows data at once.
                    container.addView(updaterListView)
                    return updaterListView
                }

                else -> {
                    // Not reached while getCount returns 2.
                    return super.instantiateItem(container, position)
                }
            }
        }


    }
}
