/*
 * Shows a searchable list of systems held in a view model that is shared through Koin's
 * sharedStateViewModel, and passes the user's choice to a callback. onCreate observes the systems
 * LiveData and rebuilds the list adapter whenever it changes. onResume sets the action bar title
 * and asks the view model to load systems, and the result reaches the screen through that
 * observer. Clicks look up the item in a newly built filtered adapter, so the clicked position
 * refers to the list as it is filtered right now.
 */
package com.welvivo.multifamconftool.ui.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import com.metova.slim.annotation.Callback
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.event.SystemsLoadedEvent
import com.welvivo.multifamconftool.model.AccentraSystem
import com.welvivo.multifamconftool.ui.base.BaseActivity
import com.welvivo.multifamconftool.ui.viewmodel.SystemsViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.sharedStateViewModel
import timber.log.Timber

class SystemsFragment : AbstractResourceListFragment() {

    @Callback
    var mResourceListCallback: ResourceListCallback? = null

    private val systemsViewModel: SystemsViewModel by sharedStateViewModel()

    /**
     * The getter uses !!, so reading it before the LiveData holds a value throws a
     * NullPointerException.
     */
    private val systems: List<AccentraSystem>
        get() = systemsViewModel.systems.value!!

    override fun resourceItemClicked(position: Int) {
        val system = getFilteredAdapter().getItem(position) as AccentraSystem
        Timber.d("user selected system: %s", system)
        // If no callback is attached, the selection is only logged as a warning.
        mResourceListCallback?.onSystemSelected(system)
            ?: Timber.w("No ResourceListCallback available!")
    }

    override fun getFilteredAdapter(): ListAdapter {
        // A null or empty query shows every system. Otherwise only names containing the query
        // pass, ignoring case: for example "nor" matches "North Tower". A system with a null name
        // never matches a non-empty query.
        return if (mQueryText.isNullOrEmpty()) {
            SystemsAdapter(systems)
        } else {
            val list = systems.filter {
                it.name?.lowercase()
                    ?.contains(mQueryText!!.lowercase()) == true
            }
            SystemsAdapter(list)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner, so updates arrive only while the fragment is
        // at least started.
        systemsViewModel.systems.observe(this) {
            refreshListView(getFilteredAdapter())
        }
    }

    override fun onResume() {
        Timber.v("onResume()")
        super.onResume()
        (activity as BaseActivity).setActionBarName(getString(R.string.systems_action_bar_name))
        systemsViewModel.loadSystems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Deprecated("Remove event bus dependencies")
    fun onEventMainThread(event: SystemsLoadedEvent) {
        // Defunct
        throw UnsupportedOperationException("Defunct method")
    }

    inner class SystemsAdapter(resourceList: List<AccentraSystem>) :
        AbstractResourceListAdapterKt<AccentraSystem>() {

        override var resourceList: List<AccentraSystem>

        init {
            this.resourceList = resourceList
        }

        /**
         * requireContext refers to the enclosing fragment because this is an inner class, and it
         * throws if the fragment is detached.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val context = requireContext()
            val viewBinding = initializeViewBinding(
                context,
                convertView,
                parent,
                resourceList[position]
            )
            return viewBinding.getRoot()
        }
    }

    companion object {
        val TAG = SystemsFragment::class.java.simpleName

        /**
         * Creates a new instance of this fragment.
         *
         * @return A new instance of fragment SystemsFragment.
         */
        fun newInstance(): SystemsFragment {
            return SystemsFragment()
        }
    }
}
